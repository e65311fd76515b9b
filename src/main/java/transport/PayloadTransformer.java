package transport;

/** Turns an event object into the bytes that are stored. */
public interface PayloadTransformer {
	byte[] apply(Object event);
}
