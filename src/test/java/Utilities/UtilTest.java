/*
 * Checks Util's reading of page data from the unit master-scripts workbook, of ini values, and of
 * config properties found under StandaloneDriver.homePath. scenario() sets the fields that
 * getDataList and getData read, and its traversal argument picks which of a field's values is
 * used.
 */
package Utilities;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.expectThrows;

import DriverScript.StandaloneDriver;

import TalteVik.ExecuteScripts;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class UtilTest {

	private ExecuteScripts scenario(String traversal) {
		ExecuteScripts execObj = new ExecuteScripts();
		execObj.masterScriptsFilePath = "src/test/resources/Flows/Unit/Unit Master Scripts.xlsx";
		execObj.currentORSheet = "Unit";
		execObj.scenarioName = "Unit 01";
		execObj.PageName = "Details";
		execObj.traversalIndex = traversal;
		return execObj;
	}

	@Test
	public void pageDataKeepsFieldOrderAndTraversals() throws Exception {
		Map<String, LinkedHashMap<String, List<String>>> data = new Util().getDataList(scenario("1"));
		LinkedHashMap<String, List<String>> details = data.get("Details");
		// Field order follows the sheet.
		assertEquals(details.keySet().toArray(), new String[] { "TXT_city", "TXT_notes", "TXT_zip" });
		assertEquals(details.get("TXT_city"), Arrays.asList("Columbus", "Austin"));
		// A blank cell is kept as "", so every value stays at its traversal's position.
		assertEquals(details.get("TXT_zip"), Arrays.asList("", "73301"));

		assertEquals(new Util().getData("TXT_city", scenario("2")), "Austin");
		// An empty traversal index yields the first value.
		assertEquals(new Util().getData("TXT_notes", scenario("")), "first");
	}

	@Test
	public void iniValuesAndSettings() throws Exception {
		assertEquals(new Util().getDataINI("src/test/resources/data.ini", "account"), "ACC-42");
		assertEquals(new Util().getDataINI(new File("src/test/resources/data.ini").getAbsolutePath(), "user"), "tester");
		// A missing key returns null instead of throwing.
		assertNull(new Util().getDataINI("src/test/resources/data.ini", "missing"));

		// Properties are read relative to homePath, which is set here to the project folder.
		StandaloneDriver.homePath = new File(".").getCanonicalPath();
		assertEquals(Util.getValueFromConfigProperties("GridSetup"), "No");
		assertEquals(Util.getValueFromConfigProperties("SuspendExecution"), "No");
		assertEquals(Util.getValueFromConfigProperties("FailAndExit"), "No");
		expectThrows(FileNotFoundException.class, () -> Util.loadPropertiesFile("/src/main/java/Configuration/none.properties"));
	}
}
