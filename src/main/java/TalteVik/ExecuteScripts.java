/*
 * Runs one scenario from the scenario selection sheet per TestNG invocation. It resolves the entry
 * and builds the names used as keys and file names, then opens a per-run log, starts a browser and
 * reads the scenario's rows from a Master Scripts workbook. A first pass over those rows may move
 * the end of the run to a row named in the SuspendData sheet; a second pass runs each row's
 * keyword by reflection. Step context lives in public fields that findStepDetails and
 * ExecuteDriver fill and that the invoked keyword methods read, since they receive this instance.
 * Failure is shared through StandaloneDriver.errorInExecutionMap, keyed by
 * fullyQualifiedScenarioName: once it is true, no further keyword runs, and the method throws
 * after clean-up.
 */
package TalteVik;

import Configuration.Constants;

import DriverScript.StandaloneDriver;

import TalteVik.model.or.ORReusableFunctionsEntry;
import TalteVik.model.or.ObjectRepositoryEntry;
import TalteVik.model.or.ObjectRepositoryIO;
import TalteVik.model.report.ExcelReportEntry;
import TalteVik.model.scenarioselection.ExternalDataCapture;
import TalteVik.model.scenarioselection.ScenarioSelectionEntry;
import TalteVik.model.scenarioselection.ScenarioSelectionIO;
import TalteVik.model.scenarioselection.SuspendDataEntry;

import Utilities.FrameworkUtilities;
import Utilities.POI_ReadExcel;
import Utilities.ScreenRecorderExtender;
import Utilities.Util;

import com.relevantcodes.extentreports.ExtentTest;

import io.appium.java_client.android.AndroidDriver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.monte.screenrecorder.ScreenRecorder;
import org.openqa.selenium.SessionNotCreatedException;
import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.edge.EdgeDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.ie.InternetExplorerOptions;
import org.openqa.selenium.opera.OperaDriver;
import org.openqa.selenium.opera.OperaOptions;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * The step fields are overwritten row by row, so at any moment they describe only the step
 * currently executing.
 */
public class ExecuteScripts {
	public Map<String, List<String>> result2;
	public Map<String, List<String>> result5;
	public String masterScriptsFilePath = "";
	/**
	 * Starts as the scenario entry's transaction step, then takes each row's TransactionStep
	 * value; it is set to "N/A" before the suspend message is logged.
	 */
	public String transactionStep = "";
	public String testCaseDesc = "";
	public String browser = "";
	public String keyword = "";
	/**
	 * Kept as text; executeExcelReusable parses it with Integer.valueOf as the 1-based position of
	 * the value to use in each field's data list.
	 */
	public String traversalIndex = "";
	public String objectName = "";
	public String TransactionName = "";
	public String PageName = "";
	public String objectID = "";
	public String objectSelectorType = "";
	/**
	 * The current step's input. It can be resolved from a getData=, getExternalData= or
	 * getDataINI= row value, and findStepDetails strips validate and dummy prefixes from it.
	 */
	public String dataValue = "";
	public String passScreenshot = "";
	public String onPassLog = "";
	public String onFailLog = "";
	/**
	 * The timing fields hold epoch milliseconds; duration is endTime minus startTime.
	 */
	public long startTime=0;
	public long endTime=0;
	public long duration=0;
	public long totalDuration=0;
	/**
	 * Cleared at the start of each ExecuteDriver and handed to the batch Excel writer at the end,
	 * on success and on failure alike.
	 */
	public List<ExcelReportEntry> currentScenarioExcelDataList = new ArrayList<>();
	/**
	 * Taken from the scenario entry's group. It names the Master Scripts workbook and is the key
	 * into ObjectRepositoryIO.baseORsMap for every object repository lookup.
	 */
	public String currentORSheet = "";
	public WebDriver driver =null;
	/**
	 * Copied from transactionStep just before each keyword is invoked.
	 */
	public String logoutTransactionStep="";
	public String scenarioName;
	String scenarioGroupName = "";
	String keyInData = "";
	public ScreenRecorder screenRecorder;
	String scenTrans;
	/**
	 * True only when the first pass finds the suspend row; together with the two flags below it
	 * decides whether clickSaveAndResumeLater runs.
	 */
	private boolean suspendExecution = false;
	private boolean onLastPageofSuspendTransaction = false;
	private boolean hasFailed=false;
	/**
	 * Exclusive bound of the execution loop: the TestScript row count by default, or the index of
	 * the matched suspend row.
	 */
	private int lastStep;
	/**
	 * Index of the last row that reached the execution gate, including rows then skipped by "#" or
	 * "Do Not execute".
	 */
	private int stepExecuted;
	static {
		// Runs once when the class loads, so the Logs folder exists before any FileHandler opens a
		// file in it.
		new File(StandaloneDriver.resultsFolder + "/Logs").mkdirs();
	}
	public boolean isLogOutAttempted = false;
	
	public boolean closedSessionpopup;
	public String browserFolder = null;
	public String frameElement;
	public String frameElementLocator;
	public String pageURL;
	/**
	 * Key into every StandaloneDriver per-scenario map used by this run.
	 */
	public String fullyQualifiedScenarioName;
	public String partialScenarioName;
	public Report reportObject;
	/**
	 * Only the key "FailAndExit" is used. findStepDetails sets it when no OR entry is found;
	 * ExecuteKeyword sets it when the FailAndExit config value is Yes.
	 */
	public HashMap<String, Boolean> currentScenarioErrorExitFlag = new HashMap<>();
	/**
	 * The locks are static, so parallel instances take turns reading the master workbooks,
	 * updating the duration map and writing the batch Excel report.
	 */
	private static final Object lockBatchExcelReportObject = new Object();
	private static final Object lockMasterScriptObject = new Object();
	private static final Object lockMasterDataObject = new Object();
	private static final Object lockTotalDurationMap = new Object();
	public Object getScenarioEntryObject(String scenarioName, String transactionStep) {
		for (ScenarioSelectionEntry scenarioEntry : ScenarioSelectionIO.scenarioSelectionEntryList) {
			// A non-blank step needs both module and step to match exactly; otherwise the first
			// entry with the module wins. Returns null when nothing matches.
			if(transactionStep!=null && !transactionStep.trim().isEmpty())
			{
				if (scenarioEntry.getBusinessModule().equals(scenarioName) && scenarioEntry.getTransactionStep().equals(transactionStep)) {
					return scenarioEntry;
				}
			}
			else
			{
				 if (scenarioEntry.getBusinessModule().equals(scenarioName)) {
					return scenarioEntry;
				}
			}
		}
		return null;
	}
	ExtentTest reportForIndividualTestScenario;
	public Logger scenarioFLogger = null;
	private FileHandler fh;
	private String logFileName = "";

