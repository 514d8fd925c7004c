/*
 * Live wallpaper engine that reads the settings, loads the girl's picture, her part springs and a
 * background through reflection over R, and draws both with OpenGL ES 1. Settings changes, touches
 * and scroll offsets set shared fields, and drawFrame on the renderer reads them; the synchronized
 * methods keep these from interleaving. A touch pushes the springs, each frame steps them and
 * bends a 16 by 24 mesh, and texturesChanged tells the renderer when new bitmaps must be uploaded.
 * Becoming visible may store the next girl, who then comes back in through the settings listener.
 */
package com.garrara.android.wallpapers.wobble;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garrara.android.errors.AppException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

/**
 * The wallpaper: the chosen girl over the chosen background. Each of her parts is a damped spring
 * that a touch pushes away, and her picture is drawn as a mesh whose points move with the parts
 * that they lie in. The app's resources are found by name through the classes of its R.
 */
public abstract class WobbleEngine extends GLWallpaperService.GLEngine implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * playSound makes a sound only for ASS.
	 */
	public enum WobbleType {
		ASS
	}

	private static final String TAG = "wobble";
	/**
	 * The mesh has 17 by 25 points, 425 in all, joined into 16 * 24 * 2 = 768 triangles.
	 */
	private static final int MESH_COLUMNS = 16;
	private static final int MESH_ROWS = 24;
	/** Spring stiffness and damping of a part, per second. */
	private static final float STIFFNESS = 200f;
	private static final float DAMPING = 6f;
	/** Seconds that a frame moves the springs on, when slow is 0. */
	private static final float FRAME_TIME = 1f / 60f;
	/** The speed that a touch gives a part, in its radii per second. */
	private static final float PUSH = 8f;
	/** A part's largest displacement, in percent of its radius, where R names none for the girl. */
	private static final int DEFAULT_MAX_POS_F = 50;
	/**
	 * In milliseconds, to match SystemClock.elapsedRealtime.
	 */
	private static final long HOUR = 3600000L;
	/**
	 * Drawing with no parts leaves every mesh point in place, as the background needs.
	 */
	private static final Part[] NO_PARTS = {};

	private final WobbleWallpaperService service;
	private final WobbleType type;
	private SharedPreferences prefs;

	private boolean sound = true;
	private boolean move = true;
	private float speed = 1f;

	/**
	 * Null until the first girl loads; cycleGirl does nothing while it is null.
	 */
	String girlName = null;
	private Bitmap girlBitmap = null;
	/**
	 * Width of the picture in the units that the part coordinates use; the screen width divided by
	 * it gives the drawing scale.
	 */
	private int referenceWidth;
	/**
	 * "top" or "bottom" pins the picture to that edge; null or any other value centres it.
	 */
	private String position;
	Part[] parts = NO_PARTS;
	/**
	 * Time of the last load, which the cycle period is measured from.
	 */
	private long girlChanged;
	/**
	 * Holds the wanted value, the file path where custom is chosen, so picking a new path reloads
	 * even while the background stays custom.
	 */
	String backgroundName = null;
	Bitmap backgroundBitmap = null;

	private int width = 1;
	private int height = 1;
	/**
	 * 0.5 is the middle screen, where getLeft gives 0.
	 */
	private float xOffset = 0.5f;
	/**
	 * Starts true so the first frame uploads both bitmaps.
	 */
	private boolean texturesChanged = true;
	/**
	 * Texture names from glGenTextures: index 0 holds the background, 1 the girl.
	 */
	private final int[] textures = new int[2];
	private final FloatBuffer vertices;
	private final FloatBuffer texCoords;
	private final ShortBuffer indices;

	public WobbleEngine(WobbleWallpaperService service, WobbleType type) {
		service.super();
		this.service = service;
		this.type = type;
		// 17 * 25 = 425 points of two 4 byte floats each, hence 3400 bytes per buffer.
		int points = (MESH_COLUMNS + 1) * (MESH_ROWS + 1);
		vertices = ByteBuffer.allocateDirect(points * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
		texCoords = ByteBuffer.allocateDirect(points * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Each cell is two triangles of three 2 byte shorts, 12 bytes a cell: 384 cells make 4608
		// bytes.
		indices = ByteBuffer.allocateDirect(MESH_COLUMNS * MESH_ROWS * 12).order(ByteOrder.nativeOrder())
				.asShortBuffer();
		for (int row = 0; row <= MESH_ROWS; row++) {
			for (int column = 0; column <= MESH_COLUMNS; column++) {
				// Texture coordinates run from 0 to 1 on each axis and never change; only the
				// vertices are rewritten per draw.
				texCoords.put((float) column / MESH_COLUMNS).put((float) row / MESH_ROWS);
				if (row < MESH_ROWS && column < MESH_COLUMNS) {
					// Row-major index: row 1, column 2 gives 1 * 17 + 2 = 19, and the point below
					// it is 36. The largest, 424, fits a short.
					short point = (short) (row * (MESH_COLUMNS + 1) + column);
					short below = (short) (point + MESH_COLUMNS + 1);
					// The cell's upper-left triangle, then its lower-right one, both sharing the
					// point below.
					indices.put(point).put((short) (point + 1)).put(below);
					indices.put((short) (point + 1)).put((short) (below + 1)).put(below);
				}
			}
		}
		// Rewound so GL reads both buffers from their start.
		texCoords.position(0);
		indices.position(0);
	}

	protected abstract Class<?> getRClass();

	protected abstract Class<?> getArrayClass();

	protected abstract Class<?> getDrawableClass();

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
		// Without this onTouchEvent gets no events.
		setTouchEventsEnabled(true);
		setRenderer(new WobbleRenderer());
		prefs = service.getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Loads the stored girl and background at once instead of waiting for a change.
		onSharedPreferenceChanged(prefs, null);
	}

	@Override
	public void onDestroy() {
		// Unregistered first, so no change reaches an engine that is being torn down.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/** Takes up the settings; a null key, as at the start, reads them all the same way. */
	@Override
	public synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		sound = sharedPreferences.getBoolean("sound", true);
		move = sharedPreferences.getBoolean("move", true);
		// slow 0 gives full speed 1, slow 100 gives 0.2; slow 40 gives 1 - 0.32 = 0.68.
		speed = 1f - 0.8f * sharedPreferences.getInt("slow", 0) / 100f;
		try {
			final String[] girls = getStringArray("girls");
			final String girl = sharedPreferences.getString("girl", girls[0]);
			// Reloads only on a new name, so changing sound or move keeps the decoded bitmaps.
			if (!girl.equals(girlName)) {
				loadGirl(girl);
			}
			final String[] files = getStringArray("background_files");
			final String background = sharedPreferences.getString("background", files[0]);
			// For custom the path stored under custom_bg is what must match backgroundName;
			// otherwise the name itself.
			final String wanted = "custom".equals(background)
					? sharedPreferences.getString("custom_bg", "") : background;
			if (!wanted.equals(backgroundName)) {
				loadBackground(background, wanted, files);
			}
		} catch (AppException e) {
			// A failed lookup is only logged; the engine keeps drawing what it had.
			Log.e(TAG, e.getMessage());
		}
	}

	private void loadGirl(String name) throws AppException {
		final Resources resources = service.getResources();
		final Class<?> integers = getRClass("integer");
		// The drawable and the reference width must exist and throw otherwise; position and
		// max_pos_f are optional.
		final Bitmap bitmap = BitmapFactory.decodeResource(resources, getId(getDrawableClass(), name));
		referenceWidth = resources.getInteger(getId(integers, "reference_width_" + name));
		final int positionId = getOptionalId(getRClass("string"), "position_" + name);
		position = positionId != 0 ? resources.getString(positionId) : null;
		final int maxPosId = getOptionalId(integers, "max_pos_f_" + name);
		final int maxPosF = maxPosId != 0 ? resources.getInteger(maxPosId) : DEFAULT_MAX_POS_F;
		// Each entry names an int array in R.array holding the part's x, y and radius.
		final String[] partNames = getStringArray("parts_" + name);
		parts = new Part[partNames.length];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new Part(resources.getIntArray(getId(getArrayClass(), partNames[i])), maxPosF);
		}
		// girlName is set only after every lookup succeeded, so a failed load leaves it unchanged
		// and the next settings change tries again.
		girlBitmap = bitmap;
		girlName = name;
		girlChanged = SystemClock.elapsedRealtime();
		texturesChanged = true;
	}

	/** Loads the custom picture at the path, else the named background, else the first. */
	private void loadBackground(String background, String wanted, String[] files) throws AppException {
		// decodeFile gives null for a path it cannot read, which falls back to a bundled picture.
		Bitmap bitmap = "custom".equals(background) ? BitmapFactory.decodeFile(wanted) : null;
		if (bitmap == null) {
			// A name that is not in the list falls back to the first file.
			final String file = Arrays.asList(files).contains(background) ? background : files[0];
			bitmap = BitmapFactory.decodeResource(service.getResources(), getId(getDrawableClass(), file));
		}
		backgroundBitmap = bitmap;
		// The wanted value is kept even when a fallback was drawn, so a failing path is not
		// decoded again until it changes.
		backgroundName = wanted;
		texturesChanged = true;
	}

	private String[] getStringArray(String name) throws AppException {
		return service.getResources().getStringArray(getId(getArrayClass(), name));
	}

	/**
	 * Finds R's nested class by simple name, so "integer" gives R.integer.
	 */
	private Class<?> getRClass(String simpleName) throws AppException {
		for (Class<?> type : getRClass().getClasses()) {
			if (type.getSimpleName().equals(simpleName)) {
				return type;
			}
		}
		throw new AppException("R has no class " + simpleName);
	}

	private static int getId(Class<?> type, String name) throws AppException {
		final int id = getOptionalId(type, name);
		if (id == 0) {
			throw new AppException("R." + type.getSimpleName() + " has no " + name);
		}
		return id;
	}

	/**
	 * Reads the static int field of that name; Android resource ids are never 0, so 0 stands for
	 * absent.
	 */
	private static int getOptionalId(Class<?> type, String name) {
		try {
			return type.getField(name).getInt(null);
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}

	@Override
	public synchronized void onTouchEvent(MotionEvent event) {
		// Only the first touch down counts, and nothing happens before a girl is loaded.
		if (event.getAction() != MotionEvent.ACTION_DOWN || girlBitmap == null) {
			return;
		}
		// Screen to picture units: width 480 over reference width 320 gives scale 1.5, so a touch
		// at x 240 with left 0 lands at 160.
		final float x = (event.getX() - getLeft()) / getScale();
		final float y = (event.getY() - getTop()) / getScale();
		boolean onPart = false;
		for (Part part : parts) {
			// |= rather than || so every part under the touch is pushed, not just the first.
			onPart |= part.push(x, y);
		}
		if (onPart) {
			playSound(true);
		} else if (x >= 0 && x <= referenceWidth && y >= 0 && y <= getPictureHeight()) {
			playSound(false);
		}
		requestRender();
	}

	private void playSound(boolean onPart) {
		if (sound && type == WobbleType.ASS) {
			if (onPart) {
				service.playFourthPlayer();
			} else {
				service.playThirdPlayer();
			}
		}
	}

	@Override
	public synchronized void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Only the horizontal offset moves the picture.
		this.xOffset = xOffset;
		requestRender();
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			cycleGirl();
		}
	}

	/**
	 * When the cycle is due, stores the next girl. Where the app's purchase check removes her, the
	 * one after her is tried, until one stays or all were tried.
	 */
	private void cycleGirl() {
		final String cycle = prefs.getString("cycle_girl", "disabled");
		long period = 0;
		if ("daily".equals(cycle)) {
			period = 24 * HOUR;
		} else if ("hourly".equals(cycle)) {
			period = HOUR;
		} else if ("custom".equals(cycle)) {
			// Custom minutes default to 15, giving 900000 ms.
			period = prefs.getInt("cycle_girl_minutes", 15) * 60000L;
		}
		if (period == 0 || girlName == null || SystemClock.elapsedRealtime() - girlChanged < period) {
			return;
		}
		try {
			final String[] girls = getStringArray("girls");
			final int current = Arrays.asList(girls).indexOf(girlName);
			// i runs from 1 to length - 1 so the current girl is not tried again.
			for (int i = 1; i < girls.length; i++) {
				final String next = girls[(current + i) % girls.length];
				// The read-back shows whether the stored girl still names this one after the
				// change; if not, the next in the list is tried.
				prefs.edit().putString("girl", next).commit();
				if (next.equals(prefs.getString("girl", null))) {
					return;
				}
			}
		} catch (AppException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	private float getScale() {
		// Pixels per picture unit; the picture always fills the screen's width.
		return (float) width / referenceWidth;
	}

	private float getPictureHeight() {
		// Picture height in picture units: a 640 by 960 bitmap with reference width 320 gives 480.
		return (float) referenceWidth * girlBitmap.getHeight() / girlBitmap.getWidth();
	}

	/** With move on, the picture follows the home screen's scrolling; off, it stays centred. */
	private float getLeft() {
		// Width 480 gives 120 at xOffset 0 and -120 at 1, so the picture slides a quarter of the
		// screen each way.
		return move ? (0.5f - xOffset) * width / 2 : 0f;
	}

	private float getTop() {
		// Height 800, picture height 480 at scale 1.5 is 720 pixels, so free is 80 and a centred
		// picture starts at 40.
		final float free = height - getPictureHeight() * getScale();
		if ("top".equals(position)) {
			return 0f;
		}
		return "bottom".equals(position) ? free : free / 2;
	}

	private synchronized void drawFrame(GL10 gl) {
		// Nothing is drawn until both bitmaps have loaded.
		if (girlBitmap == null || backgroundBitmap == null) {
			return;
		}
		if (texturesChanged) {
			// Uploads happen here because the GL context is current only in the renderer's calls.
			loadTexture(gl, textures[0], backgroundBitmap);
			loadTexture(gl, textures[1], girlBitmap);
			texturesChanged = false;
			Log.i(TAG, "Drawing " + girlName + " over " + backgroundName);
		}
		for (Part part : parts) {
			// Each frame moves the springs a fixed step however long it took; speed 0.68 makes it
			// about 0.0113 s.
			part.step(FRAME_TIME * speed);
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
		// The background's mesh spans a unit square, which this scale stretches over the whole
		// screen.
		gl.glScalef(width, height, 1f);
		drawMesh(gl, textures[0], 1f, 1f, NO_PARTS);
		gl.glLoadIdentity();
		// Translate then scale, so the girl's mesh, built in picture units, lands at getLeft,
		// getTop in pixels.
		gl.glTranslatef(getLeft(), getTop(), 0f);
		gl.glScalef(getScale(), getScale(), 1f);
		drawMesh(gl, textures[1], referenceWidth, getPictureHeight(), parts);
	}

	private static void loadTexture(GL10 gl, int texture, Bitmap bitmap) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	/** Draws the texture on a grid over width by height, each point moved with the parts it lies in. */
	private void drawMesh(GL10 gl, int texture, float width, float height, Part[] parts) {
		vertices.position(0);
		for (int row = 0; row <= MESH_ROWS; row++) {
			for (int column = 0; column <= MESH_COLUMNS; column++) {
				final float x = width * column / MESH_COLUMNS;
				final float y = height * row / MESH_ROWS;
				float dx = 0f;
				float dy = 0f;
				for (Part part : parts) {
					// Weights of overlapping parts add, so a point in two parts moves with both.
					final float weight = part.getWeight(x, y);
					dx += weight * part.dx;
					dy += weight * part.dy;
				}
				vertices.put(x + dx).put(y + dy);
			}
		}
		vertices.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		// Draws all 2304 indices, 768 triangles.
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.capacity(), GL10.GL_UNSIGNED_SHORT, indices);
	}

	/**
	 * Sets up GL on each new surface, keeps the viewport and projection in step with the surface
	 * size, and hands every frame to drawFrame.
	 */
	private final class WobbleRenderer implements GLSurfaceView.Renderer {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnable(GL10.GL_BLEND);
			// Bitmaps hold premultiplied alpha.
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// Fresh texture names for the new context, stored in textures.
			gl.glGenTextures(2, textures, 0);
			// A new surface has no textures yet.
			texturesChanged = true;
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			WobbleEngine.this.width = width;
			WobbleEngine.this.height = height;
			gl.glViewport(0, 0, width, height);
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			// Top is 0 and bottom is height, so y grows downward like touch coordinates and mesh
			// rows.
			gl.glOrthof(0, width, height, 0, -1, 1);
			gl.glMatrixMode(GL10.GL_MODELVIEW);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			drawFrame(gl);
		}
	}

	/** One part of the girl, a damped spring, in the coordinates of her reference width. */
	static final class Part {
		final float x;
		final float y;
		final float radius;
		private final float maxPos;
		float dx;
		float dy;
		private float vx;
		private float vy;

		Part(int[] values, int maxPosF) {
			x = values[0];
			y = values[1];
			radius = values[2];
			// Radius 60 with maxPosF 50 lets the part move at most 30 units.
			maxPos = radius * maxPosF / 100f;
		}

		/** Pushes the part away from a touch inside it; true where it was inside. */
		boolean push(float touchX, float touchY) {
			float awayX = x - touchX;
			float awayY = y - touchY;
			float distance = (float) Math.hypot(awayX, awayY);
			// A touch on the edge or outside does not push.
			if (distance >= radius) {
				return false;
			}
			// A touch on the exact centre has no direction, so it pushes straight down, along
			// positive y.
			if (distance == 0f) {
				awayY = 1f;
				distance = 1f;
			}
			// Adds radius * PUSH along the unit vector away from the touch: radius 60 gets 480
			// units a second.
			vx += awayX / distance * radius * PUSH;
			vy += awayY / distance * radius * PUSH;
			return true;
		}

		void step(float time) {
			// Velocity is updated before position, and the new position uses the new velocity.
			vx += (-STIFFNESS * dx - DAMPING * vx) * time;
			vy += (-STIFFNESS * dy - DAMPING * vy) * time;
			dx += vx * time;
			dy += vy * time;
			final float distance = (float) Math.hypot(dx, dy);
			// The clamp scales both offsets alike, keeping the direction; the velocity is left as
			// it is.
			if (distance > maxPos) {
				dx *= maxPos / distance;
				dy *= maxPos / distance;
			}
		}

		/** How much a point moves with the part: fully at its centre, less towards its edge. */
		float getWeight(float pointX, float pointY) {
			// Linear falloff: 1 at the centre, 0.5 at half the radius, 0 at the radius and beyond.
			return Math.max(0f, 1f - (float) Math.hypot(pointX - x, pointY - y) / radius);
		}
	}
}
