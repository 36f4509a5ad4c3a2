package support;

import java.io.File;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * A local Chrome session on a page of the portal stand-in, started as ExecuteScripts starts it.
 */
public class Browser {

	public static WebDriver open(String page) {
		System.setProperty("webdriver.chrome.driver", new File("Jars/chromedriver.exe").getAbsolutePath());
		ChromeOptions options = new ChromeOptions();
		options.addArguments("no-sandbox");
		WebDriver driver = new ChromeDriver(options);
		driver.get(new File("stubs/portal/" + page).toURI().toString());
		return driver;
	}
}
