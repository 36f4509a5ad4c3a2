/*
 * Exercises Report's per-scenario HTML file, its screenshots and the run summary, and checks that
 * BatchResultsGeneration writes its header into every new workbook. scenario() fills the
 * ExecuteScripts fields the report code reads and registers the scenario in
 * StandaloneDriver.ModuleTotalTestCases. Only the first test opens a browser, which is kept in the
 * field so quit() can close it.
 */
package TalteVik;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import DriverScript.StandaloneDriver;

import TalteVik.model.report.ExcelReportEntry;

import Utilities.BatchResultsGeneration;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.testng.annotations.AfterClass;
import org.testng.annotations.Test;

import support.Browser;

public class ReportTest {

	ExecuteScripts execObj;

	private ExecuteScripts scenario(String name, String folder) {
		ExecuteScripts execObj = new ExecuteScripts();
		execObj.fullyQualifiedScenarioName = name;
		execObj.browserFolder = folder;
		execObj.browser = "Chrome";
		execObj.transactionStep = "Quote";
		execObj.PageName = "Home";
		execObj.traversalIndex = "1";
		StandaloneDriver.ModuleTotalTestCases.put(name, 1);
		return execObj;
	}

	@Test
	public void rowsScreenshotsResultsAndSummary() throws Exception {
		String results = Files.createTempDirectory("report").toString();
		// resultsFolder is static and shared, so it is set to the temp folder before any report
		// file is created.
		StandaloneDriver.resultsFolder = results;
		execObj = scenario("Report 01", results);
		execObj.driver = Browser.open("home.html");
		Report report = new Report();
		String path = report.CreateTestCaseHTML("Quote", execObj);
		report.Log("Entering text", "Entered the text Alice", Report.Status.DONE, execObj);
		execObj.onFailLog = "Check the state list";
		report.Log("Verifying the Text", "does not have the text Texas", Report.Status.FAIL, execObj);
		report.closeTestCaseHTML(execObj, path, 1500);

		assertEquals(execObj.currentScenarioExcelDataList.size(), 2);
		assertEquals(execObj.currentScenarioExcelDataList.get(0).getStatus(), "DONE");
		assertEquals(execObj.currentScenarioExcelDataList.get(1).getStatus(), "FAIL");
		// Step numbers count from 1 in log order, so the second row is step 2.
		assertEquals(execObj.currentScenarioExcelDataList.get(1).getStepNo(), 2);
		String html = new String(Files.readAllBytes(Paths.get(path)));
		assertTrue(html.contains("Entered the text Alice"));
		assertTrue(html.contains("does not have the text Texas<br>Check the state list"));
		// The FAIL row's screenshot is saved in the results folder as the scenario name plus
		// "_1.png", and the page links it by that name.
		assertTrue(html.contains("href='Report 01_1.png'") && new File(results, "Report 01_1.png").length() > 0);
		assertTrue(html.contains("Result: FAIL"));
		assertEquals(StandaloneDriver.ModuleTestCasesExecuted.get("Report 01"), Integer.valueOf(1));

		// "Report 02" logs no rows and has no driver, and the summary marks it PASS.
		ExecuteScripts passing = scenario("Report 02", results);
		Report second = new Report();
		second.closeTestCaseHTML(passing, second.CreateTestCaseHTML("Quote", passing), 10);
		second.CloseSummary(results);
		String summary = new String(Files.readAllBytes(Paths.get(results, "Summary.html")));
		assertTrue(summary.contains("<td>Report 01</td><td>FAIL</td>"));
		assertTrue(summary.contains("<td>Report 02</td><td>PASS</td>"));
	}

	@Test
	public void eachBatchResultsWorkbookStartsWithItsHeader() throws Exception {
		String folder = Files.createTempDirectory("batch").toString();
		BatchResultsGeneration batch = new BatchResultsGeneration();
		// The same entry is written twice to the first workbook and once to the second.
		ExcelReportEntry row = new ExcelReportEntry("Quote", "Home", "1", 1, "Step", "Done", "DONE", "now");
		batch.createExcelReport(folder + "/first.xlsx");
		batch.writeandCloseExcelFile(folder + "/first.xlsx", "S1", Arrays.asList(row, row));
		batch.createExcelReport(folder + "/second.xlsx");
		batch.writeandCloseExcelFile(folder + "/second.xlsx", "S2", Arrays.asList(row));
		try (XSSFWorkbook workbook = new XSSFWorkbook(folder + "/second.xlsx")) {
			Sheet sheet = workbook.getSheet("Batch Results");
			assertEquals(sheet.getRow(0).getCell(0).getStringCellValue(), "Scenario");
			// The header sits in row 0 and S2 directly below it, so the second file does not
			// continue the first file's rows.
			assertEquals(sheet.getRow(1).getCell(0).getStringCellValue(), "S2");
		}
	}

	@AfterClass(alwaysRun = true)
	public void quit() {
		if (execObj != null && execObj.driver != null)
			execObj.driver.quit();
	}
}
