// Stand-in for OmRecorder's AudioChunk (com.kailashdabhi:om-recorder, not served here): one block
// of PCM bytes pulled from the microphone and handed to the OnAudioChunkPulledListener.
package omrecorder;

public interface AudioChunk {
    /** The PCM bytes of this chunk. */
    byte[] toBytes();

    /** A chunk holding the first length bytes of buffer (copied). */
    final class Bytes implements AudioChunk {
        private final byte[] bytes;

        public Bytes(byte[] buffer, int length) {
            this.bytes = new byte[length];
            System.arraycopy(buffer, 0, this.bytes, 0, length);
        }

        @Override
        public byte[] toBytes() {
            return bytes;
        }
    }
}
