package net;

public class HttpResult {
	// W3 (login request: HttpResult(int, byte), code, headers, body) members go here.

	// W9 (video recording: holds the MediaMuxer) members go here.
}
