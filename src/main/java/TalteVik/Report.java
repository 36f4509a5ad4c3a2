/*
 * Keeps the reports for one scenario run: CreateTestCaseHTML opens the scenario's HTML table and
 * starts its ExtentTest, each Log call adds one row to the HTML file, the ExtentTest and the Excel
 * list, and closeTestCaseHTML writes the result and ends the ExtentTest. CreateTestCaseHTML has to
 * come first, because until it runs htmlPath is null and Log leaves out the HTML row. The static
 * maps are shared by every Report instance and are keyed by fullyQualifiedScenarioName, so
 * CloseSummary can list the scenarios of every thread. The step and screenshot counters belong to
 * each instance.
 */
package TalteVik;

import DriverScript.StandaloneDriver;

import TalteVik.model.report.ExcelReportEntry;

import com.relevantcodes.extentreports.ExtentReports;
import com.relevantcodes.extentreports.LogStatus;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;

/**
 * One scenario run's reports: an HTML report in the browser folder, an ExtentTest in the run's
 * shared extent report, and the rows of the batch Excel report. The run summary lists every
 * scenario started in the run.
 */
public class Report {

	/**
	 * FAIL, SoftFailure, ValidationFailure and premiumFail count as failing, and pass and PASS
	 * count as passing. DONE, Step and highlight are neither, so they reach the ExtentTest as INFO
	 * and never take a screenshot.
	 */
	public enum Status {
		pass, PASS, FAIL, DONE, SoftFailure, ValidationFailure, Step, premiumFail, highlight
	}

	/**
	 * One per run, ExtentReport.html in StandaloneDriver.resultsFolder. Every use is under
	 * StandaloneDriver.reportLock.
	 */
	public static ExtentReports extent;
	/**
	 * This is the results folder the current extent was built for. When
	 * StandaloneDriver.resultsFolder changes, the next CreateTestCaseHTML builds a new
	 * ExtentReport.html there.
	 */
	private static String extentFolder;
	/**
	 * Maps each scenario to its HTML report path, which CloseSummary reads. Starting the same
	 * scenario again replaces the path.
	 */
	private static final Map<String, String> reportPaths = new ConcurrentHashMap<>();
	/**
	 * Each scenario is set to false when its report starts and to true at its first failing Log.
	 * From then on hasFailed reports FAIL.
	 */
	private static final Map<String, Boolean> failedScenarios = new ConcurrentHashMap<>();
	/**
	 * Lets only one CloseSummary build and write Summary.html at a time.
	 */
	private static final Object summaryLock = new Object();

	private String htmlPath;
	/**
	 * Row numbers written to the HTML and Excel reports. The first Log writes row 1, since the
	 * counter is incremented before use.
	 */
	private int stepNo = 0;
	private int screenshotNo = 0;

