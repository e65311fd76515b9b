package core;

import inject.Provider;

/** Asks its delegate once and keeps the value. */
public final class CachedProvider implements Provider {
	private Provider delegate;
	private Object value;

	public CachedProvider(Provider delegate) {
		this.delegate = delegate;
	}

	@Override
	public synchronized Object get() {
		if (delegate != null) {
			value = delegate.get();
			delegate = null;
		}
		return value;
	}
}
