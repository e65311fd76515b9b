/*
 * Holds one EGL display handle, as given.
 */
package egl;

import android.opengl.EGLDisplay;

public class EglDisplayRef {
	public final EGLDisplay handle;

	public EglDisplayRef(EGLDisplay handle) {
		this.handle = handle;
	}
}
