/*
 * Runs the whole program once, before any test, with SuspendExecution=Yes on the "Suspend"
 * selection. Each test then pulls one scenario's step rows out of the shared results and checks
 * where execution stopped. All three tests read the same results string, so they depend only on
 * the run in run() and not on each other's order.
 */
package DriverScript;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import support.ProgramRun;
import support.Runs;

/**
 * One run with SuspendExecution=Yes: a scenario suspended at the 2nd Home row, one at the last
 * Home row, and one without a SuspendData row.
 */
public class SuspendRunTest {

	String results;

	@BeforeClass
	public void run() throws Exception {
		// The login page is passed as a file URI, so the browser opens a local page and no server
		// is needed.
		String url = new File("stubs/portal/login.html").toURI().toString();
		// The arguments go in this order: extra settings, group, start URL, user, password,
		// selection name and browser. Runs.steps later filters the returned results by scenario
		// name.
		results = ProgramRun.run(Arrays.asList("SuspendExecution=Yes"), "Demo", url, "demo", "secret", "Suspend", "Chrome");
	}

	@Test
	public void positiveOccurrenceStopsBeforeTheNthMatchingRow() throws Exception {
		List<List<String>> steps = Runs.steps(results, "Suspend Pos 01");
		assertTrue(Runs.hasStep(steps, "Suspend Data Step", "Step"));
		assertTrue(steps.stream().anyMatch(r -> r.get(6).contains("Found the given data for suspend execution")));
		assertTrue(Runs.hasStep(steps, "Entering text in the text box TXT_firstName", "DONE"));
		// The dropdown step that follows the suspend point must not reach DONE, which shows the
		// run stopped before the matching row.
		assertFalse(Runs.hasStep(steps, "Selecting by visible text", "DONE"));
		assertTrue(steps.stream().anyMatch(r -> r.get(5).startsWith("Save and Resume Step")
				&& r.get(6).contains("clicked \"Save & Resume Later\" button")));
		assertTrue(Runs.hasStep(steps, "Log Out Step", "Step"));
	}

	@Test
	public void negativeOccurrenceCountsFromTheLastMatchingRow() throws Exception {
		List<List<String>> steps = Runs.steps(results, "Suspend Neg 01");
		assertTrue(Runs.hasStep(steps, "Selecting by visible text", "DONE"));
		// Counting back from the last matching row stops the run after the select step but before
		// the text check can pass.
		assertFalse(Runs.hasStep(steps, "Verifying the Text", "PASS"));
		assertTrue(Runs.hasStep(steps, "Save and Resume Step", "Step"));
	}

	@Test
	public void aScenarioWithoutSuspendDataRunsWholeAndIsReported() throws Exception {
		List<List<String>> steps = Runs.steps(results, "Suspend None 01");
		// When a scenario has no SuspendData row, "No Match Found" is reported and the scenario
		// still runs to its end.
		assertTrue(steps.stream().anyMatch(r -> r.get(6).contains("No Match Found")));
		assertTrue(Runs.hasStep(steps, "Verifying the Text", "PASS"));
		assertFalse(Runs.hasStep(steps, "Save and Resume Step", "Step"));
	}
}
