/*
 * Holds the base URL and the addresses built from it; on class load the default URL is probed and,
 * if it cannot be opened, replaced by a fallback that every later getter uses.
 */
package com.drasadex.launcher.configuration;

import java.io.IOException;
import java.net.URL;

public class LauncherConstant {

	public static String DEFAULT_URL = "https://launcher-site.example/LauncherV2/";

	public static final String CONFIGURATION_URL = "configuration.json";

	public static final String VERSION_LAUNCHER = "3.0";

	public String getLauncherVersion() {
		return versionLauncher;
	}

	public static String getConfigurationUrl() {
		return DEFAULT_URL + CONFIGURATION_URL;
	}

	private String versionLauncher = VERSION_LAUNCHER;
	/**
	 * The {os_extension} placeholder is returned as is; getDownloadUrl only adds the base URL in
	 * front.
	 */
	private String downloadUrl = "download/last.{os_extension}";

	static {
		try {
			new URL(DEFAULT_URL).openStream();
		} catch (IOException e) {
			DEFAULT_URL = "https://203.0.113.10/LauncherV2/";
		}
	}

	public String getDownloadUrl() {
		return DEFAULT_URL + downloadUrl;
	}

}
