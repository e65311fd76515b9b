/*
 * Maps one split install session state to another.
 */
package localtesting;

import splitinstall.SplitInstallSessionState;

public interface StateUpdateFunction {
	SplitInstallSessionState apply(SplitInstallSessionState state);
}
