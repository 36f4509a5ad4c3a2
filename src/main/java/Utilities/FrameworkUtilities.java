/*
 * Static helpers for a test run: creating results folders per scenario and browser, adding to
 * run-wide test counts kept on StandaloneDriver, filtering object-repository and reusable-function
 * entries, and Selenium steps for signing out and for "Save & Resume Later". The two UI steps load
 * locators from xpath.properties under a shared lock, wait for the loading indicator through
 * KeywordLibrary between actions, and report their outcome through execObj.reportObject, catching
 * every exception instead of passing it on. logout combines isAlertPresent, runBlueLineCheck,
 * onLoginPage and clickUserIcon.
 */
package Utilities;

import DriverScript.StandaloneDriver;

import TalteVik.ExecuteScripts;
import TalteVik.KeywordLibrary;
import TalteVik.Report;
import TalteVik.model.or.ORReusableFunctionsEntry;
import TalteVik.model.or.ObjectRepositoryEntry;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.WebDriverWait;

public class FrameworkUtilities 
{
	/**
	 * Serializes loading of the properties file by logout and clickSaveAndResumeLater when they
	 * run at once on several threads.
	 */
	static final Object lockObj = new Object();
	
	/**
	 * mkdirs also creates any missing parents; the joined path is returned whether or not creation
	 * worked, e.g. ("results", "Login") gives "results/Login".
	 */
	public static String CreateScenarioFolder(String resultsPath, String scenario)
	{
		File f=new File(resultsPath+ "/"+ scenario);
		if(!f.exists()) {
		f.mkdirs();
		}
		return resultsPath+ "/"+ scenario;
	}
	
	/**
	 * mkdir creates only the last level, so the scenario folder from CreateScenarioFolder must
	 * already exist.
	 */
	public static String CreateBrowserFolder(String scenarioFolderPath, String browser)
	{
		File f=new File(scenarioFolderPath+ "/"+ browser);
		if(!f.exists()) {
		f.mkdir();
		}
		return scenarioFolderPath+ "/"+ browser;
	}

	/**
	 * Adds one browser's counts to the run totals; the next method does the same for executed
	 * cases.
	 */
	public static void calculateTotalNumberOfTestCases(int browserTotalTCCount) 
	{
		StandaloneDriver.totalTestCases += browserTotalTCCount;	
	}

	public static void calculateTotalNumberOfExecutedTestCases(int browserExecutedTCCount) 
	{
		StandaloneDriver.totalTestCasesExecuted += browserExecutedTCCount;
	}

