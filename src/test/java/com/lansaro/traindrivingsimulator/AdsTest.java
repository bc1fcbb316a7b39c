/*
 * With the campaign served, checks that branded bitmaps reach the train texture, the icon and a
 * strip on each building in the first row, and that the float unit is shown in the menu and
 * removed on pause.
 */
package com.lansaro.traindrivingsimulator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdsTest extends Game {
	@Override
	boolean served() {
		return true;
	}

	@Test
	public void campaignBrandsTheTrainTheStopBoardAndTheBuildingsAndShowsTheFloatUnit() {
		frames(103);
		assertEquals(1, M.GameScreen);
		assertEquals(256, gr.mBitTrain.getWidth());
		assertEquals(gr.mBitTrain, gr.mTrainTexture.getBitmap());
		assertEquals(128, gr.mBitIcon.getHeight());
		for (int i = 0; i < gr.m3D_Build[0].length; i++)
			assertEquals("the strip on building " + i, 1, gr.m3D_Build[0][i].getNumChildren());
		assertEquals(1, start.mFloatUnitLayout.getChildCount());
		pause();
		assertEquals(0, start.mFloatUnitLayout.getChildCount());
	}
}
