/*
 * Exercises event transport from end to end against a real EventStore. It builds a job dispatcher
 * and a runtime from MultiModeWorker modes and sends through a transport handle. The test then
 * counts rows per table and reads the pending JobScheduler jobs. Other tests write events in store
 * transactions and load them back, and they check the result when the store config leaves no room
 * and the error when a context lacks required fields.
 */
package app.shared;

import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.DatabaseUtils;
import eventstore.*;
import events.EventBuilder;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import runtime.*;
import transport.*;
import uploader.*;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
	Context c = RuntimeEnvironment.getApplication();
	PayloadEncoding json = new PayloadEncoding("json");
	DestinationContext d = new DestinationContext("b", new byte[]{1}, EventPriority.DEFAULT);

	/**
	 * Counts every row of the table in the store's database.
	 */
	long rows(EventStore s, String table) {
		return DatabaseUtils.queryNumEntries(s.getDb(), table);
	}

	@Test
	public void sendStoresEventAndSchedulesUpload() {
		EventStore s = new EventStore(c, new StoreConfig(10_000_000, 1000));
		JobDispatcher jd = (JobDispatcher) new MultiModeWorker(new inject.InstanceProvider(c), (provide.ProviderHandle) () -> s, (ConfigProvider) SchedulerConfig::new, 0).get();
		RuntimeEngine e = (RuntimeEngine) new MultiModeWorker(new core.CachedProvider(() -> new scheduling.DefaultEventScheduler(s, jd)), new EventBuilder(), new core.CompositeTask(), 19).get();
		MultiModeWorker f = new MultiModeWorker(Collections.singleton(json), d, e, 0);
		try {
			f.createTransport(new PayloadEncoding("xml"), null);
			fail();
		} catch (IllegalArgumentException x) {
			// The message lists the supported encodings, here only json.
			assertEquals("xml is not supported byt this factory. Supported encodings are: [json].", x.getMessage());
		}
		TransportHandle h = f.createTransport(json, o -> ((String) o).getBytes());
		h.send("n", "hi", 5, Collections.singletonMap("k", "v"));
		h.send("n", "ho", null, new HashMap<>());
		// Both sends share one destination, so one context row. Only the first carried metadata,
		// one entry, so one metadata row. The tiny payloads make no chunk rows.
		assertEquals(1, rows(s, "transport_contexts"));
		assertEquals(2, rows(s, "events"));
		assertEquals(1, rows(s, "event_metadata"));
		assertEquals(0, rows(s, "event_payloads"));
		List<JobInfo> jobs = c.getSystemService(JobScheduler.class).getAllPendingJobs();
		assertEquals(1, jobs.size());
		// The send scheduled an upload job whose extras name the backend.
		assertEquals("b", jobs.get(0).getExtras().getString("backendName"));
		// After these two calls one job stays and it carries attempt 2, so the later call with 1
		// leaves it in place.
		jd.schedule(d, 2, false);
		jd.schedule(d, 1, false);
		jobs = c.getSystemService(JobScheduler.class).getAllPendingJobs();
		assertEquals(1, jobs.size());
		assertEquals(2, jobs.get(0).getExtras().getInt("attemptNumber"));
		s.close();
	}

	/**
	 * Builds an event with fixed times (11 and 22) and json encoding, so that values loaded back
	 * can be compared field by field.
	 */
	StoredEvent event(byte[] bytes, Integer code, Map<String, String> meta) {
		EventBuilder b = new EventBuilder();
		b.transportName = "t";
		b.eventMillis = 11;
		b.uptimeMillis = 22;
		b.payload = new EncodedBytes(json, bytes);
		b.code = code;
		b.metadata = meta;
		return b.build();
	}

	@Test
	public void largePayloadIsChunkedAndLoadsBack() {
		EventStore s = new EventStore(c, new StoreConfig(10_000_000, 1000));
		byte[] big = new byte[2500];
		new Random(1).nextBytes(big);
		s.inTransaction(new MultiModeWorker(s, d, event(big, null, Collections.singletonMap("a", "1")), 29));
		s.inTransaction(new MultiModeWorker(s, d, event(new byte[]{7}, 3, new HashMap<>()), 29));
		// The test expects three chunk rows in all for the 2,500-byte payload and the 1-byte
		// payload.
		assertEquals(3, rows(s, "event_payloads"));
		// Events come back in the order they were written.
		List<PersistedEvent> got = s.loadEvents(d);
		assertEquals(2, got.size());
		StoredEvent a = got.get(0).event, b = got.get(1).event;
		assertArrayEquals(big, a.payload.bytes);
		assertEquals(json, a.payload.encoding);
		assertEquals(11, a.eventMillis);
		assertEquals(22, a.uptimeMillis);
		assertNull(a.code);
		assertEquals(Collections.singletonMap("a", "1"), a.metadata);
		assertArrayEquals(new byte[]{7}, b.payload.bytes);
		assertEquals(Integer.valueOf(3), b.code);
		// Same backend and priority but null extras finds nothing, so the extras take part in
		// matching a stored context.
		assertTrue(s.loadEvents(new DestinationContext("b", null, EventPriority.DEFAULT)).isEmpty());
		s.close();
	}

	@Test
	public void fullStoreWritesNothing() {
		EventStore s = new EventStore(c, new StoreConfig(1, 1000));
		// With this store config the insert returns -1, and neither an event nor a context row is
		// written.
		assertEquals(-1L, s.inTransaction(new MultiModeWorker(s, d, event(new byte[1], 1, new HashMap<>()), 29)));
		assertEquals(0, rows(s, "events") + rows(s, "transport_contexts"));
		s.close();
	}

	@Test
	public void contextNeedsBackendAndPriority() {
		try {
			new MultiModeWorker(null, null, null, 0).buildContext();
			fail();
		} catch (IllegalStateException x) {
			// Both missing fields are named, separated by spaces.
			assertEquals("Missing required properties: backendName priority", x.getMessage());
		}
	}
}
