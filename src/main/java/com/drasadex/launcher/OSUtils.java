/*
 * Gathers platform-dependent helpers: detecting the operating system from the os.name property,
 * locating the user data and game folders and the Java executable, choosing a default memory size,
 * and opening links in the desktop browser. Most helpers branch on getUserOS, which reads the
 * property again on each call instead of caching it.
 */
package com.drasadex.launcher;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

public class OSUtils {

	public static enum OS {
		WINDOWS(true, "windows"), UNIX(true, "linux"), MAC_OS(true, "osx"), UNKNOW(false, "");

		private boolean supported;
		private String minecraftName;

		OS(boolean supported, String minecraftName) {
			this.supported = supported;
			this.minecraftName = minecraftName;
		}

		public String getMinecraftName() {
			return minecraftName;
		}

		public boolean isSupported() {
			return supported;
		}
	}

	public static OS getUserOS() {
		final String os = getOSName();
		// Checks run in order, so any name containing win counts as Windows before the Unix and
		// Mac tests are tried.
		if (os.indexOf("win") >= 0)
			return OS.WINDOWS;
		else if (os.indexOf("nix") >= 0 || os.indexOf("nux") >= 0 || os.indexOf("aix") > 0)
			return OS.UNIX;
		else if (os.indexOf("mac") >= 0 || os.indexOf("osx") >= 0)
			return OS.MAC_OS;
		return OS.UNKNOW;
	}

	public static String getOSName() {
		return System.getProperty("os.name").toLowerCase();
	}

	public static boolean is64Bits() {
		// Any data model value without 32 in it, such as 64, counts as 64-bit.
		return !System.getProperty("sun.arch.data.model").contains("32");
	}

	public static String getLauncherExtension() {
		return getUserOS() == OS.WINDOWS ? "exe" : "jar";
	}

	public static File getAppData() {
		if (getUserOS() == OS.WINDOWS)
			return new File(System.getenv("APPDATA") + File.separator);
		else if (getUserOS() == OS.UNIX)
			return new File(System.getProperty("user.home", ".") + File.separator);
		else if (getUserOS() == OS.MAC_OS)
			return new File(System.getProperty("user.home", "."), "Library" + File.separator + "Application Support" + File.separator);
		return new File("");
	}

	public static File getGameFolder(String application) {

		final String applicationName = "badblock";
		final String userHome = System.getProperty("user.home", ".");
		File workingDirectory;
		final OS os = OSUtils.getUserOS();
		// Unix uses a hidden folder in the home directory, such as /home/u/.badblock; Windows uses
		// APPDATA with backslashes turned into slashes, or the home directory if APPDATA is unset;
		// Mac uses Library/Application Support/badblock.
		if (os.equals(OS.UNIX)) {
			workingDirectory = new File(userHome, '.' + applicationName + '/');
		} else if (os.equals(OS.WINDOWS)) {
			final String applicationData = System.getenv("APPDATA");
			if (applicationData != null)
				workingDirectory = new File(applicationData.replace("\\", "/"), "." + applicationName + '/');
			else
				workingDirectory = new File(userHome.replace("\\", "/"), '.' + applicationName + '/');
		} else if (os.equals(OS.MAC_OS)) {
			workingDirectory = new File(userHome, "Library/Application Support/" + applicationName);
		} else {
			workingDirectory = new File(userHome, applicationName + '/');
		}
		// The folder is created if absent, and on every branch the returned path has its
		// backslashes replaced by forward slashes.
		if (!workingDirectory.exists()) {
			if (!workingDirectory.mkdirs()) {
				new File(workingDirectory.getAbsolutePath()).mkdir();
				return new File(workingDirectory.getAbsolutePath().replace("\\", "/"));
			}
		}
		return new File(workingDirectory.getAbsolutePath().replace("\\", "/"));
	}

	public static String getApplicationFolder(String application) {

		if (getUserOS() == OS.MAC_OS)
			return application;
		return "." + application;
	}

	public static File getJava() {

		File path = new File(System.getProperty("java.home"), "bin");
		// javaw.exe is preferred because it runs without a console window; runtimes without either
		// exe fall through to plain java.
		if (new File(path, "javaw.exe").isFile())
			return new File(path, "javaw.exe");
		if (new File(path, "java.exe").isFile())
			return new File(path, "java.exe");
		return new File(path, "java");
	}

	public static int getDefaultRAM() {
		if (is64Bits())
			return 1024;
		return 512;
	}

	public static void openLink(String url) {

		try {
			// Any failure, such as an unsupported desktop or a malformed URI, is reported in an
			// error dialog instead of being thrown.
			Desktop.getDesktop().browse(new URI(url));
		} catch (final Exception e) {
			new Alert("Impossible d'ouvrir un lien sur votre système ! Si vous pensez qu'il s'agit d'une erreur, contactez le staff.", "Erreur !").show();
		}
	}

	public static void openLink(URI url) {

		try {
			Desktop.getDesktop().browse(url);
		} catch (final Exception e) {
			new Alert("Impossible d'ouvrir un lien sur votre système ! Si vous pensez qu'il s'agit d'une erreur, contactez le staff.", "Erreur !").show();
		}
	}

}
