// Stand-in for androidx.appcompat.widget.ActionMenuView: only the fields the holder reads (t: presenter,
// v: menu builder callback, A: item click listener).
package androidx.appcompat.widget;

import menu.MenuBuilderCallback;

public class ActionMenuView {
	public Presenter t;
	public MenuBuilderCallback v;
	public Object A;

	public static class Presenter {
		public boolean overflowShowing;

		public boolean isOverflowMenuShowing() {
			return overflowShowing;
		}
	}
}
