/*
 * Keeps events for upload in SQLite. Each transport_contexts row is one destination, keyed by
 * backend name, priority and extras, and events, payload parts and metadata hang off it by id.
 * Lookups go through contextColumn to find a destination's row. loadEvents runs one transaction
 * that finds the context id, reads its events in _id order through a mode-28 worker, then attaches
 * each event's metadata.
 */
package eventstore;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import app.shared.MultiModeWorker;
import java.util.ArrayList;
import java.util.List;
import runtime.DestinationContext;
import transport.PayloadEncoding;

/** Events waiting for upload, kept in SQLite. */
public final class EventStore extends SQLiteOpenHelper implements EventStoreApi {
	public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");
	public final StoreConfig config;

	public EventStore(Context context, StoreConfig config) {
		// Version 1; onCreate builds the four tables the first time the database is opened.
		super(context, "transport_events.db", null, 1);
		this.config = config;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload_encoding TEXT, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL)");
		db.execSQL("CREATE TABLE event_payloads (event_id INTEGER NOT NULL, sequence_num INTEGER NOT NULL, bytes BLOB NOT NULL, PRIMARY KEY (event_id, sequence_num))");
		db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int from, int to) {
	}

	public SQLiteDatabase getDb() {
		return getWritableDatabase();
	}

	/**
	 * If f throws, the success mark is skipped and endTransaction rolls back; otherwise the commit
	 * happens before the result is returned.
	 */
	public Object inTransaction(StoreFunction f) {
		SQLiteDatabase db = getDb();
		db.beginTransaction();
		try {
			Object r = f.apply(db);
			db.setTransactionSuccessful();
			return r;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public Object runGuarded(guard.GuardedSection section) {
		// The section ignores db; it just runs inside the transaction.
		return inTransaction(db -> section.execute());
	}

	/** The transport_contexts row of the destination: same backend, priority and extras. */
	static Long contextColumn(SQLiteDatabase db, DestinationContext d, String column) {
		// Priority is stored as its mapped integer and compared here as text.
		String p = String.valueOf(priority.PriorityMapping.toValue(d.priority));
		// NULL extras need IS NULL, since = ? never matches NULL in SQL; other extras are compared
		// by their Base64 text with flag 0.
		Cursor c = d.extras == null
				? db.query("transport_contexts", new String[]{column}, "backend_name = ? AND priority = ? AND extras IS NULL", new String[]{d.backendName, p}, null, null, null)
				: db.query("transport_contexts", new String[]{column}, "backend_name = ? AND priority = ? AND extras = ?", new String[]{d.backendName, p, Base64.encodeToString(d.extras, 0)}, null, null, null);
		try {
			// Only the first matching row counts; no row gives null.
			return c.moveToNext() ? c.getLong(0) : null;
		} finally {
			c.close();
		}
	}

	public static Long findContextId(SQLiteDatabase db, DestinationContext d) {
		return contextColumn(db, d, "_id");
	}

	@Override
	public long nextCallTime(DestinationContext d) {
		Long t = contextColumn(getDb(), d, "next_request_ms");
		// A destination with no row gives 0.
		return t == null ? 0 : t;
	}

	/** The destination's stored events with their metadata. */
	public List<PersistedEvent> loadEvents(DestinationContext d) {
		ArrayList<PersistedEvent> out = new ArrayList<>();
		inTransaction(o -> {
			SQLiteDatabase db = (SQLiteDatabase) o;
			Long id = findContextId(db, d);
			// An unknown destination leaves out empty.
			if (id == null) {
				return null;
			}
			// Column order as the mode-28 worker reads it.
			try (Cursor c = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"},
					"context_id = ?", new String[]{id.toString()}, null, null, "_id")) {
				// The worker reads each row into out.
				new MultiModeWorker(this, out, d, 28).apply(c);
			}
			// One metadata query runs per event; each event's metadata map must accept puts.
			for (PersistedEvent e : out) {
				try (Cursor m = db.query("event_metadata", new String[]{"name", "value"}, "event_id = ?", new String[]{String.valueOf(e.id)}, null, null, null)) {
					while (m.moveToNext()) {
						// A repeated name keeps the last value read.
						e.event.metadata.put(m.getString(0), m.getString(1));
					}
				}
			}
			return null;
		});
		return out;
	}
}
