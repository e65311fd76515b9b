package encoder;

import android.media.MediaCodec;
import java.nio.ByteBuffer;

/** One encoded sample; close() hands its buffer back to the encoder. */
public interface EncodedChunk extends AutoCloseable {
	ByteBuffer data();
	MediaCodec.BufferInfo info();
	void close();

	default boolean isKeyFrame() {
		return (info().flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
	}
}
