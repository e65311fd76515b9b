/*
 * A read-only view of typed options, each stored with one of three priorities.
 */
package cameraimpl;

import java.util.Set;

public interface Config {
	enum OptionPriority { ALWAYS_OVERRIDE, REQUIRED, OPTIONAL }

	Set<ConfigOption<?>> listOptions();

	OptionPriority getOptionPriority(ConfigOption<?> option);

	<T> T retrieveOption(ConfigOption<T> option);
}
