/*
 * Drives a Chrome session through a fixed login and then runs a console loop in which the user
 * opens a page in the browser and names it. Each round scans every input element on the current
 * page, derives a label and a locator for each one, and collects one row per input in a string
 * that is printed at the end of the round. Typing exit at the first prompt ends the loop, closes
 * the console reader and quits the browser.
 */
package Utilities;

import java.io.File;
import java.util.List;
import java.util.Scanner;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

	/**
	 * Interactive tool: logs in, then for each page the user opens prints tab-separated rows of
	 * transaction, page, label, selector type and locator. An optional first argument gives the
	 * portal's URL.
	 */
	public class ObjectRepositoryCreation {

		public static void main(String[] args) throws Exception{
			WebDriver driver = null;
			// Without a command-line argument the fixed portal address is used.
			String baseUrl = args.length > 0 ? args[0] : "https://portal.intranet.example/";
			// The chromedriver path is built from the working directory, so the tool must be
			// started from the folder that holds Jars.
			System.setProperty("webdriver.chrome.driver",
					new File(".").getCanonicalPath() + "/Jars/chromedriver.exe");
			ChromeOptions options = new ChromeOptions();
			options.addArguments("no-sandbox");
			driver = new ChromeDriver(options);
			Thread.sleep(1000);
			driver.get(baseUrl);
			driver.manage().window().maximize();
			// Login fields are matched by id anywhere under body, and the submit button by its
			// name attribute.
			driver.findElement(By.xpath("html/body//*[@id='username']")).sendKeys("USERNAME_PLACEHOLDER");
			driver.findElement(By.xpath("html/body//*[@id='password']")).sendKeys("PASSWORD_PLACEHOLDER");
			driver.findElement(By.name("submit")).click();

			String strOR = "";
			String exitCriteria = "";
			Scanner scanner = new Scanner(System.in);
			// exitCriteria starts empty, so the loop runs at least once.
			while (!exitCriteria.equals("exit")) {
				// Clearing the buffer each round keeps each printout limited to the page just
				// scanned.
				strOR = "";
				System.out.println("Navigate to the desired page for Object repository and press enter:");
				// Enter goes on to the prompts below; typing exit here ends the tool.
				exitCriteria = scanner.nextLine();
				// The continue goes straight to the loop test, which then stops the loop.
				if (exitCriteria.equals("exit"))
					continue;
				System.out.println();
				System.out.println("Enter  Transaction:");
				String transaction = scanner.nextLine();
				System.out.println();
				System.out.println("Enter Page :");
				String page = scanner.nextLine();
				System.out.println();
				// Scans whatever page the browser is showing when Enter is pressed.
				List<WebElement> inputs = driver.findElements(By.tagName("input"));
				for (int i = 0; i < inputs.size(); i++) {
					WebElement inputElement = inputs.get(i);
					String eleID = inputElement.getAttribute("id");
					String eleType= inputElement.getAttribute("type");
					String eleLabelName = eleID;
					String selectorType = "id";
					// Generated GWT ids are not stable, so the input is located through its parent element
					if (eleID.contains("gwt-uid")) {
						// For a radio input the parent is matched by its class, and for any other
						// input by its id, so a parent div with id f$xname-textbox gives
						// //html/body//div[@id='f$xname-textbox']/input.
						if(eleType.equalsIgnoreCase("radio")){
							inputElement = (WebElement)((JavascriptExecutor)driver).executeScript("return arguments[0].parentNode;",inputElement);
							eleID=inputElement.getAttribute("class");
							String tag= inputElement.getTagName();
							eleLabelName=eleID;
							selectorType = "xpath";
							eleID="//html/body//"+tag+"[@class='"+eleID+"']/input";
						}else{
							inputElement = (WebElement)((JavascriptExecutor)driver).executeScript("return arguments[0].parentNode;",inputElement);
							eleID=inputElement.getAttribute("id");
							String tag= inputElement.getTagName();
							eleLabelName=eleID;
							selectorType = "xpath";
							eleID="//html/body//"+tag+"[@id='"+eleID+"']/input";
						}

					} 
					// Keeps the text after the last $, and for non-checkboxes also drops one more
					// character, so f$xname-textbox becomes name-textbox; a $ in last place makes
					// the +2 offset run past the end and substring throws.
					if(eleLabelName.contains("$")){
						if(eleLabelName.contains("-checkbox")){
							eleLabelName=eleLabelName.substring(eleLabelName.lastIndexOf("$") +1);
						}else{
							eleLabelName=eleLabelName.substring(eleLabelName.lastIndexOf("$") +2);
						}
						
					}
					// The textbox and date test comes first, and a name containing date gets TXT_
					// with nothing removed, so name-textbox ends as TXT_name.
					if(eleLabelName.contains("-textbox")||eleLabelName.contains("date")){
						eleLabelName=eleLabelName.replace("-textbox", "");
						eleLabelName="TXT_"+eleLabelName;
					}else if(eleLabelName.contains("-listbox")){
						eleLabelName=eleLabelName.replace("-listbox", "");
						eleLabelName="DDN_"+eleLabelName;
					}else if(eleLabelName.contains("-checkbox")){
						eleLabelName=eleLabelName.replace("-checkbox", "");
						eleLabelName="CHK_"+eleLabelName;
					}

					// Only inputs with a non-empty locator produce a row.
					if (!eleID.isEmpty()) {
						strOR = strOR + (transaction + "\t" + page + "\t" + eleLabelName + "\t" + selectorType + "\t" + eleID)
								+ "\n";
					}

				}
				System.out.println(strOR);
			}

			scanner.close();
			driver.quit();
		}
	}
