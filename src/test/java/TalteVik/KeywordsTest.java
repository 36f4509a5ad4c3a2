/*
 * Drives keywords one at a time through a KeywordSession on a single Chrome session opened in
 * open(). Each test checks both the page state, read back with JavaScript, and the last report row
 * the keyword added. The same ExecuteScripts object carries the driver, the frame target and the
 * report rows from call to call. For that reason reload() resets the frame, the page and the row
 * list before every test, and no test may rely on another's page edits.
 */
package TalteVik;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import Configuration.Constants;

import TalteVik.model.report.ExcelReportEntry;

import java.io.File;
import java.util.List;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.WebDriver;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import support.KeywordSession;
import support.WaitInterrupter;

/**
 * Each keyword family run through ExecuteScripts.ExecuteKeyword against the portal stand-in, on a
 * browser that ExecuteScripts.SelectDriver opens, with the example's object repository loaded.
 */
public class KeywordsTest {

	WebDriver driver;
	KeywordSession session;

	@BeforeClass
	public void open() throws Exception {
		WaitInterrupter.install();
		// This is set before SelectDriver, and the tests expect the opened browser to land on
		// home.html.
		Constants.URLLINK = new File("stubs/portal/home.html").toURI().toString();
		// The driver starts as null because the session's ExecuteScripts only gets one on the next
		// line, once SelectDriver has opened it.
		session = new KeywordSession(null);
		// The same driver is stored on execObj, where keywords use it, and kept in this field for
		// direct page checks.
		driver = session.execObj.driver = session.execObj.SelectDriver("Chrome");
	}

	@BeforeMethod
	public void reload() {
		// A frame test can leave the driver inside an iframe. Going back to the top document first
		// makes the refresh and later lookups act on the main page.
		driver.switchTo().defaultContent();
		driver.navigate().refresh();
		// Clearing frameElement and the row list stops one test's frame target and report rows
		// from leaking into the next. lastRow() and the row count in verifications both read this
		// list.
		session.execObj.frameElement = null;
		session.execObj.currentScenarioExcelDataList.clear();
	}

	@AfterClass(alwaysRun = true)
	public void quit() {
		driver.quit();
	}

	private Object page(String script) {
		// Prefixing "return " makes executeScript hand back the expression's value; for example,
		// page("document.activeElement.id") gives the focused element's id.
		return ((JavascriptExecutor) driver).executeScript("return " + script);
	}

	private Object value(String id) {
		// Reads an input's current value, for example "Alice" after enter_text on firstName.
		return page("document.getElementById('" + id + "').value");
	}

	private void assertLastRow(String status, String description) {
		ExcelReportEntry row = session.lastRow();
		// Passing the row's toString as the message prints the whole row when the check fails.
		assertEquals(row.getStatus(), status, row.toString());
		// The description is matched as a substring, so a test needs to give only a stable part of
		// the message.
		assertTrue(row.getStepDescription().contains(description), row.toString());
	}

	@Test
	public void textEntry() throws Exception {
		session.keyword("enter_text", "id", "firstName", "Alice");
		assertEquals(value("firstName"), "Alice");
		assertLastRow("DONE", "Entered the text Alice");
		session.keyword("enter_text2", "id", "city", "Columbus");
		assertEquals(value("city"), "Columbus");
		session.keyword("enter_textRich", "id", "notes", "Rich note");
		assertEquals(value("notes"), "Rich note");
		session.keyword("tryEnter_text", "id", "policyNo", "POL-9");
		assertEquals(value("policyNo"), "POL-9");
		Constants.PW_LOGIN_USER = "demo";
		Constants.PW_LOGIN_PASSWORD = "secret";
		session.keyword("enter_username", "id", "city", "PW_LOGIN_USER");
		assertEquals(value("city"), "demo");
		session.keyword("enter_password", "id", "policyNo", "PW_LOGIN_PASSWORD");
		assertEquals(value("policyNo"), "secret");
		// The object ID carries two ids split on "||". The text goes into the first one, as the
		// check shows, and the report row records a wait.
		session.keyword("enter_textAndWait", "id", "firstName||alertBtn", "Bob");
		assertEquals(value("firstName"), "Bob");
		assertLastRow("DONE", "Waited for element");
		session.keyword("enter_textInputDD", "id", "ddInput", "Ohio");
		assertEquals(value("ddInput"), "Ohio");
		// selectAll is checked only by focus moving to city.
		session.keyword("selectAll", "id", "city", "");
		assertEquals(page("document.activeElement.id"), "city");
		session.keyword("clearText", "id", "firstName", "");
		assertEquals(value("firstName"), "");
	}

