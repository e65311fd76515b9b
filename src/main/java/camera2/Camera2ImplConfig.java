/*
 * Wraps a Config and forwards each Config call to it unchanged. It therefore lists, ranks and
 * returns exactly what the wrapped config does.
 */
package camera2;

import cameraimpl.Config;
import cameraimpl.ConfigOption;
import java.util.Set;

public class Camera2ImplConfig implements Config {
	public final Config config;

	public Camera2ImplConfig(Config config) {
		this.config = config;
	}

	public Set<ConfigOption<?>> listOptions() {
		return config.listOptions();
	}

	public OptionPriority getOptionPriority(ConfigOption<?> option) {
		return config.getOptionPriority(option);
	}

	public <T> T retrieveOption(ConfigOption<T> option) {
		return config.retrieveOption(option);
	}
}
