package support;

import DriverScript.StandaloneDriver;

import TalteVik.ExecuteScripts;
import TalteVik.Report;
import TalteVik.model.or.ObjectRepositoryIO;
import TalteVik.model.report.ExcelReportEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Logger;

import org.openqa.selenium.WebDriver;

/**
 * A scenario's ExecuteScripts on a browser session, with the example's object repository loaded,
 * running keywords the way master-script rows run them.
 */
public class KeywordSession {

	public final ExecuteScripts execObj = new ExecuteScripts();

	public KeywordSession(WebDriver driver) throws Exception {
		ObjectRepositoryIO.baseORsMap.put("Demo",
				new ObjectRepositoryIO("Demo", "src/test/resources/ObjectRepository/OR_Demo.xlsx"));
		execObj.currentORSheet = "Demo";
		execObj.driver = driver;
		execObj.reportObject = new Report();
		execObj.scenarioFLogger = Logger.getLogger("keywords");
		execObj.fullyQualifiedScenarioName = "Keywords";
		execObj.scenarioName = "Keywords";
		execObj.browserFolder = Files.createTempDirectory("keywords").toString();
		execObj.TransactionName = "NewBusiness";
		execObj.transactionStep = "Quote";
		execObj.PageName = "Home";
		execObj.traversalIndex = "1";
		StandaloneDriver.errorInExecutionMap.put("Keywords", false);
		StandaloneDriver.homePath = new File(".").getCanonicalPath();
	}

	/**
	 * Runs keyword on the element that selectorType and objectID locate, with data as KeyInData.
	 */
	public void keyword(String keyword, String selectorType, String objectID, String data) {
		execObj.keyword = keyword;
		execObj.objectName = objectID;
		execObj.objectSelectorType = selectorType;
		execObj.objectID = objectID;
		execObj.dataValue = data;
		execObj.ExecuteKeyword();
	}

	/**
	 * Runs a master-script row: the object's keyword and locator from the object repository, with
	 * data as KeyInData and its rewrites.
	 */
	public void row(String objectName, String data) throws Exception {
		execObj.dataValue = data;
		execObj.findStepDetails(new String[] { "scriptStep", "N/A", objectName, "ObjectID" });
		execObj.ExecuteKeyword();
	}

	/**
	 * The last report row's step and status.
	 */
	public ExcelReportEntry lastRow() {
		List<ExcelReportEntry> rows = execObj.currentScenarioExcelDataList;
		return rows.get(rows.size() - 1);
	}
}