	@Test
	public void clicksAndKeyPresses() throws Exception {
		session.keyword("click", "id", "agree", "");
		session.keyword("tryClick", "id", "mail", "");
		session.keyword("scrollIntoViewClick", "id", "licensed", "");
		session.keyword("ClickWithRetry", "id", "unlicensed", "");
		// One script reads all four boxes at once; every() is true only if each click variant
		// ticked its box.
		assertEquals(page("['agree', 'mail', 'licensed', 'unlicensed'].every(id => document.getElementById(id).checked)"), true);
		assertLastRow("DONE", "Clicked on the object");
		// A covered button takes no click: after three attempts the keyword fails.
		session.keyword("ClickWithRetry", "id", "coveredBtn", "");
		assertLastRow("FAIL", "executing the keyword ClickWithRetry");
		session.keyword("clickByLinkText", "id", "", "Help");
		assertEquals(page("document.getElementById('status').textContent"), "Help opened");
		session.keyword("doubleClick", "id", "dblBtn", "");
		assertEquals(page("document.getElementById('status').textContent"), "Double clicked");
		session.keyword("tryDoubleClick", "id", "dblBtn", "");
		assertLastRow("DONE", "Double clicked on the object");
		session.keyword("highlight", "id", "welcome", "");
		// highlight reports its own status, "highlight", rather than DONE.
		assertLastRow("highlight", "Highlighted successfully");

		// The clicks above left agree checked, so a space press toggles it back to unchecked.
		session.keyword("spaceKeyBoard", "id", "agree", "");
		assertEquals(page("document.getElementById('agree').checked"), false);
		session.keyword("enterTab", "id", "firstName", "");
		// Pressing Tab from firstName moves focus to city, the next field in tab order.
		assertEquals(page("document.activeElement.id"), "city");
		session.keyword("sendDownArrow", "id", "state", "");
		session.keyword("enterKeyBoard", "id", "city", "");
		assertLastRow("DONE", "KeyPressed Enter on the object");

		session.keyword("click", "id", "alertBtn", "");
		session.keyword("confirm_Message", "id", "alertBtn", "");
		assertLastRow("DONE", "Delete Message Confirmed");
		assertThrows(NoAlertPresentException.class, () -> driver.switchTo().alert());
	}

	@Test
	public void choices() throws Exception {
		session.keyword("selectByVisibleText", "id", "state", "Texas");
		assertEquals(value("state"), "Texas");
		session.keyword("selectDropDownValue", "id", "combo", "Ohio");
		assertEquals(value("combo"), "Ohio");
		assertLastRow("DONE", "Selected Ohio from the dropdown");
		session.keyword("updateCheckValue", "id", "agree", "Check");
		assertEquals(page("document.getElementById('agree').checked"), true);
		// A second "Check" on a box that is already checked reports a skip instead of toggling the
		// box.
		session.keyword("updateCheckValue", "id", "agree", "Check");
		assertLastRow("DONE", "Skipped: Element is already checked");
		// The "|#|" in the xpath is replaced by the first data part, "mail", and the second part,
		// "Check", is the action, so the mail box ends up checked.
		session.keyword("updateCheckBox", "xpath", "//input[@id='|#|']", "mail||Check");
		assertEquals(page("document.getElementById('mail').checked"), true);
	}

