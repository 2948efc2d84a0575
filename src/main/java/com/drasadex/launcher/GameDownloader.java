/*
 * Keeps the local launcher jar current by comparing its size with the Content-Length the server
 * reports, and downloads it when the file is absent or the sizes differ. Download failures show an
 * error dialog and end the program.
 */
package com.drasadex.launcher;

import com.drasadex.launcher.configuration.LauncherConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class GameDownloader {

	public void downloadLauncher(File path) {

		try {
			final URL url = new URL(LauncherConstant.DEFAULT_URL + "download/launcher/last.jar");
			if (mustDownloadLauncher(path, url)) {
				new Alert("Nouvelle version du launcher detectée ... Téléchargement !", "Mise à jour ...");
				downloadFile(url, path);
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Returns true when the file is missing, its length differs from the reported length, or the
	 * server cannot be queried; a 2048-byte file against a reported 2050 bytes triggers a
	 * download.
	 */
	public boolean mustDownloadLauncher(File path, final URL url) {
		if (!path.exists())
			return true;
		try {
			final URLConnection connection = url.openConnection();
			final int fileLength = connection.getContentLength();
			if (fileLength != path.length())
				return true;
			return false;
		} catch (IOException e) {
			return true;
		}
	}

	public boolean downloadFile(URL url, File file) {
		InputStream input = null;
		FileOutputStream writeFile = null;
		try {
			final URLConnection connection = url.openConnection();
			final int fileLength = connection.getContentLength();

			// A length of -1 means the server sent no Content-Length, so no size comparison is
			// possible and the program exits.
			if (fileLength == -1) {
				new Alert("Erreur du téléchargement des fichiers : fichier inconnu. :(", "Erreur : nouvelle version").show();
				System.out.println(url);
				System.exit(0);
			}

			// The size is checked again here, so a file that already matches the server size is
			// not rewritten and the call returns true.
			if (!file.exists() || fileLength != (int) file.length()) {

				input = connection.getInputStream();
				writeFile = new FileOutputStream(file);
				final byte[] buffer = new byte[1024];
				int read;
				while ((read = input.read(buffer)) > 0) {
					writeFile.write(buffer, 0, read);
					writeFile.flush();
				}

			}
		} catch (final IOException e) {
			new Alert("Erreur du téléchargement des fichiers. Rééssayez plus tard. :(", "Erreur : nouvelle version").show();
			System.exit(0);
		} finally {
			try {
				if (writeFile != null)
					writeFile.close();
				if (input != null)
					input.close();
			} catch (final IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
}
