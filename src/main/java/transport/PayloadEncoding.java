/*
 * Names a payload encoding: two encodings are equal, and hash alike, exactly when their names are
 * equal.
 */
package transport;

public final class PayloadEncoding {
	public final String name;

	public PayloadEncoding(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PayloadEncoding && name.equals(((PayloadEncoding) o).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
