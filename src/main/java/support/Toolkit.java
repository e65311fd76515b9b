package support;

public class Toolkit {
	public final int mode;

	public Toolkit(int mode) {
		this.mode = mode;
	}

	// W3 (login request) members go here.

	// W6 (event transport: uptime clock, mode 13) members go here.

	// W10 (native library loading, mode 2) members go here.
}
