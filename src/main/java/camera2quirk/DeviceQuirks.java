/*
 * get returns the first enabled quirk that is an instance of the given type, or null. The
 * close-camera quirk is checked before the cropping one, and each call makes fresh instances.
 */
package camera2quirk;

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import java.util.ArrayList;
import java.util.List;

public final class DeviceQuirks {
	// Read from Build on each call, so a changed Build is seen.
	static List<Object> quirks() {
		List<Object> l = new ArrayList<>();
		if (CloseCameraDeviceOnCameraGraphCloseQuirk.isEnabled()) l.add(new CloseCameraDeviceOnCameraGraphCloseQuirk());
		if (ExtraCroppingQuirk.isEnabled()) l.add(new ExtraCroppingQuirk());
		return l;
	}

	public static <T> T get(Class<T> type) {
		for (Object q : quirks()) if (type.isInstance(q)) return type.cast(q);
		return null;
	}
}
