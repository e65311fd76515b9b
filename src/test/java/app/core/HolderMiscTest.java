/*
 * Tests further TaggedHolder modes: a cold flow built from a lambda, menu callbacks routed through
 * a Toolbar and an ActionMenuView, vertical child bounds from a layout manager, parsing of
 * local-testing error XML, split-install session and listener helpers, providers, a set-once
 * delegate, DRM session accessors and value lookup over nested maps. The class itself acts as the
 * menu provider and the callback, logging each call into q.
 */
package app.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.*;
import androidx.appcompat.widget.*;
import androidx.fragment.app.FragmentMenuProvider;
import java.util.*;
import kotlin.coroutines.*;
import kotlinx.coroutines.*;
import kotlinx.coroutines.flow.*;
import menu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.xmlpull.v1.*;
import splitinstall.*;
import splitinstallinternal.*;

@RunWith(RobolectricTestRunner.class)
public class HolderMiscTest implements FragmentMenuProvider.Menus, MenuBuilderCallback {
	/**
	 * Logs callbacks in order: p for prepareMenu, h for item selection, c for a mode change and w
	 * for the activity's options item. The field ok sets what onMenuItemSelected returns.
	 */
	String q = "";
	boolean ok;
	Context c = RuntimeEnvironment.getApplication();

	public void prepareMenu(MenuBuilder m) { q += "p"; }
	public boolean onMenuItemSelected(MenuItem i) { q += "h"; return ok; }
	public boolean onMenuItemSelected(MenuBuilder m, MenuItem i) { return false; }
	public void onMenuModeChange(MenuBuilder m) { q += "c"; }

