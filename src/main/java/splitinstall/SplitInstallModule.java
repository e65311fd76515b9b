/*
 * Holds the context module it was built with, fixed at construction.
 */
package splitinstall;

import splitinstallinternal.ContextModule;

public class SplitInstallModule {
	public final ContextModule contextModule;

	public SplitInstallModule(ContextModule contextModule) {
		this.contextModule = contextModule;
	}
}
