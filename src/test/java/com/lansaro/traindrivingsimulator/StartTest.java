package com.lansaro.traindrivingsimulator;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import gl.ShadowCapabilities;
import gl.ShadowGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCapabilities.class, ShadowGL.class}, qualifiers = "w1280dp-h720dp-land")
public class StartTest {
	@Test
	public void launches() {
		Start start = Robolectric.buildActivity(Start.class).setup().get();
		assertNotNull(start.mSurfaceView);
		assertSame(start, HTTRenderer.mStart);
		assertSame(start, start.mGR.getContext());
	}
}
