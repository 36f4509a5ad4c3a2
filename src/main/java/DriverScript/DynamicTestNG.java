package DriverScript;

import TalteVik.ExecuteScripts;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.testng.TestListenerAdapter;
import org.testng.TestNG;
import org.testng.xml.XmlClass;
import org.testng.xml.XmlSuite;
import org.testng.xml.XmlTest;

/**
 * Runs one scenario as a TestNG suite of its own, so that several scenarios can run at once on
 * their own threads.
 */
public class DynamicTestNG {

	/**
	 * Runs ExecuteScripts.ExecuteDriver with the given parameters and throws with the test's
	 * message when it failed.
	 */
	public void runDynamicTestWrapper(String scenario, String transactionStep, String browser) throws Exception {
		XmlSuite suite = new XmlSuite();
		suite.setName(scenario + "_" + transactionStep + "_" + browser);
		XmlTest test = new XmlTest(suite);
		test.setName(scenario);
		Map<String, String> parameters = new HashMap<>();
		parameters.put("scenarioEntryKey", scenario);
		parameters.put("transactionStep", transactionStep == null ? "" : transactionStep);
		parameters.put("browser", browser);
		test.setParameters(parameters);
		test.setXmlClasses(Collections.singletonList(new XmlClass(ExecuteScripts.class)));

		TestNG testNG = new TestNG();
		testNG.setUseDefaultListeners(false);
		testNG.setXmlSuites(Collections.singletonList(suite));
		TestListenerAdapter listener = new TestListenerAdapter();
		testNG.addListener(listener);
		testNG.run();

		if (!listener.getFailedTests().isEmpty()) {
			Throwable failure = listener.getFailedTests().get(0).getThrowable();
			throw new Exception(failure == null ? scenario + " failed" : failure.getMessage());
		}
	}
}
