/*
 * Holds the module names of a request, as the list passed.
 */
package splitinstall;

import java.util.List;

public class SplitInstallRequest {
	public final List<String> moduleNames;

	public SplitInstallRequest(List<String> moduleNames) {
		this.moduleNames = moduleNames;
	}
}
