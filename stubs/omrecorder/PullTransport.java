// Stand-in for OmRecorder's PullTransport (OmRecorder is not served here): pulls PCM chunks from
// a PullableSource on a background thread, writes them to an output stream and reports each chunk
// to a listener on the main thread, until stopped.
package omrecorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {
    PullableSource source();

    /** Pulls until stop(); blocks the calling thread. */
    void start(OutputStream outputStream) throws IOException;

    /** Ends the pulling loop of start(). */
    void stop();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(AudioChunk audioChunk);
    }

    final class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private volatile boolean pulling;

        public Default(PullableSource source, OnAudioChunkPulledListener listener) {
            this.source = source;
            this.listener = listener;
        }

        @Override
        public PullableSource source() {
            return source;
        }

        @Override
        public void start(OutputStream outputStream) throws IOException {
            AudioRecord audioRecord = source.preparedToBePulled();
            pulling = true;
            byte[] buffer = new byte[source.pullSizeInBytes()];
            try {
                while (pulling) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        outputStream.write(buffer, 0, read);
                        if (listener != null) {
                            AudioChunk chunk = new AudioChunk.Bytes(buffer, read);
                            // Listeners update the UI, so chunks are reported on the main thread.
                            mainHandler.post(() -> listener.onAudioChunkPulled(chunk));
                        }
                    } else if (read < 0) {
                        break;
                    }
                }
            } finally {
                pulling = false;
                audioRecord.stop();
                audioRecord.release();
                outputStream.flush();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
