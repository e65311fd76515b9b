/*
 * Tests several TaggedHolder modes, each chosen by its constructor arguments: request-header
 * collection, a timed cue store, single-segment lookup, an XML element parser, digest feeding from
 * a ByteBuffer, snapshots of option bundles, and quirk lookup driven by Build fields set through
 * ShadowBuild. The results are checked against expected strings and values.
 */
package app.core;

import static cameraimpl.Config.OptionPriority.*;
import static org.junit.Assert.*;

import android.net.Uri;
import androidx.camera.camera2.compat.quirk.*;
import cameraimpl.*;
import dashmanifest.RangedUri;
import datasource.DataSourceInputStream;
import java.io.*;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.*;
import media.ParserException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import smoothstreaming.ManifestElementParser.Element;
import text.CuesWithTiming;

@RunWith(RobolectricTestRunner.class)
public class HolderMediaTest {
	/**
	 * The unset-time marker that CuesWithTiming checks. Here it serves both as a duration and as
	 * the expected "no earlier change" result.
	 */
	static final long U = -9223372036854775807L;
	TaggedHolder h = new TaggedHolder(0x17);

	/**
	 * Flattens the holder's inner map into Key[values] in its iteration order, so each expected
	 * string also fixes the header order.
	 */
	static String headers(TaggedHolder h, String... l) {
		h.addHeaders(Arrays.asList(l));
		String s = "";
		for (Map.Entry<?, ?> e : ((Map<?, ?>) ((TaggedHolder) h.getValue()).getValue()).entrySet())
			s += e.getKey() + "" + ((collect.ImmutableCollectionBuilder) e.getValue()).build();
		return s;
	}

	boolean add(String c, long s, long d, long t) {
		return h.addCues(new CuesWithTiming(Arrays.asList(c), s, d), t);
	}

	@Test public void rtsp() {
		TaggedHolder h = new TaggedHolder("ua/1", "s1", 2);
		h.addHeader("transport", " RTP/AVP ");
		// Header names fold to one spelling whatever their case, and values are trimmed. A value
		// keeps any colon after the first one, and a line with no colon is dropped.
		assertEquals("User-Agent[ua/1]CSeq[2, 3]Session[s1, 12:34]Transport[RTP/AVP]", headers(h, "cseq: 3", "Session: 12:34", "no separator"));
		assertEquals("User-Agent[ua]CSeq[1, b, c, d, e]X-Own[a]", headers(new TaggedHolder("ua", null, 1), "X-Own:a", "CSEQ: b", "cseq: c", "Cseq:d", "cSeq: e"));
	}

	@Test public void cues() {
		// Cue b starts at 10 and has no end; cue a covers 0 to 5. After 3 the next change is 5,
		// after 7 it is 10, and after 12 there is none (Long.MIN_VALUE), since b never ends.
		assertFalse(add("b", 10, U, 0));
		assertTrue(add("a", 0, 5, 0));
		assertEquals("5 10 " + Long.MIN_VALUE + " 5 0 [a] []", h.getNextCueChangeTimeUs(3) + " " + h.getNextCueChangeTimeUs(7) + " " + h.getNextCueChangeTimeUs(12) + " "
				+ h.getPreviousCueChangeTimeUs(7) + " " + h.getPreviousCueChangeTimeUs(3) + " " + h.getCuesAtTimeUs(3) + " " + h.getCuesAtTimeUs(7));
	}

	@Test public void cueOrder() {
		add("x", 8, U, 0);
		// y spans 5 to 20 and z spans 8 to 12, both added at time 10; only y is expected at 6 and
		// only z at 10.
		assertFalse(add("y", 5, 15, 10));
		assertTrue(add("z", 8, 4, 10));
		assertEquals("[y] [z]", h.getCuesAtTimeUs(6) + " " + h.getCuesAtTimeUs(10));
		// After the discard, nothing changes before 7 and the last change before 9 is 8. A start
		// time of U is rejected.
		h.discardCuesBeforeTimeUs(9);
		assertEquals(U + " 8", h.getPreviousCueChangeTimeUs(7) + " " + h.getPreviousCueChangeTimeUs(9));
		assertThrows(IllegalArgumentException.class, () -> add("a", U, 5, 0));
	}

