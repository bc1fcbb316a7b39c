package com.lansaro.traindrivingsimulator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class StartTest extends Host {
	@Test
	public void launchesWithItsRendererOnTheSurfaceView() {
		assertSame(start, HTTRenderer.mStart);
		assertSame(start, gr.getContext());
		// initScene ran on the engine: the logo is in the scene and touches reach the renderer
		assertNotNull(gr.m2D_Logo);
		assertSame(gr, shadowOf(start.mSurfaceView).getOnTouchListener());
	}
}
