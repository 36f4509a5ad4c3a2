/*
 * Implements test-step keywords that drive a browser through Selenium WebDriver: typing, clicking,
 * key presses, checkbox toggling, frame switching, waits, and text or table checks, with outcomes
 * reported through execObj.reportObject.Log. The keyword methods take the shared ExecuteScripts
 * step object, read the locator from objectSelectorType and objectID and the input from dataValue,
 * and look elements up through findElementByType. Many keywords overwrite objectID, dataValue or
 * objectName on that object without restoring them, so later steps see the changed values.
 * SwitchFocusToFrame records frameElement and frameElementLocator, and storePageURL records
 * pageURL. waitForLoadingIndicatorToFinish uses these to switch back into the frame after a wait.
 */
package TalteVik;

import Configuration.Constants;

import TalteVik.Report.Status;
import TalteVik.model.application.Forms;
import TalteVik.model.or.ObjectRepositoryEntry;
import TalteVik.model.or.ObjectRepositoryIO;

import Utilities.FrameworkUtilities;

import exceptions.ExceptionDetails;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.NoSuchFrameException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

public class KeywordLibrary
{
	/**
	 * Seconds of implicit wait that waitForPageToLoad applies to the driver. findElementByType
	 * resets the implicit wait to 30 seconds on its next call.
	 */
	public final static long timeout = 60L;
	
	
	/**
	 * Finds one element from objectSelectorType and objectID. The selector type is matched,
	 * ignoring case, against id, xpath, className, name, css, linkText and partialLinkText. Any
	 * other value, including an empty one, matches no branch, and the method returns null. A
	 * NoSuchElementException is logged as a warning and also yields null, which is why callers
	 * such as waitForElement test for null. Other WebDriver exceptions propagate.
	 */
	public WebElement findElementByType(ExecuteScripts execObj)
	{
		WebElement object = null;
			
		// The placeholder substitutions go into this local copy, so execObj.objectID itself keeps
		// its '|#|' markers.
		String internalObjectValue = execObj.objectID;
		if(execObj.objectSelectorType.isEmpty())
			System.err.println("For testing: Object identifier / selector is empty.");
		// Fills each '|#|' in the locator, left to right, with the next '||'-separated item of
		// dataValue, trimmed. Example: objectID //tr[|#|]/td[|#|] with dataValue '2 || 5' gives
		// //tr[2]/td[5]. Surplus items find no marker and change nothing. With too few items, the
		// remaining markers stay in the locator. replaceFirst reads each item as a regex
		// replacement string, so a dollar sign or backslash in the data is treated specially.
		if (execObj.objectID.contains("|#|"))
		{
			String[] dataValueArr = execObj.dataValue.trim().split("\\|\\|");
			
			for (int i =0; i< dataValueArr.length; i++)
			{
				internalObjectValue = internalObjectValue.replaceFirst("\\|#\\|", dataValueArr[i].trim());
			}
		}
		
		try
		{		
			// Sets a 30-second implicit wait that stays on the driver after this call. findElement
			// then polls up to 30 s for a missing element before throwing, so a lookup that ends
			// in null costs about 30 s. It also replaces any implicit wait an earlier keyword set.
			execObj.driver.manage().timeouts().implicitlyWait(30L, TimeUnit.SECONDS);
			if(execObj.objectSelectorType.equalsIgnoreCase("id"))
			{
				object = execObj.driver.findElement(By.id(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("xpath"))
			{
				object = execObj.driver.findElement(By.xpath(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("className"))
			{
				object = execObj.driver.findElement(By.className(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("name"))
			{
				object = execObj.driver.findElement(By.name(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("css"))
			{
				object = execObj.driver.findElement(By.cssSelector(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("linkText"))
			{
				object = execObj.driver.findElement(By.linkText(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("partialLinkText"))
			{
				object = execObj.driver.findElement(By.partialLinkText(internalObjectValue));
			}
		}
		
		catch(org.openqa.selenium.NoSuchElementException ex)
		{
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}
		return object;
	}
	
	/**
	 * List form of findElementByType, used by clickFixItOrComplete to count table rows.
	 * WebDriver's findElements returns an empty list rather than throwing when nothing matches,
	 * after the implicit wait runs out. Null therefore comes back only for an unrecognised
	 * selector type.
	 */
	public static List<WebElement> findElementsByType(ExecuteScripts execObj)
	{
		List<WebElement> object = null;
		
		String internalObjectValue = execObj.objectID;
		
		if(execObj.objectSelectorType.isEmpty())
			System.err.println("For testing: Object identifier / selector is empty.");
		if (execObj.objectID.contains("|#|"))
		{
			// Unlike findElementByType, the data items are not trimmed, so spaces around '||' end
			// up inside the locator: dataValue '2 || 5' puts '2 ' and ' 5' into the markers.
			String[] dataValueArr = execObj.dataValue.split("\\|\\|");
			for (int i =0; i< dataValueArr.length; i++)
			{
				internalObjectValue = internalObjectValue.replaceFirst("\\|#\\|", dataValueArr[i]);
			}
		}
		try
		{	
			execObj.driver.manage().timeouts().implicitlyWait(30L, TimeUnit.SECONDS);
			if(execObj.objectSelectorType.equalsIgnoreCase("id"))
			{
				object = execObj.driver.findElements(By.id(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("xpath"))
			{
				object = execObj.driver.findElements(By.xpath(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("className"))
			{
				object = execObj.driver.findElements(By.className(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("name"))
			{
				object = execObj.driver.findElements(By.name(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("css"))
			{
				object = execObj.driver.findElements(By.cssSelector(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("linkText"))
			{
				object = execObj.driver.findElements(By.linkText(internalObjectValue));
			}
			else if(execObj.objectSelectorType.equalsIgnoreCase("partialLinkText"))
			{
				object = execObj.driver.findElements(By.partialLinkText(internalObjectValue));
			}
	    }
		catch(NoSuchElementException ex)
		{
			execObj.scenarioFLogger.warning("AexecObj.scenarioFLogger.warningcurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}
		return object;
	}
	
	/**
	 * Builds a By for the same selector types as findElementByType without searching the page.
	 * Callers can hand it to conditions that locate repeatedly, as waitForProcessingBoxToComplete
	 * does with invisibilityOfElementLocated. An unknown identifier returns null.
	 */
	public static By getSelector(String identifier, String elementId)
	{
		By bySelector = null;
		if(identifier.equalsIgnoreCase("id")){
			bySelector = By.id(elementId);
		} else if(identifier.equalsIgnoreCase("xpath")){
			bySelector = By.xpath(elementId);
		} else if(identifier.equalsIgnoreCase("className")){
			bySelector = By.className(elementId);
		} else if(identifier.equalsIgnoreCase("name")){
			bySelector = By.name(elementId);
		} else if(identifier.equalsIgnoreCase("css")){
			bySelector = By.cssSelector(elementId);
		} else if(identifier.equalsIgnoreCase("linkText")){
			bySelector = By.linkText(elementId);
		} else if(identifier.equalsIgnoreCase("partialLinkText")){
			bySelector = By.partialLinkText(elementId);
		}
		return bySelector;
	}

	
	/**
	 * objectID must hold two locators separated by '||': the field to type into and an element to
	 * wait for afterwards, both read with the same objectSelectorType. With no '||', the index 1
	 * lookup throws ArrayIndexOutOfBoundsException before anything is typed. objectID is left
	 * holding the second locator.
	 */
	public void enter_textAndWait(ExecuteScripts execObj)
	{
		String objectIdForText = execObj.objectID.split("\\|\\|")[0];
		String objectIdForValidation = execObj.objectID.split("\\|\\|")[1];
		execObj.objectID=objectIdForText;
		enter_text(execObj);
		//Wait for button to be enabled
		execObj.objectID=objectIdForValidation;
		// waitForElement only checks that the element is present through findElementByType. When
		// it is absent, it logs FAIL rather than throwing, so the script goes on.
		waitForElement(execObj);
	}
	/**
	 * Types the password only when dataValue is exactly the token PW_LOGIN_PASSWORD. The token is
	 * replaced by Constants.PW_LOGIN_PASSWORD in dataValue before enter_text runs. Any other
	 * dataValue, or an empty constant, skips typing and logs nothing. enter_text masks the logged
	 * text only when objectName contains 'password'.
	 */
	public void enter_password(ExecuteScripts execObj)
	{
		
		String password = "";
					
		if(execObj.dataValue.equals("PW_LOGIN_PASSWORD"))
		{
			password = Constants.PW_LOGIN_PASSWORD;
			execObj.dataValue = password;			
		}		
		if(!(password.isEmpty())){
			enter_text(execObj);
		}
	}
	
	/**
	 * Same token swap as enter_password with PW_LOGIN_USER, except that dataValue is trimmed
	 * before the comparison, so ' PW_LOGIN_USER ' also matches.
	 */
	public void enter_username(ExecuteScripts execObj)
	{
		
		String username = "";
				
		if(execObj.dataValue.trim().equals("PW_LOGIN_USER"))
		{
			username = Constants.PW_LOGIN_USER;
			execObj.dataValue = username;
		}
		if(!(username.isEmpty())){
			enter_text(execObj);
		}
	}
	
	/**
	 * Wraps enter_text so that any exception becomes a ValidationFailure log entry and the step
	 * does not throw. This includes a TimeoutException from one of its 30-second waits.
	 */
	public void tryEnter_text(ExecuteScripts execObj)
	{
		
		try {			
			enter_text(execObj);				
		}
		catch(Exception ex)
		{
			execObj.reportObject.Log("Could not enter text in the text box "+ execObj.objectName, "Could not enter the text "+execObj.dataValue, Status.ValidationFailure, execObj);
		}
	}
	
	/**
	 * Same wrapping as tryEnter_text with a different report message. dummy_enter_text2 and
	 * dummy_tryEnter_text only delegate to these wrappers.
	 */
	public void dummy_enter_text(ExecuteScripts execObj)
	{		
		try {			
			enter_text(execObj);		
		}
		catch(Exception ex)
		{
			execObj.reportObject.Log("Executing dummy step to enter text in the text box "+ execObj.objectName, "Could not execute dummy step to enter the text "+execObj.dataValue, Status.ValidationFailure, execObj);
		}	
	}
	
	public void dummy_enter_text2(ExecuteScripts execObj)
	{
		dummy_enter_text(execObj);
	}
	
	/**
	 * Types dataValue and checks the result in stages, each a 30-second WebDriverWait. First the
	 * field must be visible and enabled. Input and textarea fields are then focused and emptied.
	 * The typed value is confirmed, and after TAB the field's aria-invalid state is checked. Each
	 * condition looks the element up again through findElementByType instead of reusing the first
	 * lookup, so a node the page re-renders is picked up. A condition that stays false makes its
	 * wait throw TimeoutException out of this method.
	 */
	public void enter_text(ExecuteScripts execObj)
	{
		final WebElement element = findElementByType(execObj);
	
		// One wait object serves all stages, but each until call gets its own 30-second budget, so
		// the worst case adds up to several times 30 s.
		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		wait.until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver d) {
				WebElement w = findElementByType(execObj);
				if (w.isDisplayed() && w.isEnabled()) {
					return true;
				}
				if (w.isDisplayed() && w.isEnabled()) {
					return true;
				} else return false;
			}
		});
	
		// For input and textarea, an empty sendKeys moves focus into the field before clear. Other
		// tags only get a mouse hover and are not cleared before typing.
		if ("input".equals(element.getTagName()) || "textarea".equals(element.getTagName()))
		{
			element.sendKeys("");
			element.clear();
			
			//To verify active element before sending keys
			wait.until(new ExpectedCondition<Boolean>() {
				public Boolean apply(WebDriver d) {
					WebElement w = findElementByType(execObj);
					// A poll that finds focus elsewhere re-focuses and clears the field again, so
					// this wait ends only when the element just looked up is the document's active
					// element.
					if (w.equals(d.switchTo().activeElement())) {
						return true;
					}
					else {
						w.sendKeys("");
						w.clear();
						return false;}
				}
			});
			
			// Clears once more after focus is confirmed. The next wait then requires an empty
			// value attribute, read from a fresh lookup on each poll.
			element.clear();
			//Verify if the input element is blank after clear
			wait.until(new ExpectedCondition<Boolean >()
			{
				public Boolean apply(WebDriver d) {
					
					WebElement w  = findElementByType(execObj);
					
					if(w.getAttribute("value").length() == 0)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				});
         }
		else
		{
			new Actions(execObj.driver).moveToElement(element).perform();
		}
		//Send the keys and verify
		element.sendKeys(execObj.dataValue);
		// Confirms the typed text: the value attribute must equal dataValue exactly, with no
		// trimming or case folding. When it differs, the poll pauses 500 ms and checks again. If
		// it still differs, the poll re-focuses (empty sendKeys for input, hover otherwise),
		// clears, waits 500 ms, retypes and waits another 500 ms. One poll can therefore take
		// about 1.5 s and re-enter the text several times within the 30 s.
		wait.until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver d) {
				WebElement w = findElementByType(execObj);
	
				// check text input value and return immediately if it is correct
				if (w.getAttribute("value").equals(execObj.dataValue))
				{
					return true;
				}
				
				execObj.scenarioFLogger.info("1. Actual value: " +  w.getAttribute("value") + ", Expected value: " + execObj.dataValue);
				
					try
					{
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
						// The sleep's InterruptedException is swallowed, so the interrupt flag is
						// set again to leave the interruption visible to callers. The same pattern
						// repeats after every sleep in this class that restores the flag.
						Thread.currentThread().interrupt();
					}
					WebElement element1 = findElementByType(execObj);
					if (element1.getAttribute("value").equals(execObj.dataValue))
					{
						return true;
					}
					else {
						if ("input".equals(element1.getTagName()))
						{
							element1.sendKeys(""); // IE Driver  mouse moves over element
						
						}
						else {
						new Actions(d).moveToElement(element1).perform();
						}
						element1.clear();
						try
						{
							Thread.sleep(500);
						} catch (InterruptedException e)
						{
							execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
							Thread.currentThread().interrupt();
						}
						element1.sendKeys(execObj.dataValue);
						try
						{
							Thread.sleep(500);
						} catch (InterruptedException e)
						{
							execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
							Thread.currentThread().interrupt();
						}
                    	return false;
					
					}
					
				}
			
		});
		
		element.sendKeys(Keys.TAB);
		// Only a missing or empty aria-invalid attribute ends this wait successfully; any other
		// value, including 'false', counts as not yet valid. While the attribute is set and the
		// field's value is empty, each poll re-finds the field, re-focuses, clears, retypes
		// dataValue and presses TAB again, with 500 ms pauses. While it is set and the field
		// already holds text, the poll just returns false until the 30 s run out.
		wait.until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver d) {
				WebElement w = findElementByType(execObj);
	
				// Check if the input text value is not valid so we can return back with warning
				String value = w.getAttribute("aria-invalid");
	            if(value == null || "".equals(value))
	            {
	            	return true;
	            }
	            if(w.getAttribute("value").isEmpty())
	            {
					System.out.println("Waiting for element to be valid...");
					System.out.println("2. Actual value: " +  element.getAttribute("value") + ", Expected value: " + execObj.dataValue);
					try
					{
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
						Thread.currentThread().interrupt();
					}
					WebElement element1 = findElementByType(execObj);
					value = element1.getAttribute("aria-invalid");
					if (value == null || "".equals(value))
					{
						return true;
					}
	
					if ("input".equals(element1.getTagName()))
                	{
                		
						element1.sendKeys(""); // IE Driver  mouse moves over element
					}
					
					else {
						new Actions(d).moveToElement(element1).perform();
						
					}
					
					element1.clear();
					try
					{
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
						Thread.currentThread().interrupt();
					}
					element1.sendKeys(execObj.dataValue);
					element1.sendKeys(Keys.TAB);
					try
					{
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
						Thread.currentThread().interrupt();
					}
	            }
	            return false;
			}
		});
		//Log reporter messages
		if (!execObj.objectName.toLowerCase().contains("password"))
		{
			// Object names containing 'password' in any case get the typed text masked in the
			// report. The test is on objectName, not on the field's type.
			execObj.reportObject.Log("Entering text in the text box "+ execObj.objectName, "Entered the text "+execObj.dataValue, Status.DONE, execObj);
		}
		else
		{
			execObj.reportObject.Log("Entering text in the text box "+ execObj.objectName, "Entered the text: " + "*******" + " ", Status.DONE, execObj);
		}
	}
	
	/**
	 * Rich-text variant that uses the element from the first lookup throughout. It waits for the
	 * element to be visible and enabled. For input and textarea it then waits until the element is
	 * the active element and clears it; other tags are only hovered. The text is typed once, with
	 * no check of the resulting value and no TAB, so text already in a hovered element is not
	 * removed first.
	 */
	public void enter_textRich(ExecuteScripts execObj)
	{
		final WebElement element = findElementByType(execObj);
		
		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		wait.until(new ExpectedCondition<Boolean>(){
					public Boolean apply(WebDriver d) {
						if (element.isDisplayed() && element.isEnabled()){
							return true;
						}
						else return false;
					}
				});
		
		if ("input".equals(element.getTagName()) || "textarea".equals(element.getTagName())) {
			element.sendKeys("");			
			wait.until(new ExpectedCondition<Boolean>() {
				public Boolean apply(WebDriver d) {
					if (element.equals(d.switchTo().activeElement())) {
						return true;
					}
					else return false;
				}
			});
			element.clear();
		}
		else{
			new Actions(execObj.driver).moveToElement(element).perform();
		}
		element.sendKeys(execObj.dataValue);
		
		execObj.reportObject.Log("Entering rich text in the text box "+ execObj.objectName, "Entered the rich text "+execObj.dataValue, Status.DONE, execObj);
	}

	/**
	 * Enters a frame and records it for later re-entry. objectID has the form
	 * 'frameLocator|#|innerLocator', both read with the same objectSelectorType. The frame is
	 * found from the top-level document, and finding the inner element confirms the frame's
	 * content has loaded. On success, frameElement keeps the whole objectID as given and
	 * frameElementLocator keeps the selector type; waitForLoadingIndicatorToFinish later passes
	 * this pair to waitForFrameToLoadAndSwitchToIt. objectID is left holding the inner locator.
	 */
	public void SwitchFocusToFrame(ExecuteScripts execObj)
	{
		execObj.driver.switchTo().defaultContent();
		execObj.frameElement = null;
		
		final String originalObjectId = execObj.objectID;
		// Splitting on '|#|' and giving findElementByType only the first part keeps it from
		// treating the separator as a data placeholder. With no '|#|' in objectID, the get(1)
		// below throws an index exception once the frame is found.
		final List<String> objIdList = Arrays.asList(execObj.objectID.split("\\|#\\|"));
		execObj.objectID = objIdList.get(0);
		
		WebElement element = findElementByType(execObj);
		WebElement elementInside = null;		
		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		
		
		if(element != null)
		{	
			wait.until(new ExpectedCondition<Boolean>(){
				public Boolean apply(WebDriver d) {
					if (element.isDisplayed() && element.isEnabled()){
						return true;
					}
					else return false;
				}
			});
			
			
			execObj.driver.switchTo().frame(element);
			execObj.objectID = objIdList.get(1);
			execObj.frameElement = originalObjectId;
			execObj.frameElementLocator = execObj.objectSelectorType;
			elementInside = findElementByType(execObj);
		}
		
		// When the inner element was not found, up to three more attempts follow. Each starts
		// again from the top-level document, re-finds the frame and switches into it, and a 5 s
		// pause follows every attempt, including a successful one. Each failed inner lookup also
		// waits out the 30 s implicit wait, so a frame whose content never appears can hold this
		// keyword for several minutes.
		int i = 1;
		while(elementInside == null && i <= 3)
		{
			execObj.driver.switchTo().defaultContent();
			execObj.frameElement = null;
			execObj.objectID = objIdList.get(0);
			final WebElement e =  findElementByType(execObj);
			
			try
			{
				// A frame element that is null or never shown makes this wait throw. The exception
				// is only printed, and the null check below then skips the switch for this
				// attempt.
				wait.until(new ExpectedCondition<Boolean>(){
					public Boolean apply(WebDriver d) {
						if (e.isDisplayed() && e.isEnabled()){
							return true;
						}
						else return false;
					}
				});
			} 
			catch(Exception ex)
			{
				System.out.println("Could not verify if the frame element " + e + " is displayed or enabled. Moving ahead with execution ...");
			}
			if(e != null)
			{				
				execObj.driver.switchTo().frame(e);
				execObj.objectID = objIdList.get(1);
				execObj.frameElement = originalObjectId;
				execObj.frameElementLocator = execObj.objectSelectorType;
				elementInside = findElementByType(execObj);
			}
			i++;
			// i is incremented first, so the log shows attempt numbers 2 to 4.
			execObj.scenarioFLogger.info("Searching again for frame element ... " + i);
			try
			{
				Thread.sleep(5*1000);
			} catch (InterruptedException e1)
			{
				execObj.scenarioFLogger.warning("An exception occurred: " + e1.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e1.getStackTrace()));
				Thread.currentThread().interrupt();
			}
		}
			
		execObj.reportObject.Log("Selecting frame to access objects in it "+ execObj.objectName, "Selected Frame "+execObj.dataValue + ", Frame URL: ", Status.DONE, execObj);
		System.out.println("Frame content: " + execObj.driver.getCurrentUrl());
	}
	
	/**
	 * Leaves every frame and clears frameElement, so waitForLoadingIndicatorToFinish will not
	 * switch back into the last recorded frame.
	 */
	public void SwitchFocusToDefault(ExecuteScripts execObj)
	{
		execObj.driver.switchTo().defaultContent();
		execObj.frameElement = null;
		execObj.reportObject.Log("Switching focus from frame to main window "+ execObj.objectName, "Switched focus to main window "+execObj.dataValue, Status.DONE, execObj);
	}

	/**
	 * Wraps the element in Selenium's Select, which needs a select element and throws
	 * UnexpectedTagNameException otherwise. selectByVisibleText throws NoSuchElementException when
	 * no option's text matches dataValue.
	 */
	public void selectByVisibleText(ExecuteScripts execObj)
	{
		Select selectBox = new Select(findElementByType(execObj));
		selectBox.selectByVisibleText(execObj.dataValue);
		
		execObj.reportObject.Log("Selecting by visible text in the dropdown "+ execObj.objectName, "Selected the value "+execObj.dataValue+" in the select box ", Status.DONE, execObj);
	}
		
	/**
	 * Swallows any exception from click and logs SoftFailure, so the step carries on even though
	 * the method still declares throws Exception.
	 */
	public void tryClick(ExecuteScripts execObj) throws Exception
	{
		try
		{
			click(execObj);
		}
		catch(Exception ex)
		{
			execObj.reportObject.Log("Unable to click on object "+ execObj.objectName, "Unable to click on object " , Status.SoftFailure, execObj);
		}
	}

	/**
	 * Clicks after two 30-second waits: Selenium's visible-and-clickable condition, then a
	 * displayed-and-enabled check on the same element reference. A hover follows, then the click.
	 * A timeout or lookup failure propagates; ClickWithRetry and tryClick rely on that to detect a
	 * failed click.
	 */
	public void click(ExecuteScripts execObj) throws Exception
	{
		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		final WebElement element = findElementByType(execObj);
		wait.until(ExpectedConditions.and(ExpectedConditions.visibilityOf(element), ExpectedConditions. elementToBeClickable (element)));
		wait.until(new ExpectedCondition<Boolean>(){
			public Boolean apply(WebDriver d) {
				if (element.isDisplayed() && element.isEnabled()){
					return true;
				}
				else return false;
			}
		});
		new Actions(execObj.driver).moveToElement(element).perform();
		element.click();
		
		execObj.reportObject.Log("Clicking on the Element "+ execObj.objectName, "Clicked on the object", Status.DONE, execObj);
	}
	
	/**
	 * Same as click, with a JavaScript scrollIntoView(true) between the waits and the hover, which
	 * aligns the element's top with the top of its scrolling area. The 500 ms sleep lets the
	 * scroll settle before the mouse moves.
	 */
	public void scrollIntoViewClick(ExecuteScripts execObj) throws Exception
	{
		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		final WebElement element = findElementByType(execObj);
		wait.until(ExpectedConditions.and(ExpectedConditions.visibilityOf(element), ExpectedConditions. elementToBeClickable (element)));
		wait.until(new ExpectedCondition<Boolean>(){
			public Boolean apply(WebDriver d) {
				if (element.isDisplayed() && element.isEnabled()){
					return true;
				}
				else return false;
			}
		});
		((JavascriptExecutor)execObj.driver).executeScript("arguments[0].scrollIntoView(true);", element);
		Thread.sleep(500);
		new Actions(execObj.driver).moveToElement(element).perform();
		element.click();
		execObj.reportObject.Log("Clicking on the Element "+ execObj.objectName, "Clicked on the object", Status.DONE, execObj);
	}
	
	
	/**
	 * Ignores objectID and objectSelectorType: dataValue is the exact link text, and the lookup
	 * uses whatever implicit wait the driver currently has. A missing link throws
	 * NoSuchElementException out of the step.
	 */
	public void clickByLinkText(ExecuteScripts execObj)
	{
		execObj.driver.findElement(By.linkText(execObj.dataValue)).click();
		execObj.reportObject.Log("Clicking on the link with text "+ execObj.dataValue, "Clicked on a link having text "+execObj.dataValue, Status.DONE, execObj);
	}
	
	/**
	 * Only sets the driver's implicit wait to timeout (60 s). The wait holds for later findElement
	 * calls until another keyword sets a different one.
	 */
	public void waitForPageToLoad(String homePath, String testCase, String scenario, final String browser, String objectId, String objectName, String dataValue, String onPassLog,  String onFailLog, final WebDriver driver, String passScreenshot, Integer currentIteration, Boolean error, String browserFolder)
	{
		driver.manage().timeouts().implicitlyWait(timeout, TimeUnit.SECONDS);
	}
	
	/**
	 * dataValue is a pause in milliseconds. Null, empty or 'N/A' (any case) gives the 3000 ms
	 * default. Text that does not parse as a long is logged and also falls back to 3000. Example:
	 * '1500' sleeps 1.5 s. A negative number parses, and Thread.sleep then throws
	 * IllegalArgumentException, which is not caught here.
	 */
	public void delay(ExecuteScripts execObj)
	{
		long sleepSec = 3*1000;
		try
		{
			if (execObj.dataValue == null || execObj.dataValue.isEmpty() || execObj.dataValue.equalsIgnoreCase("N/A"))
				sleepSec = 3*1000;
			else
				sleepSec = Long.parseLong(execObj.dataValue);
		}
		catch (Exception ex)
		{
			execObj.scenarioFLogger.warning("Incompatible delay:" + execObj.dataValue + ". Default delay time (3s) to be used.");
			sleepSec = 3*1000;
		}
		try
		{
			Thread.sleep(sleepSec);
		} catch (InterruptedException e)
		{
			execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
			Thread.currentThread().interrupt();
		}
		// The report quotes the raw dataValue rather than the time actually slept.
		execObj.reportObject.Log("Executed sleep for a time period of "+ execObj.dataValue+" milliseconds", "Executed sleep for a time period of "+ execObj.dataValue+" milliseconds", Status.DONE, execObj);
	}
	
	/**
	 * Draws a thick black border through an inline style and logs with Status.highlight while it
	 * shows. After 2 s it sets the style attribute to an empty string. Any earlier inline style on
	 * the element is overwritten and not put back. The element is looked up once per pass.
	 */
	public void highlight(ExecuteScripts execObj)
	{
		JavascriptExecutor js = (JavascriptExecutor)execObj.driver;
		for(int iCnt =0; iCnt<2; iCnt++){
			if(iCnt==0){
				js.executeScript("arguments[0].setAttribute('style', arguments[1]);", findElementByType(execObj), "color: black; border: 10px solid black;");
				execObj.reportObject.Log("Highilighting the Element "+ execObj.objectName, "Highlighted successfully", Status.highlight, execObj);
				
				try
				{
					Thread.sleep(2*1000);
				} catch (InterruptedException e)
				{
					execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
					Thread.currentThread().interrupt();
				}
			} else{
				js.executeScript("arguments[0].setAttribute('style', arguments[1]);", findElementByType(execObj), "");
			}
		}
	}
	
	
	
	/**
	 * Types into an input that works as a dropdown, using the element from the first lookup
	 * throughout. It empties the field and waits until the value attribute is empty. It then sends
	 * ARROW_DOWN and the text and waits until the value equals dataValue exactly. A failed poll in
	 * either wait clears the field; in the second wait it also sends ARROW_DOWN and the text again
	 * after 500 ms. ENTER follows with 300 ms pauses on each side, and a final wait needs
	 * aria-invalid to be missing or empty.
	 */
	public void  enter_textInputDD(ExecuteScripts execObj)
	{
		final WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		final WebElement element = findElementByType(execObj);

		if ("input".equals(element.getTagName()))
		{
			element.sendKeys("");
		}
		element.clear();
		element.sendKeys("");
		
		
				try
				{
					Thread.sleep(500);
				} catch (InterruptedException e)
				{
					execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
					Thread.currentThread().interrupt();
				}
			//Verify if the input element is blank after clear
			wait.until(new ExpectedCondition<Boolean>() {
				public Boolean apply(WebDriver d) {
					// An input's text is its value attribute; getText is always empty for it.
					if (element.getAttribute("value").length() == 0)
					{
						return true;
					} else
					{
					element.clear();
					element.sendKeys("");
					
					try
					{
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
						Thread.currentThread().interrupt();
					}
					return false;
				}
				}
			});
		

				// ARROW_DOWN goes in before the text here and again before every retyping in the
				// value wait below.
				element.sendKeys(Keys.ARROW_DOWN);

				element.sendKeys(execObj.dataValue);
				
				wait.until(new ExpectedCondition<Boolean >()
						{
							public Boolean apply(WebDriver d) {
								if (element.getAttribute("value").equals(execObj.dataValue))
									
								{
									return true;
								}
								else
								{
									element.clear();
									element.sendKeys("");
									
									try
									{
										Thread.sleep(500);
									} catch (InterruptedException e)
									{
										execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
										Thread.currentThread().interrupt();
									}
									element.sendKeys(Keys.ARROW_DOWN);
									element.sendKeys(execObj.dataValue);
									return false;
								}
							}
						});
				
				try
				{
					Thread.sleep(300);
				} catch (InterruptedException e)
				{
					execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
					Thread.currentThread().interrupt();
				}
				
				
				// ENTER is sent only after the value wait has confirmed the exact text.
				element.sendKeys(Keys.ENTER);
				try
				{
					Thread.sleep(300);
				} catch (InterruptedException e)
				{
					execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
					Thread.currentThread().interrupt();
				}
				wait.until(new ExpectedCondition<Boolean >()
						{
							public Boolean apply(WebDriver d) {
					String value = element.getAttribute("aria-invalid");
		            if(value == null || "".equals(value))
		            {
		            	return true;
		            }
		            else
		            {
		            	return false;
		            }
							}
				});
				execObj.reportObject.Log("Entering text in input dropdown "+ execObj.objectName,
						"Entered the text in input dropdown "+execObj.dataValue, Status.DONE, execObj);
	}

	/**
	 * Compares visible text after trimming and upper-casing both sides, so 'Submit ' matches
	 * 'SUBMIT'. The hover first moves the mouse onto the element. Any exception is reported as
	 * SoftFailure with its message rather than thrown.
	 */
	public void verifyElementText(ExecuteScripts execObj)
	{
		try {
			WebElement w = findElementByType(execObj);
			new Actions(execObj.driver).moveToElement(w).perform();

			if(w.getText().trim().toUpperCase().equals(execObj.dataValue.trim().toUpperCase())){
				execObj.reportObject.Log("Verifying the Text of the object "+ execObj.objectName, "The element "+ execObj.objectName + " has the text "+ execObj.dataValue, Status.PASS, execObj);
			}else{
				execObj.reportObject.Log("Verifying the Text of the object "+ execObj.objectName, "The element "+ execObj.objectName + " does not have the text "+ execObj.dataValue, Status.ValidationFailure, execObj);
			}
		}catch (Exception ex) {
			execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while Verifying the Text of the object "+ execObj.objectName, "The element "+ execObj.objectName + " verification did not succeed " + ex.getMessage(), Status.SoftFailure,execObj);
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}
	}


	/**
	 * dataValue 'Check' or 'Uncheck' (trimmed, any case) names the wanted state. The current state
	 * comes from the 'checked' attribute and counts as checked only when it reads 'true'; a
	 * missing attribute or a read error counts as unchecked. SPACE, through spaceKeyBoard, is
	 * pressed only when the states differ. Matching states log a skip, and any other dataValue
	 * does nothing and logs nothing.
	 */
	public void updateCheckValue(ExecuteScripts execObj)
	{
		WebElement w = null;
		try{
			w = findElementByType(execObj);
		} catch (ArrayIndexOutOfBoundsException ex) {
			execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while Verifying the Text of the objects "+ execObj.objectName, "The element "+ execObj.objectName + " verification did not succeed " + ex.getClass().getName() +":"+ ex.getMessage(), Status.FAIL,execObj);
			return;
		}
		try{
			boolean isChecked;
			try{
				if (w.getAttribute("checked") == null)
				{
					isChecked = false;
				} else
				{
					if (w.getAttribute("checked").equalsIgnoreCase("true"))
					{
						isChecked = true;
					} else
					{
						isChecked = false;
					}
				}
			} catch (Exception e){
				System.out.println("Could not evaluate checkbox value." + execObj.objectID);
				isChecked = false;
			}

			if (isChecked && execObj.dataValue.trim().equalsIgnoreCase("Check"))
			{
				execObj.reportObject.Log("Skipped: Element is already checked "+ execObj.objectName, "Skipped: Element is already checked "+ execObj.objectName, Status.DONE, execObj);
			} else if (!isChecked && execObj.dataValue.trim().equalsIgnoreCase("Check"))
			{
				spaceKeyBoard(execObj);
			} else if (!isChecked && execObj.dataValue.trim().equalsIgnoreCase("Uncheck"))
			{
				execObj.reportObject.Log("Skipped: Element is already unchecked "+ execObj.objectName, "Skipped: Element is already unchecked "+ execObj.objectName, Status.DONE, execObj);
			} else if (isChecked && execObj.dataValue.trim().equalsIgnoreCase("Uncheck"))
			{
				spaceKeyBoard(execObj);
			}
		} catch (Exception ex) {
			execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while executing updateCheckValue of the object "+ execObj.objectName, "An unexpected error " + ex.getMessage() + " occurred while executing updateCheckValue of the object "+ execObj.objectName + ". Exception: " + ex.getMessage(), Status.SoftFailure,execObj);
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}

	}

	/**
	 * Checks several fields at once. objectID holds '||'-separated locators, all read with the
	 * same objectSelectorType; dataValue holds one '||'-separated item per locator, in the same
	 * order. Each item splits on a single '|' into an expected value or checkbox state and a
	 * protection flag. 'D' means disabled or read-only; anything else means editable. Example:
	 * 'Smith|D||Unchecked|E' expects a protected field holding Smith and an editable unchecked
	 * box. errStore gathers failures but is only printed.
	 */
	public void verifyElementListText(ExecuteScripts execObj)
	{
		int count = 0;

		String errStore = "";

		try{
			List<String> objIdList = Arrays.asList(execObj.objectID.split("\\|\\|"));
			List<String> dataValList = Arrays.asList(execObj.dataValue.split("\\|\\|"));
			for(count = 0;count< objIdList.size();count ++ )
			{
				String[] strArr = dataValList.get(count).split("\\|");
				WebElement w = null;
				try{
					// objectID is overwritten with the current locator and not restored, so after
					// the loop it holds the last one.
					execObj.objectID = objIdList.get(count);
					w = findElementByType(execObj);
					new Actions(execObj.driver).moveToElement(w).perform();

				} catch (ArrayIndexOutOfBoundsException ex) {
					execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while Verifying the Text of the objects "+ execObj.objectName, "The element "+ execObj.objectName + " verification did not succeed " + ex.getClass().getName() +":"+ ex.getMessage(), Status.FAIL,execObj);
					continue;
				}

				// Any item containing 'checked' takes the checkbox path. 'Unchecked' is rewritten
				// to a quoted notchecked and 'Checked' to a quoted checked. The quotes let the
				// branches below tell the two apart, since notchecked itself contains checked.
				if(strArr[0].toLowerCase().trim().contains("notchecked")||strArr[0].toLowerCase().trim().contains("checked")||strArr[0].toLowerCase().trim().contains("unchecked")){

					if(strArr[0].toLowerCase().trim().contains("unchecked")){
						strArr[0] = strArr[0].replace("Unchecked", "'notchecked'");
					}else{
						strArr[0] = strArr[0].replace("Checked", "'checked'");
					}

					boolean isChecked;
					try{
						// getAttribute returns null when the attribute is absent, so
						// equalsIgnoreCase throws NullPointerException. That case is treated as
						// unchecked without printing, while other errors are printed. The disabled
						// read below follows the same rule.
						if(w.getAttribute("checked").equalsIgnoreCase("true")) isChecked = true;
						else isChecked = false;
					} catch (Exception ex) {
						if (!ex.toString().contains("java.lang.NullPointerException")) {
							System.out.println("Error in verifying checkbox : Get Attribute check" + ex);
						}
						isChecked = false;
					}


					boolean isDisabled;
					try{
						if(w.getAttribute("disabled").equalsIgnoreCase("true")) isDisabled = true;
						else isDisabled = false;
					} catch (Exception ex) {

						if (!ex.toString().contains("java.lang.NullPointerException")) {
							System.out.println("Error in verifying checkbox : Get Attribute disabled" + ex);
						}
		isDisabled = false;
					}


					if(strArr[0].toLowerCase().trim().contains("'notchecked'") && strArr[1].trim().equalsIgnoreCase("D")){
						//Not Checked
						if(!isChecked && isDisabled ){
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "The element is not checked and is Default and Protected as expected : "+ strArr[0].trim()+"| "+strArr[1].trim(), Status.pass, execObj);
						}
						else{
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "Actual :  Checked == "+isChecked+" Protected == "+isDisabled+"<br> Expected : Not Checked (Protected)", Status.ValidationFailure, execObj);
							errStore = errStore + "The Status of checkbox " + execObj.objectName + " is not as expected " + strArr[0] + " " + strArr[1]+"\n";
						}
					}else if(strArr[0].toLowerCase().trim().contains("'checked'") && strArr[1].trim().equalsIgnoreCase("D")){
						if(isChecked && isDisabled ){
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "Actual :  Checked (Protected) <br> Expected :  Checked (Protected) ", Status.pass, execObj);
						}else{
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "Actual :  Checked == "+isChecked+" Protected == "+isDisabled+"<br> Expected :  Checked (Protected)", Status.ValidationFailure, execObj);
							errStore = errStore + "The Status of checkbox " + execObj.objectName + " is not as expected " + strArr[0] + " " + strArr[1]+"\n";
						}
					}else if(strArr[0].toLowerCase().trim().contains("'notchecked'") && !strArr[1].trim().equalsIgnoreCase("D")){
						//Otherwise -- Editable Not Checked
						if(!isChecked && !isDisabled ){
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "Actual : Not Checked (Not Protected) <br> Expected :  Not Checked (Not Protected) ", Status.pass, execObj);
						}else{
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "Actual :  Checked == "+isChecked+" Protected == "+isDisabled+"<br> Expected :  Not Checked (Not Protected)", Status.ValidationFailure, execObj);
							errStore = errStore + "The Status of checkbox " + execObj.objectName + " is not as expected " + strArr[0] + " " + strArr[1]+"\n";
						}
					}else if(strArr[0].toLowerCase().trim().contains("'checked'") && !strArr[1].trim().equalsIgnoreCase("D")){
						if(isChecked && !isDisabled ){
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "Actual :  Checked (Not Protected) <br> Expected :  Checked (Not Protected) ", Status.pass, execObj);
						}else{
							execObj.reportObject.Log("Verifying the state of the CheckBox in the objectList "+ execObj.objectName, "Actual :  Checked == "+isChecked+" Protected == "+isDisabled+"<br> Expected :   Checked (Not Protected)", Status.ValidationFailure, execObj);
							errStore = errStore + "The Status of checkbox " + execObj.objectName + " is not as expected " + strArr[0] + " " + strArr[1]+"\n";
						}
					}
					continue;
				}

				// Text fields compare their value attribute, trimmed and upper-cased, from a fresh
				// lookup. On a match, strArr[1] selects checkEnabled or checkDisabled, and an
				// 'error' result counts as a failure too. When the value matches but the item has
				// no '|', strArr[1] does not exist, and the exception ends the whole keyword as
				// SoftFailure.
				if(!findElementByType(execObj).getAttribute("value").trim().toUpperCase().equals(strArr[0].trim().toUpperCase()))
				{
					errStore = errStore + "The element "+ execObj.objectName + " does not have text "+ strArr[0] +"\n";
					execObj.reportObject.Log("Verifying the Text of the element in the objectList "+ execObj.objectName, "Actual : "+w.getAttribute("value")+" <br> Expected : "+strArr[0].trim(), Status.ValidationFailure, execObj);
				}else
				{
					System.out.println("Value is Correct : "+  execObj.objectName +" "+objIdList.get(count) + " Actual : "+w.getAttribute("value")+ "<br> Expected : "+strArr[0].trim());
					if(strArr[1].trim().equalsIgnoreCase("D"))
					{
						String enableCheck = checkEnabled(w);
						if(enableCheck.equalsIgnoreCase("true") || enableCheck.contains("error"))
						{
							System.out.println("The element "+ objIdList.get(count)+ " is not readonly "+ strArr[0] +" : "+strArr[1] +"\n"+enableCheck);
							errStore = errStore + "The element "+ execObj.objectName + " is not readonly "+ strArr[0] +" "+strArr[1] +"\n"+enableCheck;
							execObj.reportObject.Log("Verifying the Text of the element in the objectList "+ execObj.objectName, "Actual : "+w.getAttribute("value")+" (Not Protected) <br> Expected : "+strArr[0].trim()+" (Protected)"+strArr[1].trim(), Status.ValidationFailure, execObj);
						}else{
							execObj.reportObject.Log("Verifying the Text of the element in the objectList "+ execObj.objectName, "Actual : "+w.getAttribute("value")+" (Protected) <br> Expected : "+strArr[0].trim()+" (Protected)", Status.pass, execObj);
						}

					}else
					{
						String disableCheck = checkDisabled(w);
						if(disableCheck.equalsIgnoreCase("true") || disableCheck.contains("error"))
						{
							System.out.println("The element "+ objIdList.get(count)+ " is readonly "+ strArr[0] +" "+strArr[1] +"\n"+disableCheck);
							errStore = errStore + "The element "+ execObj.objectName + " is readonly "+ strArr[0] +" "+strArr[1] +"\n"+disableCheck;
							execObj.reportObject.Log("Verifying the Text of the element in the objectList "+ execObj.objectName, "Actual : "+w.getAttribute("value")+" (Protected) <br> Expected : "+strArr[0].trim()+" (Not Protected)", Status.ValidationFailure, execObj);
						}else{
							execObj.reportObject.Log("Verifying the Text of the element in the objectList "+ execObj.objectName, "Actual : "+w.getAttribute("value")+" (Not Protected) <br> Expected : "+strArr[0].trim()+" (Not Protected)", Status.pass, execObj);
						}
					}
				}

			}
			System.out.println(errStore);
		}catch (Exception ex) {
			execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while Verifying the Text of the objects "+ execObj.objectName, "The element "+ execObj.objectName + " verification did not succeed " + ex.getClass().getName() +":"+ ex.getMessage(), Status.SoftFailure, execObj);
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}

	}

	/**
	 * Returns the strings 'true' or 'false', not a boolean. The result is 'true' when the disabled
	 * attribute reads 'true' or the class attribute contains 'readonly' or 'disabled'. A failure
	 * reading the class yields a string starting with 'error', which callers detect with contains.
	 */
	public String checkDisabled(WebElement w)
	{
		boolean AttrDisabled;
		try{
			if(w.getAttribute("disabled").equalsIgnoreCase("true")) {AttrDisabled = true;}
			else{AttrDisabled = false;}
		}catch (Exception ex) {
    		 if(!ex.toString().contains("java.lang.NullPointerException"))
    		 {
    			 System.out.println("Error in checkDisabled : Get Attribute Disabled" + ex);
    		 }
    		 AttrDisabled = false;
		}
		try{
			if(w.getAttribute("class").contains("readonly")||w.getAttribute("class").contains("disabled") || AttrDisabled)
				return "true";
			else
				return "false";
		}catch(Exception e)
		{
			return "error : while checking for Disabled "+e;
		}
	}

	/**
	 * Inverse of checkDisabled: 'false' for a disabled or read-only element, 'true' otherwise, and
	 * the same kind of 'error' string when the class cannot be read.
	 */
	public String checkEnabled(WebElement w){
		boolean AttrDisabled;
		try{
			if(w.getAttribute("disabled").equalsIgnoreCase("true")) {AttrDisabled = true;}
			else{AttrDisabled = false;}
		}catch (Exception ex) {
   		 if(!ex.toString().contains("java.lang.NullPointerException"))
   		 {
   			 System.out.println("Error in checkEnabled : Get Attribute Disabled" + ex);
   		 }
   		 AttrDisabled = false;
		}
		try{
			if(w.getAttribute("class").contains("readonly")||w.getAttribute("class").contains("disabled") || AttrDisabled)
				return "false";
			else
				return "true";
		}catch(Exception e)
		{
			return "error : while checking for Enabled "+e;
		}
	}

	/**
	 * Prints each attribute of element as name:value on its own line, using a script that walks
	 * the DOM attributes collection. Selenium returns a JavaScript array as a Java List. A failed
	 * cast to ArrayList or a script error is caught and logged as a warning.
	 */
	public void printAttributes(ExecuteScripts execObj, WebElement element)
	{
		try{
			Object parentAttributes = ((JavascriptExecutor)execObj.driver).executeScript(
					"var s = []; var attrs = arguments[0].attributes; " +
							"for (var l = 0; l < attrs.length;++l) { var a = attrs[l]; s.push(a.name + ':' + a.value); } ; " +
							"return s;",element
							);
			ArrayList<?> attrs = (ArrayList<?>) parentAttributes;
	 		for (Object o: attrs ) { System.out.println(o); }
	 		System.out.println();
		} catch (Exception ex) {
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}
	}


	/**
	 * Prepares a field the same way enter_text does before typing, but types nothing and writes no
	 * report entry. The focus wait re-focuses and clears on each failed poll, and the emptiness
	 * wait then checks the value attribute.
	 */
	public void clearText(ExecuteScripts execObj)
	{
		final WebElement element = findElementByType(execObj);
		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		wait.until(new ExpectedCondition<Boolean>()
		{
			public Boolean apply(WebDriver d) {
				if (element.isDisplayed() && element.isEnabled()){
					return true;
				}
				// When the element from the first lookup is not yet usable, a fresh lookup is
				// tried, which picks up a node the page replaced.
				WebElement w = findElementByType(execObj);
				if (w.isDisplayed() && w.isEnabled()){
				return true;
				}else return false;
			}
			
		});
		
		if ("input".equals(element.getTagName()) ||"textarea".equals(element.getTagName())) {
			element.sendKeys("");
			element.clear();
			wait.until(new ExpectedCondition<Boolean>() {
				public Boolean apply(WebDriver d) {
					if (element.equals(d.switchTo().activeElement())) {
						return true;
					}else {
						element.sendKeys("");
						element.clear();
						return false;}
				}
			});
			
			element.clear();
			
			
			//Verify if the input element is blank after clear
			wait.until(new ExpectedCondition<Boolean >()
			{
				public Boolean apply(WebDriver d) {
					if(element.getAttribute("value").length() == 0)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				});
			}
			else{
				new Actions(execObj.driver).moveToElement(element).perform();
			}
		//Dismiss the OK overlay if it is present
		try
		{
			// After a fixed 2 s pause, clicks the OK control of an overlay if one is present. When
			// it is absent, findElement waits out the current implicit wait (30 s after
			// findElementByType) before throwing. The empty catch discards that exception, so
			// clearing can take more than half a minute.
			Thread.sleep(2*1000);
			execObj.driver.findElement(By.xpath("html/body//*[@id=\"micpct-1074360006-overlays\"]//span[contains(text(),'OK')]/../../../..")).click();
		}
		catch(Exception e1){}
	}

	/**
	 * Compares a grid of cells with expected text. dataValue's first line is a header of four
	 * '||'-separated parts: row count, column count, first row index and first column index. Each
	 * later line is one row of '||'-separated expected cells. objectID holds two '|#|' markers,
	 * filled with the row index and then the column index. Each cell is compared with trimmed
	 * text, ignoring case, and reported on its own.
	 */
	public void verifyTableText(ExecuteScripts execObj)
	{
		String errorStore = "";
		String dataStore = "";
		try{
			String[] dataRows = execObj.dataValue.split("\\r?\\n");
			
			String[] firstRow = dataRows[0].split("\\|\\|");
			
			// Only the text after '=' is read, so any key name works. Example:
			// 'rows=2||cols=3||startRow=1||startCol=2' checks rows 1 to 2 and columns 2 to 4.
			int noOfTableRows = Integer.parseInt(firstRow[0].split("=")[1]);
			int noOfTableCols = Integer.parseInt(firstRow[1].split("=")[1]);
			int startRow = Integer.parseInt(firstRow[2].split("=")[1]);
			int startCol = Integer.parseInt(firstRow[3].split("=")[1]);
			
			String originalObjectId = execObj.objectID;
			
			for (int i = startRow; i <= noOfTableRows + startRow - 1; i++)
			{
				for(int j = startCol; j <= noOfTableCols + startCol -1; j++)
				{					
					errorStore = "";
					
					execObj.objectID = originalObjectId;
					// The markers are filled here, before findElementByType sees the locator. When
					// the locator has exactly two markers, findElementByType's own filling from
					// dataValue finds nothing left to replace.
					String specificObjectId = execObj.objectID.replaceFirst("\\|#\\|", Integer.toString(i)).replaceFirst("\\|#\\|", Integer.toString(j)); //replaces two instances of |#|
					System.out.println("XPATH for frame element: " + specificObjectId);
					
					execObj.objectID = specificObjectId;
					
					WebElement element = findElementByType(execObj);
					String actualCellContent = element.getText().trim();
					
					String rowToValidate = dataRows[i + 1 - startRow];
					String[] cellsInRow = rowToValidate.split("\\|\\|");
					String expectedCellContent = cellsInRow[j - startCol].trim();
					
					dataStore = "Actual: " + actualCellContent + "<br> Expected: " + expectedCellContent + "<br>";
					
					if(!actualCellContent.trim().toUpperCase().equals(expectedCellContent.trim().toUpperCase()))
					{
						errorStore += dataStore;
					}
					
					// errorStore is reset for each cell, so the status reflects the current cell
					// only. A match logs pass. A mismatch logs premiumFail for the page names
					// listed and ValidationFailure otherwise. The contains checks on PageName are
					// case-sensitive, while the equalsIgnoreCase checks are not.
					if("".equals(errorStore))
					{
						execObj.reportObject.Log("Verifying the Text of the table "+ execObj.objectName, dataStore, Report.Status.pass, execObj);
					}else if(!(errorStore.length() == 0) && (execObj.PageName.equalsIgnoreCase("PremiumSummary") || execObj.PageName.equalsIgnoreCase("Dashboard_Forms")  || execObj.PageName.contains("PremiumSummary") || execObj.PageName.contains("Premium_Summary")) )
					{
						execObj.reportObject.Log("Verifying the Text of the table "+ execObj.objectName, dataStore, Report.Status.premiumFail, execObj);
					}else
					{
						execObj.reportObject.Log("Verifying the Text of the table "+ execObj.objectName, dataStore, Report.Status.ValidationFailure, execObj);
					}
				}
				
			}
		}catch (Exception ex) {
			// Any exception, such as a missing cell, a short data line or a non-numeric header,
			// stops the remaining cells. It is reported as premiumFail or SoftFailure by the same
			// page-name rule.
			if(execObj.PageName.equalsIgnoreCase("PremiumSummary") || execObj.PageName.equalsIgnoreCase("Dashboard_Forms") || execObj.PageName.contains("PremiumSummary")  || execObj.PageName.contains("Premium_Summary") )
			{
				execObj.reportObject.Log("An unexpected error occurred " + ex.getMessage() + " while Verifying the Text of the table "+ execObj.objectName, "The table validation did not succeed due to an unexpected error: " + ex.getMessage() + "\n Current Error Store:" + errorStore, Report.Status.premiumFail, execObj);
			}
			else
			{
				execObj.reportObject.Log("An unexpected error occurred " + ex.getMessage() + " while Verifying the Text of the table "+ execObj.objectName, "The table validation did not succeed due to an unexpected error: " + ex.getMessage() + "\n Current Error Store:" + errorStore, Report.Status.SoftFailure, execObj);
			}
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}
	}


	/**
	 * Compares the value attribute with dataValue exactly. If that fails and the value starts with
	 * '0', one leading zero is dropped and the comparison repeated: '05' matches '5', but '005'
	 * does not. Each branch looks the element up again.
	 */
	public void verifyElementByValue(ExecuteScripts execObj)
	{
		if(findElementByType(execObj).getAttribute("value").equals(execObj.dataValue)){
			execObj.reportObject.Log("Verifying the Text of the object "+ execObj.objectName, "The element "+ execObj.objectName + " has the text "+ execObj.dataValue, Status.PASS, execObj);
		}else if(findElementByType(execObj).getAttribute("value").startsWith("0")){
			if(findElementByType(execObj).getAttribute("value").substring(1).equals(execObj.dataValue)){
				execObj.reportObject.Log("Verifying the Text of the object "+ execObj.objectName, "The element "+ execObj.objectName + " has the text "+ execObj.dataValue, Status.PASS, execObj);
			}else{
				execObj.reportObject.Log("Verifying the Text of the object "+ execObj.objectName, "The element "+ execObj.objectName + " does not have the text "+ execObj.dataValue, Status.FAIL, execObj);
			}
		}else{
			execObj.reportObject.Log("Verifying the Text of the object "+ execObj.objectName, "The element "+ execObj.objectName + " does not have the text "+ execObj.dataValue, Status.FAIL, execObj);
		}

	}

	public void sendDownArrow(ExecuteScripts execObj)
	{	
		findElementByType(execObj).sendKeys(Keys.DOWN);
		execObj.reportObject.Log("KeyPress on the Element "+ execObj.objectName, "KeyPressed Down on the object", Status.DONE, execObj);
	}
	public void enterTab(ExecuteScripts execObj)
	{
		findElementByType(execObj).sendKeys(Keys.TAB);
		execObj.reportObject.Log("KeyPress on the Element "+ execObj.objectName, "KeyPressed Tab on the object", Status.DONE, execObj);
	}
	public void enterKeyBoard(ExecuteScripts execObj)
	{
		findElementByType(execObj).sendKeys(Keys.ENTER);
		execObj.reportObject.Log("KeyPress on the Element "+ execObj.objectName, "KeyPressed Enter on the object", Status.DONE, execObj);
	}

	public void spaceKeyBoard(ExecuteScripts execObj)
	{
		//Emulating user actions for checkbox flow as closely as possible
		WebElement element = findElementByType(execObj);
		// Hovers before pressing SPACE. updateCheckValue, updateCheckBox and
		// ValidateorEnterTextTable use this keyword to toggle inputs.
		new Actions(execObj.driver).moveToElement(element).perform();
		element.sendKeys(Keys.SPACE);
		execObj.reportObject.Log("KeyPress on the Element "+ execObj.objectName, "KeyPressed Space on the object", Status.DONE, execObj);
	}
	
	/**
	 * Presence check only: findElementByType waits up to its 30 s implicit wait, and a null result
	 * is logged as FAIL rather than thrown. waitForElement2 is the same except that it logs
	 * SoftFailure.
	 */
	public void waitForElement(ExecuteScripts execObj){
		WebElement element = findElementByType(execObj);
		if (element !=null) {
			execObj.reportObject.Log("Waited and found element "+ execObj.objectName, "Waited for element to be present on the screen", Status.DONE, execObj);
		}
		else
		{
			execObj.reportObject.Log("Exceeded timeout while waiting for element: "+ execObj.objectName, "Timeout while waiting for element: "+ execObj.objectName, Status.FAIL, execObj);
		}
	}
	
	/**
	 * Moves to the parent of the current frame, then into the frame with index 1, the second frame
	 * of that parent, before looking for the element. frameElement is not updated, so
	 * waitForLoadingIndicatorToFinish will not come back to this frame.
	 */
	public void waitForFrameElement(ExecuteScripts execObj)
	{
		execObj.driver.switchTo().parentFrame();
		execObj.driver.switchTo().frame(1);
				
		WebElement element = findElementByType(execObj);
		
		if (element !=null) {
			execObj.reportObject.Log("Waited and found frame element "+ execObj.objectName, "Waited for frame element to be present on the screen", Status.DONE, execObj);
		}
		else
		{
			execObj.reportObject.Log("Exceeded timeout while waiting for frame element: "+ execObj.objectName, "Timeout while waiting for frame element: "+ execObj.objectName, Status.FAIL, execObj);
		}
	}

	/**
	 * Reloads the page, sets a 30 s page-load timeout that applies to later page loads, and sleeps
	 * 5 s. Every exception, including one from an open alert, is discarded, and nothing is
	 * reported.
	 */
	public void refresh(ExecuteScripts execObj){
		try {
			execObj.driver.navigate().refresh();
			execObj.driver.manage().timeouts().pageLoadTimeout(30L,TimeUnit.SECONDS);
			Thread.sleep(5000);
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * dataValue has the form 'marker||Check' or 'marker||Uncheck'. The first item fills the first
	 * '|#|' in objectID, and the second becomes dataValue. Example: objectID //tr[|#|]//input with
	 * dataValue '3||Uncheck' becomes //tr[3]//input and 'Uncheck'. Both fields on execObj are
	 * overwritten. Without '||', data[1] throws before the try blocks and the exception leaves the
	 * method. The state rules then match updateCheckValue, except that dataValue is compared
	 * without trimming.
	 */
	public void updateCheckBox(ExecuteScripts execObj)
	{
		WebElement w = null;
		
		String [] data = execObj.dataValue.split("\\|\\|");
		String specificObjectId = execObj.objectID.replaceFirst("\\|#\\|", data[0]);
		execObj.dataValue = data[1];

		execObj.objectID = specificObjectId;
		try{
			w = findElementByType(execObj);
		} catch (ArrayIndexOutOfBoundsException ex) {
			execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while Verifying the Text of the objects "+ execObj.objectName, "The element "+ execObj.objectName + " verification did not succeed " + ex.getClass().getName() +":"+ ex.getMessage(), Status.FAIL,execObj);
			return;
		}
		
		try{
			boolean isChecked;
			try{
				if (w.getAttribute("checked") == null)
				{
					isChecked = false;
				} else
				{
					if (w.getAttribute("checked").equalsIgnoreCase("true"))
					{
						isChecked = true;
					} else
					{
						isChecked = false;
					}
				}
			} catch (Exception e){
				System.out.println("Could not evaluate checkbox value." + specificObjectId);
				isChecked = false;
			}

			if (isChecked && execObj.dataValue.equalsIgnoreCase("Check"))
			{
				execObj.reportObject.Log("Skipped: Element is already checked "+ execObj.objectName, "Skipped: Element is already checked "+ execObj.objectName, Status.DONE, execObj);
			} else if (!isChecked && execObj.dataValue.equalsIgnoreCase("Check"))
			{
				spaceKeyBoard(execObj);
			} else if (!isChecked && execObj.dataValue.equalsIgnoreCase("Uncheck"))
			{
				execObj.reportObject.Log("Skipped: Element is already unchecked "+ execObj.objectName, "Skipped: Element is already unchecked "+ execObj.objectName, Status.DONE, execObj);
			} else if (isChecked && execObj.dataValue.equalsIgnoreCase("Uncheck"))
			{
				spaceKeyBoard(execObj);
			}
		} catch (Exception ex) {
			execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while executing updateCheckValue of the object "+ execObj.objectName, "An unexpected error " + ex.getMessage() + " occurred while executing updateCheckValue of the object "+ execObj.objectName + ". Exception: " + ex.getMessage(), Status.SoftFailure,execObj);
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}
	}
	
	/**
	 * Up to three attempts with a 3 s pause after each failure. After the third failure it throws,
	 * as click does.
	 */
	public void ClickWithRetry(ExecuteScripts execObj) throws Exception
	{
		boolean success = false;
		int i = 1;
		while(!success && i <= 3)
		{
			try
			{
				click(execObj);
				
				success = true;				
			}
			catch(Exception ex)
			{
				System.out.println("Original attempt: Could not verify "+ execObj.objectName + " to click in the frame element. Moving ahead with execution ...");
				execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
				try
				{
					// The 3 s pause also follows the third failure, just before the final throw.
					Thread.sleep(3*1000);
				} catch (InterruptedException e1)
				{
					execObj.scenarioFLogger.warning("An exception occurred: " + e1.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e1.getStackTrace()));
					Thread.currentThread().interrupt();
				}
				i++;
			}
		}
		if (!success)
			throw new Exception("Could not click on the object " + execObj.objectName + " in 3 attempts");
	}
	
	/**
	 * Accepts the browser's open JavaScript alert, the same as pressing OK. With no alert open,
	 * switchTo().alert() throws NoAlertPresentException out of the step.
	 */
	public void confirm_Message(ExecuteScripts execObj)
	{
		Alert alert = execObj.driver.switchTo().alert();
		alert.accept();
		
		execObj.reportObject.Log("Confirm Delete Message "+ execObj.objectName, "Delete Message Confirmed ", Status.DONE, execObj);
	}
	
	/**
	 * Like tryClick: any failure of doubleClick becomes a SoftFailure log entry instead of an
	 * exception.
	 */
	public void tryDoubleClick(ExecuteScripts execObj)
	{
		try
		{
			doubleClick(execObj);
		}
		catch(Exception ex)
		{
			execObj.reportObject.Log("Unable to double click on object "+ execObj.objectName, "Unable to click on object " , Status.SoftFailure, execObj);
		}
	}

	/**
	 * Double-clicks with no visibility or clickability wait, relying only on the implicit wait
	 * inside findElementByType.
	 */
	public void doubleClick(ExecuteScripts execObj)
	{
		Actions actions=new Actions(execObj.driver);
		actions.doubleClick(findElementByType(execObj)).perform();
		
		execObj.reportObject.Log("Double Clicking on the Element "+ execObj.objectName, "Double clicked on the object", Status.DONE, execObj);
	}
	
	/** This function is used to wait for the loading indicator present on the screen to finish
	 * @param execObj
	 * @param timeInSeconds
	 * @param keyword
	 * 
	 * This function should be called after any screen is loaded or pop up modals are successfully opened
	 * This function will wait for indicator to go away by checking for invisibility of class 'v-loading-indicator'
	 */
	
	public void waitForLoadingIndicatorToFinish(ExecuteScripts execObj, int timeInSeconds, String keyword) {
		// The outer try only decides whether to wait for the indicator. The finally block below
		// still waits for the processing box and restores frame focus, even after the early
		// returns in the catch blocks.
		try{
			String xpath = "//div[contains(@class,'v-loading-indicator')]";
			By blueLoadingIndicator = By.xpath(xpath);
			WebDriverWait wait = new WebDriverWait(execObj.driver, timeInSeconds);
			// lessWait gives the indicator 600 ms, polled every 200 ms, to become visible. If it
			// never shows, the TimeoutException ends the outer try through a plain return, so a
			// page with no indicator costs about half a second here.
			FluentWait<WebDriver> lessWait = new FluentWait(execObj.driver).withTimeout(600, TimeUnit.MILLISECONDS)
					.pollingEvery(200, TimeUnit.MILLISECONDS);
			// The indicator is looked up in the top-level document, so focus leaves any recorded
			// frame first; the finally block switches back.
			if (execObj.frameElement != null) {
				switchToDefaultContent(execObj.driver);
			}
			// A 500 ms implicit wait lets the findElement below fail quickly when no indicator
			// exists. The setting stays on the driver until a later call, such as
			// findElementByType, raises it again.
			execObj.driver.manage().timeouts().implicitlyWait(500, TimeUnit.MILLISECONDS);

			// A NoSuchElementException here ends the indicator phase through the generic catch.
			execObj.driver.findElement(blueLoadingIndicator);
			lessWait.until(ExpectedConditions.visibilityOfElementLocated(blueLoadingIndicator));
			try {
				double startTime = System.nanoTime();
				// Only an indicator that was seen is waited on, for up to timeInSeconds. Running
				// out of time is logged as SoftFailure and not thrown.
				wait.until(ExpectedConditions.invisibilityOfElementLocated(blueLoadingIndicator));
				// Elapsed nanoseconds divided by one billion give seconds: 2,500,000,000 ns prints
				// 'Waited 2.5 seconds'.
				System.err.println(
						"Waited " + new DecimalFormat("#.##########").format((System.nanoTime() - startTime) / 1000000000) + " seconds");
			} catch (Exception ex) {
				execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
				execObj.reportObject.Log("Exceeded timeout while waiting for Page Load to complete",
						"Exceeded timeout of " + timeInSeconds + " seconds while waiting for Page Load to complete", Report.Status.SoftFailure, execObj);
			}
		}catch(UnhandledAlertException e){
        	return;
        }
		catch (Exception e)
        {
            return;
        }
		
		finally{
			try{ 
				// A failure of the processing-box wait, including its timeout, is caught and
				// reported as SoftFailure, so the frame handling below still runs.
				WebDriverWait wait = new WebDriverWait(execObj.driver, timeInSeconds);
				waitForProcessingBoxToComplete(execObj, wait);
			} catch (Exception ex) {
				execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
				execObj.reportObject.Log("Exceeded timeout while waiting for Processing box to close", "Exceeded timeout of "+timeInSeconds+" seconds while waiting for Processing box to close", Report.Status.SoftFailure, execObj);
 			}
			
			try {
				// Frame re-entry is skipped for the delay, refresh and logout keywords. Otherwise
				// a recorded frame is re-entered, within 2 minutes, only when the current URL
				// still equals the pageURL saved by storePageURL. After navigation to another URL,
				// frameElement is cleared, so later waits stop returning to that frame.
				if (!"delay".equals(keyword) && !"refresh".equals(keyword) && !"logout".equals(keyword)) {
					if (execObj.frameElement != null && execObj.driver.getCurrentUrl().equalsIgnoreCase(execObj.pageURL)) {
						waitForFrameToLoadAndSwitchToIt(execObj, execObj.frameElementLocator, execObj.frameElement, 2);
						System.out.println("Switched to Frame - " + execObj.frameElement);
					} else {
						execObj.frameElement = null;
					}
				}
			} catch (UnhandledAlertException e2) {
				System.err.println("An unhandled exception occurred" + e2.getAlertText());
			} catch (Exception e2) {
				if (execObj.frameElement != null) {
					System.err.println("Couldn't switch to Frame : " + execObj.frameElement);
				} else {
					System.err.println("Couldn't switch to null Frame : " + execObj.frameElement);
				}
			}
		}
	}

	/**
	 * Calls defaultContent three times in a row and ignores any failure; an open alert ends the
	 * loop at once. It returns normally in every case, so callers cannot tell whether the switch
	 * succeeded.
	 */
	private void switchToDefaultContent(WebDriver driver) {
		for (int k = 0; k <= 2; k++) {
			try {
				driver.switchTo().defaultContent();
			} catch (UnhandledAlertException e2) {
				return;
			} catch (Exception e) {

			}
		}		
	}
	
	// Waits for the expected text to appear in the status label on the dashboard frame
	public void waitForDashBoardStatus(ExecuteScripts execObj) {
		//Waiting for 3 minutes
		int timeInMinutes = 3;

		// With timeInMinutes = 3, the text wait allows 180 s. The same 3 minutes is set as
		// implicit wait before the frame switch, and findElementByType then lowers it to 30 s for
		// the status-label lookup.
		WebDriverWait wait = new WebDriverWait(execObj.driver, timeInMinutes*60);

		try {
			try {
				switchToDefaultContent(execObj.driver);
			} catch (Exception e) {
				System.err.println("Unable to switch to default frame");
			}
			execObj.driver.manage().timeouts().implicitlyWait(timeInMinutes, TimeUnit.MINUTES);			

			// The dashboard frame is found by a fixed XPath from the top-level document. objectID
			// and objectSelectorType are then looked up inside it, and frameElement is left
			// unchanged.
			waitForFrameToLoadAndSwitchToIt(execObj, "xpath", "//*[@id='tilesReportFrame']/iframe", timeInMinutes);

			WebElement statusLabel = findElementByType(execObj);

			try {
				// textToBePresentInElement succeeds when the label's text contains dataValue, not
				// only when the two are equal.
				wait.until(ExpectedConditions.textToBePresentInElement(statusLabel, execObj.dataValue));

				System.err.println("Text Present : " + execObj.dataValue);

				execObj.reportObject.Log("Waited and found text : " + execObj.dataValue + " on DashBoard Page",
						"Waited and found text: " + execObj.dataValue, Report.Status.DONE, execObj);

			} catch (TimeoutException ex) {
				execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
				execObj.reportObject.Log(
						"Exceeded timeout while waiting for text presence : " + execObj.dataValue + " on DashBoard Page",
						"Timeout while waiting for text Presence: " + execObj.dataValue, Report.Status.SoftFailure, execObj);
			} catch (Exception ex) {
				execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
				execObj.reportObject.Log(
						"Some issue occured",
						"Some issue occured while checking for " + execObj.dataValue, Report.Status.SoftFailure, execObj);
			}

		} catch (org.openqa.selenium.NoSuchElementException | NullPointerException ex) {
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));

			// The report names the part of objectID after the first ":", or the whole objectID when
			// it has no ":".
			execObj.reportObject.Log("Unable to find the element  : " + execObj.objectID.substring(execObj.objectID.indexOf(":") + 1) +" on DashBoard Page",
					"Timeout while searching for : " + execObj.objectID.substring(execObj.objectID.indexOf(":") + 1), Report.Status.SoftFailure, execObj);

		} catch (NoSuchFrameException ex) {
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));

			execObj.reportObject.Log("Unable to switch to frame ",
					"Frame not found ", Report.Status.SoftFailure, execObj);

		} catch (Exception ex) {
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
			execObj.reportObject.Log(ex.getMessage(), ex.toString(), Report.Status.SoftFailure, execObj);
		}

	}
	
	/**
	 * Sets the implicit wait in minutes and finds one element; the wait stays on the driver
	 * afterwards. A missing element throws NoSuchElementException once that wait runs out. An
	 * unknown locator type returns null without searching.
	 */
	public WebElement returnWebElementObject(WebDriver driver, String locator, String path, int timeInMinutes) {
		driver.manage().timeouts().implicitlyWait(timeInMinutes, TimeUnit.MINUTES);
		return findObject(driver, locator, path);
	}
	
	private WebElement findObject(WebDriver driver, String locator, String path)
	{
		if(locator.equalsIgnoreCase("id"))
			return driver.findElement(By.id(path));
		
		if(locator.equalsIgnoreCase("xpath"))
			return driver.findElement(By.xpath(path));

		if(locator.equalsIgnoreCase("className"))
			return driver.findElement(By.className(path));

		if(locator.equalsIgnoreCase("name"))
			return driver.findElement(By.name(path));

		if(locator.equalsIgnoreCase("css"))
			return driver.findElement(By.cssSelector(path));

		if(locator.equalsIgnoreCase("linkText"))
			return driver.findElement(By.linkText(path));

		if(locator.equalsIgnoreCase("partialLinkText"))
			return driver.findElement(By.partialLinkText(path));

		return null;
	}
	
	/**
	 * Seconds form, used for the shorter inner-element checks in waitForFrameToLoadAndSwitchToIt.
	 */
	public WebElement returnWebElementObjectSeconds(WebDriver driver, String locator, String path, int timeInSeconds) {
		driver.manage().timeouts().implicitlyWait(timeInSeconds, TimeUnit.SECONDS);
		return findObject(driver, locator, path);
	}
	
	/**
	 * Switches into a frame without recording it on execObj. path is either a single frame locator
	 * or 'frameLocator|#|innerLocator', both read with locator. The search always starts from the
	 * top-level document, so only a frame placed directly in the page can be reached.
	 * timeInMinutes sets the frame lookups' implicit wait and the FluentWait's limit; the
	 * FluentWait polls every 250 ms.
	 */
	public void waitForFrameToLoadAndSwitchToIt(final ExecuteScripts execObj, String locator, String path, int timeInMinutes) {
		
		FluentWait<WebDriver> wait = new FluentWait<WebDriver>(execObj.driver).withTimeout(timeInMinutes, TimeUnit.MINUTES).pollingEvery(250, TimeUnit.MILLISECONDS);
		switchToDefaultContent(execObj.driver);

		final List<String> objIdList = Arrays.asList(path.split("\\|#\\|"));
		
		// Two-part form: find the frame, wait up to 30 s for it to be displayed and enabled,
		// switch in, and look 15 s for the inner element. A failed frame lookup or display wait
		// leaves the method as an exception. When only the inner element is missing, up to three
		// retries follow. Each re-enters the frame from the top and looks 5 s, and a 1 s pause
		// follows each retry.
		if (objIdList.size() > 1)
		{
			WebElement element = returnWebElementObject(execObj.driver,  locator, objIdList.get(0), timeInMinutes);
			WebElement elementInside = null;
			WebDriverWait wait1 = new WebDriverWait(execObj.driver, 30L);
			if (element != null) {
				wait1.until(new ExpectedCondition<Boolean>() {
					public Boolean apply(WebDriver d) {
						if (element.isDisplayed() && element.isEnabled()) {
							return true;
						} else
							return false;
					}
				});

				execObj.driver.switchTo().frame(element);
				System.out.println("Searching for element inside the frame");
				try {
					elementInside = returnWebElementObjectSeconds(execObj.driver, locator, objIdList.get(1), 15);
					System.out.println("Found the element inside the frame");
				} catch (Exception e) {
					elementInside = null;
				}
			}

			int i = 1;
			while (elementInside == null && i <= 3) {
				switchToDefaultContent(execObj.driver);

				final WebElement e = returnWebElementObject(execObj.driver, locator, objIdList.get(0), timeInMinutes);

				try {
					wait1.until(new ExpectedCondition<Boolean>() {
						public Boolean apply(WebDriver d) {
							if (e.isDisplayed() && e.isEnabled()) {
								return true;
							} else
								return false;
						}
					});
				} catch (Exception ex) {
					System.out.println("Could not verify if the frame element " + e
							+ " is displayed or enabled. Moving ahead with execution ...");
				}
				if (e != null) {
					execObj.driver.switchTo().frame(e);

					try {
						elementInside = returnWebElementObjectSeconds(execObj.driver, locator, objIdList.get(1), 5);
					} catch (NoSuchElementException ex) {
						elementInside = null;
					}
				}
				i++;
				execObj.scenarioFLogger.info("Searching again for frame element ... " + i);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n"
							+ ExceptionDetails.formatStackTrace(ex.getStackTrace()));
					Thread.currentThread().interrupt();
				}
			}
			System.out.println("Frame content: " + execObj.driver.getCurrentUrl());	
		}
		else
		{	
			
			// Single-part form: three rounds of waiting for the frame element to be displayed and
			// enabled, with each round's failure ignored. The anonymous condition looks the
			// element up once, in its field initializer when the round starts, and each poll
			// re-reads that same reference. All three rounds run even when the first succeeds.
			for (int k = 0; k <= 2; k++) {
				try {
					wait.until(new ExpectedCondition<Boolean>() {
						WebElement w = returnWebElementObject(execObj.driver, locator, path, timeInMinutes);
							
						public Boolean apply(WebDriver d) {
							if (w.isDisplayed() && w.isEnabled()) {
								return true;
							} else
								return false;
						}
					});
				} catch (Exception e) {

				}
			}

			// A last lookup, a visibility wait and frameToBeAvailableAndSwitchToIt perform the
			// switch. Failures here are not caught and leave the method.
			WebElement w = returnWebElementObject(execObj.driver, locator, path, timeInMinutes);

			wait.until(ExpectedConditions.visibilityOf(w));
			wait.until(ExpectedConditions.frameToBeAvailableAndSwitchToIt(w));		
			}
	}

	
	/**
	 * Runs the step named by objectName only if a condition holds. Example dataValue:
	 * 'condition=(FRM_Main::DD_State=Ohio||Hello)'. The wrapper is removed and the text is split
	 * at the first '||' only, so at most one condition is read; the part after it, 'Hello',
	 * becomes the step's dataValue. Without '||', the whole text is the step's data and no
	 * condition is checked. An optional 'frameName::' prefix names a repository entry for a frame
	 * to enter first; without it, focus goes to the top-level document.
	 */
	public void conditionalExecution(ExecuteScripts execObj) throws Exception {
		
		// The pattern removes every 'condition=(' and only a ')' at the very end of the string, so
		// the closing bracket must come after the data part.
		execObj.dataValue = execObj.dataValue.replaceAll("(condition=\\(|\\)$)", "");
		
		String[] values = execObj.dataValue.split("\\|\\|",2);
		final String finalObjectName = execObj.objectName;
		final String finalDataValue = values[values.length - 1];
		
		for(int i = 0; i < values.length - 1; i++)
		{
			String currentObjectName;
			
//			Each item before the last || is either a frame (0 or more of them) followed by the condition, separated by ::
			
			String[] frame = values[i].split("::");
			
			if(frame.length > 1)
			{
				String[] executionTypeAndValue1 = {"dataStep","N/A",frame[0],"ObjectID"};
				// The frame name is looked up by name in the current repository sheet.
				// getGlobalORDetails is the fallback when the sheet lookup gives no Chrome locator
				// value. A failed frame switch is logged as SoftFailure, and the condition is
				// still evaluated.
				List <ObjectRepositoryEntry> arr_filteredlist = FrameworkUtilities.getSpecificORDetails(execObj,executionTypeAndValue1, ObjectRepositoryIO.baseORsMap.get(execObj.currentORSheet).OREntryList);
				
				String objVal = null;
				if(arr_filteredlist.size() > 0)
				{	
					objVal = arr_filteredlist.get(0).getObjectValue_Chrome();
				}
				if(objVal == null)
				{
					arr_filteredlist = FrameworkUtilities.getGlobalORDetails(execObj, executionTypeAndValue1, ObjectRepositoryIO.baseORsMap.get(execObj.currentORSheet).OREntryList);
					objVal = arr_filteredlist.get(0).getObjectValue_Chrome();
					
				}
				
				int  timeInMin = 3;
				try
				{
					waitForFrameToLoadAndSwitchToIt(execObj, arr_filteredlist.get(0).getSelector_Type(), objVal, timeInMin);
				}
				catch(Exception ex)
				{
					execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
					execObj.reportObject.Log("Exceeded timeout while switching to Frame"+ objVal.substring(objVal.indexOf(":") + 1) ,"Exceeded timeout of "+ timeInMin + " minutes while switching to Frame", Report.Status.SoftFailure,execObj);
				}
				// The frame prefix is removed so that the split on '=' below sees only
				// 'objectName=expected'.
				values[i] = values[i].replaceAll(frame[0] + "::", "");
			}
			else
				switchToDefaultContent(execObj.driver);
		
			// Splitting on '=' without a limit keeps only the text between the first and second
			// '=' as the expected value. 'DD_State=Ohio' gives DD_State and Ohio, while 'A=b=c'
			// expects just 'b'. A condition with no '=' is skipped and the step runs.
			String[] condition = values[i].split("=");
			if(condition.length > 1)
			{
				currentObjectName = condition[0];
				execObj.objectName = currentObjectName;
				execObj.dataValue = condition[1];
				
				//Find the ObjectID of passed objectName
				String[] executionTypeAndValue1 = {"dataStep","N/A",execObj.objectName,"ObjectID"};
				List <ObjectRepositoryEntry> arr_filteredlist = FrameworkUtilities.getSpecificORDetails(execObj,executionTypeAndValue1, ObjectRepositoryIO.baseORsMap.get(execObj.currentORSheet).OREntryList);
				
				String objId = null;
				if(arr_filteredlist.size() > 0)
				{	
					objId = arr_filteredlist.get(0).getObjectID();
				}
				if(objId == null)
				{
					arr_filteredlist = FrameworkUtilities.getGlobalORDetails(execObj, executionTypeAndValue1, ObjectRepositoryIO.baseORsMap.get(execObj.currentORSheet).OREntryList);
					objId = arr_filteredlist.get(0).getObjectID();
				}
				
				// objectID becomes the repository's Chrome locator and objectName the repository's
				// ObjectID. objectSelectorType is not changed in this method, so verifyValue finds
				// the condition element with the selector type execObj already carries.
				execObj.objectID = arr_filteredlist.get(0).getObjectValue_Chrome();
				execObj.objectName = arr_filteredlist.get(0).getObjectID();
				System.out.println("Object ID and Name passed to verfiyValue method: " + execObj.objectID + ", " + execObj.objectName);
				
				boolean conditionPass = verifyValue(execObj);
				
				// A failed condition ends the keyword without running the step; verifyValue has
				// already logged it with Status.Step.
				if(!conditionPass)
				{
					System.out.println("Cannot continue with the step... ");
					return;
				}	
			}
		}
		
		// objectName and dataValue are set back to the step's own values. findStepDetails is then
		// called with that objectName before ExecuteKeyword runs the step.
		execObj.objectName = finalObjectName;
		String[] executionTypeAndValue = {"dataStep","N/A",execObj.objectName,"ObjectID"};
		System.out.println(execObj.frameElement);
		execObj.dataValue = finalDataValue;
		execObj.findStepDetails(executionTypeAndValue);
		execObj.ExecuteKeyword();
	}
	
	/**
	 * Returns whether the element named by objectID holds dataValue. 'Checked' and 'UnChecked'
	 * (any case) are matched against the 'checked' attribute reading 'true'. For input and
	 * textarea the value attribute is compared, for other tags the visible text; both sides are
	 * trimmed and the comparison is case-sensitive. Focus moves to the top-level document before
	 * the result is logged with Status.Step. A read failure returns false, and a failed lookup
	 * also logs SoftFailure.
	 */
	public boolean verifyValue(ExecuteScripts execObj)
	{
		System.out.println("Object ID and Name received by verfiyValue method: " + execObj.objectID + ", " + execObj.objectName);
		try
		{
			WebElement element = findElementByType(execObj);
			boolean condition = false;
			boolean isChecked = false;
			try
			{
				if (execObj.dataValue.equalsIgnoreCase("Checked") || execObj.dataValue.equalsIgnoreCase("UnChecked"))
				{
					if (element.getAttribute("checked") != null && element.getAttribute("checked").equalsIgnoreCase("true"))
					{
						isChecked = true;
					}
					else
					{
						isChecked = false;
					}
				}
			}
			catch (Exception e)
			{
				System.out.println("Could not evaluate checkbox value." + execObj.objectID);
				return false;
			}
			try
			{
				if (!execObj.dataValue.equalsIgnoreCase("Checked") || !execObj.dataValue.equalsIgnoreCase("UnChecked"))
				{
					if ("input".equals(element.getTagName()) || "textarea".equals(element.getTagName()))
					{
						condition = element.getAttribute("value").trim().equals(execObj.dataValue.trim());
					}
					else
					{
						condition = element.getText().trim().equals(execObj.dataValue.trim());
					}
				}
			}
			catch (Exception e)
			{
				System.out.println("Issue - unable to get the text from " + execObj.objectID);
				return false;
			}
			switchToDefaultContent(execObj.driver);
			if (condition || (execObj.dataValue.equalsIgnoreCase("Checked") && isChecked)
					|| (execObj.dataValue.equalsIgnoreCase("UnChecked") && !isChecked))
			{
				System.out.println("Condition is met. Successfully verified the element " + execObj.objectName + " = " + execObj.dataValue);
				execObj.reportObject.Log("Condition is met", "Verified the element " + execObj.objectName + " = " + execObj.dataValue.trim(), Report.Status.Step, execObj);
				return true;
			}
			System.out.println("Condition not met : " + execObj.objectName + " != " + execObj.dataValue);
			execObj.reportObject.Log("Condition is not met.", "Found " + execObj.objectName + " != " + execObj.dataValue.trim() + ".<br>Skipping the step", Report.Status.Step, execObj);
			return false;
		}
		catch (Exception e)
		{
			System.out.println("Unable to find the element." + execObj.objectID);
			execObj.reportObject.Log("Not able to find the element." + execObj.objectName, "Not able to find the element." + execObj.objectName, Report.Status.SoftFailure, execObj);
			return false;
		}
	}
	
	/**
	 * Records the current URL in pageURL, the value waitForLoadingIndicatorToFinish compares
	 * before returning to a recorded frame. When an alert is open or the read fails, pageURL keeps
	 * its previous value.
	 */
	void storePageURL(ExecuteScripts execObj)
	{
		try
		{
			execObj.pageURL = execObj.driver.getCurrentUrl();
		}
		catch(UnhandledAlertException e)
		{
		}
		
		catch(Exception e)
		{
			System.out.println("Unable to capture URL");
		}
	}


	/**
	 * Works through a status table. It first makes sure the status popup is open, then checks each
	 * row's status image. The row link is clicked for the first row whose image shows a failed or
	 * started state. If the loop passes every row without such a click or an error,
	 * BTN_BookAllRevisions is clicked instead. The five object names are resolved once through
	 * findStepDetails, and the first entry for each is kept in ooseObjMap.
	 */
	public void clickFixItOrComplete(ExecuteScripts execObj) throws Exception
	{
		 Map<String,ObjectRepositoryEntry> ooseObjMap = new HashMap<String,ObjectRepositoryEntry>();
         String objNames[] = { "D_OOSE_img_status", "D_OOSE_status", "D_OOSE_LNK_FixitOrComplete", "BTN_OOSEStatus", "OOSE_Popup_title" };
         String execObjObjIdOriginal = execObj.objectID;
         String execObjOriginalLocator = execObj.objectSelectorType;

		String execTypeVal[] = { "dataStep", "N/A", "", "ObjectID" };
		String imgPath = null;
		String statusPath = null;
		String imgPathLocator = null;
		String statusPathLocator = null;
		String linkPath = null;
		String linkPathLocator = null;
		List<ObjectRepositoryEntry> arr = null;

		// An empty result from findStepDetails makes get(0) throw and ends the keyword before
		// anything is clicked.
		for (int j = 0; j < objNames.length; j++) {
			execTypeVal[2] = objNames[j];
			arr = execObj.findStepDetails(execTypeVal);
			ooseObjMap.put(objNames[j], arr.get(0));
		}

		// Up to five attempts to open the popup. When its title is not found, the dashboard frame
		// is entered and the status button clicked; focus then returns to the top-level document
		// and a 1 s pause follows. Every error within an attempt is discarded. Each failed title
		// check waits out findElementByType's 30 s implicit wait.
		for (int j = 0; j < 5; j++) {
			try {
				execObj.objectID = ooseObjMap.get("OOSE_Popup_title").getObjectValue_Chrome();
				execObj.objectSelectorType = ooseObjMap.get("OOSE_Popup_title").getSelector_Type();

				boolean found = validateOOSEpopupTitle(execObj);
				System.out.println("Is OOSE popup displayed - " + found);
				if (found) {
					break;
				}

				waitForFrameToLoadAndSwitchToIt(execObj, "xpath", "//*[@id='tilesReportFrame']/iframe", 1);
				execObj.objectID = ooseObjMap.get("BTN_OOSEStatus").getObjectValue_Chrome();
				execObj.objectSelectorType = ooseObjMap.get("BTN_OOSEStatus").getSelector_Type();
				WebElement OOSELink = findElementByType(execObj);

				if (OOSELink.isDisplayed() && OOSELink.isEnabled()) {
					OOSELink.click();
				}
				System.out.println("Clicked dashboard status to open popup - " + OOSELink);
			} catch (Exception e) {

			}
			switchToDefaultContent(execObj.driver);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n"
						+ ExceptionDetails.formatStackTrace(ex.getStackTrace()));
				Thread.currentThread().interrupt();
			}
		}

		// The step's own locator, restored here, selects the table rows; only the number of rows
		// is used.
		execObj.objectID = execObjObjIdOriginal;
		execObj.objectSelectorType = execObjOriginalLocator;

		List<WebElement> tableRow = findElementsByType(execObj);

		int timeInMinutes = 3;

		FluentWait<WebDriver> wait = new FluentWait<WebDriver>(execObj.driver).withTimeout(timeInMinutes,
				TimeUnit.MINUTES).pollingEvery(250, TimeUnit.MILLISECONDS);

			String click = null;
			int i = 0;
			for (i = 0; i < tableRow.size(); i++) {

				// Each row gets locators built from the repository values, whose single '|#|'
				// marks where the 1-based row number goes: '//tr[|#|]/td/img' becomes
				// '//tr[3]/td/img' for i = 2. imgPath and statusPath are read from the map again
				// for every row, because the assignments below overwrite them.
				imgPathLocator = ooseObjMap.get("D_OOSE_img_status").getSelector_Type();
				imgPath = ooseObjMap.get("D_OOSE_img_status").getObjectValue_Chrome();

				statusPathLocator = ooseObjMap.get("D_OOSE_status").getSelector_Type();
				statusPath = ooseObjMap.get("D_OOSE_status").getObjectValue_Chrome();

				linkPathLocator = ooseObjMap.get("D_OOSE_LNK_FixitOrComplete").getSelector_Type();
				linkPath = ooseObjMap.get("D_OOSE_LNK_FixitOrComplete").getObjectValue_Chrome();

				String[] imgPaths = imgPath.split("\\|#\\|");
				String[] statusPaths = statusPath.split("\\|#\\|");
				String[] linkPaths = linkPath.split("\\|#\\|");

				imgPath = imgPaths[0] + (i + 1) + imgPaths[1]; // constructing xpath for every row
				statusPath = statusPaths[0] + (i + 1) + statusPaths[1]; // constructing xpath for every row
				try {
					// waitUntil runs three times with a 3 s pause after each run, even when the
					// first succeeds. click keeps the last result returned without an exception.
					for (int j = 1; j <= 3; j++) {
						try {

							click = waitUntil(execObj.driver, wait, imgPathLocator, statusPathLocator, imgPath,
									statusPath, timeInMinutes);

						}

						catch (Exception e) {

						}

						Thread.sleep(3000);
					}

					// An image source containing 'status_failed' or 'status_started' selects this
					// row: its link locator is built the same way and clicked through clickOOSE,
					// and the loop stops. Any exception in a row is logged and also stops the
					// loop.
					if (click != null) {
						if (click.contains("status_failed") || click.contains("status_started")) {

							execObj.objectSelectorType = linkPathLocator;
							execObj.objectID = linkPaths[0]+(i+1)+linkPaths[1];
							execObj.objectName = objNames[2];
							WebDriverWait enterWait = new WebDriverWait(execObj.driver, 45);

							WebElement btn = findElementByType(execObj);
							if (btn != null) {
								clickOOSE(execObj, enterWait);
								break;
							}
						}
					}
				} catch (Exception ex) {
					execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n"
							+ ExceptionDetails.formatStackTrace(ex.getStackTrace()));
					break;
				}

			}
			// i equals the row count only when the loop ran to the end without a break, including
			// when the table has no rows.
			if (i == tableRow.size()) {
				execTypeVal[2] = "BTN_BookAllRevisions";
				WebDriverWait enterWait = new WebDriverWait(execObj.driver, 45);
				arr = execObj.findStepDetails(execTypeVal);
				execObj.objectSelectorType = arr.get(0).getSelector_Type();
				execObj.objectID = arr.get(0).getObjectValue_Chrome();
				execObj.objectName = execTypeVal[2];
				WebElement element;

				try {
					element = findElementByType(execObj);
					if (element != null) {
						clickOOSE(execObj, enterWait);
					}
				} catch (Exception ex) {
					execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n"
							+ ExceptionDetails.formatStackTrace(ex.getStackTrace()));
				}
			}

	}
	/**
	 * Looks the element up again, waits up to the given wait for it to be clickable, and clicks it
	 * when it is enabled and displayed, then logs PASS. A null lookup throws a plain Exception.
	 */
	private void clickOOSE(ExecuteScripts execObj, WebDriverWait webDriverWait) throws Exception {

		WebElement link = findElementByType(execObj);
		if (link != null) {
			webDriverWait.until(ExpectedConditions.elementToBeClickable(link));
			if (link.isEnabled() && link.isDisplayed()) {
				link.click();
			}
			execObj.reportObject.Log("Clicking on the Element " + execObj.objectName, "Clicked on the object",
					Report.Status.PASS, execObj);
		} else
			throw new Exception();
	}

