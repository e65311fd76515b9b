/*
 * A marker interface for a channel's snapshot; it declares no methods.
 */
package channel;

public interface ChannelSnapshot {
}
