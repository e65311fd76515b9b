/*
 * Checked IOException for parse failures; the malformed-manifest factory only forwards its message
 * and cause.
 */
package media;

import java.io.IOException;

public class ParserException extends IOException {
	public ParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public static ParserException createForMalformedManifest(String message, Throwable cause) {
		return new ParserException(message, cause);
	}
}
