/*
 * Gives access to children and to the start and end edges of the parent and of a child.
 */
package recycler;

import android.view.View;

public interface ViewBoundsCallback {
	View getChildAt(int index);

	int getParentStart();

	int getParentEnd();

	int getChildStart(View view);

	int getChildEnd(View view);
}
