/*
 * Receives a login's outcome as a code, a JSON body and a description.
 */
package app.shared;

public interface AuthResultListener {
	void handleAuthResult(String code, org.json.JSONObject body, String desc);
}
