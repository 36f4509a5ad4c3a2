/*
 * Checks that StandaloneDriver.main throws ExceptionDetails named "Maven Goals" when given fewer
 * than six arguments, and "No Scenario Selected" when the "None" selection picks no scenario. It
 * also checks that the second error reaches the caller when the run is started through
 * RunTestNg.runTests.
 */
package DriverScript;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import exceptions.ExceptionDetails;

import org.testng.annotations.Test;

public class StandaloneDriverErrorsTest {

	@Test
	public void fewerThanSixArgumentsAndNoSelectedScenarioAreReported() {
		// Five arguments, one short of the six that main needs.
		ExceptionDetails goals = expectThrows(ExceptionDetails.class,
				() -> StandaloneDriver.main(new String[] { "Demo", "", "demo", "secret", "Demo" }));
		assertEquals(goals.getException(), "Maven Goals");

		ExceptionDetails none = expectThrows(ExceptionDetails.class,
				() -> StandaloneDriver.main(new String[] { "Demo", "", "demo", "secret", "None", "Chrome" }));
		assertEquals(none.getExceptionName(), "No Scenario Selected");

		// Started by TestNG, the run's error fails the test as well.
		ExceptionDetails viaTestNg = expectThrows(ExceptionDetails.class,
				() -> new RunTestNg().runTests("Demo", "", "demo", "secret", "None", "Chrome", "No"));
		assertEquals(viaTestNg.getExceptionName(), "No Scenario Selected");
	}
}
