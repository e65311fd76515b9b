/*
 * A checked exception with no message or cause of its own.
 */
package encoder;

public class EncodeFailure extends Exception {
}
