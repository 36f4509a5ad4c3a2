/*
 * Loads a scenario selection workbook into static fields that other classes read.
 * readStoreScenarioSelectionSheet first fills the test case list from the TestCases sheet and
 * passes its size to the framework totals. It then reads the TestTransactions sheet into a
 * transaction map. Only when the config says so, it reads the SuspendData sheet into a map of
 * SuspendDataEntry. Each load replaces the earlier contents, so readers see whatever the last call
 * stored.
 */
package TalteVik.model.scenarioselection;

import Configuration.Constants;

import DriverScript.StandaloneDriver;

import Utilities.FrameworkUtilities;
import Utilities.POI_ReadExcel;
import Utilities.Util;

import exceptions.ExceptionDetails;
import exceptions.SheetNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ScenarioSelectionIO {

	/**
	 * Holds only rows whose ExecutionType is Web and Execute is Yes, in sheet row order. Each load
	 * replaces it with a new list.
	 */
	public static List<ScenarioSelectionEntry> scenarioSelectionEntryList;
	/**
	 * Stays null, or keeps its earlier map, when the TestTransactions read throws before
	 * returning.
	 */
	public static LinkedHashMap<String, String> TransactionSelectionMap = null;
	/**
	 * Filled only when the config property SuspendExecution is "Yes"; otherwise it keeps its
	 * earlier value, which starts as null.
	 */
	public static Map<String, SuspendDataEntry> suspendDataMap = null;
	public POI_ReadExcel poiObject = new POI_ReadExcel();

	private static final Logger logger = Logger.getLogger(ScenarioSelectionIO.class.getName());

	/**
	 * The incoming path argument is not used. The path is rebuilt from the home path, resources
	 * and scenario folders, the selection prefix and baseSelectionSheetName.
	 */
	public void readStoreScenarioSelectionSheet(String scenarioSelectionSheetPath, String baseSelectionSheetName)
			throws ExceptionDetails, SheetNotFoundException {
		try {
	
			try {
				scenarioSelectionSheetPath = StandaloneDriver.homePath + Constants.RESOURCES_FOLDER
				+ Constants.TEST_SCENARIOFOLDER + "/" + Constants.SELECTION_SHEET_PREFIX + baseSelectionSheetName;
				// A missing TestCases sheet is logged and rethrown. It is the only failure that
				// leaves this method, and the totals below are then never set.
				ScenarioSelectionIO.storeScenarioSelectionList(scenarioSelectionSheetPath, "TestCases");

			} catch (SheetNotFoundException ex) {
				logger.severe("Scenario Selection worksheet not found." + scenarioSelectionSheetPath
						+ "\nAborting execution.");
				throw ex;
			}

			// Both the executed total and the overall total are seeded with the same selected-row
			// count.
			FrameworkUtilities.calculateTotalNumberOfExecutedTestCases(ScenarioSelectionIO.scenarioSelectionEntryList.size());
			FrameworkUtilities.calculateTotalNumberOfTestCases(ScenarioSelectionIO.scenarioSelectionEntryList.size());
		
			// TestTransactions is optional. A missing sheet or any other error is logged, and
			// loading continues.
			try {
				TransactionSelectionMap = TransactionSelectionEntry
						.storeTransactionSelectionList(scenarioSelectionSheetPath, "TestTransactions");
				
			} catch (SheetNotFoundException ex) {
				logger.warning(
						"Transaction Selection worksheet not found. This sheet can be optional in some cases. Continuing with execution.");
			
			} catch (Exception e) {logger.warning("An unhandled error occured wile reading sheet - TestTransactions from workbook - "+scenarioSelectionSheetPath);
				e.printStackTrace();}
			
			try {
					// A null config value would throw here and land in the generic catch below, so
					// it is only logged.
					if(Util.getValueFromConfigProperties("SuspendExecution").equals("Yes")) {
						suspendDataMap = new HashMap<>();
						suspendDataMap = poiObject.storeDataEntryList(scenarioSelectionSheetPath, "SuspendData");
					}
			} catch (SheetNotFoundException snfe) {
				
				// This ExceptionDetails is caught by the outer catch, so a missing SuspendData
				// sheet is logged as a warning and does not stop the caller.
				throw new ExceptionDetails(snfe.getClass().getSimpleName(), "Suspend Data Sheet Not Found", Constants.business,
						scenarioSelectionSheetPath, snfe.getMessage(), ExceptionDetails.formatStackTrace(snfe.getStackTrace()));
					
			}catch(Exception e) {logger.warning("An unhandled error occured wile reading sheet - SuspendData from workbook - "+scenarioSelectionSheetPath);
			e.printStackTrace();}
		} catch (ExceptionDetails ed) {
			logger.warning("Errors were encountered while reading scenario selection sheet - "
					+ scenarioSelectionSheetPath + "\n" + ed.getMessage());
		}
	}

	public static void storeScenarioSelectionList(String sheetPath, String sheetName) throws SheetNotFoundException {
		scenarioSelectionEntryList = new ArrayList<>();
		List<String> whereClause = new ArrayList<>();
		whereClause.add("ExecutionType::Web");
		whereClause.add("Execute::Yes");
		Map<String, List<String>> result = new POI_ReadExcel().fetchWithCondition(sheetPath, "TestCases",
				whereClause);
		// The result maps each column header to its values in row order, so index k reads the same
		// row in every column. The row count comes from BusinessModule, which must exist.
		for (int k = 0; k < result.get("BusinessModule").size(); k++) {

			String BusinessModule = result.get("BusinessModule").get(k);
			// execution continues even if there is no "CU scenario" column; the value then stays empty.
			String CUScenario = "";
			try {
				if (result.get("CU scenario") != null)
					CUScenario = result.get("CU scenario").get(k);
			} catch (Exception e) {
			}
			String TestScript = result.get("TestScript").get(k);
			String Description = result.get("Description").get(k);
			String Execute = result.get("Execute").get(k);
			// The TransactionStep column is optional and gives "" when absent.
			String TransactionStep = "";
			if (result.get("TransactionStep") != null)
				TransactionStep = result.get("TransactionStep").get(k);
			String ExecutionType = result.get("ExecutionType").get(k);
			String LOB = result.get("LOB").get(k);

			List<String> PolicyNumberList = new ArrayList<String>();

			PolicyNumberList.add(result.get("PolicyNumber").get(k));
			// Extra columns are added in order until the first missing one throws and the rest are
			// skipped. For example, with no PolicyNumber3 column the list holds two numbers even
			// if PolicyNumber4 exists.
			try {
				PolicyNumberList.add(result.get("PolicyNumber2").get(k));
				PolicyNumberList.add(result.get("PolicyNumber3").get(k));
				PolicyNumberList.add(result.get("PolicyNumber4").get(k));
				PolicyNumberList.add(result.get("PolicyNumber5").get(k));
			} catch (Exception e) {
			}

			List<String> CustomerAccountNumberList = new ArrayList<String>();
			// The first CustomerAccountNumber column is required. The numbered ones follow the
			// same stop-at-first-gap rule.
			CustomerAccountNumberList.add(result.get("CustomerAccountNumber").get(k));
			try {
				CustomerAccountNumberList.add(result.get("CustomerAccountNumber2").get(k));
				CustomerAccountNumberList.add(result.get("CustomerAccountNumber3").get(k));
				CustomerAccountNumberList.add(result.get("CustomerAccountNumber4").get(k));
				CustomerAccountNumberList.add(result.get("CustomerAccountNumber5").get(k));
			} catch (Exception e) {
			}

			scenarioSelectionEntryList.add(new ScenarioSelectionEntry(BusinessModule, TestScript, Description, Execute,
					TransactionStep, ExecutionType, LOB, PolicyNumberList, CustomerAccountNumberList,CUScenario));

		}
	}
}