	/**
	 * TestNG supplies the three values from the suite parameters.
	 */
	@Parameters({ "scenarioEntryKey", "transactionStep", "browser" })
	@Test
	public void ExecuteDriver(String scenarioEntryKey, String transactionStepFromSD, String browser) throws Exception {
		// The cast and the field reads below assume a matching entry exists.
		ScenarioSelectionEntry scenarioEntry = (ScenarioSelectionEntry) getScenarioEntryObject(scenarioEntryKey,
				transactionStepFromSD);
		scenarioName = scenarioEntry.getBusinessModule();
		scenarioGroupName = scenarioEntry.getScenarioGroupName();
		transactionStep = scenarioEntry.getTransactionStep();
		
		// Example: group "G1", scenario "Login 01", step "T1" given by the suite gives "G1_Login
		// 01_T1" as the key and "G1_Login 01.log" as the log, so every step of one scenario
		// appends to the same file.
		if(transactionStepFromSD!=null && scenarioGroupName!=null && !transactionStepFromSD.isEmpty() && !scenarioGroupName.isEmpty()) {
			fullyQualifiedScenarioName = scenarioGroupName + "_" + scenarioName + "_" + transactionStep;
			partialScenarioName = scenarioGroupName + "_" + scenarioName;
			logFileName = partialScenarioName;
		}
		else { if (scenarioGroupName != null && !scenarioGroupName.isEmpty()) {
				// Without a suite step the step comes from the entry, and the log file takes the
				// full name.
				fullyQualifiedScenarioName = scenarioGroupName + "_" + scenarioName+ "_" + transactionStep;
				logFileName = fullyQualifiedScenarioName;
				
		} else {
			// With no group, the scenario name alone serves as key and log name;
			// partialScenarioName stays unset here.
			fullyQualifiedScenarioName = scenarioName;
			logFileName = fullyQualifiedScenarioName;

		}}
		try {
			// Loggers are looked up by name, so runs that produce the same logFileName get the
			// same Logger instance. Each run appends to the log file through its own handler,
			// which it removes and closes when it ends.
			scenarioFLogger = Logger.getLogger(logFileName);

			// The second argument opens the file in append mode, so earlier runs' lines are kept.
			fh = new FileHandler(StandaloneDriver.resultsFolder + "/Logs/" + logFileName + ".log", true);
			scenarioFLogger.addHandler(fh);
			SimpleFormatter formatter = new SimpleFormatter();
			fh.setFormatter(formatter);
		} catch (SecurityException e) {
			e.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(e));
		} catch (IOException e) {
			e.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(e));
		}
		catch (Exception ex) {
			ex.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(ex));
		}
		currentScenarioExcelDataList.clear();
		isLogOutAttempted = false;

		// Groups containing "CU" run as a chain: once a scenario of the group has recorded "Fail",
		// later scenarios of that group return here without opening a browser.
		if (Constants.GROUP.contains("CU")) {
			String cu_status = null;
			try {
				scenarioGroupName = scenarioEntry.getScenarioGroupName();
				// Any error reading the status counts as no status, so the scenario runs.
				cu_status = StandaloneDriver.groupedScenariosExecutionStatus.get(scenarioGroupName);
			} catch (Exception e) {
				cu_status = null;
			}
			if (cu_status != null && "Fail".equalsIgnoreCase(cu_status.trim())) {
				// This return comes before the main try block, so none of the report, flush or
				// driver clean-up below runs for a skipped scenario; only its log is closed.
				if (fh != null) { scenarioFLogger.removeHandler(fh); fh.close(); }
				return;
			}
		}

		this.browser = browser;
		// The OR sheet name used for the workbook path and the repository lookups.
		currentORSheet = scenarioEntry.getGroup().toString();
		try {
			// Local counter for this run; it goes from 0 to 1 and is later compared with
			// StandaloneDriver.ModuleTestCasesExecuted to decide whether report parameters are
			// reset.
			HashMap<String, Integer> ModuleCurrentExecutingTC = new HashMap<>();
			POI_ReadExcel poiObject = new POI_ReadExcel();
			reportObject = new Report();
			ModuleCurrentExecutingTC.put(fullyQualifiedScenarioName, 0);
			// Each run resets its scenario's total duration to 0 and its test-case count to 1.
			StandaloneDriver.ModuleTotalDuration.put(fullyQualifiedScenarioName, (long) 0);
			StandaloneDriver.ModuleTotalTestCases.put(fullyQualifiedScenarioName, 1);
			// Reset before each run, so the check just below always passes on entry.
			currentScenarioErrorExitFlag.put("FailAndExit", false);
			String scenarioFolder = "";
			String testCaseHTMLPath = "";
			try {
				if (!currentScenarioErrorExitFlag.get("FailAndExit")) {
					ModuleCurrentExecutingTC.put(fullyQualifiedScenarioName,
							ModuleCurrentExecutingTC.get(fullyQualifiedScenarioName) + 1);
					if (scenarioGroupName != null && !scenarioGroupName.isEmpty()) {
						// Scenarios of one group share a results folder; a browser folder is
						// created below it.
						scenarioFolder = FrameworkUtilities.CreateScenarioFolder(
								StandaloneDriver.resultsFolder, scenarioGroupName);
					} else {
						scenarioFolder = FrameworkUtilities.CreateScenarioFolder(
								StandaloneDriver.resultsFolder, fullyQualifiedScenarioName);
					}
					this.browserFolder = FrameworkUtilities.CreateBrowserFolder(scenarioFolder, browser);
					// Cleared here so a flag left from an earlier run with the same key doesn't
					// block every step.
					StandaloneDriver.errorInExecutionMap.put(fullyQualifiedScenarioName, false);
					startTime = Calendar.getInstance().getTimeInMillis();
					testCaseDesc = scenarioEntry.getDescription();
					String transactionStep4ScenarioEntry = "";
					try
					{
						transactionStep4ScenarioEntry = scenarioEntry.getTransactionStep();
					}
					catch(Exception ex)
					{
						//In case the column transaction step could not be found in the scenario selection sheet
					}
					// The path is built as homePath + FLOWS_FOLDER + GROUP + "/" + OR sheet name +
					// " Master Scripts.xlsx". The OR sheet name is taken from the scenario's
					// group.
					masterScriptsFilePath = StandaloneDriver.homePath + Constants.FLOWS_FOLDER + Constants.GROUP + "/" + currentORSheet.trim() + " Master Scripts.xlsx";
					// Receives this instance, so it reads fields set above such as the scenario
					// name, description and browser.
					testCaseHTMLPath = reportObject.CreateTestCaseHTML(transactionStep4ScenarioEntry,this);
					Util utilObject = new Util();
					// Row indexes matching the suspend transaction and page, gathered only when
					// the SuspendData occurrence is negative.
					List<Integer> occurences = new ArrayList<Integer>();
					// SelectDriver waits a random 0 to 300 seconds before opening the browser.
					driver = SelectDriver(browser.trim());
					try
					{
						driver.manage().window().maximize();
					}
					catch(Exception ex)
					{
						scenarioFLogger.warning("Unable to maximize browser window on this device. Message: "+ex.getMessage());
						ex.printStackTrace();
						scenarioFLogger.warning(Util.getStackTraceString(ex));
					}
					if ("Yes".equalsIgnoreCase(Constants.RECORD_SCREEN.trim())) {
						// create screen recorder
						ScreenRecorderExtender.startRecording(this);
					}
					if (!currentScenarioErrorExitFlag.get("FailAndExit")) {
						StandaloneDriver.errorInExecutionMap.put(fullyQualifiedScenarioName, false);
						// Writes iteration 1 of 1 with the error state just cleared.
						reportObject.WriteIterationToHTML(testCaseHTMLPath, 1, 1,
								StandaloneDriver.errorInExecutionMap.get(fullyQualifiedScenarioName));
						List<String> whereClause = new ArrayList<>();
						
						
						
						// Filter in "column::value" form: only rows whose TestScript equals the
						// scenario name are fetched.
						whereClause.add("TestScript" + "::" + scenarioName);
						// Sheet name is the scenario name up to its last space, trimmed: "Login
						// 01" reads sheet "Login_TestSteps". A name with no space makes substring
						// throw, which the catch below reports as a failed run.
						String testStepsSheetName = (scenarioName.substring(0, scenarioName.lastIndexOf(" "))).trim();
						Map<String, List<String>> masterScriptEntriesForScenario = null;
						synchronized (lockMasterScriptObject) {
							masterScriptEntriesForScenario = poiObject.fetchWithCondition(masterScriptsFilePath,
									testStepsSheetName + "_TestSteps", whereClause);
						}
						int currentOccurence = 1;
						// Default end of the run: every fetched row.
						this.lastStep = masterScriptEntriesForScenario.get("TestScript").size();
						String suspendDataMsg = "";
						String duplicateMsg = "";
						boolean isPageFound = false, lastStepFound = false, transactionFound = false;
						this.onLastPageofSuspendTransaction = false;
						this.suspendExecution = false;
						this.hasFailed=false;
						// First pass: scans the rows without executing anything, to find where
						// execution should stop.
						try {
							if (ScenarioSelectionIO.suspendDataMap != null && !(ScenarioSelectionIO.suspendDataMap.isEmpty())) {
								boolean duplicateDisplayed = false;
								for (int k = 0; k < masterScriptEntriesForScenario.get("TestScript").size(); k++) {
									// The filter already limits rows to this scenario; the
									// comparison here is trimmed and case-insensitive.
									if (scenarioName.trim().equalsIgnoreCase(masterScriptEntriesForScenario.get("TestScript").get(k).trim())) {
										keyword = masterScriptEntriesForScenario.get("Keyword").get(k);
										try
										{
											transactionStep = masterScriptEntriesForScenario.get("TransactionStep").get(k);
										}
										catch(Exception ex)
										{
											//In case the column transaction step could not be found in the master scripts.
										}
										// When the scenario entry names a transaction step, only
										// rows with that step are considered.
										if(transactionStep4ScenarioEntry.isEmpty() || (!transactionStep4ScenarioEntry.isEmpty() && transactionStep4ScenarioEntry.equalsIgnoreCase(transactionStep)))
										{
											try
											{
												scenTrans=scenarioName+"_"+transactionStep;
												// Except for the /WK_NB and /CU groups, rows whose
												// "scenario_step" pair is not selected in
												// TransactionSelectionMap are passed over.
												if(!ScenarioSelectionIO.TransactionSelectionMap.containsKey(scenTrans) && !Constants.GROUP.equals("/WK_NB") && !Constants.GROUP.equals("/CU")) continue;
											}
											catch(Exception ex)
											{
												//In case the transaction selection entries could not be read.
												scenarioFLogger.warning("No entry in lookup. An unexpected exception occurred while trying to read the Transaction Selection Entries of the test case selection sheet."+ex);
											}
											// No SuspendData entry for this scenario: the message
											// is set and the scan stops, leaving lastStep at the
											// full row count.
											if (ScenarioSelectionIO.suspendDataMap.get(scenarioName) == null) { // Scenario name not found in Suspend Data sheet
												suspendDataMsg = "\nNo Match Found. It could be one of the following cases :\n1) No data found for scenario - "
														+ scenarioName + "  in the \"SuspendData\" sheet\n2) Data is present for scenario - "
														+ scenarioName + " in the \"SuspendData\" sheet but is not marked as \"Yes\"\n3) Occurrence column does not contain numeric value\n";
												break;
											}
											// The duplicate notice is built at most once per run.
											if (ScenarioSelectionIO.suspendDataMap.get(scenarioName).isDuplicate() && !duplicateDisplayed) {
												duplicateMsg = "More than one entry is found for " + scenarioName + "\nHence the latest will be considered for execution \n";
												duplicateDisplayed = true;
											}
											SuspendDataEntry suspendDataEntry = ScenarioSelectionIO.suspendDataMap.get(scenarioName);
											// Only rows matching both the SuspendData transaction
											// and page count as occurrences.
											if (transactionStep.equals(suspendDataEntry.getTransactionName())) { // Transaction name found
												transactionFound = true;
												if (masterScriptEntriesForScenario.get("Page").get(k).equals(suspendDataEntry.getPageName())) {
													isPageFound = true;
													// A negative occurrence counts from the end, so
													// every matching index is collected first.
													if (suspendDataEntry.getOccurence() < 0) {
														occurences.add(k);
														continue;
													}
													// currentOccurence is incremented on every matching
													// row. Example: occurrence 2 and matches at rows 4,
													// 7 and 9: row 4 compares 2 with 1, row 7 compares 2
													// with 2, so lastStep becomes 7 and rows 0 to 6 run.
													if (suspendDataEntry.getOccurence() == currentOccurence++) {
														lastStepFound = true;
														this.lastStep = k;
														this.suspendExecution = true;
														suspendDataMsg = "\nFound the given data for suspend execution - \n\n"+ scenarioName + " = "+ suspendDataEntry.toString()+ "\nLast Row from Master Scripts to be executed = "+ (lastStep+1);
														break;
													}
												}
												
											}
										}
									}
								}
								// Reached when an entry exists but no positive occurrence matched;
								// the message explains which part failed to match.
								if (ScenarioSelectionIO.suspendDataMap.get(scenarioName) != null && !lastStepFound) {
									String suspendExecutionData = "SuspendDataEntry - "+ scenarioName + " = "+ ScenarioSelectionIO.suspendDataMap.get(scenarioName).toString();
									if (transactionFound && isPageFound) {
										int givenOccurence = ScenarioSelectionIO.suspendDataMap.get(scenarioName).getOccurence();
										if (givenOccurence < 0) {
											try {
												// Example: occurrence -1 with matches [4, 7, 9]
												// reverses to [9, 7, 4], and index 0 gives lastStep
												// 9. Occurrence -4 asks for index 3 and lands in the
												// IndexOutOfBounds handler.
												Collections.reverse(occurences);
												this.lastStep = occurences.get(((givenOccurence * -1) - 1));
												this.suspendExecution = true;
												suspendDataMsg = "\nFound the given data for suspend execution - \n\n"
														+ scenarioName + " = "
														+ ScenarioSelectionIO.suspendDataMap.get(scenarioName).toString()
														+ "\nLast Row from Master Scripts to be executed = "
														+ (lastStep + 1);
											} catch (IndexOutOfBoundsException e) {
												suspendDataMsg = "\nCouldn't find any data in \"Master Scripts\" for the given occurrence: "
														+ givenOccurence + " for scenario - " + scenarioName + "\n\n"+ suspendExecutionData;
											} catch (Exception e) {
												suspendDataMsg = "Some unexpected exception occurred while checking for negative occurrences from "
														+ "SuspendData sheet for scenario - " + scenarioName + "\n\n"+ suspendExecutionData;
												e.printStackTrace();
												scenarioFLogger.warning(Util.getStackTraceString(e));
											}
											occurences.clear();
										} else if (givenOccurence == 0) {
											// Counting starts at 1, so an occurrence of 0 can
											// never match.
											suspendDataMsg = "Please avoid using 0 to define occurrences" + "\n\n"+ suspendExecutionData;
										} else if (givenOccurence >= currentOccurence) {
											// currentOccurence ends one past the number of
											// matches, so a requested occurrence at or above it
											// was never reached: 3 matches leave it at 4, and an
											// occurrence of 5 lands here.
											suspendDataMsg = "\nCouldn't find any data in"
													+ " \"Master Scripts\" for the given occurrence: "+ givenOccurence + " for scenario - " + scenarioName + "\n\n"+ suspendExecutionData;
										}
									} else if (transactionFound && !isPageFound) {
										suspendDataMsg = "Page Name - \""
												+ ScenarioSelectionIO.suspendDataMap.get(scenarioName).getPageName()
												+ "\" given in \"SuspendData\" sheet for Transaction - "
												+ ScenarioSelectionIO.suspendDataMap.get(scenarioName)
														.getTransactionName()
												+ " is not matching with any Page Name given in" + " \"Master Scripts\" for scenario - "+ fullyQualifiedScenarioName + "\n\n"+suspendExecutionData;
									} else if (!transactionFound) {
										// For /CU the transaction may also differ from the one
										// this run executes, so the message names that step.
										if (Constants.GROUP.equals("/CU")) {
											suspendDataMsg = "Please check whether the transaction name - \""
													+ ScenarioSelectionIO.suspendDataMap.get(scenarioName)
															.getTransactionName()
													+ " \" exists in the Master Scripts or the Transaction given in \"SuspendData\" sheet is different than the currently executing transaction - \""+transactionStep4ScenarioEntry+"\" for scenario - "
													+ scenarioName + "\n\n" + suspendExecutionData;
										} else {
											suspendDataMsg = "Please check whether the transaction name - \""
													+ ScenarioSelectionIO.suspendDataMap.get(scenarioName)
															.getTransactionName()
													+ " \" exists in the Master Scripts or the Transaction is not selected for execution"
													+ " for scenario - " + scenarioName + "\n\n"
													+ suspendExecutionData;
										}
									}
								}
							} else
								suspendDataMsg = "Either \"SuspendData\" sheet is not present in the "
										+ "Scenario Selection Sheet or No Scenario is marked as \"Yes\" in the \"SuspendData\" Sheet";
						} catch (Exception e) {
							// Any error in the scan is only reported; lastStep keeps whatever
							// value it had, and execution continues.
							suspendDataMsg = "Some issue occurred in SuspendData section . Hence that part "
									+ "will be skipped";
							e.printStackTrace();
							scenarioFLogger.warning(Util.getStackTraceString(e));

						}
						// Every message, including the one for a found suspend row, goes to stderr
						// and into the report as a Step entry.
						if (suspendDataMsg.length() != 0) {
							System.err.println("\n" + duplicateMsg + "\n" + suspendDataMsg + "\n");
							// Placeholders so the Suspend Data report entry doesn't carry a step
							// context from the scan.
							this.transactionStep = "N/A";
							this.PageName = "N/A";
							this.traversalIndex = "N/A";
							reportObject.Log("Suspend Data Step",
									duplicateMsg.replaceAll("\n", "<br>") + suspendDataMsg.replaceAll("\n", "<br>"),
									Report.Status.Step, this);
						}
						// Second pass: executes the selected rows below lastStep.
						try {
							this.stepExecuted = 0;
							for (int k = 0; k < this.lastStep; k++) {
								// Unlike the first pass, the TestScript value is not trimmed here.
								if (scenarioName.equalsIgnoreCase(masterScriptEntriesForScenario.get("TestScript").get(k))) {
									keyword = masterScriptEntriesForScenario.get("Keyword").get(k);
									
									try
									{
										transactionStep = masterScriptEntriesForScenario.get("TransactionStep").get(k).trim();
									}
									catch(Exception ex)
									{
										//In case the column transaction step could not be found in the master scripts.
									}
									if(transactionStep4ScenarioEntry.isEmpty() || (!transactionStep4ScenarioEntry.isEmpty() && transactionStep4ScenarioEntry.equalsIgnoreCase(transactionStep)))
									{
										try
										{
											scenTrans=scenarioName+"_"+transactionStep;
											// Same transaction selection filter as in the first
											// pass.
											if(!ScenarioSelectionIO.TransactionSelectionMap.containsKey(scenTrans) && !Constants.GROUP.equals("/WK_NB") && !Constants.GROUP.equals("/CU")) continue;
										}
										catch(Exception ex)
										{
											//In case the transaction selection entries could not be read.
										}
											try
											{
											// Each column is read on its own. When a column is
											// missing the field keeps the previous row's value,
											// because the catch does nothing.
											traversalIndex = masterScriptEntriesForScenario.get("Traversal").get(k);
										}
										catch(Exception ex)
										{
											//In case the column traversal index could not be found in the master scripts.
										}
										try
										{

											objectName = masterScriptEntriesForScenario.get("ObjectID").get(k).trim();
											TransactionName = masterScriptEntriesForScenario.get("Transaction").get(k).trim();
											PageName = masterScriptEntriesForScenario.get("Page").get(k).trim();
											objectID = masterScriptEntriesForScenario.get("ObjectValue_Chrome").get(k).trim();
										}
										catch(Exception ex)
										{
											//In case the object, transaction or page columns could not be found in the master scripts.
										}
										String reusableMethodName = "";
										try
										{
											dataValue = masterScriptEntriesForScenario.get("KeyInData").get(k);
											// For the reusable keyword, KeyInData holds the
											// reusable name, with any "getData=" prefix removed
											// rather than resolved as data.
											if(keyword.equalsIgnoreCase("reusable") && dataValue.startsWith("getData="))
												reusableMethodName = dataValue.split("getData=")[1];
											else if(keyword.equalsIgnoreCase("reusable"))		
											{
												reusableMethodName = dataValue;
											}
											else if(dataValue.startsWith("getData="))
											{
												dataValue = utilObject.getData(dataValue.split("getData=")[1],this);
											}
											else if(dataValue.startsWith("getExternalData=")) {
												// Reads the TestCases sheet of the selection
												// workbook, limited to rows with ExecutionType Web,
												// Execute Yes and this run's BusinessModule.
												// "getExternalData=PolicyNo" takes the first
												// PolicyNo value from those rows.
												String externalDataPath = StandaloneDriver.homePath + Constants.RESOURCES_FOLDER+ Constants.TEST_SCENARIOFOLDER + "/" + Constants.SELECTION_SHEET_PREFIX + StandaloneDriver.baseSingleSheet;
													List<String> externalDataWhereClause=new ArrayList<>();
													externalDataWhereClause.add("ExecutionType" + "::" + "Web");
													externalDataWhereClause.add("Execute" + "::" + "Yes");
													externalDataWhereClause.add("BusinessModule" + "::" + fullyQualifiedScenarioName);
													Map<String, List<String>> externalDataColumns = poiObject.fetchWithCondition(externalDataPath, "TestCases", externalDataWhereClause);
													List<String> externalData = externalDataColumns.get(dataValue.split("getExternalData=")[1]);
													dataValue = externalData.get(0);
											}
											else if(dataValue.startsWith("getDataINI="))
											{
												String parameters = dataValue.split("getDataINI=")[1].trim();
												// "getDataINI=" expects two parameters separated by
												// ';'. Without a ';', the split throws and the catch
												// below fails the row.
												dataValue = utilObject.getDataINI(parameters.split(";")[0].trim(),parameters.split(";")[1].trim());
											}
										}
										catch(Exception ex)
										{
											//In case the column KeyInData could not be found in the master scripts.
											// A data lookup that throws leaves its prefix in dataValue: the row fails
											// rather than entering that text.
											if(dataValue.matches("(getData|getExternalData|getDataINI)=.*"))
												throw ex;
										}
										try
										{
											// A missing PassScreenshot column leaves the previous
											// row's value, while the two log columns below fall
											// back to "".
											passScreenshot = masterScriptEntriesForScenario.get("PassScreenshot").get(k);
											if(passScreenshot == null)
											{
												passScreenshot = "";
											}
										}
										catch(Exception ex)
										{
											//In case the column PassScreenshot could not be found in the master scripts.
										}
										try
										{
											onPassLog = masterScriptEntriesForScenario.get("OnPassLogMsg").get(k);
											if(onPassLog == null)
											{
												onPassLog = "";
											}
										}
										catch(Exception ex)
										{
											onPassLog = "";
										}
										try
										{
											onFailLog = masterScriptEntriesForScenario.get("OnFailLogMsg").get(k);
											if(onFailLog == null)
											{
												onFailLog = "";
											}
										}
										catch(Exception ex)
										{
											onFailLog = "";
										}
										// Once the scenario has an error, the remaining rows are
										// still read but none is executed.
										if (!StandaloneDriver.errorInExecutionMap.get(fullyQualifiedScenarioName)) {
											this.stepExecuted = k ;
											// A keyword ending in "#" or the data "Do Not execute"
											// disables the row.
											if(keyword.endsWith("#") || dataValue.equalsIgnoreCase("Do Not execute"))
												continue;
											if(keyword.equalsIgnoreCase("reusable")) {
												// Runs the reusable's navigation and data steps,
												// which overwrite the shared step fields as they go.
												executeExcelReusable(reusableMethodName);		
												try
												{
													// Read again so the row's own screenshot setting is
													// in place after the reusable's steps.
													passScreenshot = masterScriptEntriesForScenario.get("PassScreenshot").get(k);
													if(passScreenshot == null)
													{
														passScreenshot = "";
													}
												}
												catch(Exception ex)
												{
													//In case the column PassScreenshot could not be found in the master scripts.
												}
											}
											else {
											// The OR lookup overwrites keyword, objectID, selector
											// type and key-in data from the repository entry.
											// dataValue is kept, because the lookup type is
											// "ObjectID", not "StepName".
											if (!objectName.isEmpty()){
												String []executionTypeAndValue1 = {"scriptStep","N/A",objectName,"ObjectID"};
												findStepDetails(executionTypeAndValue1);
												}
											scenarioFLogger.info("Executing action: "+keyword);
											ExecuteKeyword();
										}
									}}
								}
							}
							// With a suspend row at index 7, reaching row 6 marks the suspend page
							// as reached.
							if(this.stepExecuted == this.lastStep - 1)
							{
								this.onLastPageofSuspendTransaction = true;
							}
						} catch (Exception e) {
							// Rethrown after the finally block below has logged out, so the outer
							// catch records the failure.
							throw e;
						}
						finally {
							// Save and Resume Later is clicked only when a suspend row was found,
							// the loop reached the row just before it, and no keyword failed.
							if (suspendExecution && onLastPageofSuspendTransaction && !hasFailed) {
								FrameworkUtilities.clickSaveAndResumeLater(this);
							}
							// Logout, the cookie clearing and the summary close run on success and
							// failure alike.
							FrameworkUtilities.logout(this);
							// Cookies are not cleared for Internet_Explorer.
							if (!(this.browser.equalsIgnoreCase("Internet_Explorer"))) {
								driver.manage().deleteAllCookies();
							}
							Thread.sleep(2000);
							reportObject.CloseSummary(StandaloneDriver.resultsFolder);
						}
						endTime = Calendar.getInstance().getTimeInMillis();
						duration = endTime - startTime;
						try	{
							// Read-modify-write of a shared map, so it is done under the static
							// lock.
							synchronized (lockTotalDurationMap) {
								StandaloneDriver.ModuleTotalDuration.put(fullyQualifiedScenarioName,StandaloneDriver.ModuleTotalDuration.get(fullyQualifiedScenarioName) + duration);
							}
						} catch (Exception ex) {
									ex.printStackTrace();
							System.out.println("Error logging total duration of scenario run.");
						}

						reportObject.closeTestCaseHTML(this,testCaseHTMLPath, duration);
						scenarioFLogger.info("Test execution is complete for "+fullyQualifiedScenarioName+" test.");
					}
					// Reset only when this run's count of 1 equals the number StandaloneDriver
					// records for the scenario.
					if (ModuleCurrentExecutingTC.get(fullyQualifiedScenarioName) == StandaloneDriver.ModuleTestCasesExecuted.get(fullyQualifiedScenarioName)) {
						reportObject.resetReportParameters(fullyQualifiedScenarioName);
					} else {
						// Otherwise the reset happens only when a step set the exit flag and the
						// FailAndExit config value is Yes.
						if (currentScenarioErrorExitFlag.get("FailAndExit")) {

							if (Util.getValueFromConfigProperties("FailAndExit").equalsIgnoreCase("Yes")) {
								// The iteration is aborted
								reportObject.resetReportParameters(fullyQualifiedScenarioName);

							}
						}
					}
				}
			} catch (Exception e) {
				// Covers any failure from folder creation through the finally block of the
				// execution loop.
				e.printStackTrace();
				scenarioFLogger.warning(Util.getStackTraceString(e));
				reportObject.Log("Exception",
						"Exception " + e + " occurred while executing the test case " + fullyQualifiedScenarioName,
						Report.Status.FAIL, this);
				
				// Duration is measured again here, because the normal path's timing code was
				// skipped.
				endTime = Calendar.getInstance().getTimeInMillis();
				duration = endTime - startTime;
				totalDuration += duration;
				// The error flag makes the final check below rethrow, so TestNG records the failure.
				StandaloneDriver.errorInExecutionMap.put(fullyQualifiedScenarioName, true);
				reportObject.closeTestCaseHTML(this,testCaseHTMLPath, duration);
				// Marks the whole group failed, so later "CU" scenarios of that group return
				// early.
				if (Constants.GROUP.contains("CU"))
					StandaloneDriver.groupedScenariosExecutionStatus.put(scenarioGroupName, "Fail");
				scenarioFLogger.warning("Test execution is complete for "+fullyQualifiedScenarioName+" test and it has failed");
				if (ModuleCurrentExecutingTC.get(fullyQualifiedScenarioName) == StandaloneDriver.ModuleTestCasesExecuted.get(fullyQualifiedScenarioName)) {
					reportObject.resetReportParameters(fullyQualifiedScenarioName);
				} else {
					if (currentScenarioErrorExitFlag.get("FailAndExit")) {
						if (Util.getValueFromConfigProperties("FailAndExit").equalsIgnoreCase("Yes")) {
							reportObject.resetReportParameters(fullyQualifiedScenarioName);
						}
					}
				}
			}
			finally {
				try {
					// Stops the recorder on both paths; a failure while stopping is only logged.
					if ("Yes".equalsIgnoreCase(Constants.RECORD_SCREEN)) {
						ScreenRecorderExtender.stopRecording(this);
					}
					scenarioFLogger.info("Execution is complete, check results for further details.");
				} catch (Exception e) {
					e.printStackTrace();
					scenarioFLogger.warning(Util.getStackTraceString(e));
				}
			}
			try {
				// Appends this run's rows to the shared batch workbook under a static lock, so
				// parallel runs don't write it at the same time.
				synchronized (lockBatchExcelReportObject) {
					StandaloneDriver.excelBatchResultsGenObj.writeandCloseExcelFile(
							StandaloneDriver.batchResultsExcelFilePath, fullyQualifiedScenarioName,
							currentScenarioExcelDataList);
				}
			} catch (Exception e) {
				scenarioFLogger.warning("Unable to write into the excel report\n.Exception message: " + e.getMessage() + "\n");
				e.printStackTrace();
				scenarioFLogger.warning(Util.getStackTraceString(e));
			}

			if ("Yes".equalsIgnoreCase(Constants.RECORD_SCREEN) && screenRecorder != null) {
				ScreenRecorderExtender.stopRecording(this);
			}

		} catch (IOException e) {
			e.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(e));

		}		finally {
			// The extent report is shared, so flushes from parallel runs are serialized on
			// StandaloneDriver.reportLock.
			synchronized (StandaloneDriver.reportLock) {
				if (Report.extent != null) {
					scenarioFLogger.info("Updating batch execution report in ES...");
					Report.extent.flush();
					scenarioFLogger.info("Batch execution report updated in ES .");
				}
			}
			// close ends the window and quit ends the session; skipped when no driver was created.
			if (driver!= null) {
				driver.close();
				driver.quit();
			}
			if (fh != null) { scenarioFLogger.removeHandler(fh); fh.close(); }
			// The flag can also be set by ExecuteKeyword, so a keyword failure fails the TestNG
			// test too, but only after all clean-up above.
			if(StandaloneDriver.errorInExecutionMap.size() > 0 && StandaloneDriver.errorInExecutionMap.get(fullyQualifiedScenarioName).equals(true))
				throw new Exception(fullyQualifiedScenarioName + " test could not complete successfully. Please check console log.");
		}
	}

	/**
	 * Looks up a method named after keyword, taking one ExecuteScripts argument, first in
	 * DriverScriptExecutor.ActionLibraryExtender and then in TalteVik.KeywordLibrary, and invokes
	 * it with this instance. It waits for the loading indicator for up to 180 before and after the
	 * call. It never throws: any Throwable marks the scenario failed, logs a FAIL entry and sets
	 * hasFailed.
	 */
	public void ExecuteKeyword()
	{

		// Used only for the loading waits and storing the page URL; the keyword itself runs on a
		// reflectively created instance.
		KeywordLibrary k = new KeywordLibrary();
		// Keyword methods may rely on dataValue being non-null.
		if (dataValue == null) {
			dataValue = "";
		}
		Class<?> cls = null;
		Object obj = null;
		Class<?>[] cArg = null;
		Method method = null;
		try
		{
			try
			{
				 // A missing extender class or method falls back to KeywordLibrary. Other errors,
				 // such as a failed instantiation, go straight to the outer catch.
				 cls = Class.forName("DriverScriptExecutor.ActionLibraryExtender");
			 obj = cls.newInstance();
			cArg = new Class[1];
			cArg[0] = ExecuteScripts.class;
			method = cls.getDeclaredMethod(keyword, cArg);
			System.out.println("Found keyword / action in PW Extender Library. Will skip base keyword library ...");
			}
			catch(ClassNotFoundException|NoSuchMethodException e)
			{
				System.out.println("Finding action in KL");
				// A keyword found in neither class throws NoSuchMethodException here, and the step
				// is reported as an unhandled exception.
				cls = Class.forName("TalteVik.KeywordLibrary");
				 obj = cls.newInstance();
				 cArg = new Class[1];
				cArg[0] = ExecuteScripts.class;
				 method = cls.getDeclaredMethod(keyword, cArg);
			}
			k.waitForLoadingIndicatorToFinish(this, 180, keyword);
			k.storePageURL(this);
			logoutTransactionStep = transactionStep;
			// An exception inside the keyword reaches the catch below wrapped in
			// InvocationTargetException.
			method.invoke(obj, this);
			k.waitForLoadingIndicatorToFinish(this, 180, keyword);
		}
		catch (Throwable e) {
			e.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(e));
			StandaloneDriver.errorInExecutionMap.put(fullyQualifiedScenarioName, true);
			if(Constants.GROUP.contains("CU"))
				StandaloneDriver.groupedScenariosExecutionStatus.put(scenarioGroupName, "Fail");
			if(objectName == null || objectName.isEmpty())
				reportObject.Log("Unhandled Exception","There was an Unhandled Exception while executing the keyword " + keyword+ ". Exception: " + e,Report.Status.FAIL, this);
			else
			reportObject.Log("Unhandled Exception while performing action on Object "+objectName,
					"There was an Unhandled Exception while executing the keyword " + keyword
							+ ". Exception: " + e,
					Report.Status.FAIL, this);
			this.hasFailed=true;
			// The exit flag is raised only when the FailAndExit config value is Yes.
			if (Util.getValueFromConfigProperties("FailAndExit").equalsIgnoreCase("Yes"))
				this.currentScenarioErrorExitFlag.put("FailAndExit", true);
		}
	}
	

	/**
	 * The synchronized lock is this instance, so separate runs still start browsers in parallel;
	 * the random wait staggers them.
	 */
	public synchronized WebDriver SelectDriver(String browser) throws Exception {
		WebDriver driver = null;
		try {
			// Math.random() in [0, 1) times 300, rounded, gives 0 to 300 seconds: 0.5 gives 150.
			int waitUpto300sec = (int) Math.round((Math.random() * 60) * 5);
			try
			{
				scenarioFLogger.info("Applying wait of "+waitUpto300sec+" seconds before starting with scenario "+fullyQualifiedScenarioName);
				Thread.sleep(waitUpto300sec * 1000);
			}
			catch(Exception ex)
			{
				scenarioFLogger.warning("Could not apply wait of "+waitUpto300sec+" seconds. Moving ahead with scenario "+fullyQualifiedScenarioName);
			}
			scenarioFLogger.info("Successfully applied wait of "+waitUpto300sec+" seconds. Now starting with scenario "+fullyQualifiedScenarioName);
			ChromeOptions capsC = new ChromeOptions();
			InternetExplorerOptions capsI = new InternetExplorerOptions();
			FirefoxOptions capsF = null;
			// With GridSetup Yes, the browser name picks the driver; a name that matches no branch
			// leaves driver null, and the driver.get below then fails.
			if(Util.getValueFromConfigProperties("GridSetup").equalsIgnoreCase("Yes")){
			if (browser.equalsIgnoreCase("Chrome")) {
				capsC = new ChromeOptions();
				capsC.setBinary("C:/NewGC/Google/Chrome/Application/chrome.exe");
				capsC.setUnhandledPromptBehaviour(UnexpectedAlertBehaviour.IGNORE);
				// Chrome and Firefox run on the remote hub at the HubURL config value.
				driver = new RemoteWebDriver(new URL(Util.getValueFromConfigProperties("HubURL")), capsC);
			}
			 else if (browser.equalsIgnoreCase("Firefox")) {
			 capsF = new FirefoxOptions();
			 driver = new RemoteWebDriver(new URL(Util.getValueFromConfigProperties("HubURL")), capsF);
			 }
			 else if (browser.equalsIgnoreCase("Internet_Explorer")) {
			 capsI = new InternetExplorerOptions();
			 String ieDriverPath="C:/SeleniumGrid/IEDriverServer.exe";
			 Properties props = System.getProperties();
			 props.setProperty("PATH",ieDriverPath);
			 System.setProperty("java.net.preferIPv4Stack", "true");
			 props.setProperty("webdriver.ie.driver", ieDriverPath);
			 // Internet Explorer, Opera and Edge start local drivers whose executable paths are
			 // set through system properties first.
			 driver = new InternetExplorerDriver();
			 }
			 else if (browser.equalsIgnoreCase("Opera")) {
			 OperaOptions options = new OperaOptions();
			 options.setBinary("C:\\Program Files\\Opera/launcher.exe");
			 Properties props = System.getProperties();
			 String operaDriverPath="C:/SeleniumGrid/operadriver.exe";
			 props.setProperty("webdriver.opera.driver", operaDriverPath);
			 driver = new OperaDriver(options);
			 }
			 else if (browser.equalsIgnoreCase("Microsoft_Edge")) {
			 Properties props = System.getProperties();
			 String edgeDriverPath="C:/SeleniumGrid/MicrosoftWebDriver.exe";
			 props.setProperty("webdriver.edge.driver", edgeDriverPath);
			 driver = new EdgeDriver();
			 }
			 
			else if(browser.equalsIgnoreCase("Android_Chrome")) {
           
            DesiredCapabilities caps = DesiredCapabilities.android();
            caps.setCapability("browserName", "Chrome"); 
            caps.setCapability("platformName", "Android");
            caps.setCapability("deviceName", "Samsung Galaxy A7");

            // Android_Chrome connects to an Appium server on the local machine at port 4723.
            URL url = new URL("http://127.0.0.1:4723/wd/hub");

            driver = new AndroidDriver(url, caps);
        }}
			else 
			{ System.setProperty("webdriver.chrome.driver",new File(".").getCanonicalPath() + "/Jars/chromedriver.exe");
			ChromeOptions options = new ChromeOptions();  
			options.addArguments("no-sandbox");
			options.setUnhandledPromptBehaviour(UnexpectedAlertBehaviour.IGNORE);
			driver = new ChromeDriver(options);
			}
			// Launch website

			if (Constants.URLLINK != null) {
				driver.get(Constants.URLLINK);
			} else {
				driver.get(Util.getValueFromConfigProperties("URL"));
			}

		} catch (org.openqa.selenium.SessionNotCreatedException e) {
			// Logged and rethrown, so ExecuteDriver's catch fails the run.
			e.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(e));
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(e));
			throw e;
		}
		return driver;
	}

	/**
	 * reusableName has the form "pre||post", each part a "type=value" navigation step. Between the
	 * two parts, every field of the current page is fed its value at traversalIndex.
	 */
	public void executeExcelReusable(String reusableName) throws Exception {
		try {
			scenarioFLogger.info("-------------------------------------------------------------------------------\n");
			scenarioFLogger.info("Scenario Name: " + fullyQualifiedScenarioName + "| Transaction: " + TransactionName + "| Page: " + PageName + "|Transaction Step "+ transactionStep);
			scenarioFLogger.info("-------------------------------------------------------------------------------\n");
			reportObject.Log("Executing ", "Transaction Step : " + this.transactionStep + "<br>Page : " + this.PageName,
					Report.Status.Step, this);
			scenarioFLogger.info("-------------------------------------------------------------------------------\n");
			// "A=B||C=D" gives ["A=B", "C=D"]; without "||" the list has one element.
			List<String> navigationStepArr = Arrays.asList(reusableName.split("\\|\\|"));
			// Elements from split are never null, so this always runs; an empty name has no "="
			// and executeNavigationSteps does nothing with it.
			if (navigationStepArr.get(0) != null) {

				scenarioFLogger.info("\nExecuting navigation prestep for reusable function: " + navigationStepArr.get(0));
				executeNavigationSteps(navigationStepArr.get(0), scenarioName, driver, browserFolder);
			}
			Util utilObject = new Util();

			Map<String, LinkedHashMap<String, List<String>>> dataListForScenario = null;

			// The master data read is serialized across parallel runs.
			synchronized (lockMasterDataObject) {
				dataListForScenario = utilObject.getDataList(this);
			}
			// Data is grouped by page name, then by field; a page with no data skips straight to
			// the post step.
			LinkedHashMap<String, List<String>> pageFieldsData = dataListForScenario.get(this.PageName);
			
			
			
			
			if (pageFieldsData != null) {
				for (Map.Entry<String, List<String>> entry : pageFieldsData.entrySet()) {
					List<String> dataList = pageFieldsData.get(entry.getKey());
					for (int index = 1; index <= dataList.size(); index++) {
						// Picks the value at the 1-based traversal index: traversalIndex "2" with
						// ["a", "b", "c"] uses "b". A non-numeric index makes Integer.valueOf
						// throw.
						if (index == Integer.valueOf(this.traversalIndex)) {
							this.dataValue = dataList.get(index - 1);

							// Empty values, "N/A" and "validate=" values leave the field
							// untouched.
							if (!this.dataValue.isEmpty() && !"N/A".equals(dataValue)) {
								if (!dataValue.startsWith("validate="))
								{
									if (dataValue.startsWith("getExternalData=")) {
										dataValue = ExternalDataCapture.getExternalData(
												dataValue.split("getExternalData=")[1], scenarioName);
									}
									// Runs the field's OR keyword with the value just set in
									// dataValue.
									executeDataStep(entry, scenarioName, driver, browserFolder);
								}
							}
						}
					}
				}
			}

			// A post step runs only when the pre step is non-empty, and then the name must contain
			// "||", since get(1) otherwise throws.
			if (navigationStepArr != null && navigationStepArr.size() > 0 && navigationStepArr.get(0).isEmpty()==false) {
				
				scenarioFLogger.info("Navigation poststep array: " + navigationStepArr);
				scenarioFLogger.info("\nExecuting navigation poststep for reusable function: " + navigationStepArr.get(1));
				executeNavigationSteps(navigationStepArr.get(1), scenarioName, driver, browserFolder);
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Resolves the field through the OR by its ObjectID, runs its keyword, then its post step.
	 * Post-step errors are logged and not thrown; errors before that propagate.
	 */
	private void executeDataStep(Map.Entry<String, List<String>> dataEntryStep, String module, WebDriver driver,
			String browserFolder) throws Exception {
		List<ObjectRepositoryEntry> arr_filteredlist = null;
		try {
			// The "ObjectID" lookup type keeps dataValue, so the field gets its data-sheet value.
			String []executionTypeAndValue1 = {"dataStep","N/A",dataEntryStep.getKey(),"ObjectID"};
			arr_filteredlist = findStepDetails(executionTypeAndValue1);
			executeKeywordWrapper(module, driver, browserFolder, reportObject);
			} catch (Exception e) {
			throw e;
		}
		try {
			executeORPostStep(arr_filteredlist);
		} catch (Exception ex) {
			System.err.println("An unhandled error occurred during OR post step execution " + ex.getMessage());
			ex.printStackTrace();
			scenarioFLogger.warning(Util.getStackTraceString(ex));
		}
	}
	
	/**
	 * module, driver, browserFolder and reportObject are not read; the keyword runs only while the
	 * scenario has no error and the keyword doesn't end in "#".
	 */
	public void executeKeywordWrapper(String module, WebDriver driver, String browserFolder, Report reportObject)
			throws IOException {

		if (!StandaloneDriver.errorInExecutionMap.get(fullyQualifiedScenarioName) && !keyword.endsWith("#"))
			ExecuteKeyword();
	}

	/**
	 * navigationStep is "type=value". The first reusable-function entry's KeyInData lists step
	 * names one per line (LF or CRLF); each is looked up by StepName and run in order.
	 */
	private void executeNavigationSteps(String navigationStep, String module, WebDriver driver, String browserFolder)
			throws Exception {

		String[] executionTypeAndValue = navigationStep.split("=");
		// Text without "=" does nothing; extra "=" parts beyond the second are ignored.
		if (executionTypeAndValue != null && executionTypeAndValue.length > 1) {
			List<ORReusableFunctionsEntry> arr_filteredlist = FrameworkUtilities.getReusableFunctionDetails(
					executionTypeAndValue,ObjectRepositoryIO.baseORsMap.get(currentORSheet).ORReusableEntryList);
			// The lookup must return at least one entry, or get(0) throws.
			String stepToExecute = arr_filteredlist.get(0).getKeyInData();
			List<String> stepList = Arrays.asList(stepToExecute.split("\\r?\\n"));
			for(String step: stepList)
			{
				String []executionTypeAndValue1 = {executionTypeAndValue[0],executionTypeAndValue[1],step,"StepName"};
				findStepDetails(executionTypeAndValue1);
				executeKeywordWrapper(module, driver, browserFolder, reportObject);
			}}
}

	private void executeORPostStep(List<ObjectRepositoryEntry> arr_filteredlist) throws Exception {
		// Only the first OR entry's Poststep is used; null or empty means no post step.
		if (arr_filteredlist != null && arr_filteredlist.size() != 0
				&& arr_filteredlist.get(0).getPoststep() != null) {
			String dataPostStepName  = arr_filteredlist.get(0).getPoststep();
			if(!dataPostStepName.isEmpty()) {
				String[] executionTypeAndValue1 = {"dataPostStep","N/A",dataPostStepName,"StepName"};
				arr_filteredlist = findStepDetails(executionTypeAndValue1);
				// A "StepName" lookup already copied KeyInData into dataValue; this assignment
				// repeats it unless the value starts with "getData=".
				if (arr_filteredlist.size() != 0 && arr_filteredlist.get(0).getKeyInData() != null
						&& !(arr_filteredlist.get(0).getKeyInData().startsWith("getData="))) {
					dataValue = arr_filteredlist.get(0).getKeyInData();
				}
				// The post step runs through the same gate, so it is skipped once the scenario has
				// an error.
				executeKeywordWrapper(fullyQualifiedScenarioName, driver, browserFolder, reportObject);
			}
		}}
	
	/**
	 * executionTypeAndValue is [execution type, value, name, lookup type]. Page-specific OR
	 * entries are searched first, then global ones; the first match fills the step fields. With no
	 * match, the exit flag is set and an exception is thrown.
	 */
	public List<ObjectRepositoryEntry> findStepDetails(String[] executionTypeAndValue) throws Exception {
		scenarioFLogger.info("Attempting to get OR details for field: " + executionTypeAndValue[2]+" present on page: "+PageName);
		List<ObjectRepositoryEntry> arr_filteredlist = FrameworkUtilities.getSpecificORDetails(this,
				executionTypeAndValue, ObjectRepositoryIO.baseORsMap.get(currentORSheet).OREntryList);
		// An empty specific result falls back to global entries from the same OR sheet.
		if (arr_filteredlist.size() == 0) {
			scenarioFLogger.info("Unable to find OR for below field. Will be searching Global entries now - \n"
					+ Arrays.asList(executionTypeAndValue).toString());
			arr_filteredlist =FrameworkUtilities.getGlobalORDetails(this,
					executionTypeAndValue, ObjectRepositoryIO.baseORsMap.get(currentORSheet).OREntryList);
			if (arr_filteredlist.size() == 0) {
				// Set before throwing, so a missing OR entry also raises the FailAndExit flag.
				currentScenarioErrorExitFlag.put("FailAndExit", true);
				String failureText = "Unable to find OR for below field in Specific and Global OR entries - \n"
						+ Arrays.asList(executionTypeAndValue).toString();
				scenarioFLogger.warning(failureText);
				throw new Exception(failureText);
			}
			// Only the first matching entry is used when several match.
			this.keyword = arr_filteredlist.get(0).getKeyword();
			this.objectName = arr_filteredlist.get(0).getObjectID();
			this.objectSelectorType = arr_filteredlist.get(0).getSelector_Type();
			this.objectID = arr_filteredlist.get(0).getObjectValue_Chrome();
			this.keyInData = arr_filteredlist.get(0).getKeyInData();
			// Only step-name lookups take their data from the OR; field and object lookups keep
			// dataValue.
			if(executionTypeAndValue[3].equals("StepName")) {
			this.dataValue = arr_filteredlist.get(0).getKeyInData();
		}}
		else {
			this.keyword = arr_filteredlist.get(0).getKeyword();
			this.objectName = arr_filteredlist.get(0).getObjectID();
			this.objectSelectorType = arr_filteredlist.get(0).getSelector_Type();
			this.objectID = arr_filteredlist.get(0).getObjectValue_Chrome();
			this.keyInData = arr_filteredlist.get(0).getKeyInData();
			if(executionTypeAndValue[3].equals("StepName")) {
			this.dataValue = arr_filteredlist.get(0).getKeyInData();
		}}
		// Data prefixes override the keyword: "validateText=Welcome" leaves "Welcome" and the
		// keyword verifyElementText. replace removes every occurrence of the prefix, not only the
		// leading one.
		if (this.dataValue != null && !this.dataValue.isEmpty()
				&& this.dataValue.startsWith("validate1=")) {
			this.dataValue = this.dataValue.replace("validate1=", "");
			this.keyword = "verifyElementTextAndCheckbox";

		}

		if (this.dataValue != null && !this.dataValue.isEmpty()
				&& this.dataValue.startsWith("validate2=")) {
			this.dataValue = this.dataValue.replace("validate2=", "");
			this.keyword = "verifyElementListText";
		}
		if (this.dataValue != null && !this.dataValue.isEmpty()
				&& this.dataValue.startsWith("validateText=")) {
			this.dataValue = this.dataValue.replace("validateText=", "");
			this.keyword = "verifyElementText";
		}
		if (this.dataValue != null && !this.dataValue.isEmpty() && dataValue.startsWith("dummyStep=")) {
			this.dataValue = this.dataValue.replace("dummyStep=", "");
			this.keyword = "dummy_" + this.keyword;
		}

		// Checked last and matched anywhere in the value, so "condition=" overrides any keyword
		// chosen above, including a dummy_ one.
		if (this.dataValue != null && !this.dataValue.isEmpty() && dataValue.contains("condition=")) {
			this.keyword = "conditionalExecution";
		}
		
		
		scenarioFLogger.info("Executing " + executionTypeAndValue[0] + ": " + executionTypeAndValue[1]
				+ ", for Transaction : " + TransactionName + " page : " + PageName + " StepName = "
				+ executionTypeAndValue[2] + ", keyword: " + this.keyword + ", DataValue: " + this.dataValue);
		// Callers use the list to reach the entry's post step.
		return arr_filteredlist;
	}

}
