/*
 * Holds a fixed mode plus mutable fields for an HTTP response and for a muxer with its two track
 * indices.
 */
package net;

public class HttpResult {
	public final int mode;
	public int code;
	public java.util.Map<String, java.util.List<String>> headers;
	public String body;

	public HttpResult(int mode, byte unused) {
		this.mode = mode;
	}

	public android.media.MediaMuxer mediaMuxer;
	public int videoTrack, audioTrack;
}
