/*
 * Pairs an error code with a message: four known codes get fixed texts, and any other code reads
 * as "HTTP status" plus the code, for example 404.
 */
package app.shared;

public final class AuthError {
	public final int code;
	public final String message;

	AuthError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public static AuthError of(int code) {
		return new AuthError(code, code == 102102 ? "network error" : code == 102223 ? "数据解析异常"
				: code == 200050 ? "connection closed early" : code == 200025 ? "request no longer valid" : "HTTP status " + code);
	}
}
