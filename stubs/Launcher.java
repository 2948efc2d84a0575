// Stand-in for the BadBlock game launcher, which can't be had here: it writes the arguments that it got
// to launched.txt beside its own jar and ends, so that a run can see that it started, and with what.
import java.io.File;
import java.nio.file.Files;

public class Launcher {

	public static void main(String[] args) throws Exception {
		File jar = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.write(new File(jar.getParentFile(), "launched.txt").toPath(), String.join(" ", args).getBytes("UTF-8"));
	}
}
