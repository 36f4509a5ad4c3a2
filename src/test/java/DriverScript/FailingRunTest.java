package DriverScript;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.File;
import java.util.List;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import support.Runs;
import support.WaitInterrupter;

/**
 * One run of two scenarios: one whose keyword throws, and one with a transaction left out of the
 * TestTransactions selection.
 */
public class FailingRunTest {

	Exception collected;

	@BeforeClass
	public void run() {
		WaitInterrupter.install();
		String url = new File("stubs/portal/login.html").toURI().toString();
		collected = expectThrows(Exception.class,
				() -> StandaloneDriver.main(new String[] { "Demo", url, "demo", "secret", "Fail", "Chrome" }));
	}

	@Test
	public void aKeywordThatThrowsFailsTheScenarioButLogoutRuns() throws Exception {
		// runDynamicTestWrapper throws with ExecuteDriver's message, and main collects it.
		assertTrue(collected.getMessage().contains("Quote Fail 01 test could not complete successfully"),
				collected.getMessage());
		List<List<String>> steps = Runs.steps(StandaloneDriver.resultsFolder, "Quote Fail 01");
		assertTrue(Runs.hasStep(steps, "Unhandled Exception", "FAIL"));
		assertFalse(Runs.hasStep(steps, "Entering text in the text box TXT_firstName", "DONE"));
		assertTrue(Runs.hasStep(steps, "Log Out Step", "Step"));
	}

	@Test
	public void onlySelectedTransactionsRun() throws Exception {
		List<List<String>> steps = Runs.steps(StandaloneDriver.resultsFolder, "Trans Check 01");
		assertTrue(Runs.hasStep(steps, "Clicking on the Element BTN_signIn", "DONE"));
		assertFalse(Runs.hasStep(steps, "Entering text in the text box TXT_firstName", "DONE"));
		assertTrue(Runs.hasStep(steps, "Selecting by visible text in the dropdown DDN_state", "DONE"));
		assertFalse(collected.getMessage().contains("Trans Check 01"));
	}
}
