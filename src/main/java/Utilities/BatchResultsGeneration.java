/*
 * Builds an Excel results workbook with Apache POI in two phases. createExcelReport makes a new
 * workbook with one "Batch Results" sheet, writes a styled header row and saves it to the given
 * path. writeandCloseExcelFile later reloads that file, appends one row per ExcelReportEntry under
 * the scenario name, sizes the columns and saves over the same path. The workbook, sheet, styles
 * and row counter are fields shared by these steps, so createExcelReport must run for a path
 * before any append to it. The header labels and the cell order in writeCellData must stay aligned
 * column for column.
 */
package Utilities;

import TalteVik.model.report.ExcelReportEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class BatchResultsGeneration {
	XSSFWorkbook workbook;
	XSSFSheet sheet;
	int rowNum = 0;
	/**
	 * Column labels in sheet order; their count also sets how many columns writeDataToExcel
	 * auto-sizes, nine here.
	 */
	List<String> excelHeader = Arrays.asList("Scenario", "Transaction", "Page", "Iteration", "Step No", "Step", "Step Description", "Status", "Timestamp");

	private XSSFFont font;
	private XSSFCellStyle headerStyle;
	private XSSFCellStyle cellStyle;
	private String sheetName = "Batch Results";

	public void createExcelReport(String excelFilePath) {
		workbook = new XSSFWorkbook();
		sheet = workbook.createSheet(sheetName);
		// The row counter is a field, so a second report from the same object starts at row 0 too.
		rowNum = 0;
		// The header style must exist on this workbook before addExcelHeader applies it, because
		// POI styles and fonts belong to the workbook that created them.
		createHeaderExcelStyle();
		addExcelHeader();
		File excelFile = new File(excelFilePath);
		FileOutputStream outputStream = null;
		try {
			
			outputStream = new FileOutputStream(excelFile); // Create file
			workbook.write(outputStream);
			workbook.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * This method creates cell style to be used for rows after header.
	 */
	private void createExcelCellStyle() {
		// Built again on every append because the workbook is reloaded from disk each time, and a
		// style from an earlier workbook object cannot be used in the new one.
		cellStyle = workbook.createCellStyle();
		cellStyle.setBorderBottom(XSSFCellStyle.BORDER_THIN);
		cellStyle.setBorderTop(XSSFCellStyle.BORDER_THIN);
		cellStyle.setBorderRight(XSSFCellStyle.BORDER_THIN);
		cellStyle.setBorderLeft(XSSFCellStyle.BORDER_THIN);
		cellStyle.setWrapText(true);
		cellStyle.setVerticalAlignment(VerticalAlignment.TOP);
		cellStyle.setAlignment(HorizontalAlignment.LEFT);
	}

	/*
	 * This method creates cell style for Header
	 */
	private void createHeaderExcelStyle() {
		// The white bold font is set on the header style below, so the header reads as white text
		// on the blue-grey solid fill.
		font = workbook.createFont();
		font.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
		font.setColor(IndexedColors.WHITE.getIndex());
		headerStyle = workbook.createCellStyle();
		headerStyle.setBorderBottom(XSSFCellStyle.BORDER_THIN);
		headerStyle.setBorderTop(XSSFCellStyle.BORDER_THIN);
		headerStyle.setBorderRight(XSSFCellStyle.BORDER_THIN);
		headerStyle.setBorderLeft(XSSFCellStyle.BORDER_THIN);
		headerStyle.setFillForegroundColor(IndexedColors.BLUE_GREY.getIndex());
		headerStyle.setFillPattern(XSSFCellStyle.SOLID_FOREGROUND);
		headerStyle.setWrapText(true);
		headerStyle.setFont(font);
	}

	/*
	 * This method adds header to Excel
	 */
	public void addExcelHeader() {
		// With rowNum reset to 0 by createExcelReport, the header always lands in the first row,
		// which writeDataToExcel later reads to count columns.
		Row row = sheet.createRow(rowNum++);
		int colNum = 0;
		for (String label : excelHeader) {
			Cell cell = row.createCell(colNum++);
			cell.setCellStyle(headerStyle);
			cell.setCellValue(label);
		}
	}

	/*
	 * This method adds data from the entry list to cells in excel
	 */
	private void writeDataToExcel(String scenario, List<ExcelReportEntry> excelDataList) {
		// Appends after whatever is already in the file: with only the header present,
		// getLastRowNum is 0, so the first entry goes to row 1.
		rowNum = sheet.getLastRowNum() + 1; // initiate row counter
		Row row;

		try {
			// An empty or null list adds no rows and skips sizing, but the caller still saves the
			// reloaded workbook.
			if (excelDataList == null || excelDataList.isEmpty())
				return;
			createExcelCellStyle(); // Creating style used for every cell
			for (ExcelReportEntry rowData : excelDataList) { // one row per entry
				row = sheet.createRow(rowNum); // add rows on the fly
				writeCellData(rowData, scenario, row);
				rowNum++;
			}
			// The loop bound is the header row's cell count, so columns 0 through 8 are sized to
			// their content once all rows exist.
			for (int colIndex = 0; colIndex < sheet.getRow(0).getLastCellNum(); colIndex++) {	
				sheet.autoSizeColumn(colIndex); // autoSizeColumn after all rows populated
			}
			// Step (5) and Step Description (6) get a fixed width instead; POI widths are in 1/256
			// of a character, so 20000 is about 78 characters, with wrap text carrying the rest.
			sheet.setColumnWidth(5, 20000);
			sheet.setColumnWidth(6, 20000);
		} catch (Exception e) {
			System.out.println("Some unexpected error while writing into excel file. \n");
			e.printStackTrace();
		}
	}

	private void writeCellData(ExcelReportEntry rowData, String scenario, Row row) {
		
		int colNum = 0;
		

		
		// Scenario is the same for every row
		Cell c1 = row.createCell(colNum++);
		c1.setCellStyle(cellStyle);
		c1.setCellValue(scenario);
		
		Cell c2 = row.createCell(colNum++);
		c2.setCellStyle(cellStyle);
		c2.setCellValue(rowData.getTransaction());
		
		Cell c3 = row.createCell(colNum++);
		c3.setCellStyle(cellStyle);
		c3.setCellValue(rowData.getPage());

		Cell c4 = row.createCell(colNum++);
		c4.setCellStyle(cellStyle);
		c4.setCellValue(rowData.getIteration());
		
		Cell c5 = row.createCell(colNum++);
		c5.setCellStyle(cellStyle);
		// The step number is stored as text rather than as a number.
		c5.setCellValue(String.valueOf(rowData.getStepNo()));
		
		Cell c6 = row.createCell(colNum++);
		c6.setCellStyle(cellStyle);
		c6.setCellValue(rowData.getStepData());	
		
		Cell c7 = row.createCell(colNum++);
		c7.setCellStyle(cellStyle);
		c7.setCellValue(rowData.getStepDescription());	
		
		Cell c8 = row.createCell(colNum++);
		c8.setCellStyle(cellStyle);
		c8.setCellValue(rowData.getStatus());
		
		Cell c9 = row.createCell(colNum++);
		c9.setCellStyle(cellStyle);
		c9.setCellValue(rowData.getTimestamp());	
	}

	/*
	 * Writes excel file after every test i.e for cumulative report and closes workbook
	 * 
	 */
	public void writeandCloseExcelFile(String excelFilePath, String scenario, List<ExcelReportEntry> excelDataList) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			File file = new File(excelFilePath);
			inputStream = new FileInputStream(file);
			// The whole existing file is read into memory here, before the same path is opened for
			// writing.
			workbook = new XSSFWorkbook(inputStream); // load existing workbook
														
			sheet = workbook.getSheet(sheetName);
			writeDataToExcel(scenario, excelDataList);
			// Opening the output stream truncates the file, so it is opened only after the
			// workbook has been loaded and the rows added.
			outputStream = new FileOutputStream(file); // create file output stream
			
			workbook.write(outputStream);
			workbook.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
