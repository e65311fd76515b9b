/*
 * Mixed helpers: an elapsed-realtime clock, request timing, a lookup in shared JSON config, and
 * searches for native library entries in the app's APKs. Both library searches use apks, which
 * lists the base APK first and then each split. findLibraryEntry returns the first match with its
 * zip still open. listLibraryCandidates closes every zip it opens.
 */
package support;

public class Toolkit {
	public final int mode;

	public Toolkit(int mode) {
		this.mode = mode;
	}

	public javax.net.ssl.SSLSocketFactory socketFactoryFor(app.shared.AuthSupport interceptor, app.shared.RequestBundle bundle) {
		return javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
	}

	public static void finishRequest(app.shared.NetworkRequest request, app.shared.RequestBundle bundle) {
		// The difference uses elapsedRealtime, so request.startTime must come from the same clock
		// for the result to mean anything.
		bundle.stats().requestMs = android.os.SystemClock.elapsedRealtime() - request.startTime;
	}

	// The login hosts' fallback IP: "remote_ip" of the current config.
	public static String lookupRemoteIp() {
		return ((org.json.JSONObject) app.shared.MultiModeWorker.getInstance().first).optString("remote_ip");
	}

	public static void closeStream(java.io.Closeable c) {
		closeQuietly(c);
	}

	public long uptimeMillis() {
		return android.os.SystemClock.elapsedRealtime();
	}

	// The app's APKs: the base one and its splits.
	static java.util.List<String> apks(android.content.Context context) {
		android.content.pm.ApplicationInfo info = context.getApplicationInfo();
		java.util.List<String> apks = new java.util.ArrayList<>();
		apks.add(info.sourceDir);
		// splitSourceDirs is null when the app has no splits, so only the base APK is listed.
		if (info.splitSourceDirs != null) {
			apks.addAll(java.util.Arrays.asList(info.splitSourceDirs));
		}
		return apks;
	}

	// The first lib/<abi>/<fileName> entry, ABIs in order of preference; its zip stays open for the caller.
	public static relink.ApkEntry findLibraryEntry(android.content.Context context, String[] abis, String fileName, app.shared.MultiModeWorker worker) {
		for (String apk : apks(context)) {
			java.util.zip.ZipFile zip;
			try {
				// An APK that fails to open is skipped, and the search goes on with the next one.
				zip = new java.util.zip.ZipFile(new java.io.File(apk), java.util.zip.ZipFile.OPEN_READ);
			} catch (java.io.IOException e) {
				continue;
			}
			// Every ABI is tried in one APK before the next APK, so an earlier APK wins over a
			// preferred ABI in a later one.
			for (String abi : abis) {
				String name = "lib/" + abi + "/" + fileName;
				app.shared.MultiModeWorker.logFormatted("Looking for %s in APK %s...", name, apk);
				java.util.zip.ZipEntry entry = zip.getEntry(name);
				if (entry != null) {
					return new relink.ApkEntry(zip, entry);
				}
			}
			// Reached only when no ABI matched; on a match the zip stays open inside the returned
			// ApkEntry.
			closeQuietly(zip);
		}
		return null;
	}

	// Every lib/<abi>/<fileName> entry of the app's APKs, as "<apk>!<entry>".
	public static String[] listLibraryCandidates(android.content.Context context, String fileName) throws java.io.IOException {
		java.util.List<String> found = new java.util.ArrayList<>();
		for (String apk : apks(context)) {
			// Unlike findLibraryEntry, an APK that can't be opened here throws IOException out of
			// the method.
			try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
				java.util.Enumeration<? extends java.util.zip.ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					String name = entries.nextElement().getName();
					// Any entry under lib/ whose name ends in "/" plus fileName counts, e.g.
					// lib/x86/libfoo.so for libfoo.so.
					if (name.startsWith("lib/") && name.endsWith("/" + fileName)) {
						found.add(apk + "!" + name);
					}
				}
			}
		}
		return found.toArray(new String[0]);
	}

	/**
	 * Null is ignored and an IOException from close is swallowed; other exceptions still
	 * propagate.
	 */
	public static void closeQuietly(java.io.Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (java.io.IOException e) {
		}
	}
}
