/*
 * Runs the login flow against a local HTTPS LoginServer through MultiModeWorker and AuthCallback.
 * Each test sets the SDK config through a system property, then starts logins or feeds results
 * straight into handleAuthResult. It checks the code, JSON and desc passed to the callback, plus
 * what ends up in shared preferences and in AuthSupport's static scrip cache. Config reading,
 * validity checks, scrip caching, result codes, SNI and expand parameters are covered.
 */
package app.shared;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import auth.AuthCallback;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.HttpsURLConnection;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static LoginServer srv;
	final BlockingQueue<Object[]> got = new LinkedBlockingQueue<>();
	AuthCallback cb;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// One server serves all tests; its SSL context becomes the HttpsURLConnection default so
		// connections to it succeed.
		if (srv == null) srv = new LoginServer("13812345678", "1");
		HttpsURLConnection.setDefaultSSLSocketFactory(srv.ssl.getSocketFactory());
		config("{login_host:'" + srv.host() + "',remote_ip:'127.0.0.1'}");
		cb = new AuthCallback(RuntimeEnvironment.getApplication(), (c, j, d) -> got.add(new Object[] {c, j, d}));
		prefs = SdkContext.appContext.getSharedPreferences("sso_config_xf", 0);
	}

	/**
	 * Clears the shared instance so the next getInstance reads the new property.
	 */
	static void config(String json) {
		System.setProperty("sso.config", json);
		MultiModeWorker.sharedInstance = null;
	}

	static RequestBundle bundle(Object... kv) {
		RequestBundle b = new RequestBundle();
		for (int i = 0; i < kv.length; i += 2) b.values.put((String) kv[i], kv[i + 1]);
		return b;
	}

	static String loginHost() {
		MultiModeWorker.sharedInstance = null;
		return ((JSONObject) MultiModeWorker.getInstance().first).optString("login_host");
	}

	/**
	 * Waits up to 20 s for a callback and returns null on timeout.
	 */
	Object[] next() throws Exception {
		return got.poll(20, TimeUnit.SECONDS);
	}

	/**
	 * Blocks until an empty task on TaskRunner.pool has run; the tests use it as a barrier after
	 * calls that queue work there.
	 */
	static void idle() throws Exception {
		TaskRunner.pool.submit(() -> {}).get();
	}

	/**
	 * Polls without waiting, so the callback must arrive before handleAuthResult returns.
	 */
	Object[] result(RequestBundle b, String code, String body) throws Exception {
		new MultiModeWorker(b, cb, cb, 31).handleAuthResult(code, new JSONObject(body), "d");
		return got.poll();
	}

	@Test
	public void configFollowsStoredVersion() {
		assertEquals(srv.host(), loginHost());
		// A saved config wins only while its stored version matches ConfigStore.VERSION; a stale
		// version falls back to the property and removes the saved config.
		prefs.edit().putString("sdk_config_version", ConfigStore.VERSION).putString("sdk_config", "{login_host:'saved'}").commit();
		assertEquals("saved", loginHost());
		prefs.edit().putString("sdk_config_version", "old").commit();
		assertEquals(srv.host(), loginHost());
		assertFalse(prefs.contains("sdk_config"));
	}

	@Test
	public void checkValidityFetchesConfigOnlyWhenExpired() throws Exception {
		config("{config_host:'" + srv.host() + "'}");
		MultiModeWorker w = MultiModeWorker.getInstance();
		w.checkValidity(bundle());
		idle();
		assertEquals(srv.host(), ((JSONObject) w.first).getString("login_host"));
		assertTrue(prefs.getLong("client_valid", 0) > System.currentTimeMillis() + 3600000);
		assertEquals(ConfigStore.VERSION, prefs.getString("sdk_config_version", null));
		// The config is fetched only while validity has expired, so after the first fetch the
		// replaced object stays in place.
		Object fresh = w.first = new JSONObject();
		w.checkValidity(bundle());
		idle();
		assertSame(fresh, w.first);
	}

	@Test
	public void encryptedLoginThroughStandIn() throws Exception {
		cb.retryLogin(bundle("appid", "a1", "aes_key", new byte[16], "aes_iv", new byte[16]), cb);
		Object[] r = next();
		assertEquals("103000", r[0]);
		assertTrue(((JSONObject) r[1]).has("phonescrip"));
		// On success, the masked phone number and operator type are kept in preferences.
		assertEquals("138****5678", prefs.getString("securityphone", null));
		assertEquals("1", prefs.getString("operatortype", null));
	}

	@Test
	public void riskLoginRetriesWithScrip() throws Exception {
		RequestBundle b = bundle("appid", "a1", "isRisk", true);
		cb.retryLogin(b, cb);
		assertTrue(((JSONObject) next()[1]).has("token"));
		assertTrue(b.getBoolean("isGotScrip"));
	}

	@Test
	public void scripCachedCappedForOperatorElseSaved() throws Exception {
		String body = "{phonescrip:'s1',securityphone:'139****0000',operatortype:'2',scripExpiresIn:7200}";
		long t = System.currentTimeMillis();
		assertEquals("103000", result(bundle("scripKey", "k", "scripType", "operator"), "103000", body)[0]);
		assertEquals("s1", AuthSupport.cachedScrip);
		assertEquals("k", AuthSupport.cachedSimKey);
		// An operator scrip is held in memory with its expiry capped at one hour, even though
		// scripExpiresIn is 7200 s. Without scripType the scrip is saved to preferences with the
		// full 7200000 ms expiry.
		assertTrue(AuthSupport.scripExpiry <= System.currentTimeMillis() + 3600000);
		assertEquals("2", prefs.getString("operatortype", null));
		result(bundle("scripKey", "k"), "103000", body.replace("s1", "s2"));
		idle();
		assertTrue(AuthSupport.scripExpiry >= t + 7200000);
		assertEquals("s2", prefs.getString("phonescrip", null));
	}

	@Test
	public void loginType3OtherCodesAndBadData() throws Exception {
		assertEquals("true", result(bundle("logintype", 3), "103000", "{}")[2]);
		Object[] r = result(bundle("logintype", 3), "103101", "{}");
		assertEquals("103101", ((JSONObject) r[1]).getString("resultCode"));
		assertEquals("true", r[2]);
		assertEquals("200020", result(bundle(), "200020", "{}")[0]);
		RequestBundle aes = bundle("aes_key", new byte[16], "aes_iv", new byte[16]);
		// Result data that cannot be decrypted with the bundle's key turns success into 102223.
		assertEquals("102223", result(aes, "103000", "{resultdata:'bad'}")[0]);
	}

	@Test
	public void loginErrors() throws Exception {
		cb.retryLogin(bundle(), cb);
		assertEquals("204", next()[0]);
		config("{login_host:'login.invalid',remote_ip:'127.0.0.1'}");
		RequestBundle b = bundle("appid", "a1");
		cb.retryLogin(b, cb);
		assertEquals("102102", next()[0]);
		// The remote_ip from the config is copied into the request bundle.
		assertEquals("127.0.0.1", b.getString("remote_ip", null));
		// A timeout of -1 is expected to produce no callback at all.
		cb.retryLogin(bundle("appid", "a1", "timeout", -1), cb);
		idle();
		assertNull(got.poll());
	}

	@Test
	public void loginByRemoteIpSendsHostAsSni() throws Exception {
		srv.sni = null;
		cb.retryLogin(bundle("appid", "a1", "remote_ip", "127.0.0.1"), cb);
		assertEquals("103000", next()[0]);
		// Connecting by IP still sends the configured host name as SNI. A different host gets
		// 102102 while its name still arrives as SNI.
		assertEquals("localhost", srv.sni);
		config("{login_host:'" + srv.host().replace("localhost", "sso.other.test") + "'}");
		cb.retryLogin(bundle("appid", "a1", "remote_ip", "127.0.0.1"), cb);
		assertEquals("102102", next()[0]);
		assertEquals("sso.other.test", srv.sni);
	}

	@Test
	public void expandParamsAppended() throws Exception {
		MultiModeWorker w = new MultiModeWorker("a", "b", null, new JSONObject("{expandParams:'x=1'}"));
		w.second = "pkg";
		w.third = "sig";
		// Package and signature are appended with "|" after any existing expandParams.
		assertEquals("x=1|apppackage=pkg|appsign=sig", new JSONObject(w.buildExpandParams()).getString("expandParams"));
		w.first = new JSONObject();
		assertEquals("apppackage=pkg|appsign=sig", new JSONObject(w.buildExpandParams()).getString("expandParams"));
	}
}
