/*
 * Holds a looper and a clock, plus a volatile device id so that writes from other threads are
 * visible.
 */
package playback;

import android.os.Looper;

public class PlaybackEngine {
	public final threads.Clock clock = new threads.Clock();
	public final Looper looper;
	public volatile int deviceId;

	public PlaybackEngine(Looper looper) {
		this.looper = looper;
	}
}
