package app.shared;

import android.util.Base64;
import android.util.Log;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Logging, the login results' AES and the scrip cache; instances mark a request's interceptor.
public class AuthSupport {
	public static String cachedScrip, cachedSimKey;
	public static long scripExpiry;
	public static int scripState;

	public static void debug(String tag, String msg) {
		diagnostics.Diagnostics.debug(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	// Data that cannot be decrypted comes back empty, so parsing it fails.
	public static String decrypt(byte[] key, String base64, byte[] iv) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return new String(c.doFinal(Base64.decode(base64, 0)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static void saveLoginInfo(String securityPhone, String operatorType) {
		SdkContext.editor().putString("securityphone", securityPhone).putString("operatortype", operatorType).commit();
	}
}
