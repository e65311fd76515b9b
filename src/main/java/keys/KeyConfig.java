/*
 * Mutable holder for three public keys, each null until assigned.
 */
package keys;

import java.security.PublicKey;

public class KeyConfig {
	public PublicKey primary, secondary, tertiary;
}
