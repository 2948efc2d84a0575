/*
 * Works out the game folder once, when the class loads, and creates it if it is still missing.
 */
package com.drasadex.launcher.configuration;

import com.drasadex.launcher.OSUtils;

import java.io.File;

public class FilesConstants {

	public static final String APPLICATION_NAME = "badblock";

	public static final File GAME_FOLDER = OSUtils.getGameFolder(APPLICATION_NAME);

	static {

		if (!GAME_FOLDER.exists())
			GAME_FOLDER.mkdirs();
	}

}
