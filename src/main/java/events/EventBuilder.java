package events;

import java.util.Map;
import runtime.EncodedBytes;
import runtime.StoredEvent;

/** Builds a StoredEvent; as a provider it gives the UploadWorker. */
public final class EventBuilder implements inject.Provider {
	public String transportName;
	public long eventMillis, uptimeMillis;
	public EncodedBytes payload;
	public Integer code;
	public Map<String, String> metadata;

	public StoredEvent build() {
		return new StoredEvent(this);
	}

	@Override
	public Object get() {
		return new uploader.UploadWorker();
	}
}
