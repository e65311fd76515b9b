/*
 * Receives an encoder's readiness, failures, encoded video chunks and output config changes.
 */
package encoder;

public interface EncoderListener {
	void onReady();
	void stopTask();
	void writeSample(EncodeFailure failure);
	void writeVideoFrame(EncodedChunk chunk);
	void updateOutputConfig(playback.OutputConfig outputConfig);
}
