/*
 * Sets the request on the engine's codec on whatever thread runs the task; setParameters throws
 * IllegalStateException unless the codec is executing.
 */
package encoder;

import android.media.MediaCodec;
import android.os.Bundle;

/** Asks the encoder for a key frame. */
public class EncoderTask implements Runnable {
	final EncoderEngine engine;

	public EncoderTask(EncoderEngine engine, int kind) {
		this.engine = engine;
	}

	public void run() {
		Bundle b = new Bundle();
		b.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
		engine.codec.setParameters(b);
	}
}
