/*
 * Options are listed in insertion order because values is a LinkedHashMap, and from copies them in
 * the source's listing order. An absent option gives null from both getters.
 */
package cameraimpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OptionsBundle implements Config {
	final Map<ConfigOption<?>, Object> values = new LinkedHashMap<>();
	final Map<ConfigOption<?>, OptionPriority> priorities = new HashMap<>();

	public static OptionsBundle from(Config config) {
		OptionsBundle b = new OptionsBundle();
		for (ConfigOption<?> o : config.listOptions()) {
			b.values.put(o, config.retrieveOption(o));
			b.priorities.put(o, config.getOptionPriority(o));
		}
		return b;
	}

	public Set<ConfigOption<?>> listOptions() {
		// A live read-only view: later inserts show up in it.
		return Collections.unmodifiableSet(values.keySet());
	}

	public OptionPriority getOptionPriority(ConfigOption<?> option) {
		return priorities.get(option);
	}

	@SuppressWarnings("unchecked")
	public <T> T retrieveOption(ConfigOption<T> option) {
		// The cast is unchecked; values go in through insertOption or from, both typed by the
		// option key.
		return (T) values.get(option);
	}
}
