/*
 * Fetches a promo link in the background and, when the body is non-empty, makes it M.DOWNLOAD; on
 * any failure it prints the exception and keeps the old link.
 */
package com.lansaro.traindrivingsimulator;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** fetches the promo link into M.DOWNLOAD **/
public class GMONKLINK extends AsyncTask<String, Void, String> {
	@Override
	protected String doInBackground(String... url) {
		try (InputStream in = new URL(url[0]).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes next() return the whole body as one token.
			return s.useDelimiter("\\A").next().trim();
		} catch (Exception e) {
			System.out.println("GMONKLINK " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String link) {
		if (link != null && !link.isEmpty())
			M.DOWNLOAD = link;
	}
}
