import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * Opens the portal in Chrome and walks the tree view until a fixed item is reached.
 */
public class Test {
	static WebDriver driver = null;
	/**
	 * An optional first argument gives the portal's URL.
	 */
	public static void main(String[] args) throws InterruptedException, IOException {
		
		  // The driver path is built from the working directory, so the run must start from the
		  // folder holding Jars.
		  System.setProperty("webdriver.chrome.driver", new File(".").getCanonicalPath() + "/Jars/chromedriver.exe");		
		ChromeOptions options = new ChromeOptions();
		options.addArguments("no-sandbox");
		driver = new ChromeDriver(options);
		driver.get(args.length > 0 ? args[0] : "https://policy-portal.example");
		System.out.println("Wait started ... ");
		System.out.println("Wait completed ... ");
		
		
		//select any tree xpath, pass it as first element.
		moveOverElement(driver.findElement(By.xpath("//*[@id='class com.coverall.pctv2.vclient.views.impl.VaadinTreeView-']/div/div[2]/div/div[2]")));
		
		
	}
	
	/**
	 * Moves down the tree one visible row at a time, pressing the down arrow on each step. It
	 * clicks the row whose text equals input, or stops without clicking at "Premium Summary".
	 */
	public static void moveOverElement(WebElement element) {
		
		//user inserted string
			String input = "Schedule Rating/IRPM";
		
		//driver passed element	
			WebElement currentElement = element;
		
		//current element xpath split with line break
			String lineItems = currentElement.getText();
			// Each visible row becomes one entry. Empty text still gives a one-entry array holding
			// "".
			String lineItemArr[] = lineItems.split("\n");
		
		//initialize first with first index
		String firstItem = lineItemArr[0];
		String nFirstItem = lineItemArr[0];
		
		//traversed line items list
			List<String> traversedElements = new ArrayList< String >(); 
		
		//init line item number
			int count = 0;
			
			// The loop ends on "Premium Summary", on a match, or past the last row of the current
			// row list.
			while(count < lineItemArr.length)
			{
				//get element after scroll
				if(lineItemArr[count].equals("Premium Summary"))
				{
					break;
				}
				// The tree is read again after every arrow press, because scrolling changes which
				// rows are rendered.
				currentElement = driver.findElement(By.xpath("//*[@id='class com.coverall.pctv2.vclient.views.impl.VaadinTreeView-']/div/div[2]/div/div[2]"));
				lineItems = currentElement.getText();
				lineItemArr = lineItems.split("\n");
				nFirstItem = lineItemArr[0];
				
				//if first element of the tree changes, element down arrow pressed, reset count 
				if(!nFirstItem.equals(firstItem))
				{
					//reinitialize count and items
						count = 0;
						// A new first row means the view scrolled. Indexing restarts at the first
						// row not yet visited, or at 0 if every row was visited.
						firstItem = nFirstItem;
					
					//check for new skip already traversed ones	
						for(int i = 0 ; i < lineItemArr.length ; i++)
						{
							// A row whose label repeats one already visited is treated as visited.
							if(traversedElements.contains(lineItemArr[i])==false)
							{
								count = i;
								break;
							}
						}
				}	
				
				//prepare dynamic xpath for the current line item
					String xpath = "//*[@id='class com.coverall.pctv2.vclient.views.impl.VaadinTreeView-']//table/tbody/tr//td/div[text()="+(lineItemArr[count].contains("'") ? "\"" + lineItemArr[count] + "\"" : "'" + lineItemArr[count] + "'") +"]";
					// The text match is exact, so the row label must equal the line text. A label
					// holding an apostrophe is quoted with double quotes.
					WebElement currLineItemElement = driver.findElement(By.xpath(xpath));
					
					currentElement.sendKeys(Keys.ARROW_DOWN);	
					((JavascriptExecutor) driver).executeScript("arguments[0].scrollIntoView();",currLineItemElement);
				
				//add currently clicked element to track the list and prevent repeats
					traversedElements.add(lineItemArr[count]);
					
				//click and stop once the current item matches the input
					if(lineItemArr[count].trim().equals(input.trim()))
					{
						// This is the only click. Earlier rows are only scrolled past.
						currLineItemElement.click();
						break;
					}	
				
				//move to the next line item
					count++;
			}
			
	}
	
	

}