	@Test
	public void frames() throws Exception {
		// The object ID names the frame to enter and an element inside it, so the enter_text that
		// follows finds frameText within the frame.
		session.keyword("SwitchFocusToFrame", "id", "detailsFrame|#|frameText", "");
		session.keyword("enter_text", "id", "frameText", "In the frame");
		session.keyword("SwitchFocusToDefault", "id", "", "");
		// Reading the frame's input through contentDocument from the top page shows that the text
		// landed inside the frame and that SwitchFocusToDefault went back out.
		assertEquals(page("document.getElementById('detailsFrame').contentDocument.getElementById('frameText').value"),
				"In the frame");
		session.keyword("waitForFrameElement", "id", "dashboardStatus", "");
		assertLastRow("DONE", "Waited for frame element");
		// The frame wait may leave the driver inside a frame, so this returns to the top document.
		driver.switchTo().defaultContent();
	}

	@Test
	public void frameReentryRetriesUntilTheInnerElementShows() throws Exception {
		// The inner element shows after the first lookup (15 s) and the first retry (5 s) have
		// missed it; a later retry finds it and leaves the driver in the frame.
		page("setTimeout(() => document.getElementById('detailsFrame').contentDocument.body"
				+ ".insertAdjacentHTML('beforeend', \"<input id='lateText'>\"), 25000)");
		// The library method is called directly, not as a keyword, so no report row is checked.
		// getElementById on the next line runs in the driver's current document, so finding
		// lateText shows the driver was left inside the frame.
		new KeywordLibrary().waitForFrameToLoadAndSwitchToIt(session.execObj, "id", "detailsFrame|#|lateText", 1);
		assertEquals(page("document.getElementById('lateText') != null"), true);
	}

	@Test
	public void verifications() throws Exception {
		session.keyword("enter_text", "id", "firstName", "Alice");
		session.keyword("verifyElementByValue", "id", "firstName", "Alice");
		assertLastRow("PASS", "has the text Alice");
		session.keyword("verifyElementByValue", "id", "firstName", "Zed");
		assertLastRow("FAIL", "does not have the text Zed");
		session.keyword("verifyElementText", "id", "welcome", "welcome, demo");
		assertLastRow("PASS", "has the text welcome, demo");
		session.keyword("verifyElementText", "id", "welcome", "Goodbye");
		// A mismatch in verifyElementText reports ValidationFailure, while a mismatch in
		// verifyElementByValue reports FAIL.
		assertLastRow("ValidationFailure", "does not have the text Goodbye");

		List<ExcelReportEntry> rows = session.execObj.currentScenarioExcelDataList;
		// The row count before the next four keywords lets their rows be counted and checked on
		// their own.
		int before = rows.size();
		session.keyword("verifyElementListText", "id", "firstName||agree", "Alice|E||Unchecked|E");
		session.keyword("verifyElementTextAndCheckbox", "id", "firstName||agree", "Alice||Unchecked");
		// The xpath has two "|#|" slots, row then column. The first data line sets 2 rows by 2
		// columns starting at row 2, column 1, and each later line lists the expected cells of one
		// row.
		session.keyword("verifyTableText", "xpath", "//table[@id='premiums']//tr[|#|]/td[|#|]",
				"rows=2||cols=2||startRow=2||startCol=1\nLiability||100.00\nProperty||250.00");
		session.keyword("verifyFormsTableText", "xpath", "//table[@id='forms']//tr[|#|]/td[|#|]",
				"rows=2||cols=2||startRow=1||startCol=1\nF-100||Declarations\nF-200||Endorsement");
		assertLastRow("pass", "Successfully verified the Form number and name");
		// Every row added since before must have the lowercase status "pass"; if one doesn't, the
		// failure message lists them all.
		assertEquals(rows.subList(before, rows.size()).stream().filter(r -> !r.getStatus().equals("pass")).count(), 0L,
				rows.subList(before, rows.size()).toString());
		// 2 + 2 + 4 + 3 = 11 rows: two per id for the two list checks, one per cell of the 2 by 2
		// premiums table, and three for the forms table.
		assertEquals(rows.size() - before, 2 + 2 + 4 + 3);

		// "ValidateText=Ann" checks the first cell, while 25 and Yes are entered into the next
		// two: age gets 25 and "Yes" ticks licensed with a key press.
		session.keyword("ValidateorEnterTextTable", "xpath", "//table[@id='drivers']//tr[|#|]/td[|#|]",
				"rows=1||cols=3||startRow=1||startCol=1\nValidateText=Ann||25||Yes");
		assertEquals(value("age"), "25");
		assertEquals(page("document.getElementById('licensed').checked"), true);
		assertLastRow("pass", "Key Pressed on Yes");
		// A data row with a cell too few stops the table step with a failure.
		session.keyword("ValidateorEnterTextTable", "xpath", "//table[@id='drivers']//tr[|#|]/td[|#|]",
				"rows=1||cols=3||startRow=1||startCol=1\nValidateText=Ann||25");
		// The short row shows up as SoftFailure, not FAIL.
		assertLastRow("SoftFailure", "due to an unexpected error");
	}

