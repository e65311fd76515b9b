// Stand-in for androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk.
// Own rule: applies when Build.MANUFACTURER is "closemaker" (any case).
package androidx.camera.camera2.compat.quirk;

import android.os.Build;

public class CloseCameraDeviceOnCameraGraphCloseQuirk {
	public static boolean isEnabled() {
		return "closemaker".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
