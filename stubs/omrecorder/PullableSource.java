// Stand-in for OmRecorder's PullableSource (OmRecorder is not served here): an
// android.media.AudioRecord built from an AudioRecordConfig, from which PCM data is pulled.
package omrecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    /** Creates and starts the AudioRecord; returns it. */
    AudioRecord preparedToBePulled();

    /** Size in bytes of one pull. */
    int pullSizeInBytes();

    final class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            int minimum = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(),
                    config.audioEncoding());
            // A device that cannot tell (error codes are negative) gets 100 ms of 16-bit mono.
            this.bufferSize = minimum > 0 ? minimum : config.frequency() / 10 * 2;
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord audioRecord = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                throw new IllegalStateException("AudioRecord could not be initialised");
            }
            audioRecord.startRecording();
            return audioRecord;
        }

        @Override
        public int pullSizeInBytes() {
            return bufferSize;
        }

        /** Channels of the configured mask (1 for mono, 2 for stereo). */
        static int channels(AudioRecordConfig config) {
            return config.channelPositionMask() == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        }

        /** Bits per sample of the configured encoding. */
        static int bitsPerSample(AudioRecordConfig config) {
            return config.audioEncoding() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
        }
    }
}
