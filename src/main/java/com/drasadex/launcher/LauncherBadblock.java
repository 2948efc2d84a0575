/*
 * Entry point that sets the static instance and constants, makes sure a launcher jar exists in the
 * game folder, and starts it. Without internet the local jar is used unchanged; with internet it
 * is first checked and updated if needed.
 */
package com.drasadex.launcher;

import com.drasadex.launcher.configuration.FilesConstants;
import com.drasadex.launcher.configuration.LauncherConstant;

import java.io.File;

public class LauncherBadblock {

	private static LauncherBadblock instance;
	private static LauncherConstant constants;

	public static final GameDownloader DOWNLOADER = new GameDownloader();

	/**
	 * @return the instance
	 */
	public static LauncherBadblock getInstance() {
		return instance;
	}

	/**
	 * @return the constants
	 */
	public static LauncherConstant getConstants() {
		return constants;
	}

	private void init() {

		File launcher = new File(FilesConstants.GAME_FOLDER, "launcher.jar");
		if (!Connection.hasInternet() && !launcher.exists()) {
			new Alert("Vous n'avez pas de connexion internet et ne possédez pas le launcher ...", "Erreur fatale !").show();
			System.exit(0);
		} else if (Connection.hasInternet())
			DOWNLOADER.downloadLauncher(launcher);

		// Reached in both cases that pass the check above; Command.run exits this process.
		new Command(launcher).run();
	}

	public static void main(String[] args) {
		instance = new LauncherBadblock();
		constants = new LauncherConstant();
		instance.init();
	}

}
