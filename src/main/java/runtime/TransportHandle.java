/*
 * Binds one destination, encoding and payload transformer to an engine, so callers send events by
 * name and object alone.
 */
package runtime;

import java.util.Map;
import transport.PayloadEncoding;
import transport.PayloadTransformer;

public final class TransportHandle {
	public final DestinationContext destination;
	public final PayloadEncoding encoding;
	public final PayloadTransformer transformer;
	public final RuntimeEngine engine;

	public TransportHandle(DestinationContext destination, PayloadEncoding encoding, PayloadTransformer transformer, RuntimeEngine engine) {
		this.destination = destination;
		this.encoding = encoding;
		this.transformer = transformer;
		this.engine = engine;
	}

	/** Encodes the event and hands it to the engine, which stores it and schedules its upload. */
	public void send(String transportName, Object event, Integer code, Map<String, String> metadata) {
		events.EventBuilder b = new events.EventBuilder();
		b.transportName = transportName;
		// The transformer turns the event object into bytes, which are tagged with this handle's
		// encoding; if apply throws, the send ends before anything reaches the engine.
		b.payload = new EncodedBytes(encoding, transformer.apply(event));
		b.code = code;
		b.metadata = metadata;
		// Times are added by the engine, not here, so the builder is incomplete until this call.
		engine.send(destination, b);
	}
}
