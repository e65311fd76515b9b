/*
 * Callback for menu item selection, which returns a boolean, and for mode changes.
 */
package menu;

import android.view.MenuItem;

public interface MenuBuilderCallback {
	boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

	void onMenuModeChange(MenuBuilder menu);
}
