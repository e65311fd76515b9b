/*
 * A marker interface for a channel's source; it declares no methods.
 */
package channel;

public interface ChannelSource {
}
