// Stand-in for a menu provider of the fragment library: its `menus` (the fragment side) prepares the
// menu with prepareMenu(menu) and is asked about selected items.
package androidx.fragment.app;

import android.view.MenuItem;
import menu.MenuBuilder;

public class FragmentMenuProvider {
	public final Menus menus;

	public FragmentMenuProvider(Menus menus) {
		this.menus = menus;
	}

	public interface Menus {
		void prepareMenu(MenuBuilder menu);

		boolean onMenuItemSelected(MenuItem item);
	}
}
