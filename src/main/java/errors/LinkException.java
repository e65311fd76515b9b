/*
 * An UnsatisfiedLinkError for a native library file that was not found, naming the ABIs searched
 * and the files found.
 */
package errors;

import java.util.Arrays;

public class LinkException extends UnsatisfiedLinkError {
	public final int mode;

	public LinkException(String fileName, String[] abis, String[] candidates, int mode) {
		// Arrays.toString prints each array as "[a, b]", and a null array as "null".
		super("Could not find '" + fileName + "'. Looked for: " + Arrays.toString(abis) + ", but only found: "
				+ Arrays.toString(candidates) + ".");
		this.mode = mode;
	}
}
