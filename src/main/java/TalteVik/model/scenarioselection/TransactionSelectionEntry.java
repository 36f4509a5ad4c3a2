/*
 * Reads the TestTransactions sheet rows whose Execute is Yes into an insertion-ordered map. Each
 * key is the scenario and transaction joined by an underscore, and each value is the EXECUTE
 * value. The map is both kept in a static field and returned to ScenarioSelectionIO.
 */
package TalteVik.model.scenarioselection;

import Utilities.POI_ReadExcel;

import exceptions.SheetNotFoundException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionSelectionEntry {
	
	/**
	 * Instance field unrelated to the static map below.
	 */
	String Execute;
	/**
	 * Replaced on every call, so holders of an earlier map keep the old object while this field
	 * points at the new one.
	 */
	public static LinkedHashMap<String, String> transactionSelectionEntryLHM;
	
	public static LinkedHashMap<String, String> storeTransactionSelectionList(String sheetPath, String sheetName) throws SheetNotFoundException {
			// Reset before reading, so a read that throws leaves this field as an empty map.
			transactionSelectionEntryLHM = new LinkedHashMap<>();
			try {
				List<String> whereClause = new ArrayList<>();
				whereClause.add("Execute::Yes");
				Map<String, List<String>> result = new POI_ReadExcel().fetchWithCondition(sheetPath, "TestTransactions", whereClause);
				
				for (int k = 0; k < result.get("TRANSACTION").size(); k++) {
					
					String testCase = result.get("SCENARIO").get(k);
					String transaction = result.get("TRANSACTION").get(k);
					// For example, SCENARIO "TC01" and TRANSACTION "Login" give key "TC01_Login".
					// A repeated key overwrites the value but keeps its first position.
					String scenTrans  = testCase + "_" + transaction;
					String execute = result.get("EXECUTE").get(k);
					transactionSelectionEntryLHM.put(scenTrans, execute);
				}
			} catch (IndexOutOfBoundsException iobex) {
				System.out.println(
						"An IndexOutOfBoundsException exception occured while trying to read the Transaction Selection Entries of the test case selection sheet. Perhaps the test case selection sheet does not exist or the columns of the sheet do not match the expected format"
								+ iobex);

			}
			return transactionSelectionEntryLHM;
	}
	public String getExecute() {
		return Execute;
	}

	public void setExecute(String execute) {
		Execute = execute;
	}
}
