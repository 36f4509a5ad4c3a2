/*
 * Starts a grid hub, a grid node script and an Appium-compatible server as child processes. It
 * waits until the node has registered with the hub and port 4723 accepts connections. It then
 * points StandaloneDriver.homePath at a settings folder with GridSetup=Yes, so that SelectDriver
 * builds remote sessions. Each test opens one browser, checks that the login page loaded and that
 * enter_text reaches it, then quits the browser. stop() ends each process's descendants before the
 * processes themselves.
 */
package TalteVik;

import static org.testng.Assert.assertEquals;

import Configuration.Constants;

import DriverScript.StandaloneDriver;

import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.logging.Logger;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import support.KeywordSession;
import support.ProgramRun;
import support.WaitInterrupter;

/**
 * SelectDriver with GridSetup=Yes: Chrome on a grid node, and Android_Chrome through the Appium
 * stand-in, both on this machine.
 */
public class RemoteBrowsersTest {

	/**
	 * The hub port appears both in the node's registration URL and in HubURL, so all three must
	 * agree.
	 */
	static final int HUB = 14444, NODE = 15555;
	Process hub, node, appium;

	@BeforeClass
	public void start() throws Exception {
		WaitInterrupter.install();
		String classpath = System.getProperty("java.class.path");
		hub = new ProcessBuilder("java", "-cp", classpath, "org.openqa.grid.selenium.GridLauncherV3", "-role", "hub",
				"-port", "" + HUB).inheritIO().start();
		ProcessBuilder nodeBuilder = new ProcessBuilder("stubs/grid-node", "" + NODE, "http://127.0.0.1:" + HUB).inheritIO();
		nodeBuilder.environment().put("SERVER_CLASSPATH", classpath);
		node = nodeBuilder.start();
		appium = new ProcessBuilder("java", "stubs/AppiumStandIn.java", "/usr/bin/chromedriver").inheritIO().start();
		// Polls up to 120 times at 500 ms intervals, about 60 seconds, and stops early once both
		// checks pass. If they never pass, setup still goes on and the tests fail when they
		// connect.
		for (int i = 0; i < 120 && !(nodeRegistered() && listening(4723)); i++)
			Thread.sleep(500);

		StandaloneDriver.homePath = ProgramRun.workingDirectory(
				Arrays.asList("GridSetup=Yes", "HubURL=http://127.0.0.1:" + HUB + "/wd/hub")).toString();
		Constants.URLLINK = new File("stubs/portal/login.html").toURI().toString();
	}

	private static boolean nodeRegistered() {
		try (Scanner hubStatus = new Scanner(new URL("http://127.0.0.1:" + HUB + "/grid/api/hub").openStream())) {
			// The "\\A" delimiter reads the whole response as one token, and spaces are stripped
			// so that both "total": 0 and "total":0 count as no registered nodes.
			return !hubStatus.useDelimiter("\\A").next().replace(" ", "").contains("\"total\":0");
		} catch (Exception e) {
			return false;
		}
	}

	private static boolean listening(int port) {
		// A socket that opens means something is listening on the port; any failure, including a
		// refused connection, reads as false.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private void opensTheUrlAndRunsAKeyword(String browser) throws Exception {
		ExecuteScripts opener = new ExecuteScripts();
		opener.scenarioFLogger = Logger.getLogger(browser);
		WebDriver driver = opener.SelectDriver(browser);
		try {
			assertEquals(driver.getTitle(), "Login");
			new KeywordSession(driver).keyword("enter_text", "id", "username", browser + " user");
			assertEquals(((JavascriptExecutor) driver).executeScript("return document.getElementById('username').value"),
					browser + " user");
		} finally {
			// Quitting in finally keeps a failed assertion from leaving a remote session open.
			driver.quit();
		}
	}

	@Test
	public void chromeOnTheGrid() throws Exception {
		opensTheUrlAndRunsAKeyword("Chrome");
	}

	@Test
	public void androidChromeThroughAppium() throws Exception {
		opensTheUrlAndRunsAKeyword("Android_Chrome");
	}

	@AfterClass(alwaysRun = true)
	public void stop() {
		for (Process process : new Process[] { appium, node, hub })
			if (process != null)
				process.descendants().forEach(ProcessHandle::destroy);
		for (Process process : new Process[] { appium, node, hub })
			if (process != null)
				process.destroy();
	}
}
