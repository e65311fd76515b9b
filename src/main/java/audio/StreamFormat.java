/*
 * Describes audio by sample rate, channel count and encoding; NOT_SET has -1 for all three.
 */
package audio;

public class StreamFormat {
	public static final StreamFormat NOT_SET = new StreamFormat(-1, -1, -1);
	public final int sampleRate, channelCount, encoding;

	public StreamFormat(int sampleRate, int channelCount, int encoding) {
		this.sampleRate = sampleRate;
		this.channelCount = channelCount;
		this.encoding = encoding;
	}
}