	static Object parse(Object in) throws IOException {
		return new TaggedHolder(0x14).parse(Uri.EMPTY, new DataSourceInputStream(in instanceof String ? new ByteArrayInputStream(((String) in).getBytes()) : (InputStream) in));
	}

	/**
	 * Returns a fresh option on each call. The options test reads values through instances other
	 * than the ones inserted, so it expects equal ids to match.
	 */
	static ConfigOption<Object> o(String id) {
		return new ConfigOption<>(id, Object.class);
	}

	@Test public void segments() {
		TaggedHolder h = new TaggedHolder(new RangedUri("s", 0, 9), 3);
		assertEquals("1 50 s", h.getSegmentCount(50) + " " + h.getDurationUs(0, 50) + " " + h.getSegmentUrl(0).referenceUri);
	}

	@Test public void manifest() throws IOException {
		Element e = (Element) parse("<M V=\"2\"><S T=\"v\"><Q B=\"1\"/><Q B=\"2\"/></S> t </M>");
		Element q = e.children.get(0).children.get(1);
		// The text " t " comes back trimmed, and q is the second Q inside S. A read failure must
		// reach the caller as the same IOException instance.
		assertEquals("M{V=2}t Q{B=2}", e.name + e.attributes + e.text + " " + q.name + q.attributes);
		for (String x : new String[] {"<a><b></a>", "<a><b/>"})
			assertThrows(ParserException.class, () -> parse(x));
		IOException io = new IOException();
		assertSame(io, assertThrows(IOException.class, () -> parse(new InputStream() {
			public int read() throws IOException { throw io; }
		})));
	}

	@Test public void digest() throws Exception {
		// The view starts at index 2 and holds 8 bytes, so offset 1 with length 4 covers "3456".
		// Two rounds that leave position at 2 show that feeding does not move the buffer.
		ByteBuffer b = ByteBuffer.wrap("0123456789".getBytes(), 2, 8);
		TaggedHolder h = new TaggedHolder(b);
		assertEquals(8, h.size());
		MessageDigest[] d = {MessageDigest.getInstance("MD5"), MessageDigest.getInstance("SHA-1")};
		for (int i = 0; i < 2; i++) {
			h.feedIntoDigesters(d, 1, 4);
			for (MessageDigest m : d) assertArrayEquals(MessageDigest.getInstance(m.getAlgorithm()).digest("3456".getBytes()), m.digest());
		}
		assertEquals(2, b.position());
		byte[] x = new byte[52];
		new Random(7).nextBytes(x);
		ByteBuffer c = ByteBuffer.wrap(x);
		TaggedHolder g = new TaggedHolder(c);
		for (int[] r : new int[][] {{0, 3}, {20, 5}, {4, 15}, {0, 52}}) {
			g.feedIntoDigesters(d = new MessageDigest[] {MessageDigest.getInstance("SHA-256")}, r[0], r[1]);
			assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(Arrays.copyOfRange(x, r[0], r[0] + r[1])), d[0].digest());
		}
		assertEquals(List.of(0, 52), List.of(c.position(), c.limit()));
	}

	@Test public void options() {
		MutableOptionsBundle src = MutableOptionsBundle.create();
		src.insertOption(o("a"), REQUIRED, 1);
		src.insertOption(o("b"), OPTIONAL, "x");
		TaggedHolder h = new TaggedHolder(0x19);
		h.insertAllOptions(src);
		Config c = h.build();
		// Changing the mutable config after build leaves c with its original values, priorities
		// and option count.
		h.getMutableConfig().insertOption(o("a"), ALWAYS_OVERRIDE, 9);
		assertEquals("1 REQUIRED x OPTIONAL 2", c.retrieveOption(o("a")) + " " + c.getOptionPriority(o("a")) + " "
				+ c.retrieveOption(o("b")) + " " + c.getOptionPriority(o("b")) + " " + c.listOptions().size());
	}

	@Test public void quirks() {
		ShadowBuild.setManufacturer("CloseMaker");
		// Mode 0x15 needs only the manufacturer, while 0x16 stays null until the model is also
		// set.
		assertTrue(new TaggedHolder(0x15).getValue() instanceof CloseCameraDeviceOnCameraGraphCloseQuirk);
		assertNull(new TaggedHolder(0x16).getValue());
		ShadowBuild.setModel("CropCam 2");
		assertTrue(new TaggedHolder(0x16).getValue() instanceof ExtraCroppingQuirk);
	}
}
