// Stand-in for OmRecorder's AudioRecordConfig (OmRecorder is not served here): the settings of
// the android.media.AudioRecord that a recording pulls from.
package omrecorder;

public interface AudioRecordConfig {
    /** A MediaRecorder.AudioSource constant, e.g. MIC (1). */
    int audioSource();

    /** An AudioFormat encoding, e.g. ENCODING_PCM_16BIT (2). */
    int audioEncoding();

    /** An AudioFormat input channel mask, e.g. CHANNEL_IN_MONO (16). */
    int channelPositionMask();

    /** Sample rate in Hz, e.g. 44100. */
    int frequency();

    final class Default implements AudioRecordConfig {
        private final int audioSource;
        private final int audioEncoding;
        private final int channelPositionMask;
        private final int frequency;

        public Default(int audioSource, int audioEncoding, int channelPositionMask, int frequency) {
            this.audioSource = audioSource;
            this.audioEncoding = audioEncoding;
            this.channelPositionMask = channelPositionMask;
            this.frequency = frequency;
        }

        @Override
        public int audioSource() {
            return audioSource;
        }

        @Override
        public int audioEncoding() {
            return audioEncoding;
        }

        @Override
        public int channelPositionMask() {
            return channelPositionMask;
        }

        @Override
        public int frequency() {
            return frequency;
        }
    }
}
