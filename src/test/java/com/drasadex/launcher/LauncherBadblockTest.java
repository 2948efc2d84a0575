package com.drasadex.launcher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.HeadlessException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the bootstrap as a player does, in a child JVM (it ends in System.exit), headless, with its home in a
 * temporary folder whose name holds a space and parentheses, online through the stand-in site of stubs/ (over https://
 * for the launcher, trusting the site's certificate while its trust store is there) or offline.
 */
class LauncherBadblockTest {

	private static final URL LOCATION = LauncherBadblock.class.getProtectionDomain().getCodeSource().getLocation();

	@TempDir
	Path temp;
	private Process site;
	private int port;

	private Path home() {
		return temp.resolve("home (1)");
	}

	private Path launcher() {
		return home().resolve(".badblock/launcher.jar");
	}

	/** The trust store that holds the stand-in site's certificate, written by stubs/site.sh. */
	private Path trustStore() {
		return temp.resolve("site/trust.p12");
	}

	/** Starts the stand-in site as the README does, and returns the launcher that it serves. */
	private Path startSite() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed at once so that the site
		// can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		site = new ProcessBuilder("bash", "stubs/site.sh", String.valueOf(port), temp.resolve("site").toString()).inheritIO().start();
		// Polls until the site accepts a connection, giving up after 300 tries of 100 ms, about 30
		// seconds.
		for (int i = 0;; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return temp.resolve("site/LauncherV2/download/launcher/last.jar");
			} catch (IOException e) {
				assertTrue(i < 300, "the stand-in site does not start");
				Thread.sleep(100);
			}
		}
	}

	@AfterEach
	void stopSite() {
		if (site != null)
			site.destroy();
	}

	/** Runs the bootstrap, checks its exit code and returns what it printed. */
	private String bootstrap(boolean online, int exitCode) throws Exception {
		List<String> command = new ArrayList<>(List.of(OSUtils.getJava().getPath(), "-Djava.awt.headless=true", "-Duser.home=" + home()));
		if (online) {
			command.addAll(List.of("-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + port, "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=" + port));
			// The trust store is passed only while it exists; deleting it makes the https
			// handshake fail.
			if (Files.exists(trustStore()))
				command.addAll(List.of("-Djavax.net.ssl.trustStore=" + trustStore(), "-Djavax.net.ssl.trustStorePassword=badblock"));
		}
		command.addAll(List.of("-cp", Paths.get(LOCATION.toURI()).toString(), LauncherBadblock.class.getName()));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Output is read to its end before waitFor, so the child never blocks on a full pipe.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(exitCode, process.waitFor(), output);
		return output;
	}

	/** Waits for the stand-in launcher to write down the arguments that it got, and returns them. */
	private String launched() throws Exception {
		Path launched = home().resolve(".badblock/launched.txt");
		// An empty file is waited on too, since it may exist before the launcher has written it;
		// 200 tries give about 20 seconds.
		for (int i = 0; !Files.exists(launched) || Files.size(launched) == 0; i++) {
			assertTrue(i < 200, "the launcher is not started");
			Thread.sleep(100);
		}
		return Files.readString(launched);
	}

	@Test
	void onlineDownloadsTheLauncherAndStartsIt() throws Exception {
		Path served = startSite();
		bootstrap(true, 0);
		// The launcher is expected to get the bootstrap's own class path location as its
		// arguments.
		assertEquals(LOCATION.getFile(), launched());
		assertArrayEquals(Files.readAllBytes(served), Files.readAllBytes(launcher()));
	}

	@Test
	void onlineReplacesALauncherOfAnotherSizeOnly() throws Exception {
		Path served = startSite();
		Files.createDirectories(launcher().getParent());
		Files.write(launcher(), new byte[] { 1, 2, 3 });
		bootstrap(true, 0);
		assertEquals(LOCATION.getFile(), launched());
		assertArrayEquals(Files.readAllBytes(served), Files.readAllBytes(launcher()));

		// Same size, other content: the bootstrap must keep it, so only the size is compared.
		byte[] sameSize = new byte[(int) Files.size(served)];
		Files.write(launcher(), sameSize);
		bootstrap(true, 0);
		assertArrayEquals(sameSize, Files.readAllBytes(launcher()));
	}

	@Test
	void onlineLeavesNoLauncherWhenTheSiteHasNone() throws Exception {
		// With the served jar gone the site answers 404, and no partial launcher may be left
		// behind.
		Files.delete(startSite());
		String output = bootstrap(true, 1);
		assertTrue(output.contains("GameDownloader.downloadFile"), output);
		assertFalse(Files.exists(launcher()));
	}

	@Test
	void onlineFetchesNoLauncherFromASiteThatIsNotTrusted() throws Exception {
		startSite();
		Files.delete(trustStore());
		String output = bootstrap(true, 1);
		assertTrue(output.contains("GameDownloader.downloadFile"), output);
		assertFalse(Files.exists(launcher()));
	}

	@Test
	void offlineStartsTheLauncherAlreadyThere() throws Exception {
		Path served = startSite();
		Files.createDirectories(launcher().getParent());
		Files.copy(served, launcher());
		bootstrap(false, 0);
		assertEquals(LOCATION.getFile(), launched());
		assertArrayEquals(Files.readAllBytes(served), Files.readAllBytes(launcher()));
	}

	@Test
	void offlineWithoutLauncherFailsAtTheErrorAlert() throws Exception {
		String output = bootstrap(false, 1);
		// Without a launcher the bootstrap shows an alert, which throws under headless mode.
		assertTrue(output.contains("HeadlessException") && output.contains("LauncherBadblock.init"), output);
		assertFalse(Files.exists(launcher()));
	}

	@Test
	void startCreatesTheConstants() {
		System.setProperty("java.awt.headless", "true");
		System.setProperty("user.home", home().toString());
		// Runs in this JVM; main throws instead of exiting, so the constants it set can be read
		// afterwards.
		assertThrows(HeadlessException.class, () -> LauncherBadblock.main(new String[0]));
		assertEquals("3.0", LauncherBadblock.getConstants().getLauncherVersion());
	}
}
