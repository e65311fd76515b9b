/*
 * Abstract state type whose factory builds the one implementation, passing all seven values
 * straight to its package-private constructor.
 */
package splitinstall;

import java.util.List;

public abstract class SplitInstallSessionState {
	public static SplitInstallSessionStateImpl create(int sessionId, int status, int errorCode, long bytesDownloaded,
			long totalBytes, List<String> moduleNames, List<String> languages) {
		return new SplitInstallSessionStateImpl(sessionId, status, errorCode, bytesDownloaded, totalBytes, moduleNames,
				languages);
	}
}
