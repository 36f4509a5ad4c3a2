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
 * One run of five scenarios: one whose keyword throws, one with a transaction left out of the
 * TestTransactions selection, one whose rows use each row-data rule, one whose data lookup throws
 * and one whose row names an object missing from the object repository.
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
	public void aFailedDataLookupOrAMissingObjectFailsTheScenario() throws Exception {
		// getDataINI= without its ";key" part: the row fails instead of entering the text.
		List<List<String>> lookup = Runs.steps(StandaloneDriver.resultsFolder, "Lookup Fail 01");
		assertFalse(Runs.hasStep(lookup, "Entering text in the text box TXT_firstName", "DONE"));
		assertTrue(Runs.hasStep(lookup, "Exception", "FAIL"));
		assertTrue(collected.getMessage().contains("Lookup Fail 01 test could not complete successfully"));
		assertTrue(Runs.hasStep(Runs.steps(StandaloneDriver.resultsFolder, "OR Miss 01"), "Exception", "FAIL"));
		assertTrue(collected.getMessage().contains("OR Miss 01 test could not complete successfully"),
				collected.getMessage());
	}

	@Test
	public void onlySelectedTransactionsRun() throws Exception {
		List<List<String>> steps = Runs.steps(StandaloneDriver.resultsFolder, "Trans Check 01");
		assertTrue(Runs.hasStep(steps, "Clicking on the Element BTN_signIn", "DONE"));
		assertFalse(Runs.hasStep(steps, "Entering text in the text box TXT_firstName", "DONE"));
		assertTrue(Runs.hasStep(steps, "Selecting by visible text in the dropdown DDN_state", "DONE"));
		assertFalse(collected.getMessage().contains("Trans Check 01"));
	}

	@Test
	public void rowDataIsResolvedAndRewritten() throws Exception {
		List<List<String>> steps = Runs.steps(StandaloneDriver.resultsFolder, "Row Data 01");
		List<String> descriptions = steps.stream().map(r -> r.get(6)).collect(java.util.stream.Collectors.toList());
		// getDataINI=, getExternalData= and getData= resolve before the keyword runs.
		assertTrue(descriptions.contains("Entered the text ACC-42"), descriptions.toString());
		assertTrue(descriptions.contains("Entered the text ACC-3"));
		assertTrue(descriptions.contains("Entered the text Row note"));
		// A "#" keyword and "Do Not execute" skip their rows.
		assertFalse(descriptions.contains("Entered the text Hashed") || descriptions.contains("Entered the text Do Not execute"));
		// validateText=, dummyStep=, validate2= and validate1= rewrite the keyword.
		assertTrue(Runs.hasStep(steps, "Verifying the Text of the object WELCOME", "PASS"));
		assertTrue(descriptions.contains("Entered the text Eve"));
		assertTrue(Runs.hasStep(steps, "Verifying the Text of the element in the objectList VER_firstName", "pass"));
		assertTrue(Runs.hasStep(steps, "Verifying the state of the checkbox", "pass"));
		// condition= runs the row only when its condition holds.
		assertTrue(descriptions.contains("Entered the text Fay"));
		assertFalse(descriptions.contains("Entered the text Gus"));
		assertTrue(steps.stream().filter(r -> r.get(5).startsWith("Verifying the Text of the object VER_"))
				.allMatch(r -> r.get(7).equals("PASS")));
		assertFalse(collected.getMessage().contains("Row Data 01"));
	}
}
