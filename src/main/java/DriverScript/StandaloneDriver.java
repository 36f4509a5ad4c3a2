/*
 * Runs a batch of selected test scenarios from build parameters passed as an argument array. main
 * stores the parameters in Constants and static fields, then loads the scenario selection sheet
 * and object repositories. It stops if no scenario was selected, and otherwise creates the results
 * folder and the batch Excel report. runWebAutomation then gives each group of scenarios its own
 * thread and runs that group's scenarios one after another. Worker threads share errorStore under
 * errorStoreLock and flush Report.extent under reportLock; main turns any collected messages into
 * one Exception at the end.
 */
package DriverScript;

import Configuration.Constants;

import TalteVik.Report;
import TalteVik.model.or.ObjectRepositoryIO;
import TalteVik.model.scenarioselection.ScenarioSelectionEntry;
import TalteVik.model.scenarioselection.ScenarioSelectionIO;

import Utilities.BatchResultsGeneration;
import Utilities.Util;

import exceptions.ExceptionDetails;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.testng.annotations.Test;

/**
 * All state is static, so every worker thread started by runWebAutomation sees the same values,
 * and so does any later call to main in the same JVM.
 */
public class StandaloneDriver { 

	public static String resultsFolder="";
	public static String mainresultsFolder="";
	public static String webResultsFolder="";
	public static String resultsPath = "";
	public static String executionType = "";
	public static int totalTestCases = 0;
	public static int totalTestCasesExecuted = 0;
	public static long overallDuration = 0L;

	public static Boolean webExecution = false;

	public static int countScenariosToBeExecuted = 0;

	public static String scenarioSelectionSheetPath = "";

	public static HashMap<String, Integer> ModuleTotalTestCases = new HashMap<String, Integer>();
	public static HashMap<String, Integer> ModuleTestCasesExecuted = new HashMap<String, Integer>();
	public static HashMap<String, Long> ModuleTotalDuration = new HashMap<String, Long>();
	public static HashMap<String, Boolean> errorInExecutionMap = new HashMap<String, Boolean>();
	//hashmap for scenario grouping and execution status
	public static HashMap<String, String> groupedScenariosExecutionStatus = new HashMap<String, String>(); 
	
	public static String baseSingleSheet = "TestCaseSelection_Singlesheet.xlsx";

	public String currentORSheet = "";
	
	public static String batchResultsExcelFilePath = null;
	public static BatchResultsGeneration excelBatchResultsGenObj = new BatchResultsGeneration();

	public static String homePath = "";
	/**
	 * Holds the message of each scenario exception. Worker threads append to it, main clears it on
	 * entry, and main's finally block throws if it is non-empty.
	 */
	static List<String> errorStore = new ArrayList<>();
	static Object errorStoreLock = new Object();
	/**
	 * Replaced by args[5] in identifyUserDefinedParameters and read by every worker thread, so all
	 * scenarios in one run use the same browser.
	 */
	static String selectedBrowser = "Chrome"; //browser to be used for execution.

	static Logger standaloneClassLogger = Logger.getLogger(StandaloneDriver.class.getName());
	
	/**
	 * Any code that flushes Report.extent can hold this lock so that two flushes never run at
	 * once.
	 */
	public static final Object reportLock = new Object();
	
