package DriverScript;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import java.io.File;

import org.testng.annotations.Test;

import support.Runs;
import support.WaitInterrupter;

public class ScenarioGroupTest {

	@Test
	public void aFailedScenarioSkipsTheRestOfItsCuGroup() throws Exception {
		WaitInterrupter.install();
		String url = new File("stubs/portal/login.html").toURI().toString();
		Exception collected = expectThrows(Exception.class,
				() -> StandaloneDriver.main(new String[] { "CU", url, "demo", "secret", "CU", "Chrome" }));
		assertTrue(collected.getMessage().contains("G1_Group Step 01_"), collected.getMessage());
		assertEquals(StandaloneDriver.groupedScenariosExecutionStatus.get("G1"), "Fail");
		assertTrue(Runs.hasStep(Runs.steps(StandaloneDriver.resultsFolder, "G1_Group Step 01_"), "Unhandled Exception", "FAIL"));
		assertTrue(Runs.steps(StandaloneDriver.resultsFolder, "G1_Group Step 02_").isEmpty());
	}
}
