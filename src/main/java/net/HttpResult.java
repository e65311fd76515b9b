package net;

public class HttpResult {
	// W3 (login request: HttpResult(int, byte), code, headers, body) members go here.
	public final int mode;
	public int code;
	public java.util.Map<String, java.util.List<String>> headers;
	public String body;

	public HttpResult(int mode, byte unused) {
		this.mode = mode;
	}

	// W9 (video recording: holds the MediaMuxer) members go here.
	public android.media.MediaMuxer mediaMuxer;
	public int videoTrack, audioTrack;
}
