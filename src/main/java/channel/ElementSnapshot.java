/*
 * A snapshot that holds one element sequence, as given.
 */
package channel;

public class ElementSnapshot implements ChannelSnapshot {
	public final sequences.ElementSequence sequence;

	public ElementSnapshot(sequences.ElementSequence sequence) {
		this.sequence = sequence;
	}
}
