package DriverScript;

import exceptions.ExceptionDetails;

import org.testng.annotations.Optional;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class RunTestNg {

	/**
	 * The order here must match the positional indexes read in identifyUserDefinedParameters, from
	 * 0 (LOB) to 6 (RECORD_SCREEN).
	 */
	@Parameters({ "LOB", "ENV_URL", "PW_LOGIN_USER", "PW_LOGIN_PASSWORD","SCENARIO_SELECTION_SHEET", "BROWSER", "RECORD_SCREEN"})
	@Test
	public void runTests(String LOB, String URLLINK, String PW_LOGIN_USER, String PW_LOGIN_PASSWORD, 
		String SCENARIO_SELECTION_SHEET, @Optional("Chrome") String BROWSER, @Optional("No") String RECORD_SCREEN) throws Exception, ExceptionDetails
		
	{
		
		try {

			// ExceptionDetails is printed and rethrown; like any other exception, such as the one
			// raised for collected scenario errors, it fails the test.
			StandaloneDriver.main(new String[] { LOB, URLLINK, PW_LOGIN_USER, PW_LOGIN_PASSWORD,  SCENARIO_SELECTION_SHEET, BROWSER, RECORD_SCREEN});
		} catch (ExceptionDetails e) {
			System.err.println(e.toString());
			throw e;
		}

	}

}
