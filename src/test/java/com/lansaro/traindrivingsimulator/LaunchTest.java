/*
 * Checks the first launch: Start and the renderer are linked both ways, the logo screen becomes
 * the menu after 102 frames, and by then the font's fields and the renderer's Object3D fields are
 * loaded.
 */
package com.lansaro.traindrivingsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

import org.junit.Test;
import org.rajawali3d.Object3D;

public class LaunchTest extends Host {
	/**
	 * every field of the type is loaded; mTex_EXITGMONK is never set by the code and the branded
	 * bitmaps only with a campaign
	 */
	static void assertLoaded(Object owner, Class<?> type) throws IllegalAccessException {
		for (Field f : owner.getClass().getDeclaredFields()) {
			// Arrays are reduced to their innermost element type, so an Object3D[][] field counts
			// as Object3D.
			Class<?> t = f.getType().isArray() ? f.getType().getComponentType() : f.getType();
			while (t.isArray())
				t = t.getComponentType();
			if (!type.isAssignableFrom(t) || java.lang.reflect.Modifier.isStatic(f.getModifiers())
					|| f.getName().matches("mTex_EXITGMONK|mBitTrain|mBitIcon"))
				continue;
			f.setAccessible(true);
			assertNotNull(f.getName(), f.get(owner));
			// Each row must be non-null, and for two-level arrays each element too; deeper levels
			// are not checked.
			if (f.getType().isArray())
				for (int i = 0; i < Array.getLength(f.get(owner)); i++) {
					Object row = Array.get(f.get(owner), i);
					assertNotNull(f.getName() + "[" + i + "]", row);
					if (row.getClass().isArray())
						for (int j = 0; j < Array.getLength(row); j++)
							assertNotNull(f.getName() + "[" + i + "][" + j + "]", Array.get(row, j));
				}
		}
	}

	@Test
	public void logoLoadsTheSceneThenOpensTheMenu() throws Exception {
		assertEquals(0, M.GameScreen);
		// Start hands itself to the renderer, and the renderer is the surface view's touch
		// listener.
		assertSame(start, HTTRenderer.mStart);
		assertSame(gr, shadowOf(start.mSurfaceView).getOnTouchListener());
		frames(102);
		assertEquals(1, M.GameScreen);
		assertLoaded(gr.mFont, Object.class);
		assertLoaded(gr, Object3D.class);
	}
}
