/*
 * Holds one owner object, fixed at construction.
 */
package menu;

public class MenuCallbackAdapter {
	public final Object owner;

	public MenuCallbackAdapter(Object owner) {
		this.owner = owner;
	}
}
