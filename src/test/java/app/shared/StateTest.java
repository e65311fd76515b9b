/*
 * Checks how a worker relays a live value to callbacks. Values set while a callback is registered
 * reach that callback through the executor it was registered with, and a callback added again is
 * told the current value first. The test settles queued work with io() before it relies on a
 * change of registration, and it checks that a value set off the main thread fails.
 */
package app.shared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.MutableLiveData;
import java.util.*;
import java.util.concurrent.*;
import observable.StateObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateTest {
	/**
	 * Runs a task on the io pool and waits up to five seconds for it, then runs what is queued on
	 * the main looper, so that work passed through those two threads can finish before the test
	 * goes on.
	 */
	static void io() throws Exception {
		CountDownLatch l = new CountDownLatch(1);
		executors.ExecutorPool.io().execute(l::countDown);
		assertTrue(l.await(5, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void valuesReachObserversWhileWatched() throws Exception {
		MultiModeWorker w = new MultiModeWorker(7);
		MutableLiveData<Object> d = (MutableLiveData<Object>) w.first;
		List<Object> a = new ArrayList<>(), b = new ArrayList<>(), ran = new ArrayList<>();
		StateObserver oa = a::add, ob = b::add;
		w.addCallback(Runnable::run, oa);
		io();
		d.setValue("x");
		// This executor records each Runnable it is given. The assertion below expects two, one
		// for "x" (told on registration, since a value is already set) and one for "y".
		w.addCallback(r -> {
			ran.add(r);
			r.run();
		}, ob);
		d.setValue("y");
		assertEquals(List.of("x", "y"), a);
		assertEquals(List.of("x", "y"), b);
		assertEquals(2, ran.size());
		// The future gives the latest value set.
		assertEquals("y", w.getFuture().get());
		w.removeCallback(oa);
		io();
		d.setValue("z");
		w.removeCallback(ob);
		io();
		d.setValue("v");
		assertEquals(List.of("x", "y", "z"), b);
		// restarts with the current value
		w.addCallback(Runnable::run, oa);
		io();
		d.setValue("u");
		// The callback a missed "z" while it was removed. "v" is the value current when it was
		// added again, and "u" is the next value.
		assertEquals(List.of("x", "y", "v", "u"), a);
		CompletableFuture<Void> off = CompletableFuture.runAsync(() -> d.setValue("w"), executors.ExecutorPool.io());
		// MutableLiveData rejects setValue from a non-main thread with IllegalStateException, and
		// join wraps that in CompletionException.
		assertTrue(assertThrows(CompletionException.class, off::join).getCause() instanceof IllegalStateException);
	}
}
