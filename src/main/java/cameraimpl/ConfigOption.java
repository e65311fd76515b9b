/*
 * A typed option key. equals and hashCode use only id, so two keys with the same id but different
 * value classes count as equal.
 */
package cameraimpl;

public class ConfigOption<T> {
	public final String id;
	public final Class<T> valueClass;

	public ConfigOption(String id, Class<T> valueClass) {
		this.id = id;
		this.valueClass = valueClass;
	}

	public boolean equals(Object o) {
		return o instanceof ConfigOption && id.equals(((ConfigOption<?>) o).id);
	}

	public int hashCode() {
		return id.hashCode();
	}
}
