/*
 * Wraps a view group and tracks its height. The height is read once at construction and then set
 * to bottom minus top on each layout change. The padding and child calls pass straight through to
 * the group.
 */
package recycler;

import android.view.View;
import android.view.ViewGroup;

public class LayoutManager {
	public final ViewGroup group;
	public int mHeight;

	public LayoutManager(ViewGroup group) {
		this.group = group;
		mHeight = group.getHeight();
		group.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> mHeight = b - t);
	}

	public int getPaddingTop() {
		return group.getPaddingTop();
	}

	public int getPaddingBottom() {
		return group.getPaddingBottom();
	}

	public View getChildAt(int index) {
		return group.getChildAt(index);
	}
}
