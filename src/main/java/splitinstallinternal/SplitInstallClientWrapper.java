/*
 * Holds one split install client, fixed at construction.
 */
package splitinstallinternal;

public class SplitInstallClientWrapper {
	public final SplitInstallClient client;

	public SplitInstallClientWrapper(SplitInstallClient client) {
		this.client = client;
	}
}
