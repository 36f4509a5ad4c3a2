/*
 * Runs the Demo selection through RunTestNg.runTests against the local portal login page. For both
 * scenarios it then checks the logged steps, the HTML report, a movie that is not empty and the
 * log file, and for the run it checks Summary.html and ExtentReport.html.
 */
package DriverScript;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.testng.annotations.Test;

import support.Runs;
import support.WaitInterrupter;

/**
 * The example project run end to end on the portal stand-in, started the way a CI server starts
 * it, with the screen recorded.
 */
public class ExampleRunTest {

	@Test
	public void exampleRunsBothScenariosAndWritesTheReports() throws Throwable {
		WaitInterrupter.install();
		String url = new File("stubs/portal/login.html").toURI().toString();
		// RunTestNg.runTests sets StandaloneDriver.resultsFolder to this run's folder, which is
		// then read on the next line.
		new RunTestNg().runTests("Demo", url, "demo", "secret", "Demo", "Chrome", "Yes");

		String results = StandaloneDriver.resultsFolder;
		for (String scenario : new String[] { "Quote Create 01", "Quote Create 02" }) {
			List<List<String>> steps = Runs.steps(results, scenario);
			// Each scenario must log exactly four text verifications, all of them PASS, and a
			// logout step with the message "Signed out successfully".
			List<List<String>> verifications = steps.stream().filter(r -> r.get(5).startsWith("Verifying the Text"))
					.collect(Collectors.toList());
			assertEquals(verifications.size(), 4, scenario);
			verifications.forEach(r -> assertEquals(r.get(7), "PASS", r.toString()));
			assertTrue(steps.stream().anyMatch(r -> r.get(5).startsWith("Log Out Step")
					&& r.get(6).equals("Signed out successfully")), scenario);
			// Reports and movies are written to results/<scenario>/Chrome, and logs to
			// results/Logs.
			String browserFolder = results + "/" + scenario + "/Chrome/";
			assertTrue(new File(browserFolder + scenario + ".html").exists());
			assertTrue(new File(browserFolder + scenario + ".avi").length() > 0, "recorded movie");
			assertTrue(new File(results + "/Logs/" + scenario + ".log").exists());
		}
		assertTrue(new File(results + "/Summary.html").exists());
		assertTrue(new File(results + "/ExtentReport.html").exists());
	}
}