	/**
	 * True only when the element's trimmed text equals the fixed popup title exactly; any lookup
	 * or read error gives false.
	 */
	private boolean validateOOSEpopupTitle(ExecuteScripts execObj) {
		try {
			WebElement w = findElementByType(execObj);
			System.out.println("Popup text is \"" + w.getText() + "\"");
			if (w.getText().trim().equals("Out of Sequence Endorsement Status")) {
				return true;
			} else
				return false;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * Polls every 250 ms, for up to timeInMinutes, until the image's src shows completed, failed,
	 * or started together with the given status message. Both elements are looked up again on each
	 * poll through returnWebElementObject, which sets the implicit wait to timeInMinutes minutes.
	 * This FluentWait ignores no exceptions, so a lookup failure inside the condition ends the
	 * wait at once. until returns only after the condition holds; otherwise it throws
	 * TimeoutException.
	 */
	private String waitUntil(WebDriver driver, FluentWait<WebDriver> wait, final String locatorForImg,
			final String locatorForStatus, final String imgPath, final String statusPath, final int timeInMinutes) {

		boolean conditionMet = wait.until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver d) {
				WebElement img = returnWebElementObject(d, locatorForImg, imgPath, timeInMinutes);
				WebElement status = returnWebElementObject(d, locatorForStatus, statusPath, timeInMinutes);

				if (img.getAttribute("src").contains("status_completed_successfully")
						|| img.getAttribute("src").contains("status_failed")
						|| (img.getAttribute("src").contains("status_started") && status.getText().trim().equals("Click Complete to process next transaction."))) {
					return true;
				} else {
					return false;
				}
			}
		});

