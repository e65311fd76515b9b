package inject;

/** Holds a ready instance. */
public final class InstanceProvider {
	public final Object instance;

	public InstanceProvider(Object instance) {
		this.instance = instance;
	}
}
