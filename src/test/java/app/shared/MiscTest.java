/*
 * Exercises MultiModeWorker constructors outside the login flow: public key loading, extracting
 * and loading a native library from the app package, layout updates routed to one activity's
 * listeners, EGL release, playback session and device callbacks, audio stage chains, and accessors
 * for channel ends and content info. Robolectric supplies the application and looper, and its
 * reflection helpers fire platform callbacks directly.
 */
package app.shared;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.media.AudioTrack;
import android.opengl.EGL14;
import android.os.Build;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {
	@Test
	public void publicKeysAreLoadedOnce() {
		var keys = MultiModeWorker.loadPublicKeys();
		for (Object k : new Object[]{keys.first, keys.second, keys.third})
			assertEquals("RSA", ((java.security.PublicKey) k).getAlgorithm());
		// The second call returns the same holder, so the keys are loaded only once.
		assertSame(keys, MultiModeWorker.loadPublicKeys());
	}

	@Test
	public void nativeLibraryIsExtractedFromTheApkAndLoaded() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = Files.createTempDirectory("apk").toFile(), source = new File(dir, "t.c"), so = new File(dir, "t.so");
		Files.writeString(source.toPath(), "int relinked(void) { return 1; }");
		// Compiles a tiny shared library with the host's cc, so the test needs a C compiler on the
		// path.
		assertEquals(0, new ProcessBuilder("cc", "-shared", "-fPIC", "-o", so.getPath(), source.getPath()).inheritIO().start().waitFor());
		File apk = new File(dir, "app.apk");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("lib/" + Build.SUPPORTED_ABIS[0] + "/librelinked.so"));
			zip.write(Files.readAllBytes(so.toPath()));
		}
		context.getApplicationInfo().sourceDir = apk.getPath();
		// A leftover file with the library's name plus ".old" must be gone after loading.
		File stale = new File(context.getDir("lib", 0), "librelinked.so.old");
		assertTrue(stale.createNewFile());
		var loader = new MultiModeWorker(2);
		loader.loadNativeLibrary(context, "relinked");
		assertTrue(new File(context.getDir("lib", 0), "librelinked.so").length() > 0);
		assertFalse(stale.exists());
		assertTrue(((Set) loader.first).contains("relinked"));
		// A second load of a recorded name must not fail.
		loader.loadNativeLibrary(context, "relinked");
		try {
			loader.loadNativeLibrary(context, "absent");
			fail();
		} catch (errors.LinkException e) {
			// The error message must name both the missing file and the primary ABI.
			assertTrue(e.getMessage(), e.getMessage().contains("libabsent.so") && e.getMessage().contains(Build.SUPPORTED_ABIS[0]));
		}
	}

	@Test
	public void layoutReachesOnlyThatActivitysListenersOnce() {
		Activity one = Robolectric.buildActivity(Activity.class).get(), two = Robolectric.buildActivity(Activity.class).get();
		var backend = new layout.LayoutBackend();
		List<window.LayoutInfo> seen = new ArrayList<>();
		layout.LayoutListener mine = new layout.LayoutListener(one, seen::add), other = new layout.LayoutListener(two, seen::add);
		backend.listeners.addAll(List.of(mine, other));
		var worker = new MultiModeWorker(new wrap.ValueHolder(backend));
		worker.updateActivityState(one, new window.LayoutInfo(List.of("fold")));
		// Two equal LayoutInfo values for the same activity are delivered once, and only to that
		// activity's listener.
		worker.updateActivityState(one, new window.LayoutInfo(List.of("fold")));
		assertEquals(List.of(new window.LayoutInfo(List.of("fold"))), seen);
		assertSame(seen.get(0), mine.lastInfo);
		assertNull(other.lastInfo);
	}

	@Test
	public void eglResourcesAreReleasedOnce() {
		var display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		EGL14.eglInitialize(display, new int[2], 0, new int[2], 1);
		var context = EGL14.eglCreateContext(display, null, EGL14.EGL_NO_CONTEXT, new int[]{EGL14.EGL_NONE}, 0);
		var worker = new MultiModeWorker(new egl.EglDisplayRef(display), new egl.EglContextRef(context), null, 14);
		worker.releaseEglResources();
		// Release replaces the held display and context with the EGL "none" markers, and a second
		// release must not fail.
		assertSame(egl.EglNone.DISPLAY, worker.first);
		assertSame(egl.EglNone.CONTEXT, worker.second);
		worker.releaseEglResources();
	}

	@Test
	public void playbackHelpers() throws Exception {
		var manager = new playback.SessionManager();
		var deviceKey = new device.DeviceKey();
		var entry = new playback.SessionEntry();
		entry.refCount = 2;
		manager.entries.put(deviceKey, entry);
		var sessions = new MultiModeWorker(manager, deviceKey);
		var key = new media.SessionKey();
		((Map) sessions.first).put(key, deviceKey);
		// Releasing a session drops the entry's count from 2 to 1 and removes the key.
		sessions.releaseSession(key);
		assertEquals(1, entry.refCount);
		assertTrue(((Map) sessions.first).isEmpty());

		var engine = new playback.PlaybackEngine(Looper.getMainLooper());
		var app = RuntimeEnvironment.getApplication();
		new MultiModeWorker(engine, app);
		ReflectionHelpers.callInstanceMethod(app.getBaseContext(), "notifyOnDeviceChangedListeners", from(int.class, 7));
		assertEquals(0, engine.deviceId);
		// The device change is delivered through the main looper, so deviceId stays 0 until it
		// idles.
		ShadowLooper.idleMainLooper();
		assertEquals(7, engine.deviceId);
		AudioTrack track = new AudioTrack.Builder().setBufferSizeInBytes(4096).build();
		ReflectionHelpers.setField(track, "mOffloaded", true);
		var holder = new sink.TrackHolder(track);
		new MultiModeWorker(holder);
		ReflectionHelpers.callInstanceMethod(track, "handleStreamEventFromNative", from(int.class, 9), from(int.class, 64));
		// Polls for up to 200 × 5 ms, about one second, idling the looper until the data request
		// arrives.
		for (int i = 0; i < 200 && holder.dataRequests == 0; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, holder.dataRequests);

		audio.AudioStage[] given = {new sink.SilenceStage(), new sink.SilenceStage()};
		audio.AudioStage[] chain = (audio.AudioStage[]) new MultiModeWorker(given).first;
		// Two given stages yield a chain of four: a SilenceStage at index 2 and a SpeedStage at
		// index 3 with speed 1.
		assertEquals(4, chain.length);
		assertTrue(chain[2] instanceof sink.SilenceStage);
		assertEquals(1f, ((audio.SpeedStage) chain[3]).speed, 0f);
	}

	@Test
	public void channelEndsAndContentInfoGiveBackWhatTheyWereBuiltWith() {
		var task = new core.CompositeTask();
		var list = new sequences.ListSequence(List.of(1));
		var elements = new sequences.ElementSequence(List.of(2));
		task.listSource = list;
		task.elementSource = elements;
		var ends = new MultiModeWorker(task);
		// Both ends wrap the task's own sequence instances, and the content info returns exactly
		// the URIs and description it was given.
		assertSame(list, ((channel.ListChannelSource) ends.getSource()).sequence);
		assertSame(elements, ((channel.ElementSnapshot) ends.getSnapshot()).sequence);
		var description = new ClipDescription("c", new String[0]);
		content.ContentDescriptor info = new MultiModeWorker(Uri.parse("content://a/1"), description, Uri.parse("https://b"), 0);
		assertEquals("content://a/1 https://b", info.getUri() + " " + info.getEndpointUri());
		assertSame(description, info.getDescription());
	}
}
