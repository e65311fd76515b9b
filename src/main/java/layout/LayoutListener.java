/*
 * Pairs an activity with the consumer of its layout info; lastInfo is mutable and stays null until
 * assigned.
 */
package layout;

import android.app.Activity;

import java.util.function.Consumer;

import window.LayoutInfo;

public class LayoutListener {
	public final Activity activity;
	public final Consumer<LayoutInfo> consumer;
	public LayoutInfo lastInfo;

	public LayoutListener(Activity activity, Consumer<LayoutInfo> consumer) {
		this.activity = activity;
		this.consumer = consumer;
	}
}
