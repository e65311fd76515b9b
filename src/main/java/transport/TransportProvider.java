/*
 * Creates a transport handle from an encoding and a payload transformer.
 */
package transport;

public interface TransportProvider {
	runtime.TransportHandle createTransport(PayloadEncoding encoding, PayloadTransformer transformer);
}
