/*
 * Holds one Android context, fixed at construction.
 */
package splitinstall;

import android.content.Context;

public class SplitInstallContextHelper {
	public final Context context;

	public SplitInstallContextHelper(Context context) {
		this.context = context;
	}
}
