/*
 * An empty marker interface; it declares no methods or constants.
 */
package decoder;

public interface CryptoConfig {
}
