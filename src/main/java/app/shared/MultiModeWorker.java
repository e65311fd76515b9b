/*
 * Plays one of many unrelated roles, chosen by the int mode fixed at construction, and keeps that
 * role's state in three untyped slots (first, second, third) that each method casts to the types
 * it expects. The roles include loading a native library with a fallback that extracts it from the
 * APK, tracking per-activity layout info, tearing down EGL, writing events to SQLite and reading
 * them back, sending HTTPS auth requests and turning their responses or errors into auth results,
 * keeping an observer registry, and gating encoded video chunks until a muxer starts. Constructors
 * and static factories fill the slots for one role. A method called on an instance built for
 * another role fails with a ClassCastException or NullPointerException. Auth requests flow from
 * executeRequest through onResponseReceived or handleError into handleAuthResult, and a stored
 * event flows from execute through a mode-29 instance's apply.
 */
package app.shared;

import core.CachedProvider;

import imaging.OperationCancelledException;

import observable.ObserverTask;
import observable.StateObservable;
import observable.StateObserver;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Network;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipFile;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiModeWorker 
		implements channel.ChannelEnds,futures.ResultCallback,content.ContentDescriptor,StateObservable,ResponseCallback,concurrent.SetterBinder,AuthResultListener,transport.TransportProvider,inject.InstanceFactory,encoder.EncoderListener,guard.GuardedSection,eventstore.StoreFunction{

	/**
	 * Selects the branch taken in the constructor, apply, get and finalize; it cannot change after
	 * construction.
	 */
	public final int mode;
	/**
	 * Meaning depends on mode; for example, in mode 2 they hold the loaded-name set, the loader
	 * and the toolkit, and in mode 29 they hold the event store, the destination and the event.
	 */
	public Object first,second,third;
/**
 * Volatile so the double-checked locking in getInstance never publishes a partly built instance to
 * another thread.
 */
public static volatile MultiModeWorker sharedInstance;
/**
 * Filled lazily by loadPublicKeys without any lock, so two threads racing on the first call can
 * each build an instance and the last write wins.
 */
public static MultiModeWorker cachedKeysInstance;
public static MultiModeWorker fallbackInstance;

public MultiModeWorker(int mode) {
	this.mode = mode;
	switch (mode) {
		case 2: {
			linker.LibraryLoader loader = new linker.LibraryLoader();
			support.Toolkit toolkit = new support.Toolkit(2);
			this.first = new HashSet<>();
			this.second = loader;
			this.third = toolkit;
			return;
		}
		case 7:
			this.first = new MutableLiveData<>();
			this.second = new HashMap<>();
			return;
		case 8:
			this.third = new store.EntryStore();
			return;
		default: {
			// The stored version decides which config to trust: a matching value uses the store's
			// local config, and anything else falls back to defaults.
			String version = SdkContext.readPreference("sdk_config_version");
			if (!TextUtils.isEmpty(version) && "quick_login_android_5.9.17".equals(version)) {
				ConfigStore loadedStore = ConfigStore.load(false);
				this.third = loadedStore;
				this.first = loadedStore.localConfig;
			} else {
				// A stored but different version means the saved config is stale, so the
				// "sso_config_xf" preferences are cleared; an empty version skips the clear
				// because nothing was saved.
				ConfigStore loadedStore = ConfigStore.load(true);
				this.third = loadedStore;
				this.first = loadedStore.defaultConfig;
				if (!TextUtils.isEmpty(version)) {
					AuthSupport.debug("UmcConfigManager", "delete localConfig");
					SharedPreferences.Editor editor = SdkContext.appContext.getSharedPreferences("sso_config_xf", 0).edit();
					editor.clear();
					editor.commit();
				}
			}
			// The store is reached through this.third in both branches, so this code runs after
			// either assignment above.
			ConfigStore configStore = (ConfigStore) this.third;
			configStore.listener = this;
			// second always holds the defaults while first may hold the local config, so callers
			// can compare the two or fall back to the defaults.
			this.second = configStore.defaultConfig;
			return;
		}
	}
}

/**
 * Formats with Locale.US so digits do not follow the device locale; a format that does not match
 * its args throws IllegalFormatException here.
 */
public static void logFormatted(String format, Object... args) {
	String.format(Locale.US, format, args);
}

/**
 * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and the
 * second check inside the lock stops two threads from each constructing one. Mode 0 takes the
 * constructor's default, config-loading branch.
 */
public static MultiModeWorker getInstance() {
	if (sharedInstance == null) {
		synchronized (MultiModeWorker.class) {
			if (sharedInstance == null) {
				sharedInstance = new MultiModeWorker(0);
			}
		}
	}
	return sharedInstance;
}




	/**
	 * Builds a mode 11 instance holding three RSA public keys decoded from embedded Base64 X.509
	 * encodings; flag 0 is Base64.DEFAULT, which accepts the embedded newlines. A
	 * NullPointerException on the first or third key is only printed, while one on the second
	 * becomes an Exception that skips the third key. Other errors, such as an invalid key spec,
	 * reach the outer catch and leave the remaining slots null. The instance is cached even when
	 * some slots are null.
	 */
	public static MultiModeWorker loadPublicKeys() {
		if (cachedKeysInstance == null) {
			MultiModeWorker worker = new MultiModeWorker(11, false);
			worker.first = null;
			worker.second = null;
			worker.third = null;
			try {
				try {
					byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDNFGdEpQ1d8cPqekvvEDQyBGnI\n"
							+ "KwvjX9o3OmnnqWMGbIiFYIpc21QeG7aqizuWdXlgS5M9rstDfHQfG/AaPElJ7Yix\n"
							+ "BCau4hdVwFpRmb9NIuqavDeHKP9BKPZ01Ra5/666NGKBqmkRRer3lBCe6EKNUc2U\n"
							+ "/DZg6U/Q3CTPiORt/wIDAQAB", 0);
					worker.first = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
				} catch (NullPointerException e2) {
					e2.printStackTrace();
				}


				if (worker.second == null) {
					try {
						byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuyqBGJVxu+5Z2ZwItIhl\n"
								+ "oxI53CVpYUR3OWAQyAQNcMhDDf3nGsxLLHP8kGWqrpLn1uAIgI+EIAl0sM+i1leD\n"
								+ "FD+sYU2rkUVZgpwO7ly+THBFw/YcZNwS094NBdhzxmCCFbCKHVNzDLirlV9T2q4k\n"
								+ "JhjaEmyCOtSU6+mdjcHhbcbF6lKYx8tfQlpPmyM5suFY138qtEoB4b+q/j8q22MI\n"
								+ "aUotg1Av257RuMh97hAwoi5D7HS5LH0piLIN/au/X08rxbXnWNdgQtFtUeCNy3vw\n"
								+ "kO0ykg5qH942X8poQ+a9GgBUeDBpY4GSIv6/qq+zJxiJxpoL0SGKAP3FlcuLr07f\n"
								+ "xwIDAQAB", 0);
						worker.second = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
					} catch (NullPointerException e3) {
						// Converting to a checked Exception jumps straight to the outer catch, so
						// the third key is never decoded in this case.
						throw new Exception("公钥输入流为空");
					}
				}

				if (worker.third == null) {
					try {
						byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkzi87lcyX1t/OSjlmjmj\n" +
								"UFTAb0Y0wPZ79j10sjVrDtV+lMZXz/hOalITFyXRpmS8g8I1H3AlhihQQsierIFa\n" +
								"Qj5omUsXhzvNO+4DorkMJ14n1o1sfL0iOLTrzydghuUpyspj0M8v5bJTBbLv8DGM\n" +
								"reKtJ8sbIYC5aj8pAdxn+YTnZ4Rhp/pNRbmIAlxs4Btu3whJt/RTfEASgsDRaTgO\n" +
								"r9Rlj2YDiyEM4T3d0LsLjNed7B0Ogulzj6OzvHj+foIyb+YEEn6C5F9r+uNY2l2i\n" +
								"YlHfaizd1HKfISrcAseJu6lGKRP0I3mv538Twqg1u0DFV6waQ9gwgOhq4ORCiNpd\n" +
								"IQIDAQAB", 0);
						worker.third = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
					} catch (NullPointerException e4) {
						e4.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cached after all attempts, whether or not they succeeded, so later calls never retry
			// decoding.
			cachedKeysInstance = worker;
		}
		return cachedKeysInstance;
	}


	

/**
 * Mode 16 instance that simply carries the three keys from cfg; no validation or copying is done.
 */
public static MultiModeWorker fromConfig(keys.KeyConfig cfg) {
	MultiModeWorker worker = new MultiModeWorker(16, false);
	worker.first = cfg.primary;
	worker.second = cfg.secondary;
	worker.third = cfg.tertiary;
	return worker;
}




/**
 * Resolves the extraction target inside the app-private "lib" directory returned by
 * context.getDir, using the loader's mapped file name for str; the same name is used for
 * extraction and loading so both agree on the path.
 */
public File getLibraryFile(Context context, String str) {
	((linker.LibraryLoader) this.second).getClass();
	String fileName = linker.LibraryLoader.mapLibraryName(str);
	return new File(context.getDir("lib", 0), fileName);
}

/**
 * Mode 2 only. It first tries System.loadLibrary; on UnsatisfiedLinkError it loads a copy under
 * the private lib directory, extracting it from the APK first if absent. An existing file there is
 * loaded as is. Names that loaded are added to the HashSet in first, so repeat calls return early,
 * and every Throwable, checked or not, leaves through rethrow.
 */
public void loadNativeLibrary(Context context, String str) {
	try {
		linker.LibraryLoader loader = (linker.LibraryLoader) this.second;
		Object loaded = this.first;
		if (((HashSet) loaded).contains(str)) {
			logFormatted("%s already loaded previously!", str);
			return;
		}
		try {
			loader.getClass();
			System.loadLibrary(str);
			((HashSet) loaded).add(str);
			logFormatted("%s (%s) was loaded normally!", str, null);
		} catch (UnsatisfiedLinkError th2) {
			logFormatted("Loading the library normally failed: %s", Log.getStackTraceString(th2));
			logFormatted("%s (%s) was not loaded normally, re-linking...", str, null);
			File libraryFile = getLibraryFile(context, str);
			if (!libraryFile.exists()) {
				// Remove stale copies of the library, then extract it from the APK.
				File libDir = context.getDir("lib", 0);
				File targetFile = getLibraryFile(context, str);
				String mappedName = linker.LibraryLoader.mapLibraryName(str);
				File[] staleFiles = libDir.listFiles(new relink.LibraryFileFilter(mappedName, 0));
				if (staleFiles != null) {
					for (File stale : staleFiles) {
						if (!stale.getAbsolutePath().equals(targetFile.getAbsolutePath())) {
							stale.delete();
						}
					}
				}
				// Preference order for the APK lookup: SUPPORTED_ABIS when non-empty, otherwise
				// CPU_ABI followed by CPU_ABI2 when that is set.
				String[] abis = Build.SUPPORTED_ABIS;
				if (abis.length <= 0) {
					String abi2 = Build.CPU_ABI2;
					if (abi2 != null && abi2.length() != 0) {
						abis = new String[]{Build.CPU_ABI, abi2};
					} else {
						abis = new String[]{Build.CPU_ABI};
					}
				}
				String entryName = linker.LibraryLoader.mapLibraryName(str);
				relink.ApkEntry apkEntry = support.Toolkit.findLibraryEntry(context, abis, entryName, this);
				// No matching entry for any ABI: the error carries the name, the ABIs tried and a
				// listing of candidates; if listing fails, the exception text takes the listing's
				// place.
				if (apkEntry == null) {
					String[] candidates;
					try {
						candidates = support.Toolkit.listLibraryCandidates(context, entryName);
					} catch (Exception e) {
						candidates = new String[]{e.toString()};
					}
					throw new errors.LinkException(entryName, abis, candidates, 1);
				}
				ZipFile zipFile = apkEntry.zipFile;
				try {
					// Up to five attempts. An attempt that cannot create the file, hits an
					// IOException or writes a size that differs from the file length moves on to
					// the next one. If all five fail, System.load below still runs and reports the
					// failure.
					for (int attempt = 0; attempt < 5; attempt++) {
						logFormatted("Found %s! Extracting...", entryName);
						try {
							if (!libraryFile.exists() && !libraryFile.createNewFile()) {
								continue;
							}
						} catch (IOException e) {
							continue;
						}
						InputStream input = null;
						FileOutputStream output = null;
						boolean complete;
						try {
							input = zipFile.getInputStream(apkEntry.entry);
							output = new FileOutputStream(libraryFile);
							// Copies in 4096-byte blocks; flush plus fd sync push the bytes to
							// disk before the length check and before the library is loaded.
							byte[] buffer = new byte[4096];
							long written = 0L;
							while (true) {
								int read = input.read(buffer);
								if (read == -1) {
									break;
								}
								output.write(buffer, 0, read);
								written += (long) read;
							}
							output.flush();
							output.getFD().sync();
							// Short-write check: for example, 10240 bytes copied but a file length
							// of 8192 marks the attempt incomplete and it is retried.
							complete = written == libraryFile.length();
						} catch (IOException e) {
							complete = false;
						} finally {
							support.Toolkit.closeQuietly(input);
							support.Toolkit.closeQuietly(output);
						}
						if (complete) {
							// Readable and executable by everyone but writable by the owner only,
							// as the second argument false for the first two calls sets.
							libraryFile.setReadable(true, false);
							libraryFile.setExecutable(true, false);
							libraryFile.setWritable(true);
							break;
						}
					}
				} catch (Throwable failure) {
					try {
						zipFile.close();
					} catch (IOException e) {
					}
					throw failure;
				}
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
			String absolutePath = libraryFile.getAbsolutePath();
			loader.getClass();
			// Loads by absolute path, which bypasses the system search path that failed above.
			System.load(absolutePath);
			((HashSet) loaded).add(str);
			logFormatted("%s (%s) was re-linked!", str, null);
		}
	} catch (Throwable thrown) {
		throw rethrow(thrown);
	}
}


/**
 * Mode 6 only. It records layoutInfo for activity in the weak map under the lock and returns early
 * when the stored value is equal, so listeners hear only of changes. The weak keys let an
 * activity's entry vanish once the activity is collected. Listeners are notified after unlocking,
 * so consumers run without the lock. A null layoutInfo throws at the equals call.
 */
public void updateActivityState(Activity activity, window.LayoutInfo layoutInfo) {
	checks.Checks.notNull(activity, "activity");
	ReentrantLock reentrantLock = (ReentrantLock) this.second;
	reentrantLock.lock();
	WeakHashMap weakHashMap = (WeakHashMap) this.third;
	try {
		if (layoutInfo.equals((window.LayoutInfo) weakHashMap.get(activity))) {
			return;
		}
		weakHashMap.put(activity, layoutInfo);
	} finally {
		reentrantLock.unlock();
	}
	// The listener list is copy-on-write, so iteration sees a snapshot and is unaffected by
	// listeners added or removed during callbacks. Only listeners bound to this activity get
	// lastInfo set, and it is set before the consumer runs.
	for (layout.LayoutListener listener : (CopyOnWriteArrayList<layout.LayoutListener>) ((layout.LayoutBackend) ((wrap.ValueHolder) this.first).value).listeners) {
		if (!listener.activity.equals(activity)) {
			continue;
		}
		listener.lastInfo = layoutInfo;
		listener.consumer.accept(layoutInfo);
	}
}

/**
 * Tears down the EGL state in mode 14. The context is unbound from the thread by making "no
 * surface/no context" current before it is destroyed, then the thread state is released and the
 * display terminated. The slots are reset to the NONE sentinels, so a second call finds the NONE
 * display and skips the EGL calls.
 */
public void releaseEglResources() {
	egl.EglDisplayRef display = (egl.EglDisplayRef) this.first;
	egl.EglDisplayRef noDisplay = egl.EglNone.DISPLAY;
	if (display != noDisplay) {
		egl.EglSurfaceRef noSurface = egl.EglNone.SURFACE;
		egl.EglContextRef noContext = egl.EglNone.CONTEXT;
		EGLDisplay eglDisplay = display.handle;
		EGLSurface eglSurface = noSurface.handle;
		EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, noContext.handle);
		egl.EglDisplayRef currentDisplay = (egl.EglDisplayRef) this.first;
		egl.EglContextRef currentContext = (egl.EglContextRef) this.second;
		EGL14.eglDestroyContext(currentDisplay.handle, currentContext.handle);
		EGL14.eglReleaseThread();
		EGL14.eglTerminate(((egl.EglDisplayRef) this.first).handle);
	}
	this.first = noDisplay;
	this.second = egl.EglNone.CONTEXT;
	this.third = null;
}

/**
 * Mode 21: drops the session's device mapping and decrements that device entry's reference count.
 * An unknown session makes remove return null, so getClass throws a NullPointerException; a device
 * without an entry in the manager returns silently.
 */
public void releaseSession(media.SessionKey sessionKey) {
	device.DeviceKey deviceKey = (device.DeviceKey) ((HashMap) this.first).remove(sessionKey);
	deviceKey.getClass();
	playback.SessionEntry sessionEntry = (playback.SessionEntry) ((playback.SessionManager) this.third).entries.get(deviceKey);
	if (sessionEntry == null) {
		return;
	}
	// The count is changed under the entry's own monitor, so other code must lock the same entry
	// when reading or changing refCount.
	synchronized (sessionEntry) {
		sessionEntry.refCount--;
	}
}

@Override
public channel.ChannelSource getSource() {
	channel.ListChannelSource source = (channel.ListChannelSource) this.second;
	return source;
}

/**
 * Mode 28 reads events out of a cursor. Every other mode, used as a mode-29 instance built by
 * execute, stores the event in third for the destination in second inside the transaction of the
 * event store in first.
 */
@Override
public Object apply(Object obj) {
	switch (mode) {
		default:
			SQLiteDatabase db = (SQLiteDatabase)obj;
			eventstore.EventStore eventStore = (eventstore.EventStore)this.first;
			// Database size is page_count times page_size; for example, 1000 pages of 4096 bytes
			// gives 4,096,000 bytes. When that reaches maxStorageBytes, nothing is written and -1
			// is returned.
			long pageCount = eventStore.getDb()
			.compileStatement("PRAGMA page_count").simpleQueryForLong();
			long pageSize = eventStore.getDb()
			.compileStatement("PRAGMA page_size").simpleQueryForLong();
			eventstore.StoreConfig storeConfig = eventStore.config;
			Long rowId = -1L;
			if (pageSize * pageCount < storeConfig.maxStorageBytes) {
				runtime.DestinationContext destination = (runtime.DestinationContext)this.second;
				// Reuses the destination's transport_contexts row when one exists; otherwise a row
				// is inserted with next_request_ms 0 and extras as Base64 text.
				Long existingId = eventstore.EventStore.findContextId(db, destination);
				if (existingId != null) {
					rowId = existingId;
				} else {
					ContentValues contentValues = new ContentValues();
					contentValues.put("backend_name", destination.backendName);
					contentValues.put("priority", Integer.valueOf(priority.PriorityMapping.toValue(destination.priority)));
					contentValues.put("next_request_ms", Integer.valueOf(0));
					byte[] extras = destination.extras;
					if (extras != null) {
						contentValues.put("extras", Base64.encodeToString(extras, 0));
					}
					rowId = Long.valueOf(db.insert("transport_contexts", null, contentValues));
				}
				runtime.StoredEvent event = (runtime.StoredEvent)this.third;
				runtime.EncodedBytes payload = event.payload;
				byte[] payloadBytes = payload.bytes;
				// A payload up to maxBlobBytes is stored inline in the events row; a larger one
				// leaves an empty blob there and is split into event_payloads rows.
				boolean inline = payloadBytes.length <= storeConfig.maxBlobBytes;
				ContentValues eventValues = new ContentValues();
				eventValues.put("context_id", rowId);
				eventValues.put("transport_name", event.transportName);
				eventValues.put("timestamp_ms", Long.valueOf(event.eventMillis));
				eventValues.put("uptime_ms", Long.valueOf(event.uptimeMillis));
				eventValues.put("payload_encoding", payload.encoding.name);
				eventValues.put("code", event.code);
				eventValues.put("num_attempts", Integer.valueOf(0));
				eventValues.put("inline", Boolean.valueOf(inline));
				eventValues.put("payload", inline ? payloadBytes : new byte[0]);
				Long eventId = Long.valueOf(db.insert("events", null, eventValues));
				if (!inline) {
					// Chunk math: with maxBlobBytes 1000 and a 2500-byte payload, ceil(2.5) gives
					// 3 chunks, [0,1000), [1000,2000) and [2000,2500), numbered 1 to 3 so the
					// reader can reassemble them in order.
					int chunkCount = (int)Math.ceil((double) payloadBytes.length / storeConfig.maxBlobBytes);
					for (int sequenceNum = 1; sequenceNum <= chunkCount; sequenceNum++) {
						byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequenceNum - 1) * storeConfig.maxBlobBytes,
						Math.min(sequenceNum * storeConfig.maxBlobBytes, payloadBytes.length));
						ContentValues chunkValues = new ContentValues();
						chunkValues.put("event_id", eventId);
						chunkValues.put("sequence_num", Integer.valueOf(sequenceNum));
						chunkValues.put("bytes", chunk);
						db.insert("event_payloads", null, chunkValues);
					}
				}
				// One event_metadata row per metadata entry, all keyed by the new event id.
				for (Object item : Collections.unmodifiableMap(event.metadata).entrySet()) {
					Map.Entry entry = (Map.Entry) item;
					ContentValues metadataValues = new ContentValues();
					metadataValues.put("event_id", eventId);
					metadataValues.put("name", (String) entry.getKey());
					metadataValues.put("value", (String) entry.getValue());
					db.insert("event_metadata", null, metadataValues);
				}
				// On success the result is the new event's row id (or -1 if the insert failed, as
				// SQLiteDatabase.insert reports), not the context id.
				rowId = eventId;
			}
			return rowId;
			
		case 28:
			Cursor cursor = (Cursor) obj;
            // Expects columns in this order: 0 id, 1 transport name, 2 event millis, 3 uptime
            // millis, 4 encoding, 5 inline payload, 6 code, 7 inline flag. Each row becomes a
            // PersistedEvent for the destination in third, appended to the list in second, and
            // null is returned. Metadata is not read here; the builder keeps an empty map.
            while (cursor.moveToNext()) {

				
				long id = cursor.getLong(0);
                boolean inline = cursor.getInt(7) != 0;
                events.EventBuilder eventBuilder = new events.EventBuilder();
				eventBuilder.metadata = new HashMap<>();
				String transportName = cursor.getString(1);
				if (transportName == null) {
					throw new NullPointerException("Null transportName");
				}
				eventBuilder.transportName = transportName;
				eventBuilder.eventMillis = cursor.getLong(2);
				eventBuilder.uptimeMillis = cursor.getLong(3);
				if (inline) {
					String encodingName = cursor.getString(4);
					// A null encoding column maps to the store's DEFAULT_ENCODING rather than
					// failing.
					transport.PayloadEncoding encoding = encodingName == null ? eventstore.EventStore.DEFAULT_ENCODING
							: new transport.PayloadEncoding(encodingName);
					byte[] blob = cursor.getBlob(5);
					eventBuilder.payload = new runtime.EncodedBytes(encoding, blob);
				} else {
					String encodingName = cursor.getString(4);
					transport.PayloadEncoding encoding = encodingName == null ? eventstore.EventStore.DEFAULT_ENCODING
							: new transport.PayloadEncoding(encodingName);
					// Chunks are read ordered by sequence_num so concatenation restores the
					// original byte order; the cursor is closed in finally even if reading fails.
					Cursor chunkCursor = ((eventstore.EventStore)this.first).getDb().query("event_payloads",
                            new String[]{"bytes"}, "event_id = ?",
                            new String[]{String.valueOf(id)}, null, null, "sequence_num");
					byte[] payloadBytes;
                    try {
						// Two passes: the first sums the chunk lengths so the second can copy into
						// one exactly sized array; for example, 1000+1000+500 gives 2500 bytes.
						ArrayList chunks = new ArrayList();
						int totalLength = 0;
						while (chunkCursor.moveToNext()) {
							byte[] blob2 = chunkCursor.getBlob(0);
							chunks.add(blob2);
							totalLength += blob2.length;
						}
						payloadBytes = new byte[totalLength];
						int offset = 0;
						for (int index = 0; index < chunks.size(); index++) {
							byte[] chunk = (byte[]) chunks.get(index);
							System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
							offset += chunk.length;
						}
					} finally {
                        chunkCursor.close();
					}
					eventBuilder.payload = new runtime.EncodedBytes(encoding, payloadBytes);
				}
				// code is set only when the column is not NULL, so a missing code stays unset on
				// the builder.
				if (!cursor.isNull(6)) {
					eventBuilder.code = cursor.getInt(6);
				}
				runtime.StoredEvent event = eventBuilder.build();
				runtime.DestinationContext destination = (runtime.DestinationContext)this.third;
				eventstore.PersistedEvent persistedEvent = new eventstore.PersistedEvent(id, destination, event);
				((ArrayList) this.second).add(persistedEvent);
			}
			return null;
	}
}

