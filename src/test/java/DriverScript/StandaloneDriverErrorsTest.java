package DriverScript;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import exceptions.ExceptionDetails;

import org.testng.annotations.Test;

public class StandaloneDriverErrorsTest {

	@Test
	public void fewerThanSixArgumentsAndNoSelectedScenarioAreReported() {
		ExceptionDetails goals = expectThrows(ExceptionDetails.class,
				() -> StandaloneDriver.main(new String[] { "Demo", "", "demo", "secret", "Demo" }));
		assertEquals(goals.getException(), "Maven Goals");

		ExceptionDetails none = expectThrows(ExceptionDetails.class,
				() -> StandaloneDriver.main(new String[] { "Demo", "", "demo", "secret", "None", "Chrome" }));
		assertEquals(none.getExceptionName(), "No Scenario Selected");
	}
}