	static Object run(kotlin.jvm.functions.Function2<Object, Continuation<Object>, Object> f) throws Exception {
		return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, f);
	}

	@Test
	public void coldFlow() throws Exception {
		var h = new TaggedHolder((c, k) -> {
			c.emit(1, k);
			c.emit(2, k);
			return c.emit(3, k);
		});
		// The three emitted values are collected in order. Emitting from inside withContext, which
		// is a different coroutine context from the collector's, is expected to fail with
		// IllegalStateException.
		assertEquals(List.of(1, 2, 3), run((s, k) -> FlowKt.toList(h, new ArrayList<>(), k)));
		var o = new TaggedHolder((c, k) -> BuildersKt.withContext(new CoroutineName("x"), (s, k2) -> c.emit(1, k2), k));
		assertThrows(IllegalStateException.class, () -> run((s, k) -> FlowKt.toList(o, new ArrayList<>(), k)));
	}

	@Test
	public void toolbarMenu() {
		var tb = new Toolbar();
		tb.menuHost.menuProviders.addAll(List.of(new FragmentMenuProvider(this), new FragmentMenuProvider(this)));
		tb.menuBuilderCallback = this;
		var h = new TaggedHolder(tb, 9);
		var m = new MenuBuilder();
		h.onMenuModeChange(m);
		tb.menuView.presenter = new ActionMenuView.Presenter();
		tb.menuView.presenter.overflowShowing = true;
		h.onMenuModeChange(m);
		var v = new ActionMenuView();
		v.menuBuilderCallback = this;
		v.menuItemClickListener = new MenuCallbackAdapter(tb);
		var k8 = new TaggedHolder(v, 8);
		k8.onMenuModeChange(m);
		tb.menuItemClickListener = new listeners.ListenerAdapter(new appcompatapp.ToolbarActionBar(new android.app.Activity() {
			public boolean onOptionsItemSelected(MenuItem i) { q += "w"; return true; }
		}));
		var i = new org.robolectric.fakes.RoboMenuItem();
		assertTrue(k8.onMenuItemSelected(m, i));
		ok = true;
		assertTrue(k8.onMenuItemSelected(m, i));
		// The three mode changes give "ppccc". The selections give "hhwh": with ok false both
		// providers decline and the toolbar listener reaches the activity (w), and with ok true
		// the first provider handles the item.
		assertEquals("ppccchhwh", q);
		assertFalse(h.onMenuItemSelected(m, i));
	}

	@Test
	public void childBounds() {
		var g = new ViewGroup(c) {
			protected void onLayout(boolean changed, int l, int t, int r, int b) {}
		};
		g.setPadding(0, 12, 0, 8);
		var v = new View(c);
		g.addView(v);
		var h = new TaggedHolder(new recycler.LayoutManager(g), 1);
		g.layout(0, 0, 100, 300);
		var lp = new recycler.LayoutParams(10, 20);
		lp.setMargins(0, 5, 0, 6);
		lp.decorInsets.set(0, 1, 0, 2);
		v.setLayoutParams(lp);
		v.layout(0, 30, 10, 50);
		// Padding top 12 and bottom 8 in a height of 300 give 12 and 292. The child spans 30 to
		// 50, so start = 30 − 5 margin − 1 inset = 24 and end = 50 + 6 + 2 = 58. Relaying the
		// parent out to 500 moves the end to 492, so values are read live.
		assertEquals(List.of(12, 292, 24, 58), List.of(h.getParentStart(), h.getParentEnd(), h.getChildStart(v), h.getChildEnd(v)));
		g.layout(0, 0, 100, 500);
		assertEquals(List.of(492, 24, 58), List.of(h.getParentEnd(), h.getChildStart(v), h.getChildEnd(v)));
	}

	static Map<String, Integer> parse(String e) throws Exception {
		var p = XmlPullParserFactory.newInstance().newPullParser();
		p.setInput(new java.io.StringReader("<c>" + e + "</c>"));
		return new localtesting.LocalTestingConfigParser(p).parse();
	}

	@Test
	public void localTestingErrors() throws Exception {
		String e = "<split-install-error errorCode=";
		// The second error for module a does not replace -6, so the first entry wins. An unknown
		// code name and a missing module attribute each raise the exception shown.
		assertEquals(Map.of("a", -6, "b", -100), parse(e + "'ACCESS_DENIED' module='a'/>" + e + "'INTERNAL_ERROR' module='b'/>" + e + "'NETWORK_ERROR' module='a'/>"));
		assertThrows(IllegalArgumentException.class, () -> parse(e + "'NOPE' module='a'/>"));
		assertThrows(XmlPullParserException.class, () -> parse(e + "'NO_ERROR'/>"));
	}

	@Test
	public void sessionsAndProviders() {
		var f = new TaggedHolder(new SplitInstallRequest(List.of("m")), 4);
		var s = f.apply(null);
		// A null state starts session 1; a state with id 7 and status 5 yields id 8, and status 2
		// is rejected with error code -1.
		assertEquals(List.of(1, 1, List.of("m")), List.of(s.sessionId, s.status, s.moduleNames));
		assertEquals(8, f.apply(SplitInstallSessionState.create(7, 5, 0, 0, 0, null, null)).sessionId);
		assertEquals(-1, assertThrows(SplitInstallException.class, () -> f.apply(SplitInstallSessionState.create(7, 2, 0, 0, 0, null, null))).errorCode);
		var n = new TaggedHolder(0xa);
		var g = new ArrayList<Object>();
		((Set<StateUpdatedListener>) n.getValue()).addAll(List.of(g::add, g::add));
		n.notifyListeners(s);
		assertEquals(List.of(s, s), g);
		var cm = new ContextModule(c);
		var cl = new SplitInstallClient();
		assertSame(c, ((ContextStore) new TaggedHolder(new TaggedHolder(cm, 7), 5).provide()).context);
		assertSame(cl, ((SplitInstallClientWrapper) new TaggedHolder((playcore.InstanceProvider) () -> cl, 6).provide()).client);
		assertSame(c, ((SplitInstallContextHelper) new TaggedHolder(new SplitInstallModule(cm), 0).provide()).context);
	}

	@Test
	public void setOnceDrmValuesRows() {
		var h = new TaggedHolder(null, 0);
		// get fails until a delegate is set, and a second setDelegate fails too.
		assertThrows(IllegalStateException.class, h::get);
		TaggedHolder.setDelegate(h, () -> "x");
		assertEquals("x", h.get());
		assertThrows(IllegalStateException.class, () -> TaggedHolder.setDelegate(h, () -> "y"));
		var e = new drm.DrmSessionException(null);
		var d = new TaggedHolder(e, 0);
		assertEquals(List.of(e, 1, new UUID(0, 0)), List.of(d.getError(), d.getState(), d.getSchemeUuid()));
		// Key 2 is in neither inner map, so a collects only x and b an empty set.
		var r = new TaggedHolder(Map.of("a", Map.of(1, "x", 3, "z"), "b", Map.of(3, "z")), 0).valuesForKeys(List.of(1, 2));
		assertEquals(Map.of("a", Set.of("x"), "b", Set.of()), r);
		assertEquals(3, TaggedHolder.countRows(7, 3));
	}
}
