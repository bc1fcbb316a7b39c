/*
 * Stand-in for the device's GL under Robolectric: Rajawali asks EGL for the GL ES version, which
 * has no native library here. It answers as an OpenGL ES 2.0 device with EGL 1.4.
 */
package gl;

import org.rajawali3d.util.Capabilities;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Capabilities.class)
public class ShadowCapabilities {
	@Implementation
	public static int getGLESMajorVersion() {
		return 2;
	}

	@Implementation
	public static int getEGLMajorVersion() {
		return 1;
	}

	@Implementation
	public static int getEGLMinorVersion() {
		return 4;
	}
}