	@Test
	public static void main(String[] args) throws ExceptionDetails, Exception {

		// These are static, so errors and failed groups of an earlier call to main in the same JVM
		// are cleared.
		errorStore.clear();
		groupedScenariosExecutionStatus.clear();
		try {
			standaloneClassLogger.info("START: Reading build parameters ...");
			// Needs at least six arguments, because args[5] is read without a length check. Fewer
			// arguments end in the ArrayIndexOutOfBoundsException handler below.
			identifyUserDefinedParameters(args);
			standaloneClassLogger.info("END: Completed reading build parameters.");
			new ScenarioSelectionIO().readStoreScenarioSelectionSheet(scenarioSelectionSheetPath, baseSingleSheet);
			countScenariosToBeExecuted = 0;
			
			standaloneClassLogger.info("START: Reading relevant object repositories ...");
			new ObjectRepositoryIO().readStoreOR();
			standaloneClassLogger.info("END: Completed reading relevant object repositories.");
			
			// The count is the size of the list that readStoreScenarioSelectionSheet filled, and
			// it is zero when no row was selected.
			countScenariosToBeExecuted += ScenarioSelectionIO.scenarioSelectionEntryList.size();
			if (countScenariosToBeExecuted == 0) {
				// Constants.SELECTION_SHEET_PREFIX already ends in "_", so "QA" gives
				// "QA_TestCaseSelection_Singlesheet.xlsx".
				String desc = "Please put \"Yes\" for one of the scenarios to be executed in " +Constants.SELECTION_SHEET_PREFIX + baseSingleSheet;
				throw new ExceptionDetails("N/A", "No Scenario Selected", Constants.business, "N/A", desc, null);
			}

	
			standaloneClassLogger.info("START: Create result directories ...");
			executionType = "WebAutomation";
			webExecution = true;
			resultsFolder = Util.CreateExecutionFolder(executionType, webExecution);
			
			// For example, a resultsFolder of /w/R gives
			// /w/R/BatchExecutionConsolidatedResults.xlsx.
			batchResultsExcelFilePath = resultsFolder+ "/BatchExecutionConsolidatedResults.xlsx";
			excelBatchResultsGenObj.createExcelReport(batchResultsExcelFilePath);
			
			
			standaloneClassLogger.info("END: Completed creating result directories ...");
			
			// Exceptions from runWebAutomation are only printed here, so scenario failures reach
			// the caller only through errorStore.
			try {
				standaloneClassLogger.info("START: Getting ready for framework execution ...");
				runWebAutomation();	
				standaloneClassLogger.info("END: Framework execution complete.");
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (ArrayIndexOutOfBoundsException ae) {
			String desc = "An array index out of bounds exception occurred. Please check Jenkins parameters / goals supplied.";
			throw new ExceptionDetails("Maven Goals", Constants.technical, "Maven Goals", desc, ae.getMessage(), 
					ExceptionDetails.formatStackTrace(ae.getStackTrace()));
		} catch (Exception e) {
			String desc = "An unhandled exception occurred. ";
			throw new ExceptionDetails("Maven Goals", Constants.technical, "Maven Goals", desc, e.getMessage(),
					ExceptionDetails.formatStackTrace(e.getStackTrace()));
		} finally {
			//report exceptions if any were caught.
			if(errorStore.size()>0)
			{
				throw new Exception(errorStore.toString());
			}
		}
	}

	/**
	 * Argument order is LOB, URL, user, password, selection sheet, browser, and an optional
	 * record-screen flag. args[3] is read first, so fewer than four arguments fail before any
	 * Constants field changes.
	 */
	private static void identifyUserDefinedParameters(String[] args) throws IOException {
		
		//read goals from supplied args
	
		Constants.PW_LOGIN_PASSWORD = args[3];		
		Constants.PW_LOGIN_USER = args[2];
	
		//extracted jenkins folder parameter. 
		Constants.GROUP = "/"+args[0];
		// A blank or missing URL leaves URLLINK at its earlier value, which is null on the first
		// run.
		if (args.length >= 5 && args[1]!=null && args[1].trim().isEmpty()==false) 
		{
			Constants.URLLINK = args[1].trim(); 
		}
		System.out.println("Preparing automation execution on environment : "+args[1]);
	
		if (args.length >= 5 && args[4]!=null && args[4].isEmpty()==false) 
		{
			// The trailing "_" makes the sheet name a file-name prefix.
			Constants.SELECTION_SHEET_PREFIX = args[4].trim() + "_";
		}
		else
		{
			System.out.println("Test scenario selection sheet parameter not specified. The default test scenario selection single sheet will be used. ");
		}
		
		selectedBrowser = args[5].trim();//user defined
		
		// Only exactly seven arguments set RECORD_SCREEN. Six, or eight or more, keep the current
		// value, which starts as "No".
		if(args.length == 7)
		{
			Constants.RECORD_SCREEN = args[6].trim();
		}
		else
		{
			System.out.println("Record screen parameter not specified. The default parameter " + Constants.RECORD_SCREEN +" will be used ");
		}
		
		/**
		 * Initializing the automation results folder based on the current date.
		 */

		homePath = new File(".").getCanonicalPath();
		// The date-based results folder sits under the canonical working directory.
		Constants.setResultsFolder(homePath);
	}

	/**
	 * Entries sharing a group name run in order on one thread. Ungrouped entries are keyed by
	 * business module, so entries with the same module run in order on one thread too.
	 */
	public static void runWebAutomation() 
	{
		
		standaloneClassLogger.info("START: Identifying scenarios grouped for sequential execution (if any) ...");
		List<Thread> threadList = new ArrayList<>();

		// Group names and module names share one key space. A group named the same as a module
		// therefore merges with that module's ungrouped entries and runs on the same thread.
		Map<String, List<ScenarioSelectionEntry>> scenarioGroupingMap = new HashMap<String, List<ScenarioSelectionEntry>>();
		for(ScenarioSelectionEntry scenarioEntry : ScenarioSelectionIO.scenarioSelectionEntryList) {
			if(scenarioEntry.getScenarioGroupName() != null && !scenarioEntry.getScenarioGroupName().equals(""))
			{
				List<ScenarioSelectionEntry> scenarioSelectionEntryList = scenarioGroupingMap.get(scenarioEntry.getScenarioGroupName());
				// Lists are stored only after an entry has been added, so this check only tells an
				// existing key from a new one.
				if(scenarioSelectionEntryList!=null && scenarioSelectionEntryList.size() !=0)
				{
					scenarioSelectionEntryList.add(scenarioEntry);
					scenarioGroupingMap.put(scenarioEntry.getScenarioGroupName(), scenarioSelectionEntryList);
				}
				else
				{
					scenarioSelectionEntryList = new ArrayList<ScenarioSelectionEntry>();
					scenarioSelectionEntryList.add(scenarioEntry);
					scenarioGroupingMap.put(scenarioEntry.getScenarioGroupName(), scenarioSelectionEntryList);
				}
			}else {
				//each business module runs in parallel
				List<ScenarioSelectionEntry> scenarioSelectionEntryList = scenarioGroupingMap.getOrDefault(scenarioEntry.getBusinessModule(), new ArrayList<ScenarioSelectionEntry>());
				scenarioSelectionEntryList.add(scenarioEntry);
				scenarioGroupingMap.put(scenarioEntry.getBusinessModule(), scenarioSelectionEntryList);
			}
		}

		standaloneClassLogger.info("END: Completed identifying scenarios grouped for sequential execution.");
		
		Iterator<String> it = scenarioGroupingMap.keySet().iterator();

		while(it.hasNext())
		{
			String nextScenarioGroup = it.next();
			// Each thread is named after its map key, which is a group or module name, and runs
			// only that key's list.
			Thread threadObj4Scenario = new Thread (nextScenarioGroup) {
				@Override
				public void run() {
					
					List<ScenarioSelectionEntry> sequentialScenarioList = scenarioGroupingMap.get(nextScenarioGroup);

					//list the scenarios assigned to this thread
					for(ScenarioSelectionEntry scenarioEntry : sequentialScenarioList) {
						System.out.println(scenarioEntry.getBusinessModule() + ", " + scenarioEntry.getTransactionStep() + ", " + selectedBrowser);
					}

					//for the above thread list of elements proceed sequentially
					for(ScenarioSelectionEntry scenarioEntry : sequentialScenarioList) {


						try {
							
							standaloneClassLogger.info("START: Scenario " + scenarioEntry.getBusinessModule() + " run is about to begin on "+ selectedBrowser + " browser." );
							
							// Each scenario gets a new DynamicTestNG. The catch is inside the
							// loop, so a failing scenario does not stop the later ones in the same
							// group.
							new DynamicTestNG().runDynamicTestWrapper(scenarioEntry.getBusinessModule(), scenarioEntry.getTransactionStep(), selectedBrowser);

						} catch (Exception e) {
							e.printStackTrace();
							// ArrayList is not thread-safe, and several worker threads may add to
							// it at the same time.
							synchronized (errorStoreLock) {
								errorStore.add(e.getMessage());
							}
						}

					}
				}

			};
			threadList.add(threadObj4Scenario);
			threadObj4Scenario.start();
		}

		//Waiting for threads.
		for(Thread t: threadList)
		{
			try
			{
				t.join(); 
			}
			catch (InterruptedException e)
			{
				System.err.println("An exception occured while waiting for the thread to join" + t.getName() + "\n\n" + e.getMessage());
				e.printStackTrace();
				// Restores the interrupt flag. While it is set, each later join throws at once, so
				// the loop still reaches its finally block for every thread.
				Thread.currentThread().interrupt();
			}
			finally
			{

				// The report is flushed after each join, so results from finished groups are
				// written before the later groups end.
				synchronized (reportLock) {
					if(Report.extent!=null)
					{
						standaloneClassLogger.info("Updating batch execution report in SD...");
						Report.extent.flush();
						standaloneClassLogger.info("Batch execution report updated in SD.");
					}
				}
			}			
		}

	}

}
