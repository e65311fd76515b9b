/*
 * Shared wrappers for EGL14's no-display, no-surface and no-context values.
 */
package egl;

import android.opengl.EGL14;

public final class EglNone {
	public static final EglDisplayRef DISPLAY = new EglDisplayRef(EGL14.EGL_NO_DISPLAY);
	public static final EglSurfaceRef SURFACE = new EglSurfaceRef(EGL14.EGL_NO_SURFACE);
	public static final EglContextRef CONTEXT = new EglContextRef(EGL14.EGL_NO_CONTEXT);
}
