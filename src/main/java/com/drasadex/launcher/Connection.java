/*
 * Checks once whether the network is reachable by opening each listed URL in turn and stopping at
 * the first one that answers; the result is cached in a static field, so later calls make no
 * requests.
 */
package com.drasadex.launcher;

import java.io.IOException;
import java.net.URL;

public class Connection {

	private static Boolean hasInternet = null;

	public static boolean hasInternet() {
		if (hasInternet == null)
			testInternet("http://www.google.com", "http://launcher-site.example", "https://fr-fr.facebook.com/", "https://www.youtube.com");
		return hasInternet;
	}

	private static void testInternet(String... urls) {
		for (String url : urls) {
			try {
				new URL(url).openConnection().getInputStream();
				hasInternet = true;
				// one reachable site is enough
				return;
			} catch (IOException e) {
				hasInternet = false;
			}
		}
	}

}
