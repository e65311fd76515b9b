/*
 * Wraps the given window callback in a CallbackWrapper, which only keeps a reference to it.
 */
package appcompatapp;

import android.view.Window;

public class ToolbarActionBar {
	public final CallbackWrapper windowCallback;

	public ToolbarActionBar(Window.Callback wrapped) {
		windowCallback = new CallbackWrapper(wrapped);
	}

	public static class CallbackWrapper {
		public final Window.Callback wrapped;

		CallbackWrapper(Window.Callback wrapped) {
			this.wrapped = wrapped;
		}
	}
}
