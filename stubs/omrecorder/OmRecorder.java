// Stand-in for OmRecorder's OmRecorder entry point (OmRecorder is not served here): wav() makes a
// Recorder that writes the pulled PCM data into a WAV file. The file is a valid WAV once the
// recording is stopped (its header is then written with the sizes); a pause leaves the header as
// it was.
package omrecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class OmRecorder {
    private OmRecorder() {
    }

    public static Recorder wav(PullTransport pullTransport, File file) {
        return new Wav(pullTransport, file);
    }

    private static final class Wav implements Recorder {
        private static final int HEADER_SIZE = 44;

        private final PullTransport pullTransport;
        private final File file;
        private Thread thread;
        private boolean started;

        Wav(PullTransport pullTransport, File file) {
            this.pullTransport = pullTransport;
            this.file = file;
        }

        /** Starts a new recording: the file is emptied first. */
        @Override
        public synchronized void startRecording() {
            pauseRecording();
            writeEmptyHeader();
            started = true;
            startPulling();
        }

        /** Continues the recording (starts it when there is none yet), appending to the file. */
        @Override
        public synchronized void resumeRecording() {
            if (!started || file.length() < HEADER_SIZE) {
                writeEmptyHeader();
                started = true;
            }
            startPulling();
        }

        @Override
        public synchronized void pauseRecording() {
            Thread running = thread;
            if (running == null) {
                return;
            }
            pullTransport.stop();
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }

        @Override
        public synchronized void stopRecording() throws IOException {
            pauseRecording();
            writeHeader();
            started = false;
        }

        private void startPulling() {
            if (thread != null) {
                return;
            }
            thread = new Thread(() -> {
                try (OutputStream out = new FileOutputStream(file, true)) {
                    pullTransport.start(out);
                } catch (IOException | RuntimeException e) {
                    android.util.Log.e("OmRecorder", "recording failed", e);
                }
            }, "omrecorder-wav");
            thread.start();
        }

        private void writeEmptyHeader() {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(0);
                raf.write(header(0));
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }

        /** Rewrites the header with the current data size. */
        private void writeHeader() {
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                long dataSize = Math.max(0, raf.length() - HEADER_SIZE);
                raf.seek(0);
                raf.write(header(dataSize));
            } catch (IOException e) {
                android.util.Log.e("OmRecorder", "cannot finish " + file, e);
            }
        }

        private byte[] header(long dataSize) {
            AudioRecordConfig config = pullTransport.source().config();
            int channels = PullableSource.Default.channels(config);
            int bits = PullableSource.Default.bitsPerSample(config);
            int sampleRate = config.frequency();
            int byteRate = sampleRate * channels * bits / 8;
            int blockAlign = channels * bits / 8;
            byte[] h = new byte[HEADER_SIZE];
            putAscii(h, 0, "RIFF");
            putInt(h, 4, (int) (dataSize + 36));
            putAscii(h, 8, "WAVE");
            putAscii(h, 12, "fmt ");
            putInt(h, 16, 16);
            putShort(h, 20, 1);
            putShort(h, 22, channels);
            putInt(h, 24, sampleRate);
            putInt(h, 28, byteRate);
            putShort(h, 32, blockAlign);
            putShort(h, 34, bits);
            putAscii(h, 36, "data");
            putInt(h, 40, (int) dataSize);
            return h;
        }

        private static void putAscii(byte[] b, int at, String s) {
            for (int i = 0; i < s.length(); i++) {
                b[at + i] = (byte) s.charAt(i);
            }
        }

        private static void putInt(byte[] b, int at, int v) {
            b[at] = (byte) v;
            b[at + 1] = (byte) (v >> 8);
            b[at + 2] = (byte) (v >> 16);
            b[at + 3] = (byte) (v >> 24);
        }

        private static void putShort(byte[] b, int at, int v) {
            b[at] = (byte) v;
            b[at + 1] = (byte) (v >> 8);
        }
    }
}
