/*
 * Waits for the background fetches from the local promo host to set both the picture and the link,
 * then checks that the exit panel draws that picture and its lower button opens that link.
 */
package com.lansaro.traindrivingsimulator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PromoTest extends Game {
	@Override
	boolean served() {
		return true;
	}

	@Test
	public void promoPictureAndLinkReachTheExitPanel() throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep for the fetch threads and one frame for their
		// results to post.
		for (int i = 0; i < 500 && (HTTRenderer.bit_gmonk == null || M.DOWNLOAD.equals(DOWNLOAD)); i++) {
			Thread.sleep(10);
			frames(1);
		}
		assertEquals(512, HTTRenderer.bit_gmonk.getWidth());
		assertEquals(320, HTTRenderer.bit_gmonk.getHeight());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.othergame", M.DOWNLOAD);
		frames(102);
		back();
		frames(1);
		assertEquals("the promo picture", HTTRenderer.bit_gmonk.getPixel(256, 10), gr.mFont.mBitmap[0].getPixel(512, 50));
		tapAt(0, 0.2);
		assertEquals(M.DOWNLOAD, opened());
	}
}
