/*
 * Pairs a channel's source with its snapshot.
 */
package channel;

public interface ChannelEnds {
	ChannelSource getSource();

	ChannelSnapshot getSnapshot();
}
