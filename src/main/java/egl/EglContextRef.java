/*
 * Holds one EGL context handle, as given.
 */
package egl;

import android.opengl.EGLContext;

public class EglContextRef {
	public final EGLContext handle;

	public EglContextRef(EGLContext handle) {
		this.handle = handle;
	}
}
