/*
 * Int consumer that stores each device id it receives into the PlaybackEngine held as the worker's
 * third value.
 */
package playback;

import java.util.function.IntConsumer;

public class DeviceIdListener implements IntConsumer {
	public final app.shared.MultiModeWorker worker;

	public DeviceIdListener(app.shared.MultiModeWorker worker) {
		this.worker = worker;
	}

	@Override
	public void accept(int deviceId) {
		((PlaybackEngine) worker.third).deviceId = deviceId;
	}
}
