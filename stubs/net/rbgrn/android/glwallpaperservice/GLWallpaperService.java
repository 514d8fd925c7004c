/*
 * Stand-in for the GLWallpaperService library, an outside jar that no package registry serves.
 * The library hosts an OpenGL renderer on a wallpaper's surface. This plain stand-in only hands the
 * renderer its calls: onSurfaceCreated and onSurfaceChanged when the host gives the engine its
 * surface, and onDrawFrame when a frame is asked for, with a GL10 that draws nothing.
 */
package net.rbgrn.android.glwallpaperservice;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

	/** Takes every GL call and draws nothing. */
	private static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	public class GLEngine extends Engine {

		private GLSurfaceView.Renderer renderer;

		public void setRenderer(GLSurfaceView.Renderer renderer) {
			this.renderer = renderer;
		}

		/** Draws one frame. */
		public void requestRender() {
			// Draws at once on the calling thread, unlike the library, whose requestRender only
			// asks its GL thread to draw a frame later.
			renderer.onDrawFrame(NO_GL);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			renderer.onSurfaceCreated(NO_GL, null);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			renderer.onSurfaceChanged(NO_GL, width, height);
		}
	}
}