	public static List<ObjectRepositoryEntry> getGlobalORDetails(final ExecuteScripts execObj, final String[] executionTypeAndValue, List<ObjectRepositoryEntry> OREntryList)
	{
		/* executionTypeAndValue[2] holds the ObjectID/StepName value, executionTypeAndValue[3] says which of the two it is */
		
		Collection<ObjectRepositoryEntry> filteredColl = Collections2.filter(OREntryList,
	            new Predicate<ObjectRepositoryEntry>() {
	                @Override
	                public boolean apply(ObjectRepositoryEntry e) {
	                	// Index 3 picks which field to match: "ObjectID" compares the object ID
	                	// and "StepName" the step name against index 2, and both also require the
	                	// current transaction and the page "Global".
	                	if (executionTypeAndValue[3].equals("ObjectID")) {
	                		return e.getTransaction().equals(execObj.TransactionName)  &&
	                	            e.getPage().equals("Global") &&
	                            e.getObjectID().equals(executionTypeAndValue[2]);
	                	}
	                	else if (executionTypeAndValue[3].equals("StepName")) {
	                		return e.getTransaction().equals(execObj.TransactionName)  &&
		                	           e.getPage().equals("Global") &&
		                            e.getStepName().equals(executionTypeAndValue[2]);
	                	}
	                	
	                	// Any other value in index 3 matches nothing, so the result is an empty
	                	// list.
	                	return false;
	                }

					// Collections2.filter calls apply, so this override does not affect which
					// entries are kept.
					@Override
					public boolean test(ObjectRepositoryEntry e) {
						System.out.println("Abstract method test in Guava - OR class");
						return false;
					}
	            });

		 // Collections2.filter returns a live filtered view, so copying it evaluates the predicate
		 // now and gives the caller a list detached from OREntryList.
		 List<ObjectRepositoryEntry> arr_filteredlist=new ArrayList<>(filteredColl);
		 return arr_filteredlist;
	}
	
	
	public static List<ObjectRepositoryEntry> getSpecificORDetails(final ExecuteScripts execObj, final String[] executionTypeAndValue, List<ObjectRepositoryEntry> OREntryList)
	{
		
		/* executionTypeAndValue[2] holds the ObjectID/StepName value, executionTypeAndValue[3] says which of the two it is */
		
		Collection<ObjectRepositoryEntry> filteredColl = Collections2.filter(OREntryList,
	            new Predicate<ObjectRepositoryEntry>() {
	                @Override
	                public boolean apply(ObjectRepositoryEntry e) {
	                	// Same matching as getGlobalORDetails except the page must equal
	                	// execObj.PageName, so this returns entries for the current page rather
	                	// than the "Global" ones.
	                	if (executionTypeAndValue[3].equals("ObjectID")) {
	                		return e.getTransaction().equals(execObj.TransactionName) &&
		                	           e.getPage().equals(execObj.PageName)  &&
		                            e.getObjectID().equals(executionTypeAndValue[2]);
	                	}
	                	else if (executionTypeAndValue[3].equals("StepName")) {
	                		return e.getTransaction().equals(execObj.TransactionName)  &&
		                	           e.getPage().equals(execObj.PageName) &&
		                            e.getStepName().equals(executionTypeAndValue[2]);
	                	}
	                	
	                	return false;
	                }

					@Override
					public boolean test(ObjectRepositoryEntry e) {
						System.out.println("Abstract method test in Guava - OR class");
						return false;
					}
	            });

		 List<ObjectRepositoryEntry> arr_filteredlist=new ArrayList<>(filteredColl);
		 return arr_filteredlist;
	}
	
	public static List<ORReusableFunctionsEntry> getReusableFunctionDetails(final String[] executionTypeAndValue, List<ORReusableFunctionsEntry> ORReusableEntryList)		
	{
		/* executionTypeAndValue[1] holds the keyword */
		
		Collection<ORReusableFunctionsEntry> filteredColl = Collections2.filter(ORReusableEntryList,
	            new Predicate<ORReusableFunctionsEntry>() {
	                @Override
	                public boolean apply(ORReusableFunctionsEntry e) {
	                	// Keeps only reusable functions registered under the test script "Global"
	                	// whose keyword equals index 1; the filter result is copied to a list as
	                	// above.
	                	return e.getTestScript().equals("Global") && e.getKeyword().equals(executionTypeAndValue[1]);
	                }

					@Override
					public boolean test(ORReusableFunctionsEntry e) {
						System.out.println("Abstract method test in Guava - ORReusableFunctionsEntry class");
						return false;
					}
	            });
		
		List<ORReusableFunctionsEntry> arr_filteredlist=new ArrayList<>(filteredColl);
		 return arr_filteredlist;
	}

