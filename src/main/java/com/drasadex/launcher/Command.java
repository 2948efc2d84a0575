/*
 * Builds the command line that starts the downloaded launcher jar with the current Java runtime,
 * runs it, then exits this process. On Windows the argument array is executed directly, with a
 * temporary script as the fallback; elsewhere the arguments are escaped, joined and written to a
 * script that bash runs.
 */
package com.drasadex.launcher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Command {

	private List<String> args = new ArrayList<String>();

	private void runWithFile(String command) {

		try {
			File temp = File.createTempFile("start-launcher-badblock", "." + (OSUtils.getUserOS() == OSUtils.OS.WINDOWS ? "bat" : "sh"));
			BufferedWriter bw = new BufferedWriter(new FileWriter(temp));
			bw.write(command);
			bw.close();
			Runtime.getRuntime().exec(new String[] { "bash", temp.getAbsolutePath(), });
		} catch (IOException e) {
			new Alert("Impossible de lancer le Launcher :(", "Erreur fatale !").show();
			e.printStackTrace();
			System.exit(0);
		}
	}

	public void run() {
		String command = "";
		for (String arg : args)
			command += (OSUtils.getUserOS() == OSUtils.OS.WINDOWS ? arg : arg.replaceAll("([^\\w/.\\\\ -])", "\\\\$1")) + " ";
		if (OSUtils.getUserOS() == OSUtils.OS.WINDOWS) {
			try {
				Runtime.getRuntime().exec(args.toArray(new String[0]));
			} catch (IOException e) {
				runWithFile(command);
			}
		} else
			runWithFile(command);
		System.exit(0);
	}

	public void add(String arg) {
		args.add(arg);
	}

	public Command(File jar) {
		add(getFile(OSUtils.getJava()));
		add("-jar");
		add(getFile(jar));
		// The last argument is the location of the code source holding this class, passed on to
		// the started jar.
		add(Command.class.getProtectionDomain().getCodeSource().getLocation().getFile());
	}

	public String getFile(File file) {
		if (file.getAbsolutePath().contains(" ")) {
			if (OSUtils.getUserOS() == OSUtils.OS.WINDOWS) {
				return '"' + file.getAbsolutePath() + '"';
			} else {
				return file.getAbsolutePath().replace(" ", "\\ ");
			}
		} else
			return file.getAbsolutePath();
	}
}