@Override
public Uri getUri() {
	return (Uri) this.first;
}

@Override
public void writeSample(encoder.EncodeFailure failure) {
	((concurrent.ResultSetter) this.first).fail(failure);
}

@Override
public void onReady() {
}


/**
 * Handles an auth result, with the request bundle in first, the result callback in second and the
 * auth callback in third. Only "103000" takes the success path. It decrypts and parses the result
 * data, saves values into the bundle, may cache the phone scrip, and then delivers, retries on the
 * risk flag, or reports a parse error as 102223.
 */
@Override
public void handleAuthResult(String info, JSONObject body, String error) {
	MultiModeWorker worker = this;
	auth.AuthCallback inst = (auth.AuthCallback)worker.third;
	boolean op = "103000".equals(info);
	auth.AuthCallback callback = (auth.AuthCallback) worker.second;
	RequestBundle cfg = (RequestBundle) worker.first;

	if (op) {
		String dataEnc = body.optString("resultdata");
		// An empty resultdata means the body itself carries the fields; otherwise resultdata is
		// decrypted with the bundle's aes_key and aes_iv.
		String data = TextUtils.isEmpty(dataEnc) ? body.toString()
				: AuthSupport.decrypt(cfg.getBytes("aes_key"), dataEnc, cfg.getBytes("aes_iv"));

		String phoneScrip = null;
		String security = null;
		String operatorType = null;
		String openId = null;
		JSONObject obj = null;

		try {
			obj = new JSONObject(data);
			phoneScrip = obj.optString("phonescrip");
			security = obj.optString("securityphone");
			operatorType = obj.optString("operatortype");
			openId = obj.optString("openId");
			if (!obj.has("token")) {
				PrefsEditor editor = SdkContext.editor();

				// imageUrl and displayLogo are stored only as a pair; if either is missing both
				// are removed, so readers never see one without the other.
				if (obj.has("imageUrl") && obj.has("displayLogo")) {
					editor.putString("imageUrl", obj.optString("imageUrl"));
					editor.putString("displayLogo", obj.optString("displayLogo"));
				} else {
					editor.remove("imageUrl");
					editor.remove("displayLogo");
				}
				editor.commit();
			}
			// openId falls back to pcid when empty.
			if (TextUtils.isEmpty(openId)) {
				openId = obj.optString("pcid");
			}
			SdkContext.onResultParsed();
			AuthSupport.saveLoginInfo(security, operatorType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AuthSupport.debug("AuthnBusiness", "securityPhone  = " + security);
		cfg.putString("openId", openId);
		cfg.putString("phonescrip", phoneScrip);
		cfg.putString("securityphone", security);
		if (!TextUtils.isEmpty(operatorType)) {
			cfg.putString("operatortype", operatorType);
		}

		// obj stays null only when JSON parsing failed, which sends control to the 102223 branch
		// below.
		if (obj != null) {
			if (!cfg.getBoolean("isRisk")) {
				long expires = Long.parseLong(obj.optString("scripExpiresIn", "0"));
				String key = cfg.getString("scripKey", "");
				String type = cfg.getString("scripType", "");
				// The scrip is cached only with a non-empty scrip and key and a positive lifetime.
				// scripExpiresIn is in seconds; for example, 7200 gives a 7,200,000 ms lifetime.
				if (!TextUtils.isEmpty(phoneScrip) && !TextUtils.isEmpty(key) && expires > 0L) {
					AuthSupport.debug("PhoneScripUtils", "save phone scrip");
					AuthSupport.cachedScrip = phoneScrip;
					long now = System.currentTimeMillis();
					long dur = expires * 1000L;
					AuthSupport.scripExpiry = now + dur;
					AuthSupport.debug("sLifeTime", "" + AuthSupport.scripExpiry);
					AuthSupport.cachedSimKey = key;
					AuthSupport.scripState = 1;
					// Non-"operator" types hand the scrip to a background task; the "operator"
					// type caps the lifetime at 3,600,000 ms, so 7200 seconds becomes one hour
					// while 1800 seconds stays 30 minutes.
					if (!"operator".equals(type)) {
						TaskRunner.submit(new BackgroundTask((Context) inst.context, phoneScrip, security, key));
					} else {
						if (dur > 3600000L) {
							AuthSupport.scripExpiry = System.currentTimeMillis() + 3600000L;
						} else {
							AuthSupport.scripExpiry = System.currentTimeMillis() + dur;
						}
					}
				}
			}
			int logintype = cfg.getInt("logintype", 0);
			// logintype 3 always delivers "true" in the error slot; with a success code it pairs
			// that with a default result instead of the parsed object.
			if (logintype == 3) {
				callback.deliver(info, "true", cfg, util.Results.defaultResult());
			} else if (cfg.getBoolean("isRisk")) {
				cfg.putBoolean("isRisk", false);
				cfg.putBoolean("isGotScrip", true);
				inst.retryLogin(cfg, callback);
			} else {
				callback.deliver(info, error, cfg, obj);
			}
		} else {
			AuthSupport.error("AuthnBusiness", "返回103000，但是数据解析出错");
			JSONObject errJ = util.Results.resultOf(String.valueOf(102223), "数据解析异常");
			callback.deliver(String.valueOf(102223), "数据解析异常", cfg, errJ);
		}
	} else {
		int logintype = cfg.getInt("logintype", 0);
		// For logintype 3, failure codes are wrapped as resultCode/desc JSON and still delivered
		// with "true" in the error slot.
		if (logintype == 3) {
			JSONObject json = new JSONObject();
			try {
				json.put("resultCode", info);
				json.put("desc", error);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callback.deliver(info, "true", cfg, json);
		} else {
			callback.deliver(info, error, cfg, body);
		}
	}
}

@Override
public Uri getEndpointUri() {
	return (Uri) this.third;
}

/**
 * In mode 14 the EGL resources are released and the method returns before reaching super.finalize.
 */
@Override
public void finalize() throws Throwable {
	switch (mode) {
		case 14:
            releaseEglResources();
            return;
		default:
	}
	super.finalize();
}

/**
 * Appends "apppackage=<second>|appsign=<third>" to the expandParams in the JSON held in first,
 * joined with "|". For example, an existing "a=1" becomes "a=1|apppackage=p|appsign=s". Exceptions
 * are printed; a null JSON yields "".
 */
public String buildExpandParams() {
	MultiModeWorker worker = this;
	JSONObject jSONObject = (JSONObject) worker.first;
	try {
		String optString = jSONObject.optString("expandParams");
		StringBuilder sb = new StringBuilder();
		sb.append("apppackage=");
		sb.append((String) worker.second);
		sb.append("|appsign=");
		sb.append((String) worker.third);
		String sb2 = sb.toString();
		if (!TextUtils.isEmpty(optString)) {
			sb2 = optString + "|" + sb2;
		}
		jSONObject.put("expandParams", sb2);
	} catch (Exception e) {
		e.printStackTrace();
	}
	return jSONObject == null ? "" : jSONObject.toString();
}

/**
 * Removing the last observer schedules an ObserverTask with argument 0 on the IO executor; the
 * check happens under the same lock as addCallback, so add and remove cannot interleave on the
 * empty state.
 */
@Override
public void removeCallback(StateObserver observer) {
	HashMap hashMap = (HashMap) this.second;
	synchronized (hashMap) {
		((HashMap) this.second).remove(observer);
		if (((HashMap) this.second).isEmpty()) {
			executors.ExecutorPool.io().execute(new ObserverTask(this, 0));
		}
	}
}

/**
 * Each call builds a new object from the slot providers: mode 19 builds a RuntimeEngine and every
 * other mode builds a JobDispatcher.
 */
@Override
public Object get() {
	MultiModeWorker worker = this;
	switch (worker.mode) {
		case 19:
			linker.LibraryLoader loader = new linker.LibraryLoader();
			support.Toolkit toolkit = new support.Toolkit(13);
			scheduling.EventScheduler eventScheduler = (scheduling.EventScheduler)((CachedProvider) worker.first).get();
			uploader.UploadWorker uploadWorker = (uploader.UploadWorker)((events.EventBuilder) worker.second).get();
			uploader.UploadBootstrap bootstrap = (uploader.UploadBootstrap)((core.CompositeTask) worker.third).get();
			runtime.RuntimeEngine engine = new runtime.RuntimeEngine(loader, toolkit, eventScheduler, uploadWorker, bootstrap);
			return engine;
		
		default :
			Context context = (Context) ((inject.InstanceProvider) worker.first).instance;
			eventstore.EventStoreApi eventStoreApi = (eventstore.EventStoreApi)((provide.ProviderHandle) worker.second).get();
			uploader.SchedulerConfig schedulerConfig = (uploader.SchedulerConfig)((ConfigProvider) worker.third).get();
			uploader.JobDispatcher dispatcher = new uploader.JobDispatcher(context, eventStoreApi, schedulerConfig);
			return dispatcher;
	}
}

@Override
public ClipDescription getDescription() {
	return (ClipDescription) this.second;
}

@Override
public Object getPendingState() {
	return null;
}

@Override
public async.PendingResult getFuture() {
	return futurekit.FutureBuilder.build(new tasks.CompleterTask(this, 14));
}

/**
 * Registers a cancel task on the setter's cancellation, if present, using the direct executor, and
 * stores the setter in the slot held in third. The returned value is only a label built from the
 * callable's toString.
 */
@Override
public Object scheduleTask(final concurrent.ResultSetter setter) {
	final callbacks.CancelTask cancelTask = new callbacks.CancelTask(this, 3);
	executors.DirectExecutor executor = executors.ExecutorPool.direct();
	concurrent.CancellationFuture cancellation = setter.cancellation;
	if (cancellation != null) {
		cancellation.addListener(cancelTask, executor);
	}
	((executors.CompleterSlot) this.third).ref.set(setter);
	final String callable = ((Callable) this.second).toString();
	return "HandlerScheduledFuture-" + callable;
}

@Override
public void updateOutputConfig(playback.OutputConfig outputConfig) {
	((recorder.VideoRecorder) this.third).outputConfig = outputConfig;
}

/**
 * Passes encoded video to the recorder in third for the session in second. Before the muxer
 * exists, only keyframes are kept and at most one is cached. The muxer starts on a keyframe once
 * audio is disabled or audio has already been buffered. Every path closes the chunk except the one
 * that caches it, where the recorder takes ownership.
 */
@Override
public void writeVideoFrame(encoder.EncodedChunk chunk) {
	try {
		final recorder.VideoRecorder videoRecorder = (recorder.VideoRecorder) this.third;
		recorder.ActiveSession session = (recorder.ActiveSession) this.second;
		net.HttpResult muxer = videoRecorder.muxer;
		if (muxer == null) {
			// While stopping, data is dropped before touching the cache, so a cached keyframe
			// stays as it is.
			if (videoRecorder.stopping) {
				diagnostics.Diagnostics.debug("Recorder", "Drop video data since recording is stopping.");
				chunk.close();
				return;
			}
			Object replaced;
			// Any previously cached keyframe is closed first, so a newer keyframe replaces it and
			// non-key data also discards it.
			AutoCloseable previous = videoRecorder.cachedKeyframe;
			if (previous != null) {
				previous.close();
				videoRecorder.cachedKeyframe = null;
				replaced = previous;
			} else {
				replaced = null;
			}
			if (chunk.isKeyFrame()) {
				videoRecorder.cachedKeyframe = chunk;
				if (!videoRecorder.isAudioEnabled() || !videoRecorder.audioBuffer.isEmpty()) {
					diagnostics.Diagnostics.debug("Recorder", "Received video keyframe. Starting muxer...");
					videoRecorder.startMuxer(session);
					return;
				} else if (replaced != null) {
					diagnostics.Diagnostics.debug("Recorder", "Replaced cached video keyframe with newer keyframe.");
					return;
				} else {
					diagnostics.Diagnostics.debug("Recorder", "Cached video keyframe while we wait for first audio sample before starting muxer.");
					return;
				}
			}
			if (replaced != null) {
				diagnostics.Diagnostics.debug("Recorder", "Dropped cached keyframe since we have new video data and have not yet received audio data.");
			}
			diagnostics.Diagnostics.debug("Recorder", "Dropped video data since muxer has not yet started and data is not a keyframe.");
			encoder.EncoderEngine videoEncoder = videoRecorder.videoEncoder;
			// After dropping non-key data the encoder is given an EncoderTask with argument 3 on
			// its own executor.
			videoEncoder.executor.execute(new encoder.EncoderTask(videoEncoder, 3));
			chunk.close();
			return;
		}
		// Once the muxer runs, the chunk is always closed after writing; if writing throws, a
		// close failure is attached as suppressed so the original error wins.
		try {
			videoRecorder.writeVideo(chunk, session);
		} catch (Throwable th) {
			try {
				chunk.close();
			} catch (Throwable th2) {
				th.addSuppressed(th2);
			}
			throw th;
		}
		chunk.close();
	} catch (Throwable thrown) {
		throw rethrow(thrown);
	}
}

/**
 * Submits a config refresh task when the current time has reached the stored "client_valid" time.
 * A missing value reads as 0, so a refresh is always triggered until one has been stored.
 */
public void checkValidity(RequestBundle cfg) {
	ConfigStore cfgMgr = (ConfigStore) this.third;
	SharedPreferences preferences = SdkContext.appContext.getSharedPreferences("sso_config_xf", 0);
	long now = System.currentTimeMillis();
	if (now >= preferences.getLong(SdkContext.prefKey("client_valid"), 0L)) {
		TaskRunner.submit(new BackgroundTask(cfgMgr, cfg, 1));
	}
}

/**
 * Does nothing unless first holds a toolkit. It wraps callback in a CompositeTask stored in
 * second, so every outcome is routed through it. An invalid request reports error 200025 directly
 * to callback. Otherwise it performs one HTTPS exchange with 5 s timeouts and no redirect
 * following, and then maps the result by status code.
 */
public void executeRequest(NetworkRequest request, ResponseCallback callback, RequestBundle bundle) {
	try {
		if ((support.Toolkit) this.first != null) {
			this.second = new core.CompositeTask(this, request, bundle, callback, 6);
			if (request.isValid()) {
				support.Toolkit toolkit = (support.Toolkit) this.first;
				ResponseCallback taskCallback = (core.CompositeTask) this.second;
				AuthSupport interceptor = request.interceptor;
				String address = request.url;
				AuthSupport.debug("ConnectionInterceptor", "请求地址: " + address);
				request.startTime = SystemClock.elapsedRealtime();
				StringBuilder builder = new StringBuilder();
				int responseCode = -1;
				HttpURLConnection connection = null;
				InputStream input = null;
				OutputStream output = null;
				net.HttpResult result;
				try {
					try {
						URL url = new URL(address);
						String host = url.getHost();
						boolean primary = interceptor instanceof PrimaryInterceptor;
						Map headers = request.headers;
						boolean useRemoteIp = false;
						// For primary and backup interceptors, a remote_ip saved in the bundle
						// replaces the host in the URL, so DNS is not used; a dnsParseResult
						// header marks that case.
						if (primary || interceptor instanceof BackupInterceptor) {
							String remoteIp = bundle.getString("remote_ip", "");
							if (!TextUtils.isEmpty(remoteIp)) {
								url = new URL(address.replaceFirst(host, remoteIp));
								headers.put("dnsParseResult", "0");
								useRemoteIp = true;
							}
						}
						URLConnection urlConnection;
						// A request bound to a specific Network opens its connection through it;
						// otherwise the default network is used.
						if (request.network != null) {
							AuthSupport.debug("ConnectionInterceptor", "开始wifi下取号" + url);
							urlConnection = request.network.openConnection(url);
						} else {
							AuthSupport.debug("ConnectionInterceptor", "使用当前网络环境发送请求" + url);
							urlConnection = url.openConnection();
						}
						// The cast assumes an https URL; a plain http connection throws
						// ClassCastException, which the catch below reports as 102102.
						HttpsURLConnection httpsConnection = (HttpsURLConnection) urlConnection;
						connection = httpsConnection;
						if (headers != null) {
							for (String name : (Set<String>) headers.keySet()) {
								httpsConnection.addRequestProperty(name, (String) headers.get(name));
							}
						}
						if (httpsConnection != null && (interceptor instanceof PrimaryInterceptor || interceptor instanceof BackupInterceptor)) {
							if (useRemoteIp) {
								// The URL now holds an IP, so the original host is sent for SNI and verification.
								AuthSupport.debug("ConnectionInterceptor", "host = " + host);
								httpsConnection.setRequestProperty("Host", host);
								AuthSupport.debug("ConnectionInterceptor", "need sni handle");
								Network network = request.network;
								httpsConnection.setSSLSocketFactory(new SniSocketFactory(httpsConnection, network, bundle));
								httpsConnection.setHostnameVerifier(new HostVerifier(host));
							} else {
								httpsConnection.setSSLSocketFactory(toolkit.socketFactoryFor(interceptor, bundle));
							}
						}
						httpsConnection.setDoInput(true);
						httpsConnection.setInstanceFollowRedirects(false);
						httpsConnection.setConnectTimeout(5000);
						httpsConnection.setReadTimeout(5000);
						httpsConnection.setDefaultUseCaches(false);
						String method = request.method;
						httpsConnection.setRequestMethod(method);
						httpsConnection.setDoOutput(true);
						// ConnectedRequest gets its callback right after connect, before any body
						// is written.
						if (request instanceof ConnectedRequest) {
							httpsConnection.connect();
							((ConnectedRequest) request).onConnected(bundle);
						}
						if (method.endsWith("POST")) {
							output = httpsConnection.getOutputStream();
							output.write(request.body.getBytes("utf-8"));
							output.flush();
						}
						// Any status is accepted here; the mapping below treats only 200, 301 and
						// 302 as success, and with redirects not followed 301/302 arrive as their
						// own responses.
						responseCode = httpsConnection.getResponseCode();
						input = httpsConnection.getInputStream();
						InputStreamReader reader = new InputStreamReader(input, "utf-8");
						char[] buffer = new char[2048];
						while (true) {
							int read = reader.read(buffer);
							if (read <= 0) {
								break;
							}
							builder.append(buffer, 0, read);
						}
						Map<String, List<String>> headerFields = httpsConnection.getHeaderFields();
						String responseBody = builder.toString();
						result = new net.HttpResult(4, (byte) 0);
						result.code = responseCode;
						result.headers = headerFields;
						result.body = responseBody;
					} catch (Exception e) {
						e.printStackTrace();
						AuthSupport.error("ConnectionInterceptor", "请求失败: " + address);
						bundle.stats().exceptions.add(e);
						if (e instanceof EOFException) {
							responseCode = 200050;
						} else {
							responseCode = 102102;
						}
						// A DNS failure on the primary or backup path stores a looked-up IP in the
						// bundle, so the next attempt takes the remote-IP branch above.
						if (e instanceof UnknownHostException && (interceptor instanceof PrimaryInterceptor || interceptor instanceof BackupInterceptor)) {
							bundle.putString("remote_ip", support.Toolkit.lookupRemoteIp());
						}
						result = null;
					}
				} catch (Throwable t) {
					support.Toolkit.closeStream(output);
					support.Toolkit.closeStream(input);
					if (connection != null) {
						connection.disconnect();
					}
					AuthSupport.debug("ConnectionInterceptor", "responseCode: " + responseCode);
					AuthSupport.debug("ConnectionInterceptor",
							new StringBuilder("responseResult: ")
							.append(TextUtils.isEmpty(builder) ? "" : builder.toString()).toString());
					if (responseCode != 200 && responseCode != 301 && responseCode != 302) {
						support.Toolkit.finishRequest(request, bundle);
						taskCallback.handleError(AuthError.of(responseCode));
					} else {
						support.Toolkit.finishRequest(request, bundle);
						taskCallback.onResponseReceived(null);
					}
					throw t;
				}
				support.Toolkit.closeStream(output);
				support.Toolkit.closeStream(input);
				if (connection != null) {
					connection.disconnect();
				}
				AuthSupport.debug("ConnectionInterceptor", "responseCode: " + responseCode);
				AuthSupport.debug("ConnectionInterceptor",
						new StringBuilder("responseResult: ")
						.append(TextUtils.isEmpty(builder) ? "" : builder.toString()).toString());
				// Non-success codes, including the 200050 and 102102 set on exceptions, go to
				// handleError; success passes the parsed HttpResult on.
				if (responseCode != 200 && responseCode != 301 && responseCode != 302) {
					support.Toolkit.finishRequest(request, bundle);
					taskCallback.handleError(AuthError.of(responseCode));
					return;
				}
				support.Toolkit.finishRequest(request, bundle);
				taskCallback.onResponseReceived(result);
				return;
			}
			callback.handleError(AuthError.of(200025));
		}
	} catch (Throwable thrown) {
		throw rethrow(thrown);
	}
}

/**
 * Builds a destination from backendName in first, optional extras in second and priority in third.
 * If both required values are missing, the message is "Missing required properties: backendName
 * priority".
 */
public runtime.DestinationContext buildContext() {
	String missing;
	if ((String) this.first == null) {
		missing = " backendName";
	} else {
		missing = "";
	}
	if ((transport.EventPriority) this.third == null) {
		missing = missing.concat(" priority");
	}
	if (!missing.isEmpty()) {
		throw new IllegalStateException("Missing required properties:".concat(missing));
	}
	return new runtime.DestinationContext((String) this.first, (byte[]) this.second, (transport.EventPriority) this.third);
}

/**
 * Stores the event through a mode-29 instance, whose apply runs inside the store's transaction,
 * and then asks the work scheduler to schedule work for the destination whatever the store call
 * returned.
 */
@Override
public Object execute() {
	scheduling.DefaultEventScheduler eventScheduler = (scheduling.DefaultEventScheduler) this.first;
	eventstore.EventStore eventStore = (eventstore.EventStore) eventScheduler.eventStore;
	runtime.DestinationContext destination = (runtime.DestinationContext) this.second;
	runtime.StoredEvent event = (runtime.StoredEvent) this.third;
	Log.d("TransportRuntime.".concat("SQLiteEventStore"),
			"Storing event with priority=" + destination.priority + ", name=" + event.transportName + " for destination " + destination.backendName);
	eventStore.inTransaction(new MultiModeWorker(eventStore, destination, event, 29));
	eventScheduler.workScheduler.schedule(destination, 1, false);
	return null;
}

/**
 * Rejects an encoding not in the supported set in first, listing that set in the message;
 * otherwise it creates a handle bound to the destination and engine in second and third.
 */
public runtime.TransportHandle createTransport(transport.PayloadEncoding encoding, transport.PayloadTransformer transformer) {
	Set supported = (Set) this.first;
	if (!supported.contains(encoding)) {
		throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
				encoding, supported));
	}
	return new runtime.TransportHandle((runtime.DestinationContext) this.second, encoding, transformer, (runtime.RuntimeEngine) this.third);
}

/**
 * Turns an error into the same form as a server reply: the code is recorded in the bundle and
 * handleAuthResult is called with a result JSON built from code and message. Errors for requests
 * that are no longer valid are ignored.
 */
@Override
public void handleError(AuthError error) {

	MultiModeWorker worker = this;
	
	NetworkRequest request = (NetworkRequest) worker.first;
	if (!request.isValid()) {
		return;
	}

	String code = String.valueOf(error.code);
	SdkContext.recordResultCode((RequestBundle) worker.second, code);
	String message = error.message;
	JSONObject result = util.Results.resultOf(code, message);
	((AuthResultListener) worker.third).handleAuthResult(code, result, message);
}

@Override
public void stopTask() {
	((concurrent.ResultSetter) this.first).succeed(null);
}

@Override
public void addCallback(Executor executor, StateObserver observer) {
	HashMap hashMap = (HashMap) this.second;
	synchronized (hashMap) {
		boolean isEmpty = ((HashMap) this.second).isEmpty();
		((HashMap) this.second).put(observer, executor);
		if (isEmpty) {
			executors.ExecutorPool.io().execute(new ObserverTask(this, 1));
		} else {
			executor.execute(new observable.NotifyTask(3, this, observer));
		}
	}
}

/**
 * Parses the body as JSON and reads "resultcode", falling back to "resultCode". A null response,
 * an empty or invalid body, or neither key present is caught and reported as 102223 through
 * handleError.
 */
@Override
public void onResponseReceived(final net.HttpResult response) {
	MultiModeWorker worker = this;
	NetworkRequest request = (NetworkRequest) worker.first;
	if (request.isValid()) {
		try {
			JSONObject json = new JSONObject(response.body == null ? "" : response.body);
			String resultCode = json.has("resultcode") ? json.getString("resultcode") : json.getString("resultCode");
			SdkContext.recordResultCode((RequestBundle) worker.second, resultCode);
			String desc = json.optString("desc");
			AuthResultListener listener = (AuthResultListener) worker.third;
			listener.handleAuthResult(resultCode, json, desc);
		} catch (Exception e) {
			e.printStackTrace();
			handleError(AuthError.of(102223));
		}
	}
}

/**
 * Cancellation fails the setter with "<third> cancelled." and asserts that the fail call took
 * effect; any other failure completes the setter with null instead of failing it.
 */
@Override
public void onFailure(final Throwable th) {
	MultiModeWorker worker = this;
	concurrent.ResultSetter setter = (concurrent.ResultSetter) worker.second;
	if (th instanceof CancellationException) {
		String message = (String) worker.third + " cancelled.";
		diagnostics.Diagnostics.checkState(setter.fail(new OperationCancelledException(message, th)), null);
	} else {
		setter.succeed(null);
	}
	
}

@Override
public void onSuccess(final Object obj) {
	MultiModeWorker worker = this;
	// Forwards the pending result in first into the setter in second on the direct executor.
	futures.FutureUtils.propagate(true, (async.PendingResult)worker.first, (concurrent.ResultSetter)worker.second, executors.ExecutorPool.direct());

}

@Override
public channel.ChannelSnapshot getSnapshot() {
	return (channel.ElementSnapshot)this.third;
}

/**
 * Leaves all slots null; used by static factories that fill the slots themselves.
 */
public MultiModeWorker(int i, boolean b) {
	this.mode = i;
}

public MultiModeWorker(sorting.SortRegistry registry) {
	this.mode = 3;
	sorting.SortOrder order = sorting.SortOrder.NATURAL;
	this.first = registry;
	this.second = new index.IndexCounter(1);
	this.third = new index.OrderedIndex(order);

}

/**
 * Mode 10 keeps only the JSON; the other arguments are not stored, so second and third stay null
 * for buildExpandParams.
 */
public MultiModeWorker(String str, String str2, HashMap hashMap, JSONObject jSONObject) {
	this.mode = 10;
	this.first = jSONObject;
}

public MultiModeWorker(core.CompositeTask task) {
	this.mode = 1;
	this.first = task;
	this.second = util.Results.sourceOf((sequences.ListSequence) task.listSource);
	sequences.ElementSequence elements = (sequences.ElementSequence)task.elementSource;
	checks.Checks.notNull(elements, "<this>");
	this.third = new channel.ElementSnapshot(elements);

}
public MultiModeWorker(Object firstValue, Object secondValue, Object thirdValue, int mode) {
	this.mode = mode;
	this.first = firstValue;
	this.second = secondValue;
	this.third = thirdValue;
}
/**
 * Same as the four-argument form, but the first argument goes to third; the extra flag only tells
 * the overloads apart.
 */
public MultiModeWorker(Object thirdValue, Object firstValue, Object secondValue, int mode, boolean flag) {
	this.mode = mode;
	this.third = thirdValue;
	this.first = firstValue;
	this.second = secondValue;
}
/**
 * Mode 6 state for updateActivityState: the lock guards the weak activity-to-layout map.
 */
public MultiModeWorker(wrap.ValueHolder holder) {
	this.mode = 6;
	this.first = holder;
	this.second = new ReentrantLock();
	this.third = new WeakHashMap<>();
}
public MultiModeWorker(playback.SessionManager sessionManager, device.DeviceKey deviceKey) {
	this.mode = 21;
	this.third = sessionManager;
	this.first = new HashMap<>();
	this.second = deviceKey;
}
/**
 * The context is held weakly so this worker does not keep it alive; the device-id listener runs on
 * an executor backed by the engine's handler.
 */
public MultiModeWorker(playback.PlaybackEngine engine, Context context) {
	this.mode = 22;
	this.third = engine;
	this.first = new WeakReference<>(context);
	playback.DeviceIdListener listener = new playback.DeviceIdListener(this);
	this.second = listener;
	threads.HandlerWrapper handlerWrapper = engine.clock.createHandler(engine.looper, null);
	context.registerDeviceIdChangeListener(new playback.HandlerExecutor(handlerWrapper, 0), listener);
}
public MultiModeWorker(sink.TrackHolder holder) {
	this.mode = 26;
	this.third = holder;
	// The handler is created first because the stream callback registered below is dispatched
	// through it.
	Handler handler = (Handler) (this.first = threads.Handlers.create(null));
	sink.TrackEventCallback callback = new sink.TrackEventCallback(this);
	this.second = callback;
	holder.track.registerStreamEventCallback(new playback.HandlerExecutor(handler, 1), callback);
}

/**
 * Appends a silence stage and a speed stage after the caller's stages. Speed and pitch 1.0 leave
 * the audio unchanged until changed; for example, 3 input stages give a 5-element chain with
 * silence at index 3 and speed at index 4.
 */
public MultiModeWorker(audio.AudioStage[] stages) {
	this.mode = 27;
	sink.SilenceStage silenceStage = new sink.SilenceStage();
	audio.SpeedStage speedStage = new audio.SpeedStage();
	speedStage.speed = 1.0f;
	speedStage.pitch = 1.0f;
	audio.StreamFormat notSet = audio.StreamFormat.NOT_SET;
	speedStage.pendingInputFormat = notSet;
	speedStage.pendingOutputFormat = notSet;
	speedStage.inputFormat = notSet;
	speedStage.outputFormat = notSet;
	speedStage.outputBuffer = speedStage.buffer = audio.AudioStage.EMPTY;
	speedStage.outputSampleRateHz = -1;
	audio.AudioStage[] allStages = new audio.AudioStage[stages.length + 2];
	this.first = allStages;
	System.arraycopy(stages, 0, allStages, 0, stages.length);
	this.second = silenceStage;
	this.third = speedStage;
	allStages[stages.length] = silenceStage;
	allStages[stages.length + 1] = speedStage;

}

/**
 * Mode 25: a fresh location cache with the context and location manager it reads from.
 */
public MultiModeWorker(Context context, LocationManager locationManager) {
	this.mode = 25;
	this.third = new location.LocationCache();
	this.first = context;
	this.second = locationManager;
}

// Rethrows any throwable without declaring it.
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	// The cast to T is unchecked, so checked exceptions pass through undeclared; callers write
	// "throw rethrow(x)" so the compiler sees that control ends there.
	throw (T) thrown;
}

}