		if (conditionMet) {
			return returnWebElementObject(driver, locatorForImg, imgPath, timeInMinutes).getAttribute("src");
		} else {
			return null;
		}
	}
	
	public void waitForElement2(ExecuteScripts execObj){
		WebElement element = findElementByType(execObj);
		if (element !=null) {
			execObj.reportObject.Log("Waited and found element "+ execObj.objectName, "Waited for element to be present on the screen", Status.DONE, execObj);
		}
		else
		{
			execObj.reportObject.Log("Exceeded timeout while waiting for element: "+ execObj.objectName, "Timeout while waiting for element: "+ execObj.objectName, Status.SoftFailure, execObj);
		}

	}
	
	/**
	 * Ctrl+Home, then Shift+Ctrl+End, selects from the start to the end of the field's text; each
	 * chord releases its modifier keys when it ends. Failures are logged as SoftFailure.
	 */
	public void selectAll(ExecuteScripts execObj)
	{
		try
		{
			WebElement element = findElementByType(execObj);
			element.sendKeys(Keys.chord(Keys.CONTROL,Keys.HOME),Keys.chord(Keys.SHIFT,Keys.CONTROL,Keys.END));
			execObj.reportObject.Log("Selected the text", "Selected the text",Report.Status.DONE,execObj);
		}
		catch(Exception ex)
		{
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
			execObj.reportObject.Log("Issue while selecting the text", "Issue while selecting the text",Report.Status.SoftFailure,execObj);
		}
	}
	
	public void dummy_tryEnter_text(ExecuteScripts execObj) {		
		tryEnter_text(execObj);
	}
	
	
	
	//Waits for the global processing box to become invisible
	private void waitForProcessingBoxToComplete(ExecuteScripts execObj, WebDriverWait wait)
	{		
		//storing page name and objectID so they can be restored afterwards
		String originalObjectID = execObj.objectID;
		// objectID and PageName are switched to the global processing-box entry only for the
		// repository lookup. The finally block puts them back even when the wait throws.
		String originalPageName = execObj.PageName;
		try
		{
			String[] executionTypeAndValue = {"dataStep","N/A","TXT_processing_box","ObjectID"};
			execObj.PageName = "Global";
			execObj.objectID = "TXT_processing_box";
			List <ObjectRepositoryEntry> objectIdForProcessingBoxList = FrameworkUtilities.getGlobalORDetails(execObj,executionTypeAndValue, ObjectRepositoryIO.baseORsMap.get(execObj.currentORSheet).OREntryList);			
			try
			{
				// Without a repository entry nothing is waited for. invisibilityOfElementLocated
				// also succeeds when the box is absent. A timeout propagates to the caller after
				// the fields are restored, while an open alert is ignored.
				if(objectIdForProcessingBoxList.size() > 0)
				{
					String identifier = objectIdForProcessingBoxList.get(0).getSelector_Type();
					String elementID = objectIdForProcessingBoxList.get(0).getObjectValue_Chrome();
					By processingBox = getSelector(identifier, elementID);
					wait.until(ExpectedConditions.invisibilityOfElementLocated(processingBox));
				}		
			}
			catch(UnhandledAlertException e){
	        }
		}
		finally
		{
			//restoring page name and objectID
			execObj.PageName = originalPageName;
			execObj.objectID = originalObjectID;
		}
	}

	/**
	 * Replaces a field's content without clear(). The element is clicked (input, textarea) or
	 * hovered; Ctrl+Home and Shift+Ctrl+End then select the existing text so that dataValue, sent
	 * in the same sendKeys call, replaces it. The check below compares trimmed values and repeats
	 * the select-and-type after a 500 ms pause on each failed poll. TAB follows with no
	 * aria-invalid check, and the report does not mask passwords.
	 */
	public void enter_text2(ExecuteScripts execObj)
	{
		final WebElement element = findElementByType(execObj);

		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		wait.until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver d) {
				WebElement w = findElementByType(execObj);
				if (w.isDisplayed() && w.isEnabled()) {
					return true;
				}
				//Short pause to take care of fluid elements
				try
				{
					Thread.sleep(200);
				} catch (InterruptedException e)
				{

				}
				if (w.isDisplayed() && w.isEnabled()) {
					return true;
				} else return false;
			}
		});

		if ("input".equals(element.getTagName()) || "textarea".equals(element.getTagName())) {
			new Actions(execObj.driver).moveToElement(element).click().perform();
		}
		else {
			new Actions(execObj.driver).moveToElement(element).perform();
		}

		//Select the existing text so that it is replaced by the new value
		element.sendKeys(Keys.chord(Keys.CONTROL,Keys.HOME),
				Keys.chord(Keys.SHIFT,Keys.CONTROL,Keys.END),execObj.dataValue);

				wait.until(new ExpectedCondition<Boolean>() {
					public Boolean apply(WebDriver input) {
						WebElement w = findElementByType(execObj);
						// check text input value and return immediately if it is correct
						
						if (execObj.dataValue.trim().equals(w.getAttribute("value").trim()))
						{
							return true;
						}
					
					System.out.println("Enter_text2: 1. Actual value: " +  w.getAttribute("value") + ", Expected value: " + execObj.dataValue);		
					
						try
						{
							Thread.sleep(500);
						} catch (InterruptedException e)
						{
							execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
							Thread.currentThread().interrupt();
						}
						w.sendKeys(Keys.chord(Keys.CONTROL,Keys.HOME),
								Keys.chord(Keys.SHIFT,Keys.CONTROL,Keys.END),execObj.dataValue);
						try
						{
							Thread.sleep(500);
						} catch (InterruptedException e)
						{
							execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
							Thread.currentThread().interrupt();
						}
                    	return false;					
					}});

		element.sendKeys(Keys.TAB);

		//Log reporter messages
		
															execObj.reportObject.Log("Entering text in the text box " + execObj.objectName, "Entered the text " + execObj.dataValue, Status.DONE, execObj);
	}

	/**
	 * Like enter_textRich, but the select-all chord runs before typing, so existing text is
	 * replaced even in elements that were only hovered and not cleared.
	 */
	public void enter_textRich2(ExecuteScripts execObj)
	{
		final WebElement element = findElementByType(execObj);
		
		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		wait.until(new ExpectedCondition<Boolean>(){
					public Boolean apply(WebDriver d) {
						if (element.isDisplayed() && element.isEnabled()){
							return true;
						}
						else return false;
					}
				});
		
		if ("input".equals(element.getTagName()) || "textarea".equals(element.getTagName())) {
			element.sendKeys("");			
			wait.until(new ExpectedCondition<Boolean>() {
				public Boolean apply(WebDriver d) {
					if (element.equals(d.switchTo().activeElement())) {
						return true;
					}
					else return false;
				}
			});
			element.clear();
		}
		else{
			new Actions(execObj.driver).moveToElement(element).perform();
		}
		
		element.sendKeys(Keys.chord(Keys.CONTROL,Keys.HOME),
		Keys.chord(Keys.SHIFT,Keys.CONTROL,Keys.END),execObj.dataValue);
		
		execObj.reportObject.Log("Entering rich text in the text box "+ execObj.objectName, "Entered the rich text "+execObj.dataValue, Status.DONE, execObj);
	}
	
	/**
	 * Same header, row lines and '|#|' markers as verifyTableText. Each row becomes a Forms pair,
	 * and rows are compared as whole collections rather than cell by cell. The first column read
	 * fills the first slot, and each later column overwrites the second: with cols=3 the pair
	 * holds the first and third columns. A cell whose lookup fails is printed and skipped, so the
	 * next readable cell takes the free slot.
	 */
	public void verifyFormsTableText(ExecuteScripts execObj)
	{
		String errorStore = "";
		String dataStore = "";
		try{
			String[] dataRows = execObj.dataValue.split("\\r?\\n");
			
			String[] firstRow = dataRows[0].split("\\|\\|");
			
			int noOfTableRows = Integer.parseInt(firstRow[0].split("=")[1]);
			int noOfTableCols = Integer.parseInt(firstRow[1].split("=")[1]);
			int startRow = Integer.parseInt(firstRow[2].split("=")[1]);
			int startCol = Integer.parseInt(firstRow[3].split("=")[1]);

			List<Forms> formActualList = new ArrayList<Forms>();
			List<Forms> formExpectedList = new ArrayList<Forms>();
			
			String execObjObjIdOriginal = execObj.objectID;
			
			for (int i = startRow; i <= noOfTableRows + startRow - 1; i++)
			{
				String[] currentActual = new String[2];
				String[] currentExpected = new String[2];
				
				for(int j = startCol; j <= noOfTableCols + startCol -1; j++)
				{					
					errorStore = "";
					execObj.objectID = execObjObjIdOriginal;
					String specificObjectId = null;
					try {
						specificObjectId = execObj.objectID.replaceFirst("\\|#\\|", Integer.toString(i)).replaceFirst("\\|#\\|", Integer.toString(j)); //replaces two instances of |#|
						execObj.objectID = specificObjectId;
						
						System.out.println("XPATH for frame element: " + specificObjectId);
						

						WebElement element = findElementByType(execObj);
						String actualCellContent = element.getText().trim();
						
						String rowToValidate = dataRows[i + 1 - startRow];
						String[] cellsInRow = rowToValidate.split("\\|\\|");
						String expectedCellContent = cellsInRow[j - startCol].trim();
						
						dataStore = "Actual: " + actualCellContent + "<br> Expected: " + expectedCellContent + "<br>";
						
						if(currentExpected[0] == null) currentExpected[0] = expectedCellContent;
						else currentExpected[1] = expectedCellContent;
						if(currentActual[0] == null) currentActual[0] = actualCellContent;
						else currentActual[1] = actualCellContent;
					}
					catch(Exception ex) {
						System.err.println(ex.getMessage() + "Row: " + i + ", Column: " + j + ", XPATH: " + specificObjectId);
					}
				}
				formExpectedList.add(new Forms(currentExpected[0], currentExpected[1]));
				formActualList.add(new Forms(currentActual[0], currentActual[1]));
			}

		// similar becomes the intersection and different the union minus the intersection, so
		// different holds forms found on only one side. Both depend on Forms' equals and hashCode.
		Collection<Forms> listOne = formExpectedList, listTwo = formActualList;
		Collection<Forms> similar = new HashSet<Forms>( listOne );
		Collection<Forms> different = new HashSet<Forms>();
		different.addAll( listOne );
		different.addAll( listTwo );
		similar.retainAll( listTwo );
		different.removeAll( similar );

		System.out.printf( "One:%s%nTwo:%s%nSimilar:%s%nDifferent:%s%n", listOne, listTwo, similar, different );

			List<Forms> moreActualBookmarksList = new ArrayList<Forms>();
			List<Forms> moreExpectedBookmarksList = new ArrayList<Forms>();

			for(Forms actualBookmark : formActualList){
				if (different.contains(actualBookmark)){
					moreActualBookmarksList.add(actualBookmark);
				}
			}

			for(Forms expectedBookmark : formExpectedList){
				if (different.contains(expectedBookmark)){
					moreExpectedBookmarksList.add(expectedBookmark);
				}
			}

		StringBuffer dataStoreBuffer = new StringBuffer();

		// When both sides hold the same forms, the order is checked position by position; both
		// lists have one entry per row, so their lengths match. Example: expected [A, B] with
		// actual [B, A] reports a sequence mismatch as premiumFail on any page. A matching order
		// logs each pair as pass.
		if(different.size() == 0)
		{
			StringBuffer sequenceMismatchTxt = new StringBuffer();
			boolean sequenceMatchFlag = true;
			try {
				for (int x =0; x < formExpectedList.size(); x++) {
					if (!formExpectedList.get(x).equals(formActualList.get(x))) {
						sequenceMatchFlag = false;
						sequenceMismatchTxt.append("Sequence mismatch detected at location: " +x+". Expected: "+formExpectedList + ", Actual: " + formActualList);
					}
				}
			}
			catch(Exception ex)
			{
				System.err.println("Unhandled exception while detecting sequence mismatches: " + ex.getMessage());
			}
			if (!sequenceMatchFlag)
			{
				execObj.reportObject.Log("Verifying the Text of the table ", "Successfully verified the Forms Attachment table contents but sequence mismatch detected.<br/><br/>"+sequenceMismatchTxt, Report.Status.premiumFail, execObj);
			}
			else {
				for (int x =0; x < formExpectedList.size(); x++) {
					execObj.reportObject.Log("Verifying the Text of the table ", "Actual: " + formActualList.get(x) + "<br/><br/>Expected: " + formExpectedList.get(x) + "<br/>", Report.Status.pass, execObj);
				}

				execObj.reportObject.Log("Verifying the Text of the table ", "Successfully verified the Form number and name in the Forms Attachment tab.", Report.Status.pass, execObj);
			}
		} else if(different.size() != 0 && (execObj.PageName.equalsIgnoreCase("PremiumSummary") || execObj.PageName.equalsIgnoreCase("Dashboard_Forms")
				|| execObj.PageName.contains("PremiumSummary") || execObj.PageName.contains("Premium_Summary"))){

			// On the listed page names, forms found only on the page and forms found only in the
			// data are listed separately under premiumFail. On other pages, only the last cell's
			// Actual and Expected text is logged, as ValidationFailure.
			if(moreActualBookmarksList.size() > 0 ){
				dataStoreBuffer.append("<br/><br/>Forms tab contains more forms attached: <br/>" + moreActualBookmarksList);
			}

			if(moreExpectedBookmarksList.size() > 0 ){
				dataStoreBuffer.append("<br/><br/>Forms tab does not contain expected forms: <br/>" + moreExpectedBookmarksList);
			}

			execObj.reportObject.Log("Verifying the Text of the table "+execObj.objectName, dataStoreBuffer.toString(), Report.Status.premiumFail, execObj);
		}else
		{
			execObj.reportObject.Log("Verifying the Text of the table "+ execObj.objectName, dataStore, Report.Status.ValidationFailure, execObj);
		}
		}catch (Exception ex) {
			if(execObj.PageName.equalsIgnoreCase("PremiumSummary") || execObj.PageName.equalsIgnoreCase("Dashboard_Forms")  || execObj.PageName.contains("PremiumSummary") || execObj.PageName.contains("Premium_Summary") )
			{
				execObj.reportObject.Log("An unexpected error occurred " + ex.getMessage() + " while Verifying the Text of the table "+ execObj.objectName, "The table validation did not succeed due to an unexpected error: " + ex.getMessage() + "\n Current Error Store:" + errorStore, Report.Status.premiumFail, execObj);
			}
			else
			{
				execObj.reportObject.Log("An unexpected error occurred " + ex.getMessage() + " while Verifying the Text of the table "+ execObj.objectName, "The table validation did not succeed due to an unexpected error: " + ex.getMessage() + "\n Current Error Store:" + errorStore, Report.Status.SoftFailure, execObj);
			}
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}
	}

	/**
	 * Like verifyElementListText without the protection flag: each '||' item of dataValue is the
	 * whole expected value or checkbox state, so a '|' inside it is part of the text. Checkbox
	 * items are rewritten the same way, 'Unchecked' to a quoted notchecked and 'Checked' to a
	 * quoted checked. Text fields compare their value attribute, trimmed and ignoring case.
	 */
	public void verifyElementTextAndCheckbox(ExecuteScripts execObj)
	{
		int count = 0;

		String errStore = "";

		try{
			List<String> objIdList = Arrays.asList(execObj.objectID.split("\\|\\|"));
			List<String> dataValList = Arrays.asList(execObj.dataValue.split("\\|\\|"));
			for(count = 0;count< objIdList.size();count ++ )
			{
				String value = dataValList.get(count);
				WebElement w = null;
				try{
					execObj.objectID = objIdList.get(count);
					w = findElementByType(execObj);
					new Actions(execObj.driver).moveToElement(w).perform();

				} catch (ArrayIndexOutOfBoundsException ex) {
					execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while Verifying the Text of the objects "+ execObj.objectName, "The element "+ execObj.objectName + " verification did not succeed " + ex.getClass().getName() +":"+ ex.getMessage(), Status.FAIL,execObj);
					continue;
				}

				if(value.toLowerCase().trim().contains("notchecked")||value.toLowerCase().trim().contains("checked")||value.toLowerCase().trim().contains("unchecked")){

					if(value.toLowerCase().trim().contains("unchecked")){
						value = value.replace("Unchecked", "'notchecked'");
					}else{
						value = value.replace("Checked", "'checked'");
					}

					boolean isChecked;
					try{
						if(w.getAttribute("checked").equalsIgnoreCase("true")) isChecked = true;
						else isChecked = false;
					} catch (Exception ex) {
						if (!ex.toString().contains("java.lang.NullPointerException")) {
							System.out.println("Error in verifying checkbox : Get Attribute check" + ex);
						}
						isChecked = false;
					}

					if(value.toLowerCase().trim().contains("'checked'")){
						if(isChecked){
							execObj.reportObject.Log("Verifying the state of the checkbox"+ execObj.objectName, "Actual :  Checked == "+isChecked+"<br> Expected : Checked", Status.pass, execObj);
						}else{
							execObj.reportObject.Log("Verifying the state of the checkbox"+ execObj.objectName, "Actual :  Checked == "+isChecked+"<br> Expected : Checked", Status.ValidationFailure, execObj);
							errStore = errStore + "The Status of checkbox " + execObj.objectName + " is not as expected " + value +"\n";
						}
					}else if(value.toLowerCase().trim().contains("'notchecked'")){
						if(!isChecked){
							execObj.reportObject.Log("Verifying the state of the checkbox" + execObj.objectName, "Actual :  Checked == "+isChecked+"<br> Expected : Unchecked", Status.pass, execObj);
						}else{
							execObj.reportObject.Log("Verifying the state of the checkbox" + execObj.objectName, "Actual :  Checked == "+isChecked+"<br> Expected : Unchecked", Status.ValidationFailure, execObj);
							errStore = errStore + "The Status of checkbox " + execObj.objectName + " is not as expected " + value +"\n";
						}
					}
					continue;
				}

				if(!findElementByType(execObj).getAttribute("value").trim().toUpperCase().equals(value.trim().toUpperCase()))
				{
					errStore = errStore + "The element "+ execObj.objectName + " does not have text "+ value +"\n";
					execObj.reportObject.Log("Verifying the Text of the element in the objectList "+ execObj.objectName, "Actual : "+w.getAttribute("value")+" <br> Expected : "+value.trim(), Status.ValidationFailure, execObj);
				}else
				{
					System.out.println("Value is Correct : "+  execObj.objectName +" "+objIdList.get(count) + " Actual : "+w.getAttribute("value")+ "<br> Expected : "+value.trim());
					execObj.reportObject.Log("Verifying the Text of the element in the objectList "+ execObj.objectName, "Actual : "+w.getAttribute("value")+" <br> Expected : "+value.trim(), Status.pass, execObj);
				}

			}
			System.out.println(errStore);
		}catch (Exception ex) {
			execObj.reportObject.Log("An unexpected error " + ex.getMessage() + " occurred while Verifying the Text of the objects "+ execObj.objectName, "The element "+ execObj.objectName + " verification did not succeed " + ex.getClass().getName() +":"+ ex.getMessage(), Status.SoftFailure,execObj);
			execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
		}

	}

	//To be used in test scripts when clicking on tabs on the left panel
	public void clickLeftPanelElement(ExecuteScripts execObj)
	{
		// keyInData is copied before expandLeftPanel runs other keywords on the same execObj, so
		// the tab name compared below is the one this step started with.
		String originalKeyInData = execObj.keyInData;
		boolean isLeftPanelExpanded = expandLeftPanel(execObj);
		boolean tabFound=false;
		if(isLeftPanelExpanded)
		{
			// The tree's text is read as one line per visible item. The loop walks the lines,
			// sending ARROW_DOWN to the tree, scrolling each line into view and waiting up to 180
			// s for the loading indicator. It clicks the first line that starts with the trimmed
			// keyInData.
			String leftPaneParentElementXpath = "//*[@id='class com.coverall.pctv2.vclient.views.impl.VaadinTreeView-']/div/div[2]/div/div[2]";
			WebElement currentElement = execObj.driver.findElement(By.xpath(leftPaneParentElementXpath));

			String lineItems = currentElement.getText();
			String[] lineItemArr = lineItems.split("\n");
			String firstItem = lineItemArr[0];
			String nFirstItem = lineItemArr[0];
			int count = 0;
			List<String> traversedElements = new ArrayList<String>();
			// Ends on "Premium Summary", on the tab, or past the last row.
			while (count < lineItemArr.length) {
				if(lineItemArr[count].equals("Premium Summary"))
				{
					break;
				}
				currentElement = execObj.driver.findElement(By.xpath(leftPaneParentElementXpath));
				lineItems = currentElement.getText();
				lineItemArr = lineItems.split("\n");
				nFirstItem = lineItemArr[0];
				// When the first line differs from the one seen before, count restarts at the
				// first line not yet in traversedElements.
				if (!nFirstItem.equals(firstItem)) {
					count = 0;
					firstItem = nFirstItem;
					for (int count2 = 0; count2 < lineItemArr.length; count2++) {

						if (!traversedElements.contains(lineItemArr[count2])) {
							count = count2;
							break;
						}
					}
				}

				// A label holding an apostrophe is quoted with double quotes.
				final String xpath = "//*[@id='class com.coverall.pctv2.vclient.views.impl.VaadinTreeView-']//table/tbody/tr//td/div[text()="
						+ (lineItemArr[count].contains("'") ? "\"" + lineItemArr[count] + "\"" : "'" + lineItemArr[count] + "'") + "]";
				final WebElement currLineItemElement = execObj.driver.findElement(By.xpath(xpath));
				currentElement.sendKeys(Keys.ARROW_DOWN);
				((JavascriptExecutor) execObj.driver).executeScript(
						"arguments[0].scrollIntoView();", currLineItemElement);
				// Waiting for loading indicator
				waitForLoadingIndicatorToFinish(execObj, 180,execObj.keyword);
				switchToDefaultContent(execObj.driver);
				traversedElements.add(lineItemArr[count]);
				// The element lookup above matches the label's exact text, while this test uses
				// startsWith, so keyInData may be just the start of a label.
				if(lineItemArr[count].trim().startsWith(originalKeyInData.trim()))
				{
					currLineItemElement.click();
					execObj.reportObject.Log("Clicked on \"" + originalKeyInData + "\" Tab\n" ,
							"Clicked on \"" + originalKeyInData + "\" Tab\n", Report.Status.pass,execObj);
					tabFound = true;
					break;
				}
				else 
				{
					count++;
				}
			}
		}
		// Reaching 'Premium Summary', running past the last line, or failing to expand the panel
		// all end here with a FAIL entry.
		if (!tabFound)
		{
			execObj.reportObject.Log("Couldn't find the \"" + originalKeyInData + "\" Tab\n" ,
					"Couldn't find the \"" + originalKeyInData + "\" Tab\n", Report.Status.FAIL,execObj);
		}
	}
	//Private helper function to expand nodes on the left panel
	private boolean expandLeftPanel(ExecuteScripts execObj)
	{
		// Leaves any frame, then runs three repository steps in order through findStepDetails and
		// ExecuteKeyword: LNK_dropdown, LNK_ExpandAll and LNK_dropdown again. Any exception stops
		// the sequence and returns false.
		SwitchFocusToDefault(execObj);
		String[] objNamesForExpandingLeftPanel =  { "LNK_dropdown", "LNK_ExpandAll", "LNK_dropdown" };
		String[] executionTypeAndValue = { "dataStep", "N/A", "objName", "ObjectID" };
		try
		{
			for (int i = 0; i < objNamesForExpandingLeftPanel.length; i++) {
				executionTypeAndValue[2] = objNamesForExpandingLeftPanel[i];
				execObj.findStepDetails(executionTypeAndValue);
				execObj.ExecuteKeyword();
			}
		}
		catch(Exception e)
		{
			execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
			return false;
		}
		return true;
	}

    /**
     * Uses the same header line and "|#|" placeholders as verifyTableText. Each cell entry is an
     * action. "ValidateText=expected" compares the cell's text, or the value of its inner input
     * when the text is empty. "Yes" or "No" presses SPACE on the first or second inner input.
     * "N/A" does nothing. Anything else is typed into the cell's input. Any exception stops the
     * rest of the table and is reported as SoftFailure.
     */
    public void ValidateorEnterTextTable(ExecuteScripts execObj)
       {

	   // dataStore keeps a short note on the last cell handled, which the catch block adds to the
	   // SoftFailure report.
	   String dataStore = "";
	   try{
	   		String[] dataRows = execObj.dataValue.split("\\r?\\n");

	   		String[] firstRow = dataRows[0].split("\\|\\|");

	   		int noOfTableRows = Integer.parseInt(firstRow[0].split("=")[1]);
	   		int noOfTableCols = Integer.parseInt(firstRow[1].split("=")[1]);
	   		int startRow = Integer.parseInt(firstRow[2].split("=")[1]);
	   		int startCol = Integer.parseInt(firstRow[3].split("=")[1]);

	   		String execObjObjectIdOriginal = execObj.objectID;

	   		for (int i = startRow; i <= noOfTableRows + startRow - 1; i++) {
		   		for(int j = startCol; j <= noOfTableCols + startCol -1; j++)
		   		{					
			   		execObj.objectID = execObjObjectIdOriginal;
			   		String specificObjectId = execObj.objectID.replaceFirst("\\|#\\|", Integer.toString(i)).replaceFirst("\\|#\\|", Integer.toString(j)); //replaces two instances of |#|

				   		String rowToValidate = dataRows[i + 1 - startRow];
				   		String[] contentInRow = rowToValidate.split("\\|\\|");
				   		// Each cell entry is split on '=': 'ValidateText=Open' gives the action
				   		// and the expected text. For typed values only the text before any '=' is
				   		// entered, so 'a=b' types 'a'.
				   		String[] cellsInRow = contentInRow[j - startCol].split("=");
				   		System.out.println("\nFor Row "+i+" Col "+j);
				   		if(cellsInRow[0].equalsIgnoreCase("ValidateText"))
				   		{
					   		System.out.println("Action : "+contentInRow[j-startCol]);
					   		execObj.objectID = specificObjectId;

					   		WebElement element = findElementByType(execObj);

							   String actualCellContent = 	element.getText().trim();
							   if(actualCellContent.isEmpty())
							   {
						   			// The '//input' suffix here and the '(…)[n]' wrapping below
						   			// are XPath syntax, so this keyword expects objectSelectorType
						   			// xpath.
						   			execObj.objectID = specificObjectId + "//input";
									WebElement element1 = findElementByType(execObj);
									actualCellContent = element1.getAttribute("value").trim();
					   		   }

					   		String expectedCellContent = 	cellsInRow[1].trim();

					   		dataStore = "Actual: " + actualCellContent + "<br> Expected: " + expectedCellContent + "<br>";

					   		if(!actualCellContent.trim().equalsIgnoreCase(expectedCellContent.trim()))
					   		{
						   		execObj.reportObject.Log("Verifying the Text of row "+i+" col "+j+" of the table "+ execObj.objectName, dataStore, Report.Status.ValidationFailure, execObj);
			   				}else
				   			{
					   			execObj.reportObject.Log("Verifying the Text of row "+i+" col "+j+" of the table "+ execObj.objectName, dataStore, Report.Status.pass, execObj);
			   			}
				   		}else if(cellsInRow[0].equalsIgnoreCase("Yes") || cellsInRow[0].equalsIgnoreCase("No"))
				   		{
					   		System.out.println("Action : Key Press on \""+contentInRow[j-startCol]+"\"");
					   		// 'Yes' targets the first input in the cell and 'No' the second, for
					   		// example '(//tr[2]/td[3]//input)[2]' for No.
					   		int indexForYesOrNo = cellsInRow[0].equalsIgnoreCase("Yes")?1:2;
					   		String elementBtn = "("+specificObjectId+"//input)"+"["+indexForYesOrNo+"]" ;
				   			execObj.objectID = elementBtn;
				   			spaceKeyBoard(execObj);
				   			waitForLoadingIndicatorToFinish(execObj, 180, "");
				   			dataStore = "Key Pressed on "+cellsInRow[0];
				   			execObj.reportObject.Log("Clicking on  "+ cellsInRow[0] +" in row "+i+" col "+j+" of the table "+ execObj.objectName, dataStore, Report.Status.pass, execObj);
			   		}else if(cellsInRow[0].equalsIgnoreCase("N/A"))
			   		{
				   		System.out.println("Action : "+contentInRow[j-startCol]);
			   		}else{
			   			System.out.println("Action : Enter value \""+contentInRow[j-startCol]+"\"");
				   		String elementInput = specificObjectId+"//input" ;
				   		execObj.objectID = elementInput;
				   		WebElement element2 = findElementByType(execObj);
				   		element2.sendKeys(Keys.chord(Keys.CONTROL,Keys.HOME),
		   						Keys.chord(Keys.SHIFT,Keys.CONTROL,Keys.END),cellsInRow[0]);
				   		// A 1 s pause separates typing from TAB, and the indicator wait follows
				   		// before the next cell is handled.
				   		Thread.sleep(1000);
				   		element2.sendKeys(Keys.TAB);
				   		waitForLoadingIndicatorToFinish(execObj, 180, "");
				   		dataStore = "Entered the text \""+cellsInRow[0]+"\"";
				   		execObj.reportObject.Log("Entering the Text in row "+i+" col "+j+" of the table "+ execObj.objectName, dataStore, Report.Status.pass, execObj);
			   		}
		   		}
	   	}
	   }catch (Exception ex) {
		   execObj.reportObject.Log("An unexpected error occurred " + ex.getMessage() + " while validating or entering the text of the table "+ execObj.objectName, "The table step did not succeed due to an unexpected error: " + ex + "<br> Last cell: " + dataStore, Report.Status.SoftFailure, execObj);
		   execObj.scenarioFLogger.warning("An exception occurred: " + ex.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(ex.getStackTrace()));
	   }
	}
	
	/**
	 * Types into a combo-box input and confirms the choice in up to three tries. Each try waits up
	 * to 30 s until the field's trimmed value equals dataValue, retyping with the select-all chord
	 * on each failed poll. It then pauses 1 s, presses TAB and waits for the loading indicator. If
	 * the comboBoxId element appears within 3 s, the try counts as unfinished. Otherwise the
	 * field's value or text must equal dataValue. DONE is logged on success, and SoftFailure with
	 * the last stack trace otherwise.
	 */
	public void selectDropDownValue(ExecuteScripts execObj)
	{
		boolean valueEntered = false;
		String stacktraceData = "";
		final WebElement element = findElementByType(execObj);

		WebDriverWait wait = new WebDriverWait(execObj.driver, 30L);
		WebDriverWait lessWait = new WebDriverWait(execObj.driver,3);
		wait.until(new ExpectedCondition<Boolean>() {
			public Boolean apply(WebDriver d) {

				WebElement w = findElementByType(execObj);
				if (w.isDisplayed() && w.isEnabled()) {
					return true;
				}
				//To take care of fluid elements
				try
				{
					Thread.sleep(200);
				} catch (InterruptedException e1) {}

				if (w.isDisplayed() && w.isEnabled()) {
					return true;
				} else return false;
			}
		});


		if ("input".equals(element.getTagName()) || "textarea".equals(element.getTagName())) {
			
			new Actions(execObj.driver).moveToElement(element).click().perform();
		}
		else {
			new Actions(execObj.driver).moveToElement(element).perform();
		}


		element.sendKeys(Keys.chord(Keys.CONTROL, Keys.HOME),
				Keys.chord(Keys.SHIFT, Keys.CONTROL, Keys.END), execObj.dataValue);

		int noOfTries = 0;
		// Example: if the option list is still present after tries 1 and 2 and gone after try 3
		// with a matching field, valueEntered ends true. If it is present after all three tries,
		// valueEntered stays false and SoftFailure is logged.
		while(noOfTries < 3) {
			noOfTries++;

			wait.until(new ExpectedCondition<Boolean>() {
				public Boolean apply(WebDriver input) {
					WebElement w = findElementByType(execObj);
					// check text input value and return immediately if it is correct

					if (execObj.dataValue.trim().equals(w.getAttribute("value").trim())) {
						return true;
					}

					System.out.println("Enter_text2: 1. Actual value: " + w.getAttribute("value") + ", Expected value: " + execObj.dataValue);

					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
						Thread.currentThread().interrupt();
					}
					w.sendKeys(Keys.chord(Keys.CONTROL, Keys.HOME),
							Keys.chord(Keys.SHIFT, Keys.CONTROL, Keys.END), execObj.dataValue);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						execObj.scenarioFLogger.warning("An exception occurred: " + e.getMessage() + "\n\n" + ExceptionDetails.formatStackTrace(e.getStackTrace()));
						Thread.currentThread().interrupt();
					}
					return false;
				}
			});

			try {
				Thread.sleep(1000);
				element.sendKeys(Keys.TAB);
				waitForLoadingIndicatorToFinish(execObj, 180, execObj.keyword);
				String comboBoxId = "VAADIN_COMBOBOX_OPTIONLIST";
				try {
					System.out.println("Checking if element is present");
					lessWait.until(ExpectedConditions.presenceOfElementLocated(By.id(comboBoxId)));
					System.out.println("Element is present");
					// continue starts the next try. The text is sent again only if the value check
					// at the start of that try finds a mismatch.
					continue;
				} catch (Exception ex) {
					WebElement dropDownTextBox = findElementByType(execObj);
					if (execObj.dataValue.trim().equals(dropDownTextBox.getAttribute("value").trim())
							|| execObj.dataValue.trim().equals(dropDownTextBox.getText().trim())) {
						System.out.println("Value matches");
						valueEntered = true;
						break;
					} else {
						System.out.println("Value doesn't match");
						valueEntered = false;
						continue;
					}
				}
			} catch (Exception ex) {
				// Any other failure, such as a timeout of the value wait, records its stack trace
				// for the final report and moves on to the next try.
				valueEntered = false;
				stacktraceData = ExceptionDetails.formatStackTrace(ex.getStackTrace());
				continue;
			}
		}
		if(valueEntered) {
			execObj.reportObject.Log("Clicking on  " + execObj.objectName,
					"Selected " + execObj.dataValue + " from the dropdown", Report.Status.DONE, execObj);
		} else {
			execObj.reportObject.Log("Clicking on  " + execObj.objectName,
					"Error while selecting " + execObj.dataValue + " from the dropdown\n" + stacktraceData, Report.Status.SoftFailure, execObj);
		}
	}
}
