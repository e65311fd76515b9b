/*
 * Maps device keys to session entries in an unsynchronized HashMap.
 */
package playback;

import java.util.HashMap;

public class SessionManager {
	public final HashMap<device.DeviceKey, SessionEntry> entries = new HashMap<>();
}
