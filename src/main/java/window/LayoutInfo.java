/*
 * Holds a window's display features. Equality and hash come from the list's own equals and
 * hashCode, so for lists the element order also counts.
 */
package window;

import java.util.List;

/** A window's layout: its display features. Equal by content. */
public class LayoutInfo {
	public final List<Object> displayFeatures;

	public LayoutInfo(List<Object> displayFeatures) {
		this.displayFeatures = displayFeatures;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof LayoutInfo && displayFeatures.equals(((LayoutInfo) other).displayFeatures);
	}

	@Override
	public int hashCode() {
		return displayFeatures.hashCode();
	}
}
