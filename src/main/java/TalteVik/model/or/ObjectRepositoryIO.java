/*
 * Loads object repository workbooks into memory, one instance per scenario group. readStoreOR
 * takes the distinct group names from ScenarioSelectionIO.scenarioSelectionEntryList, which must
 * already be filled, and builds a workbook path for each. Constructing an instance then reads two
 * sheets of that workbook: the sheet named after the group into OREntryList and the "TestSteps"
 * sheet into ORReusableEntryList. Each instance is stored in the static baseORsMap under its group
 * name. Both readers use the same scheme: the header row maps column names to positions, and each
 * later row is read through those positions.
 */
package TalteVik.model.or;

import Configuration.Constants;

import DriverScript.StandaloneDriver;

import TalteVik.model.scenarioselection.ScenarioSelectionEntry;
import TalteVik.model.scenarioselection.ScenarioSelectionIO;

import Utilities.POI_ReadExcel;

import exceptions.SheetNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ObjectRepositoryIO {

	/**
	 * Holds the group name, which is also the name of the sheet read into OREntryList.
	 */
	String ORName = "";
	/**
	 * Stays null until storeOREntryList finishes its fetch; if that fetch throws, the field is
	 * never assigned.
	 */
	public List<ObjectRepositoryEntry> OREntryList;
	public List<ORReusableFunctionsEntry> ORReusableEntryList;

	/**
	 * This map is shared across all instances and readStoreOR never clears it, so a repeated group
	 * replaces its earlier entry while other groups stay.
	 */
	public static Map<String, ObjectRepositoryIO> baseORsMap = new HashMap<>();

	public ObjectRepositoryIO(String oRName, String orFilePath) {
		super();
		ORName = oRName;
		// Each sheet read has its own try block, so a missing group sheet still lets "TestSteps"
		// be read; the failed list stays null.
		try {
			storeOREntryList(orFilePath, ORName);
		} catch (SheetNotFoundException e) {
			e.printStackTrace();
		}
		try {
			storeORReusableEntryList(orFilePath, "TestSteps");
		} catch (SheetNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves ORName empty and both lists null.
	 */
	public ObjectRepositoryIO() {
	}

	public void storeOREntryList(String sheetPath, String sheetName) throws SheetNotFoundException {

		List<List<String>> tempStorageEntries = new POI_ReadExcel().coreFetch(sheetPath, sheetName);
		OREntryList = new ArrayList<>();
		int entryCount = 0;
		Map<String, Integer> colIndexMapping = new HashMap<>();
		for (List<String> tempStorageEntry : tempStorageEntries) {
			// The first row holds the column headers
			if (entryCount == 0) {
				// Counts every header cell, including names the switch ignores, so the stored
				// index always matches the cell's real position; for example, headers [Foo,
				// StepName] map StepName to 1. A repeated header keeps its last position.
				int indexCount = 0;
				for (String colName : tempStorageEntry) {
					switch (colName) {
					case "StepName":
						colIndexMapping.put(colName, indexCount);
						break;
					case "Keyword":
						colIndexMapping.put(colName, indexCount);
						break;
					case "Transaction":
						colIndexMapping.put(colName, indexCount);
						break;
					case "Page":
						colIndexMapping.put(colName, indexCount);
						break;
					case "ObjectID":
						colIndexMapping.put(colName, indexCount);
						break;
					case "Selector_Type":
						colIndexMapping.put(colName, indexCount);
						break;
					case "ObjectValue_Chrome":
						colIndexMapping.put(colName, indexCount);
						break;
					case "KeyInData":
						colIndexMapping.put(colName, indexCount);
						break;
					case "PassScreenshot":
						colIndexMapping.put(colName, indexCount);
						break;
					case "OnPassLogMsg":
						colIndexMapping.put(colName, indexCount);
						break;
					case "OnFailLogMsg":
						colIndexMapping.put(colName, indexCount);
						break;
					case "Poststep":
						colIndexMapping.put(colName, indexCount);
						break;

					default:
						break;
					}
					indexCount++;
				}
			} else {
				// Starting at null turns cells beyond a short row's end into null instead of an
				// IndexOutOfBoundsException; a 3-cell row with KeyInData at position 7 leaves
				// keyInData null.
				String stepName = null;
				String keyword = null;
				String transaction = null;
				String page = null;
				String objectID = null;
				String selector_Type = null;
				String objectValue_Chrome = null;
				String keyInData = null;
				String passScreenshot = null;
				String onPassLogMsg = null;
				String onFailLogMsg = null;
				String poststep = null;
				// All twelve header names must be present: a missing one makes get return null,
				// and unboxing it for this comparison throws NullPointerException at the first
				// data row.
				if (colIndexMapping.get("StepName") < tempStorageEntry.size()) {
					stepName = tempStorageEntry.get(colIndexMapping.get("StepName"));
				}
				if (colIndexMapping.get("Keyword") < tempStorageEntry.size()) {
					keyword = tempStorageEntry.get(colIndexMapping.get("Keyword"));
				}
				if (colIndexMapping.get("Transaction") < tempStorageEntry.size()) {
					transaction = tempStorageEntry.get(colIndexMapping.get("Transaction"));
				}
				if (colIndexMapping.get("Page") < tempStorageEntry.size()) {
					page = tempStorageEntry.get(colIndexMapping.get("Page"));
				}
				if (colIndexMapping.get("ObjectID") < tempStorageEntry.size()) {
					objectID = tempStorageEntry.get(colIndexMapping.get("ObjectID"));
				}
				if (colIndexMapping.get("Selector_Type") < tempStorageEntry.size()) {
					selector_Type = tempStorageEntry.get(colIndexMapping.get("Selector_Type"));
				}
				if (colIndexMapping.get("ObjectValue_Chrome") < tempStorageEntry.size()) {
					objectValue_Chrome = tempStorageEntry.get(colIndexMapping.get("ObjectValue_Chrome"));
				}
				if (colIndexMapping.get("KeyInData") < tempStorageEntry.size()) {
					keyInData = tempStorageEntry.get(colIndexMapping.get("KeyInData"));
				}
				if (colIndexMapping.get("PassScreenshot") < tempStorageEntry.size()) {
					passScreenshot = tempStorageEntry.get(colIndexMapping.get("PassScreenshot"));
				}
				if (colIndexMapping.get("OnPassLogMsg") < tempStorageEntry.size()) {
					onPassLogMsg = tempStorageEntry.get(colIndexMapping.get("OnPassLogMsg"));
				}
				if (colIndexMapping.get("OnFailLogMsg") < tempStorageEntry.size()) {
					onFailLogMsg = tempStorageEntry.get(colIndexMapping.get("OnFailLogMsg"));
				}
				if (colIndexMapping.get("Poststep") < tempStorageEntry.size()) {
					poststep = tempStorageEntry.get(colIndexMapping.get("Poststep"));
				}

				// Every data row yields an entry, with no filtering of blank rows; a sheet with
				// only a header row gives an empty list.
				OREntryList.add(new ObjectRepositoryEntry(stepName, keyword, transaction, page, objectID,
						selector_Type, objectValue_Chrome, keyInData, passScreenshot, onPassLogMsg,
						onFailLogMsg, poststep));
			}
			entryCount++;
		}

	}

	/**
	 * Uses the same header-then-rows scheme as storeOREntryList, with only the four columns
	 * TestScript, StepName, Keyword and KeyInData.
	 */
	public void storeORReusableEntryList(String sheetPath, String sheetName) throws SheetNotFoundException {

		List<List<String>> tempStorageEntries = new POI_ReadExcel().coreFetch(sheetPath, sheetName);
		ORReusableEntryList = new ArrayList<>();
		int entryCount = 0;
		Map<String, Integer> colIndexMapping = new HashMap<>();
		for (List<String> tempStorageEntry : tempStorageEntries) {
			// The first row holds the column headers
			if (entryCount == 0) {
				int indexCount = 0;
				for (String colName : tempStorageEntry) {
					switch (colName) {
					case "TestScript":
						colIndexMapping.put(colName, indexCount);
						break;
					case "StepName":
						colIndexMapping.put(colName, indexCount);
						break;
					case "Keyword":
						colIndexMapping.put(colName, indexCount);
						break;
					case "KeyInData":
						colIndexMapping.put(colName, indexCount);
						break;

					default:
						break;
					}
					indexCount++;
				}
			} else {
				String testScript = null;
				String stepName = null;
				String keyword = null;
				String keyInData = null;

				// All four header names must be present in the header row, or unboxing the missing
				// index throws NullPointerException here.
				if (colIndexMapping.get("TestScript") < tempStorageEntry.size()) {
					testScript = tempStorageEntry.get(colIndexMapping.get("TestScript"));
				}
				if (colIndexMapping.get("StepName") < tempStorageEntry.size()) {
					stepName = tempStorageEntry.get(colIndexMapping.get("StepName"));
				}
				if (colIndexMapping.get("Keyword") < tempStorageEntry.size()) {
					keyword = tempStorageEntry.get(colIndexMapping.get("Keyword"));
				}
				if (colIndexMapping.get("KeyInData") < tempStorageEntry.size()) {
					keyInData = tempStorageEntry.get(colIndexMapping.get("KeyInData"));
				}

				ORReusableEntryList.add(new ORReusableFunctionsEntry(testScript, stepName, keyword, keyInData));
			}
			entryCount++;
		}
	}

	public void readStoreOR() {
		/*****************************************************************************
		 ************** Read all the unique ORs from Scenario Selection sheet ********
		 *****************************************************************************/
		List<String> ORSheetsList = new ArrayList<>();
		// Only the group of each scenario row is used, so scenarios that share a group share one
		// workbook.
		for (ScenarioSelectionEntry entry : ScenarioSelectionIO.scenarioSelectionEntryList) {
			ORSheetsList.add(entry.getGroup());
		}
		// Passing the groups through a HashSet opens each workbook once; the resulting order comes
		// from the set, which does not matter because results are keyed by name.
		List<String> ORSheetsListWithoutDuplicates = new ArrayList<>(new HashSet<String>(ORSheetsList));
		for (String uniqueOR : ORSheetsListWithoutDuplicates) {
			// For example, group "Login" gives homePath + RESOURCES_FOLDER +
			// "/ObjectRepository/OR_Login.xlsx". The group name is also the sheet name read inside
			// that file.
			String uniqueORFilePath = StandaloneDriver.homePath + Constants.RESOURCES_FOLDER + "/ObjectRepository/OR_" + uniqueOR
					+ ".xlsx";
			// The constructor reads both sheets at once, so "TestSteps" is read from each group's
			// own workbook and not from a shared one.
			ObjectRepositoryIO baseOR = new ObjectRepositoryIO(uniqueOR, uniqueORFilePath);
			baseORsMap.put(uniqueOR, baseOR);
		}
	}

}