	public static void logout(ExecuteScripts execObj) throws InterruptedException 
	{
		// Clears the stored frame and popup flag so sign-out starts from a fresh state, then sets
		// step, page and index to N/A because this step belongs to no page.
		execObj.frameElement = null;
		execObj.closedSessionpopup = false;
		System.out.println("Logout started");
		String msg = "";
		String propFilePath = "/src/main/java/Configuration/xpath.properties";
		try
		{
			Properties prop = null;
			synchronized(lockObj)
			{
				prop = Util.loadPropertiesFile(propFilePath);
			}
			// Waits are in seconds: 15 for the user icon, sign-out button and banner, 7 for the
			// popup and the login-page check.
			WebDriverWait wait = new WebDriverWait(execObj.driver, 15);
			WebDriverWait fewSecWait = new WebDriverWait(execObj.driver, 7);
			KeywordLibrary k = new KeywordLibrary();
			execObj.transactionStep = "N/A";
			execObj.PageName = "N/A";
			execObj.traversalIndex = "N/A";
			runBlueLineCheck(execObj, k, 2);
			if(isAlertPresent(execObj.driver))
			{
				// An alert is accepted first, since it would block interaction with the page.
				Alert alert = execObj.driver.switchTo().alert();
				String alertText = alert.getText();
				alert.accept();
				System.out.println("Closed the alert for signout containing text() - " + alertText);
				runBlueLineCheck(execObj, k, 2);
			}
			else 
			{
				// Closing the popup is best effort: if neither locator works within the short
				// wait, the outer empty catch swallows the error and sign-out carries on.
				try
				{
					runBlueLineCheck(execObj, k, 2);
					execObj.driver.switchTo().defaultContent();
					try {
						System.out.println("Attempting to Close the popup for signing out");
						fewSecWait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(prop.getProperty("popupCloseBtn"))));
						execObj.driver.findElement(By.xpath(prop.getProperty("popupCloseBtn"))).click();
					}catch (Exception e) {
						System.out.println("Attempting to Close the popup for signing out");
						// Fallback locator tried when the first close-button locator is not
						// visible in time.
						fewSecWait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(prop.getProperty("popupClose"))));
						execObj.driver.findElement(By.xpath(prop.getProperty("popupClose"))).click();
					} 
					System.out.println("Closed the popup for signing out");
					runBlueLineCheck(execObj, k, 2);
				}catch (Exception e) {
				
				}
			}

				// Sign-out runs only when the login page is not already showing; success is
				// confirmed by the success banner becoming visible.
				if(!onLoginPage(execObj, fewSecWait, prop))
				{
					clickUserIcon(execObj, prop, wait);
					runBlueLineCheck(execObj, k, 2);
					wait.until(ExpectedConditions.elementToBeClickable(By.xpath(prop.getProperty("signoutBtn"))));			 
					execObj.driver.findElement(By.xpath(prop.getProperty("signoutBtn"))).click();
					System.err.println("Clicked on signout icon");
					
					runBlueLineCheck(execObj, k, 2);
					wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(prop.getProperty("banner_success_txtEle"))));
					msg = "Signed out successfully";
				}
				else 
				{
					msg = "Log out was not attempted as we either navigated to the Login Page or never logged into the application";
				}
			System.out.println(msg);
			execObj.reportObject.Log("Log Out Step ", msg, Report.Status.Step, execObj);	
		}
		catch(FileNotFoundException e)
		{
			// A missing properties file is logged as a soft failure, so the test is not failed by
			// the sign-out step.
			msg = "Unable to find the file - " + propFilePath + "\n"
					+ " Hence logout step will not be performed";
			e.printStackTrace();
			execObj.reportObject.Log("Log Out Step  ", msg, Report.Status.SoftFailure, execObj);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Any other error, including a wait timeout, is also logged only as a soft failure
			// with the exception message.
			msg = "Some error occurred while signing out + <br>" + e.getMessage();
			System.out.println(msg);
			execObj.reportObject.Log("Log Out Step ", msg, Report.Status.SoftFailure, execObj);
		}
	}

	public static void clickUserIcon(ExecuteScripts execObj, Properties prop, WebDriverWait wait) {
		wait.until(ExpectedConditions.elementToBeClickable(By.xpath(prop.getProperty("usericon"))));				 
		execObj.driver.findElement(By.xpath(prop.getProperty("usericon"))).click();
		System.err.println("Clicked on User icon");
	}

	/**
	 * Calls the wait noOftimes in a row, so a loading indicator that appears again right after one
	 * clears is also waited out; the "logout" label is passed even from clickSaveAndResumeLater.
	 */
	public static void runBlueLineCheck(ExecuteScripts execObj, KeywordLibrary k, int noOftimes) throws InterruptedException {
		for(int i = 0; i < noOftimes; i++)
		k.waitForLoadingIndicatorToFinish(execObj, 180, "logout");
	}

	public static void clickSaveAndResumeLater(ExecuteScripts execObj)
	{
		String msg = "";

		try	{
			// A fixed five-second pause before the loading-indicator checks.
			Thread.sleep(5000);
			KeywordLibrary k = new KeywordLibrary();
			runBlueLineCheck(execObj, k, 2);
			execObj.driver.switchTo().defaultContent(); 
			// Both waits poll every 200 ms: 7 s for the button to appear, 15 s for it to disappear
			// after the click.
			FluentWait<WebDriver> wait = new FluentWait<WebDriver>(execObj.driver)
					.withTimeout(7, TimeUnit.SECONDS)
					.pollingEvery(200, TimeUnit.MILLISECONDS);
			FluentWait<WebDriver> moreWait = new FluentWait<WebDriver>(execObj.driver)
					.withTimeout(15, TimeUnit.SECONDS)
					.pollingEvery(200, TimeUnit.MILLISECONDS);
			String xpathPropertiesFile = "/src/main/java/Configuration/xpath.properties";
			Properties prop = null;
			synchronized(lockObj)
			{
				prop = Util.loadPropertiesFile(xpathPropertiesFile);
			}
			// If the button never appears, or the properties file cannot be loaded, control jumps
			// to the outer catch, which logs only a plain Step entry and no failure.
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(prop.getProperty("savenResumeBtn"))));
			try
				{
					execObj.driver.findElement(By.xpath(prop.getProperty("savenResumeBtn"))).click();
					System.out.println("Clicked on Save and Resume button");

					runBlueLineCheck(execObj, k, 2);
					try
					{
						// The button disappearing is taken as the save going through; if it is
						// still shown after 15 s the step is logged as FAIL.
						moreWait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath(prop.getProperty("savenResumeBtn"))));
						System.out.println("Waited for invisibility of Save and Resume button");
						msg = "\nSuspended execution on \"" + execObj.PageName + "\" page and clicked "
								+ "\"Save & Resume Later\" button";
						execObj.reportObject.Log("Save and Resume Step ", msg, Report.Status.Step, execObj);	
					}
					catch(Exception e)
					{
						msg = "\nSuspended execution on \"" + execObj.PageName + "\" page but some issue occurred after clicking on "
								+ "\"Save & Resume Later\" button";
						System.out.println(msg + "\nPlease check the summary and detailed HTML report for verifying the Validation Failures/Warnings\n");
						execObj.reportObject.Log("Save and Resume Step ", msg, Report.Status.FAIL, execObj);
					}
						
				}
				catch(Exception e)
				{
					// A failed click is also reported as FAIL, with the current page name in the
					// message.
					msg = "\nSuspended execution on \"" + execObj.PageName + "\" page but unable to click on "
							+ "\"Save & Resume Later\" button\n";
					System.out.println(msg + "\nPlease check the summary and detailed HTML report for verifying the Validation Failures/Warnings\n");
					execObj.reportObject.Log("Save and Resume Step ", msg, Report.Status.FAIL, execObj);
				}
			
		}
		catch(Exception e)
		{
			execObj.reportObject.Log("Suspend Execution Step", "Suspended execution on \"" + 
					execObj.PageName + "\" page", Report.Status.Step, execObj);
		}

	}
	
	public static boolean onLoginPage(ExecuteScripts execObj, WebDriverWait wait, Properties prop)
	{
		try
		{
			wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(prop.getProperty("copyrightText"))));
			if(!execObj.driver.getTitle().equals("Login"))
				return false;
			
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public static boolean isAlertPresent(WebDriver driver)
	{ 
		  try
		   { 
		    // switchTo().alert() throws when no alert is open, so the catch turns that into false.
		    driver.switchTo().alert(); 
		    return true; 
		  }   
		  catch (Exception e)
		  { 
		    return false; 
		  }
	}
}
