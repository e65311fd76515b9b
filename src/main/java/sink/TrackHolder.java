/*
 * Pairs an AudioTrack with a mutable count of data requests.
 */
package sink;

import android.media.AudioTrack;

public class TrackHolder {
	public final AudioTrack track;
	public int dataRequests;

	public TrackHolder(AudioTrack track) {
		this.track = track;
	}
}
