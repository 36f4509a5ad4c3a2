package support;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs StandaloneDriver in a working directory of its own, whose config.properties differs from the
 * shipped one; the example data, the Jars link and xpath.properties are the checkout's.
 */
public class ProgramRun {

	/**
	 * A working directory whose config.properties has the settings given as "key=value" in place
	 * of the shipped ones.
	 */
	public static Path workingDirectory(List<String> settings) throws Exception {
		Path checkout = Paths.get("").toAbsolutePath();
		Path dir = Files.createTempDirectory("run");
		Path configuration = Files.createDirectories(dir.resolve("src/main/java/Configuration"));
		Path shipped = checkout.resolve("src/main/java/Configuration");
		List<String> config = new ArrayList<>();
		for (String line : Files.readAllLines(shipped.resolve("config.properties"))) {
			for (String setting : settings)
				if (line.startsWith(setting.split("=")[0] + "="))
					line = setting;
			config.add(line);
		}
		Files.write(configuration.resolve("config.properties"), config);
		Files.copy(shipped.resolve("xpath.properties"), configuration.resolve("xpath.properties"));
		Files.createDirectories(dir.resolve("src/test"));
		Files.createSymbolicLink(dir.resolve("src/test/resources"), checkout.resolve("src/test/resources"));
		Files.createSymbolicLink(dir.resolve("Jars"), checkout.resolve("Jars"));
		return dir;
	}

	/**
	 * Runs the program in such a working directory, and returns its results folder.
	 */
	public static String run(List<String> settings, String... args) throws Exception {
		Path dir = workingDirectory(settings);
		Path logging = dir.resolve("logging.properties");
		Files.write(logging, Arrays.asList("handlers=support.WaitInterrupter, java.util.logging.ConsoleHandler"));

		List<String> command = new ArrayList<>(Arrays.asList("java", "-cp", System.getProperty("java.class.path"),
				"-Djava.util.logging.config.file=" + logging, "DriverScript.StandaloneDriver"));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("output.log").toFile()).start();
		if (!process.waitFor(10, TimeUnit.MINUTES))
			process.destroyForcibly();
		File[] runs = dir.resolve("Results").toFile().listFiles();
		return runs[0].getPath() + "/WebAutomation";
	}
}
