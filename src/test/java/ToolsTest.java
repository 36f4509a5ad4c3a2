/*
 * Runs three interactive tools from their main methods against local pages, feeding typed answers
 * through a replaced System.in and capturing System.out. A window manager is started before any
 * test for the tool that maximizes its window. output() swaps the standard streams for a single
 * tool call and puts them back even if the tool throws.
 */
import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import Utilities.DataRead;
import Utilities.ObjectRepositoryCreation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;


/**
 * The three interactive tools against the portal stand-in, answered on standard input.
 */
public class ToolsTest {

	Process windowManager;

	/**
	 * ObjectRepositoryCreation maximizes its window, which Chromium does only under a window
	 * manager: a desktop has one, a bare Xvfb display doesn't.
	 */
	@org.testng.annotations.BeforeClass
	public void startWindowManager() throws Exception {
		windowManager = new ProcessBuilder("openbox").start();
		// The one-second pause gives the window manager time to come up before any browser opens.
		Thread.sleep(1000);
	}

	@org.testng.annotations.AfterClass(alwaysRun = true)
	public void stopWindowManager() {
		windowManager.destroy();
	}

	interface Tool {
		void run() throws Exception;
	}

	/**
	 * Each line of input answers one prompt in order; for example, "\nStop\n" gives an empty
	 * answer and then Stop.
	 */
	private static String output(String input, Tool tool) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		// Autoflush is on, so everything printed is in the buffer when it is read on return.
		System.setOut(new PrintStream(printed, true));
		try {
			tool.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	private static String page(String name) {
		return new File("stubs/portal/" + name).toURI().toString();
	}

	@org.testng.annotations.Test
	public void treeWalkClicksScheduleRating() throws Exception {
		// Test here is the default-package class with a static driver, not TestNG's annotation,
		// which is why the annotations in this class are written out in full.
		Test.main(new String[] { page("home.html") });
		try {
			assertEquals(Test.driver.findElement(By.id("status")).getText(), "Opened Schedule Rating/IRPM");
			// Without the item and "Premium Summary", the walk ends past the tree's last row.
			String tree = "class com.coverall.pctv2.vclient.views.impl.VaadinTreeView-";
			((JavascriptExecutor) Test.driver).executeScript("document.getElementById(arguments[0])"
					+ ".querySelectorAll('tr').forEach((row, i) => { if (i > 1) row.remove(); })", tree);
			Test.moveOverElement(Test.driver.findElement(By.xpath("//*[@id='" + tree + "']/div/div[2]/div/div[2]")));
		} finally {
			// The driver is quit in finally, because main leaves it open in a static field.
			Test.driver.quit();
		}
	}

	@org.testng.annotations.Test
	public void dataReadPrintsTableCellsUntilStop() throws Exception {
		String printed = output("\nStop\n", () -> DataRead.main(new String[] { page("login.html") }));
		// Cell texts are printed one per line, in table order.
		assertTrue(printed.contains("Liability\n100.00\nProperty\n250.00"), printed);
	}

	@org.testng.annotations.Test
	public void objectRepositoryRowsForEachInputKindUntilExit() throws Exception {
		String printed = output("\nQuote\nHome\nexit\n",
				() -> ObjectRepositoryCreation.main(new String[] { page("login.html") }));
		// Each expected line is tab-separated: the answers "Quote" and "Home", then the object
		// name, the selector type and the locator. For example, the city field becomes TXT_city
		// with the id form$_city-textbox.
		for (String row : new String[] { "Quote\tHome\tfirstName\tid\tfirstName",
				"Quote\tHome\tTXT_city\tid\tform$_city-textbox", "Quote\tHome\tDDN_state\tid\tform$_state-listbox",
				"Quote\tHome\tCHK_agree\tid\tform$agree-checkbox", "Quote\tHome\tTXT_effectivedate\tid\teffectivedate",
				"Quote\tHome\tpolicyType\txpath\t//html/body//span[@id='policyType']/input",
				"Quote\tHome\tv-radiobutton\txpath\t//html/body//span[@class='v-radiobutton']/input" })
			assertTrue(printed.contains(row + "\n"), row + " in\n" + printed);
	}
}
