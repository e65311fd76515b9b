/*
 * Holds one EGL surface handle, as given.
 */
package egl;

import android.opengl.EGLSurface;

public class EglSurfaceRef {
	public final EGLSurface handle;

	public EglSurfaceRef(EGLSurface handle) {
		this.handle = handle;
	}
}
