// Stand-in for androidx.fragment.app.Y_2, a menu provider of the fragment library: its `a` (the
// fragment side) prepares the menu with t(menu) and is asked about selected items.
package androidx.fragment.app;

import android.view.MenuItem;
import menu.MenuBuilder;

public class Y_2 {
	public final Menus a;

	public Y_2(Menus a) {
		this.a = a;
	}

	public interface Menus {
		void t(MenuBuilder menu);

		boolean onMenuItemSelected(MenuItem item);
	}
}
