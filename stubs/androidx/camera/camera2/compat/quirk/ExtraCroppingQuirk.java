// Stand-in for androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk.
// Own rule: applies when Build.MODEL starts with "CropCam".
package androidx.camera.camera2.compat.quirk;

import android.os.Build;

public class ExtraCroppingQuirk {
	public static boolean isEnabled() {
		return Build.MODEL != null && Build.MODEL.startsWith("CropCam");
	}
}
