/*
 * Tests CompleterSlot and MultiModeWorker as bridges between callbacks and ResultSetter futures.
 * Handler-posted work completes its future or can be taken off the queue by cancel. Failure,
 * sample-error and stop outcomes reach the setter, and a linked pending result and setter pass
 * success, failure and cancellation both ways.
 */
package app.shared;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import async.PendingResult;
import concurrent.ResultSetter;
import executors.CompleterSlot;
import java.io.IOException;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FutureTest {
	Handler h = new Handler(Looper.getMainLooper());

	static Throwable cause(Future f) {
		return assertThrows(ExecutionException.class, f::get).getCause();
	}

	@Test
	public void handlerRunsOrCancelTakesOff() throws Exception {
		int[] n = {0};
		CompleterSlot s = new CompleterSlot(h, () -> ++n[0]), c = new CompleterSlot(h, () -> ++n[0]),
				f = new CompleterSlot(h, () -> { throw new IOException(); });
		// Cancelling before the looper runs removes the slot's posted callback, so n[0] == 1 after
		// idling proves it never ran.
		assertTrue(c.future.cancel(true));
		assertFalse(h.hasCallbacks(c));
		shadowOf(h.getLooper()).idle();
		assertEquals(1, s.future.get());
		assertEquals(1, n[0]);
		assertTrue(cause(f.future) instanceof IOException);
	}

	@Test
	public void outcomesReachSetter() throws Exception {
		ResultSetter s = new ResultSetter(), s2 = new ResultSetter(), s3 = new ResultSetter(), s4 = new ResultSetter();
		MultiModeWorker w = new MultiModeWorker(null, s, "x", 0);
		CancellationException ce = new CancellationException();
		// A cancellation becomes a failure whose message is the tag plus " cancelled." and whose
		// cause is the original. A second outcome on the same setter is refused.
		w.onFailure(ce);
		Throwable t = cause(s.future);
		assertEquals("x cancelled.", t.getMessage());
		assertSame(ce, t.getCause());
		assertThrows(IllegalStateException.class, () -> w.onFailure(ce));
		new MultiModeWorker(null, s2, "c", 0).onFailure(new IOException());
		// getNow returns 1 only if the future is still pending, so null means it completed with a
		// null value.
		assertNull(s2.future.getNow(1));
		encoder.EncodeFailure e = new encoder.EncodeFailure();
		new MultiModeWorker(s3, 0, 0, 0).writeSample(e);
		assertSame(e, cause(s3.future));
		new MultiModeWorker(s4, 0, 0, 0).stopTask();
		assertNull(s4.future.getNow(1));
	}

	@Test
	public void successPropagatesBothWays() throws Exception {
		PendingResult in = new PendingResult(), in2 = new PendingResult();
		ResultSetter s = new ResultSetter(), s2 = new ResultSetter();
		new MultiModeWorker(in, s, "c", 0).onSuccess(null);
		new MultiModeWorker(in2, s2, "c", 0).onSuccess(null);
		IOException x = new IOException();
		// A failure of the input after onSuccess reaches s, and cancelling s2 cancels in2.
		in.completeExceptionally(x);
		assertSame(x, cause(s.future));
		s2.future.cancel(true);
		assertTrue(in2.isCancelled());
	}
}
