/*
 * A single public value slot that can be replaced after construction.
 */
package wrap;

public class ValueHolder {
	public Object value;

	public ValueHolder(Object value) {
		this.value = value;
	}
}
