// Stand-in for androidx.appcompat.widget.ActionMenuView: only the fields the holder reads.
package androidx.appcompat.widget;

import menu.MenuBuilderCallback;

public class ActionMenuView {
	public Presenter presenter;
	public MenuBuilderCallback menuBuilderCallback;
	public Object menuItemClickListener;

	public static class Presenter {
		public boolean overflowShowing;

		public boolean isOverflowMenuShowing() {
			return overflowShowing;
		}
	}
}
