/*
 * Starts StandaloneDriver.main with the CU selection and expects it to throw, because one scenario
 * in the group fails. The tests then read the collected message,
 * StandaloneDriver.groupedScenariosExecutionStatus and the logged steps to check that the failed
 * group stops early while the ungrouped entries still run.
 */
package DriverScript;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import support.Runs;
import support.WaitInterrupter;

/**
 * One CU run: a group of two scenarios whose first fails, and two ungrouped entries of one
 * scenario, each with its own transaction step.
 */
public class ScenarioGroupTest {

	Exception collected;

	@BeforeClass
	public void run() {
		WaitInterrupter.install();
		String url = new File("stubs/portal/login.html").toURI().toString();
		// main throws only after every scenario has finished, and its message names the scenarios
		// that did not complete.
		collected = expectThrows(Exception.class,
				() -> StandaloneDriver.main(new String[] { "CU", url, "demo", "secret", "CU", "Chrome" }));
	}

	@Test
	public void aFailedScenarioSkipsTheRestOfItsCuGroup() throws Exception {
		// Grouped scenarios are reported under the group name, an underscore, the scenario and a
		// trailing underscore.
		assertTrue(collected.getMessage().contains("G1_Group Step 01_"), collected.getMessage());
		assertEquals(StandaloneDriver.groupedScenariosExecutionStatus.get("G1"), "Fail");
		// The second scenario of G1 logs no steps, because once the first one fails the rest of
		// its group is skipped.
		assertTrue(Runs.hasStep(Runs.steps(StandaloneDriver.resultsFolder, "G1_Group Step 01_"), "Unhandled Exception", "FAIL"));
		assertTrue(Runs.steps(StandaloneDriver.resultsFolder, "G1_Group Step 02_").isEmpty());
	}

	@Test
	public void ungroupedEntriesOfOneScenarioBothRun() throws Exception {
		// Both transaction steps of the one ungrouped scenario write into its report, and neither
		// shows up in the failure message.
		List<String> descriptions = Runs.steps(StandaloneDriver.resultsFolder, "Two Steps 01").stream()
				.map(r -> r.get(6)).collect(Collectors.toList());
		assertTrue(descriptions.contains("Entered the text Quoted"), descriptions.toString());
		assertTrue(descriptions.contains("Entered the text Endorsed"), descriptions.toString());
		assertFalse(collected.getMessage().contains("Two Steps 01"));
	}
}
