// Stand-in for androidx.appcompat.widget.Toolbar: only the fields the holder reads.
package androidx.appcompat.widget;

import android.view.MenuItem;
import androidx.fragment.app.FragmentMenuProvider;
import java.util.ArrayList;
import java.util.List;
import menu.MenuBuilderCallback;

public class Toolbar {
	public ActionMenuView menuView = new ActionMenuView();
	public final MenuHost menuHost = new MenuHost();
	public MenuBuilderCallback menuBuilderCallback;
	public Object menuItemClickListener;

	public static class MenuHost {
		public final List<FragmentMenuProvider> menuProviders = new ArrayList<>();

		// The first provider that handles the item ends the search.
		public boolean onMenuItemSelected(MenuItem item) {
			for (FragmentMenuProvider p : menuProviders) {
				if (p.menus.onMenuItemSelected(item)) return true;
			}
			return false;
		}
	}
}