	@Test
	public void waits() throws Exception {
		session.keyword("waitForElement", "id", "welcome", "");
		assertLastRow("DONE", "Waited for element to be present");
		session.keyword("waitForElement2", "id", "welcome", "");
		assertLastRow("DONE", "Waited for element to be present");
		session.keyword("delay", "id", "", "100");
		// delay reads its time in milliseconds from the data, and the report repeats the 100.
		assertLastRow("DONE", "Executed sleep for a time period of 100 milliseconds");
		session.keyword("waitForDashBoardStatus", "id", "dashboardStatus", "Completed");
		assertLastRow("DONE", "Waited and found text: Completed");
		// dashboardStatus was reached through a frame in the frames test, so the driver is taken
		// back to the top document before typing into firstName.
		driver.switchTo().defaultContent();
		session.keyword("enter_text", "id", "firstName", "Before refresh");
		session.keyword("refresh", "id", "", "");
		// After the refresh the typed value is gone.
		assertEquals(value("firstName"), "");
	}

	@Test
	public void conditionalExecutionRunsTheRowOnlyWhenItsConditionHolds() throws Exception {
		// The data after "||" is used only when agree is in the state named before it. agree is
		// unchecked after reload(), so this row is skipped and firstName stays empty.
		session.row("TXT_firstName", "condition=(CHK_agree=Checked||Skipped)");
		assertEquals(value("firstName"), "");
		assertLastRow("Step", "Skipping the step");
		// "UnChecked" matches, so "Hal", the part after "||", is typed.
		session.row("TXT_firstName", "condition=(CHK_agree=UnChecked||Hal)");
		assertEquals(value("firstName"), "Hal");
	}

	@Test
	public void leftPanelAndOutOfSequenceFlow() throws Exception {
		// row() takes LNK_ScheduleRating's keyword and locator from OR_Demo and passes empty data.
		session.row("LNK_ScheduleRating", "");
		assertEquals(page("document.getElementById('status').textContent"), "Opened Schedule Rating/IRPM");
		assertLastRow("pass", "Clicked on \"Schedule Rating/IRPM\" Tab");
		// clickLeftPanelElement reads the tab name from keyInData, so setting a tab that is not on
		// the panel gives the FAIL row.
		session.execObj.keyInData = "Billing";
		session.keyword("clickLeftPanelElement", "id", "panelMenu", "");
		assertLastRow("FAIL", "Couldn't find the \"Billing\" Tab");

		session.row("OOSE_rows", "");
		assertEquals(page("document.getElementById('status').textContent"), "Fix it clicked");
		// The last row names D_OOSE_LNK_FixitOrComplete, the element whose click set the status
		// text.
		assertEquals(session.lastRow().getStepData(), "Clicking on the Element D_OOSE_LNK_FixitOrComplete");
	}
}
