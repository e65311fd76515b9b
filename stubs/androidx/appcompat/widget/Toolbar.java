// Stand-in for androidx.appcompat.widget.Toolbar: only the fields the holder reads (a: its menu view,
// R: the menu host, c0: the menu builder callback, T: the menu item listener).
package androidx.appcompat.widget;

import android.view.MenuItem;
import androidx.fragment.app.Y_2;
import java.util.ArrayList;
import java.util.List;
import menu.MenuBuilderCallback;

public class Toolbar {
	public ActionMenuView a = new ActionMenuView();
	public final MenuHost R = new MenuHost();
	public MenuBuilderCallback c0;
	public Object T;

	public static class MenuHost {
		public final List<Y_2> menuProviders = new ArrayList<>();

		// The first provider that handles the item ends the search.
		public boolean onMenuItemSelected(MenuItem item) {
			for (Y_2 p : menuProviders) {
				if (p.a.onMenuItemSelected(item)) return true;
			}
			return false;
		}
	}
}
