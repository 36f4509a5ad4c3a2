/*
 * Reads Reader.xlsx through POI_ReadExcel's three ways of fetching rows, and loads the example
 * selection and object-repository workbooks through their IO classes. The tests cover row
 * selection by condition, cell text, missing sheets and files, and the suspend-data rules.
 */
package Utilities;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import TalteVik.model.or.ObjectRepositoryIO;
import TalteVik.model.scenarioselection.ScenarioSelectionEntry;
import TalteVik.model.scenarioselection.ScenarioSelectionIO;
import TalteVik.model.scenarioselection.SuspendDataEntry;

import exceptions.SheetNotFoundException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class POI_ReadExcelTest {

	static final String READER = "src/test/resources/Reader.xlsx";
	final POI_ReadExcel reader = new POI_ReadExcel();

	@Test
	public void conditionsSelectRowsAndMatchHeadersIgnoringCase() throws Exception {
		// Conditions are "header::value" pairs, and a row is kept only when all of them hold, here
		// S1 and S3. The result maps each column name to that column's values in the kept rows.
		Map<String, List<String>> rows = reader.fetchWithCondition(READER, "TestCases",
				Arrays.asList("Execute::Yes", "ExecutionType::Web"));
		assertEquals(rows.get("BusinessModule"), Arrays.asList("S1", "S3"));
		// Numbers as Excel shows them; a row ending early reads as blank there.
		assertEquals(rows.get("Amount"), Arrays.asList("1250", ""));

		Map<String, List<String>> transactions = reader.fetchWithCondition(READER, "TestTransactions",
				Arrays.asList("Execute::Yes"));
		// The headers are spelled in upper case here while the condition says "Execute", so
		// matching ignores case and the keys keep the sheet's spelling.
		assertEquals(transactions.get("SCENARIO"), Arrays.asList("S1"));
		assertEquals(transactions.get("EXECUTE"), Arrays.asList("Yes"));

		Map<String, List<String>> none = reader.fetchWithCondition(READER, "TestCases", Arrays.asList("Execute::Maybe"));
		// When no row matches, every header is still a key, in sheet order, with an empty list.
		assertEquals(none.keySet(), new java.util.LinkedHashSet<>(Arrays.asList("BusinessModule", "Execute", "ExecutionType", "Amount")));
		none.values().forEach(values -> assertTrue(values.isEmpty()));
	}

	@Test
	public void rowsEndAtTheirLastCellAndMissingSheetsThrow() throws Exception {
		List<List<String>> rows = reader.coreFetch(READER, "TestCases");
		// Index 2 is the third row, counting the header as row 0. S2 has no Amount cell, so its
		// list holds three values, not four.
		assertEquals(rows.get(2), Arrays.asList("S2", "No", "Web"));
		// The exception message names the missing sheet or file.
		assertTrue(expectThrows(SheetNotFoundException.class, () -> reader.coreFetch(READER, "Nope")).getMessage()
				.contains("Nope"));
		assertTrue(expectThrows(SheetNotFoundException.class, () -> reader.coreFetch("missing.xlsx", "TestCases"))
				.getMessage().contains("missing.xlsx"));
	}

	@Test
	public void suspendDataKeepsSelectedNumericRowsAndMarksDuplicates() throws Exception {
		Map<String, SuspendDataEntry> entries = reader.storeDataEntryList(READER, "SuspendData");
		// S1 and S4 are the only rows kept, in sheet order.
		assertEquals(entries.keySet(), new java.util.LinkedHashSet<>(Arrays.asList("S1", "S4")));
		assertEquals(entries.get("S1").getPageName(), "Details");
		// The occurrence is read as a number and may be negative, here -1.
		assertEquals(entries.get("S1").getOccurence(), -1);
		// S1 is flagged as a duplicate, and S4 is not.
		assertTrue(entries.get("S1").isDuplicate());
		assertFalse(entries.get("S4").isDuplicate());
	}

	@Test
	public void selectionAndObjectRepositoryWorkbooksLoad() throws Exception {
		ScenarioSelectionIO.storeScenarioSelectionList(
				"src/test/resources/ScenarioFolder/Demo_TestCaseSelection_Singlesheet.xlsx", "TestCases");
		// The static list is filled by the previous call.
		List<ScenarioSelectionEntry> entries = ScenarioSelectionIO.scenarioSelectionEntryList;
		assertEquals(entries.size(), 2);
		assertEquals(entries.get(0).getBusinessModule(), "Quote Create 01");
		assertEquals(entries.get(0).getGroup(), "Demo");
		assertEquals(entries.get(1).getPolicyNumberList(), Arrays.asList("POL-2002"));

		ObjectRepositoryIO or = new ObjectRepositoryIO("Demo", "src/test/resources/ObjectRepository/OR_Demo.xlsx");
		// 29 entries are loaded; index 8 is TXT_city, whose post-step is TickMail.
		assertEquals(or.OREntryList.size(), 29);
		assertEquals(or.OREntryList.get(8).getObjectID(), "TXT_city");
		assertEquals(or.OREntryList.get(8).getPoststep(), "TickMail");
		assertEquals(or.ORReusableEntryList.get(1).getKeyInData(), "TabOut");
	}
}
