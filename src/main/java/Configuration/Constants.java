package Configuration;

import Utilities.Util;

public class Constants {

	/**
	 * These are relative paths joined with "/", appended to the working directory.
	 */
	public static String RESOURCES_FOLDER = "/src/test/resources";
	public static String FLOWS_FOLDER = "/src/test/resources/Flows";
	public static String GROUP = "";
	public static String OR_FOLDER = "/ObjectRepository";
	public static String URLLINK;
	public static String PW_LOGIN_PASSWORD = "";
	public static String SELECTION_SHEET_PREFIX = "";
	public static String TEST_SCENARIOFOLDER = "/ScenarioFolder";
	public static String PW_LOGIN_USER = "";
	public static String RECORD_SCREEN = "No";

	public static String business = "Business";
	public static String technical = "Technical";

	public static String resultsFolder = "";

	/**
	 * The folder name depends only on homePath and Util.getCurrentDate(). For example, homePath
	 * /w gives /w/Results/Run_ followed by the date.
	 */
	public static void setResultsFolder(String homePath) {
		String date = "Run_" + Util.getCurrentDate();
		resultsFolder = homePath + "/Results/" + date;
	}
}