	/**
	 * A new formatter is built on each call because SimpleDateFormat is not thread-safe and
	 * scenarios log on their own threads.
	 */
	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * The file is opened in append mode on every call, so rows pile up across calls. An
	 * IOException is printed and that piece of HTML is lost.
	 */
	private static void append(String path, String html) {
		try (Writer writer = new FileWriter(path, true)) {
			writer.write(html + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean isFailing(Status status) {
		return status == Status.FAIL || status == Status.SoftFailure || status == Status.ValidationFailure
				|| status == Status.premiumFail;
	}

	/**
	 * A scenario counts as failed on a failing Log, or when the driver put TRUE in
	 * errorInExecutionMap. A missing entry in either map counts as passed.
	 */
	private static boolean hasFailed(String scenario) {
		return failedScenarios.getOrDefault(scenario, false)
				|| Boolean.TRUE.equals(StandaloneDriver.errorInExecutionMap.get(scenario));
	}

	public String CreateTestCaseHTML(String transactionStep, ExecuteScripts execObj) {
		htmlPath = execObj.browserFolder + "/" + execObj.fullyQualifiedScenarioName + ".html";
		reportPaths.put(execObj.fullyQualifiedScenarioName, htmlPath);
		failedScenarios.put(execObj.fullyQualifiedScenarioName, false);
		// The file has to be deleted first because append would otherwise add to the report left
		// by an earlier run of this scenario in the same folder.
		new File(htmlPath).delete();
		append(htmlPath, "<html><head><title>" + execObj.fullyQualifiedScenarioName + "</title></head><body>"
				+ "<h2>Scenario: " + execObj.fullyQualifiedScenarioName + "</h2>"
				+ "<p>Description: " + execObj.testCaseDesc + "<br>Transaction step: " + transactionStep
				+ "<br>Browser: " + execObj.browser + "<br>Start time: " + now() + "</p>"
				+ "<table border='1'><tr><th>Step No</th><th>Transaction Step</th><th>Page</th><th>Traversal</th>"
				+ "<th>Step</th><th>Description</th><th>Status</th><th>Time</th></tr>");
		synchronized (StandaloneDriver.reportLock) {
			// The extent report is replaced only when none exists yet or the results folder has
			// changed. Scenarios of one run therefore share one ExtentReport.html.
			if (extent == null || !StandaloneDriver.resultsFolder.equals(extentFolder)) {
				extentFolder = StandaloneDriver.resultsFolder;
				extent = new ExtentReports(extentFolder + "/ExtentReport.html", true);
			}
			execObj.reportForIndividualTestScenario = extent.startTest(execObj.fullyQualifiedScenarioName,
					execObj.testCaseDesc);
		}
		return htmlPath;
	}

	public void WriteIterationToHTML(String path, int iteration, int iterations, Boolean error) {
		append(path, "<tr><th colspan='8'>Iteration " + iteration + " of " + iterations
				+ (error ? " (error)" : "") + "</th></tr>");
	}

	/**
	 * One row in the HTML report, the ExtentTest and the Excel list. A failing row, or a passing
	 * one when passScreenshot is "Yes", links a screenshot when one can be taken. Never throws.
	 */
	public void Log(String step, String description, Status status, ExecuteScripts execObj) {
		try {
			boolean failing = isFailing(status);
			boolean passing = status == Status.pass || status == Status.PASS;
			if (failing) {
				failedScenarios.put(execObj.fullyQualifiedScenarioName, true);
				if (execObj.onFailLog != null && !execObj.onFailLog.isEmpty())
					description += "<br>" + execObj.onFailLog;
			} else if (passing && execObj.onPassLog != null && !execObj.onPassLog.isEmpty()) {
				description += "<br>" + execObj.onPassLog;
			}
			String screenshot = "";
			if (failing || (passing && "Yes".equalsIgnoreCase(execObj.passScreenshot))) {
				try {
					File shot = ((TakesScreenshot) execObj.driver).getScreenshotAs(OutputType.FILE);
					// The name is relative to browserFolder, where the HTML report also lives, so
					// the link works from that report. A scenario's shots are numbered _1.png,
					// _2.png and so on.
					String name = execObj.fullyQualifiedScenarioName + "_" + (++screenshotNo) + ".png";
					Files.copy(shot.toPath(), new File(execObj.browserFolder, name).toPath(),
							StandardCopyOption.REPLACE_EXISTING);
					screenshot = "<br><a href='" + name + "'>Screenshot</a>";
				} catch (Exception | Error e) {
					// No browser yet, or an open alert: the row goes without a screenshot.
				}
			}
			String time = now();
			stepNo++;
			// When htmlPath is null the row still goes to the ExtentTest and the Excel list.
			if (htmlPath != null)
				append(htmlPath, "<tr><td>" + stepNo + "</td><td>" + execObj.transactionStep + "</td><td>"
						+ execObj.PageName + "</td><td>" + execObj.traversalIndex + "</td><td>" + step + "</td><td>"
						+ description + screenshot + "</td><td>" + status + "</td><td>" + time + "</td></tr>");
			synchronized (StandaloneDriver.reportLock) {
				// SoftFailure maps to WARNING, the other failing statuses to FAIL, pass and PASS
				// to PASS, and everything else to INFO. For example, DONE is logged as INFO.
				if (execObj.reportForIndividualTestScenario != null)
					execObj.reportForIndividualTestScenario.log(failing ? (status == Status.SoftFailure
							? LogStatus.WARNING : LogStatus.FAIL) : passing ? LogStatus.PASS : LogStatus.INFO,
							step, description + screenshot);
			}
			// The Excel entry gets the description with any log text added but without the
			// screenshot link.
			execObj.currentScenarioExcelDataList.add(new ExcelReportEntry(execObj.transactionStep, execObj.PageName,
					execObj.traversalIndex, stepNo, step, description, status.toString(), time));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeTestCaseHTML(ExecuteScripts execObj, String path, long duration) {
		String scenario = execObj.fullyQualifiedScenarioName;
		boolean failed = hasFailed(scenario);
		// The duration is in milliseconds, so 12345 prints as "12.345 s".
		append(path, "</table><p>Duration: " + duration / 1000.0 + " s<br>Result: " + (failed ? "FAIL" : "PASS")
				+ "</p></body></html>");
		synchronized (StandaloneDriver.reportLock) {
			if (extent != null && execObj.reportForIndividualTestScenario != null)
				extent.endTest(execObj.reportForIndividualTestScenario);
		}
		// Counts how many runs of each scenario have finished: 1 after the first, then 2 and so
		// on.
		StandaloneDriver.ModuleTestCasesExecuted.merge(scenario, 1, Integer::sum);
	}

	/**
	 * Writes Summary.html in resultsFolder: one row per scenario of this run, with its result and
	 * a link to its report.
	 */
	public void CloseSummary(String resultsFolder) {
		synchronized (summaryLock) {
			StringBuilder html = new StringBuilder("<html><head><title>Summary</title></head><body><h2>Run summary</h2>"
					+ "<table border='1'><tr><th>Scenario</th><th>Result</th><th>Report</th></tr>");
			for (Map.Entry<String, String> report : reportPaths.entrySet()) {
				String scenario = report.getKey(), path = report.getValue();
				// Only scenarios that appear in ModuleTotalTestCases and whose report lies under
				// this resultsFolder are listed. This keeps out reports from other folders that
				// are still in the static map.
				if (!StandaloneDriver.ModuleTotalTestCases.containsKey(scenario) || !path.startsWith(resultsFolder))
					continue;
				// The link is made relative to the summary. For example, with resultsFolder "R"
				// and path "R/S/Chrome/S.html", the link is "S/Chrome/S.html".
				html.append("<tr><td>" + scenario + "</td><td>" + (hasFailed(scenario) ? "FAIL" : "PASS")
						+ "</td><td><a href='" + path.substring(resultsFolder.length() + 1) + "'>" + scenario
						+ "</a></td></tr>");
			}
			html.append("</table></body></html>");
			try {
				// Each call rewrites Summary.html with the full list of scenarios.
				Files.write(new File(resultsFolder, "Summary.html").toPath(), html.toString().getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With the counters reset, the next rows and screenshots of this instance start from 1 again.
	 * A screenshot name that repeats replaces the earlier file, because of REPLACE_EXISTING.
	 */
	public void resetReportParameters(String scenario) {
		stepNo = 0;
		screenshotNo = 0;
	}
}
