/*
 * Immutable session state: ids, status and error code, byte progress as longs, and module and
 * language lists kept as passed, not copied. The constructor is package-private, so code outside
 * the package goes through SplitInstallSessionState.create.
 */
package splitinstall;

import java.util.List;

public class SplitInstallSessionStateImpl extends SplitInstallSessionState {
	public final int sessionId, status, errorCode;
	public final long bytesDownloaded, totalBytes;
	public final List<String> moduleNames, languages;

	SplitInstallSessionStateImpl(int sessionId, int status, int errorCode, long bytesDownloaded, long totalBytes,
			List<String> moduleNames, List<String> languages) {
		this.sessionId = sessionId;
		this.status = status;
		this.errorCode = errorCode;
		this.bytesDownloaded = bytesDownloaded;
		this.totalBytes = totalBytes;
		this.moduleNames = moduleNames;
		this.languages = languages;
	}
}
