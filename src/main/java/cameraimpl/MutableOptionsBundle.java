/*
 * insertOption replaces the value and priority of an existing option but keeps its place in the
 * listing order.
 */
package cameraimpl;

public class MutableOptionsBundle extends OptionsBundle {
	public static MutableOptionsBundle create() {
		return new MutableOptionsBundle();
	}

	public <T> void insertOption(ConfigOption<T> option, OptionPriority priority, T value) {
		values.put(option, value);
		priorities.put(option, priority);
	}
}
