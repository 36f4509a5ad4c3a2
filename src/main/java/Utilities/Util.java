package Utilities;

import Configuration.Constants;

import DriverScript.StandaloneDriver;

import TalteVik.ExecuteScripts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Dates, folders, settings and test data shared by the framework's classes.
 */
public class Util {

	/**
	 * The current date and time, usable in a file name, e.g. "2026-12-17_02-30-05".
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
	}

	/**
	 * Creates the run's results folder, with a sub-folder named after the execution type for a web
	 * execution, and its Logs folder. Returns the folder created.
	 */
	public static String CreateExecutionFolder(String executionType, Boolean webExecution) {
		String folder = webExecution ? Constants.resultsFolder + "/" + executionType : Constants.resultsFolder;
		new File(folder + "/Logs").mkdirs();
		return folder;
	}

	public static String getStackTraceString(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * Loads a properties file whose path is given relative to StandaloneDriver.homePath.
	 */
	public static Properties loadPropertiesFile(String relativePath) throws FileNotFoundException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(StandaloneDriver.homePath + relativePath)) {
			properties.load(in);
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(relativePath + ": " + e.getMessage());
		}
		return properties;
	}

	/**
	 * A value from Configuration/config.properties, or null when the key is absent.
	 */
	public static String getValueFromConfigProperties(String key) {
		try {
			return loadPropertiesFile("/src/main/java/Configuration/config.properties").getProperty(key);
		} catch (FileNotFoundException e) {
			throw new IllegalStateException("config.properties not found under " + StandaloneDriver.homePath, e);
		}
	}

	/**
	 * Reads the Master Data workbook beside the master scripts: page (sheet) to field to the
	 * scenario's values, one per traversal, in the sheet's field order.
	 */
	public Map<String, LinkedHashMap<String, List<String>>> getDataList(ExecuteScripts execObj) throws IOException {
		String masterDataPath = new File(execObj.masterScriptsFilePath).getParent() + "/" + execObj.currentORSheet.trim()
				+ " Master Data.xlsx";
		Map<String, LinkedHashMap<String, List<String>>> dataList = new LinkedHashMap<>();
		try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(masterDataPath))) {
			for (Sheet sheet : workbook) {
				List<List<String>> rows = POI_ReadExcel.readRows(sheet);
				LinkedHashMap<String, List<String>> fields = new LinkedHashMap<>();
				if (!rows.isEmpty()) {
					List<String> headers = rows.get(0);
					for (int i = 1; i < headers.size(); i++)
						fields.put(headers.get(i), new ArrayList<>());
					for (List<String> row : rows.subList(1, rows.size())) {
						if (row.isEmpty() || !row.get(0).trim().equals(execObj.scenarioName))
							continue;
						for (int i = 1; i < headers.size(); i++)
							fields.get(headers.get(i)).add(i < row.size() ? row.get(i) : "");
					}
				}
				dataList.put(sheet.getSheetName(), fields);
			}
		}
		return dataList;
	}

	/**
	 * The value of field on the current page for the scenario, at the current traversal (the
	 * first when it is blank).
	 */
	public String getData(String field, ExecuteScripts execObj) throws IOException {
		List<String> values = getDataList(execObj).get(execObj.PageName).get(field.trim());
		String traversal = execObj.traversalIndex == null ? "" : execObj.traversalIndex.trim();
		return values.get(traversal.isEmpty() ? 0 : Integer.parseInt(traversal) - 1);
	}

	/**
	 * The value of key in an INI file ("key=value" lines; sections and ';' or '#' comments are
	 * passed over). A relative path is taken from the working directory. Null when the key is
	 * absent.
	 */
	public String getDataINI(String iniFile, String key) throws IOException {
		for (String line : Files.readAllLines(Paths.get(iniFile))) {
			String[] keyAndValue = line.split("=", 2);
			if (keyAndValue.length == 2 && !line.trim().startsWith(";") && !line.trim().startsWith("#")
					&& keyAndValue[0].trim().equals(key))
				return keyAndValue[1].trim();
		}
		return null;
	}
}
