/*
 * Downloads a picture in the background and, when it decodes, makes it the exit panel's
 * HTTRenderer.bit_gmonk; on failure it prints the exception and keeps the old picture.
 */
package com.lansaro.traindrivingsimulator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

/** fetches the promo picture for the exit panel into HTTRenderer.bit_gmonk **/
public class IMGLINK extends AsyncTask<String, Void, Bitmap> {
	@Override
	protected Bitmap doInBackground(String... url) {
		try (InputStream in = new URL(url[0]).openStream()) {
			// decodeStream gives null for data that is not an image, which onPostExecute ignores.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			System.out.println("IMGLINK " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bit) {
		if (bit != null)
			HTTRenderer.bit_gmonk = bit;
	}
}
