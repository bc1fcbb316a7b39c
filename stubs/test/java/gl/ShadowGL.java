/*
 * Stand-in for the device's GL driver under Robolectric: Robolectric's GLES20 draws nothing and
 * answers null and 0; this one names an OpenGL ES 2.0 driver and gives its limits.
 */
package gl;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGL extends ShadowGLES20 {
	@Implementation
	protected static String glGetString(int name) {
		return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
	}

	@Implementation
	protected static void glGetIntegerv(int name, int[] params, int offset) {
		java.util.Arrays.fill(params, offset, params.length, 4096);
	}
}
