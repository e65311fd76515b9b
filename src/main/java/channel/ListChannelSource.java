/*
 * A channel source that holds one list sequence, as given.
 */
package channel;

public class ListChannelSource implements ChannelSource {
	public final sequences.ListSequence sequence;

	public ListChannelSource(sequences.ListSequence sequence) {
		this.sequence = sequence;
	}
}
