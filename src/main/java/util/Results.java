/*
 * Builds result JSON objects with "resultCode" and "desc" keys; the default result uses code
 * "103000" and desc "true". It also wraps list sequences as channel sources.
 */
package util;

public final class Results {
	public static org.json.JSONObject defaultResult() {
		return resultOf("103000", "true");
	}

	public static org.json.JSONObject resultOf(String code, String desc) {
		org.json.JSONObject j = new org.json.JSONObject();
		try {
			j.put("resultCode", code).put("desc", desc);
		} catch (org.json.JSONException e) {
		}
		return j;
	}

	public static channel.ListChannelSource sourceOf(sequences.ListSequence sequence) {
		return new channel.ListChannelSource(sequence);
	}
}
