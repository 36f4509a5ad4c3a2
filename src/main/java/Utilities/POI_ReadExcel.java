package Utilities;

import TalteVik.model.scenarioselection.SuspendDataEntry;

import exceptions.SheetNotFoundException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads .xlsx sheets as text, the way Excel shows the cells. The first row of a sheet holds the
 * column headers.
 */
public class POI_ReadExcel {

	/**
	 * Every row of the sheet, headers first. A row ends at its last cell, and blank cells are "".
	 */
	public List<List<String>> coreFetch(String path, String sheetName) throws SheetNotFoundException {
		try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(path))) {
			Sheet sheet = workbook.getSheet(sheetName);
			if (sheet == null)
				throw new SheetNotFoundException("Sheet " + sheetName + " not found in workbook " + path);
			return readRows(sheet);
		} catch (IOException e) {
			throw new SheetNotFoundException("Unable to read workbook " + path + " for sheet " + sheetName + ": " + e);
		}
	}

	static List<List<String>> readRows(Sheet sheet) {
		DataFormatter formatter = new DataFormatter();
		FormulaEvaluator evaluator = sheet.getWorkbook().getCreationHelper().createFormulaEvaluator();
		List<List<String>> rows = new ArrayList<>();
		for (Row row : sheet) {
			List<String> cells = new ArrayList<>();
			for (int i = 0; i < row.getLastCellNum(); i++) {
				Cell cell = row.getCell(i);
				cells.add(cell == null ? "" : formatter.formatCellValue(cell, evaluator));
			}
			rows.add(cells);
		}
		return rows;
	}

	/**
	 * For the rows meeting every "Column::value" condition, maps each header to that column's
	 * values in row order. A condition's column matches a header ignoring case. Every header is a
	 * key, even when no row matches.
	 */
	public Map<String, List<String>> fetchWithCondition(String path, String sheetName, List<String> conditions)
			throws SheetNotFoundException {
		List<List<String>> rows = coreFetch(path, sheetName);
		Map<String, List<String>> result = new LinkedHashMap<>();
		if (rows.isEmpty())
			return result;
		List<String> headers = rows.get(0);
		for (String header : headers)
			result.put(header, new ArrayList<>());
		int[] columns = new int[conditions.size()];
		String[] values = new String[conditions.size()];
		for (int c = 0; c < conditions.size(); c++) {
			String[] columnAndValue = conditions.get(c).split("::", 2);
			columns[c] = headerIndex(headers, columnAndValue[0]);
			values[c] = columnAndValue[1].trim();
		}
		for (List<String> row : rows.subList(1, rows.size())) {
			boolean matches = true;
			for (int c = 0; c < columns.length; c++)
				matches &= columns[c] >= 0 && cellAt(row, columns[c]).trim().equals(values[c]);
			if (matches)
				for (int i = 0; i < headers.size(); i++)
					result.get(headers.get(i)).add(cellAt(row, i));
		}
		return result;
	}

	/**
	 * Reads the SuspendData sheet, keyed by scenario. Only rows marked Execute "Yes" with a whole
	 * number in Occurrence are kept. A later row for the same scenario replaces the earlier one and
	 * is marked duplicate.
	 */
	public Map<String, SuspendDataEntry> storeDataEntryList(String path, String sheetName) throws SheetNotFoundException {
		List<List<String>> rows = coreFetch(path, sheetName);
		Map<String, SuspendDataEntry> entries = new LinkedHashMap<>();
		if (rows.isEmpty())
			return entries;
		List<String> headers = rows.get(0);
		int scenarioColumn = headerIndex(headers, "Scenario"), transactionColumn = headerIndex(headers, "Transaction"),
				pageColumn = headerIndex(headers, "Page"), occurrenceColumn = headerIndex(headers, "Occurrence"),
				executeColumn = headerIndex(headers, "Execute");
		for (List<String> row : rows.subList(1, rows.size())) {
			if (!cellAt(row, executeColumn).trim().equalsIgnoreCase("Yes"))
				continue;
			int occurence;
			try {
				occurence = Integer.parseInt(cellAt(row, occurrenceColumn).trim());
			} catch (NumberFormatException e) {
				continue;
			}
			String scenario = cellAt(row, scenarioColumn).trim();
			entries.put(scenario, new SuspendDataEntry(cellAt(row, transactionColumn).trim(),
					cellAt(row, pageColumn).trim(), occurence, entries.containsKey(scenario)));
		}
		return entries;
	}

	private static int headerIndex(List<String> headers, String column) {
		for (int i = 0; i < headers.size(); i++)
			if (headers.get(i).trim().equalsIgnoreCase(column.trim()))
				return i;
		return -1;
	}

	private static String cellAt(List<String> row, int index) {
		return index >= 0 && index < row.size() ? row.get(index) : "";
	}
}
