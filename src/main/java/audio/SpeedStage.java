/*
 * Holds a speed and pitch stage's state: pending and active formats, buffers and the output sample
 * rate.
 */
package audio;

import java.nio.ByteBuffer;

public class SpeedStage implements AudioStage {
	public float speed, pitch;
	public StreamFormat pendingInputFormat, pendingOutputFormat, inputFormat, outputFormat;
	public ByteBuffer buffer, outputBuffer;
	public int outputSampleRateHz;
}
