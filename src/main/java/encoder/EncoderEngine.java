package encoder;

import android.media.MediaCodec;
import java.util.concurrent.Executor;

/** A MediaCodec encoder and the executor its work runs on. */
public class EncoderEngine {
	public MediaCodec codec;
	public Executor executor;
}
