/*
 * AudioTrack stream callback that counts each data request in the TrackHolder held as the worker's
 * third value; the increment is not synchronized.
 */
package sink;

import android.media.AudioTrack;

public class TrackEventCallback extends AudioTrack.StreamEventCallback {
	public final app.shared.MultiModeWorker worker;

	public TrackEventCallback(app.shared.MultiModeWorker worker) {
		this.worker = worker;
	}

	@Override
	public void onDataRequest(AudioTrack track, int sizeInFrames) {
		((TrackHolder) worker.third).dataRequests++;
	}
}
