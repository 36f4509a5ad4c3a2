package Utilities;

import java.io.File;
import java.util.List;
import java.util.Scanner;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;

public class DataRead {
	
	/*
	 * Logs in, then prints the text of all table cells each time a line is entered; "Stop" ends it.
	 * An optional first argument gives the application's URL.
	 */
	public static void main(String[] args) {
     WebDriver driver = null;
     

     // chromedriver is looked up under Jars in the current working directory.
     System.setProperty("webdriver.chrome.driver", new File("").getAbsolutePath()+ "/Jars/chromedriver.exe");
		driver = new ChromeDriver(); 
		String baseUrl = args.length > 0 ? args[0] : "http://app-test.example";
		driver.get(baseUrl);
		driver.findElement(By.id("username")).sendKeys("testuser");
		driver.findElement(By.id("password")).sendKeys("PASSWORD_PLACEHOLDER");
		driver.findElement(By.name("submit")).click();
		
        Scanner scannerObj = new Scanner(System.in);
        // Each line typed on standard input rescans the page. Only the exact text "Stop" closes
        // the browser, quits the driver and ends the loop.
        while(true) {
        String runCommand = scannerObj.nextLine();
          if(runCommand.equals("Stop")) {
        	  driver.quit();
        	  break;
          }
        
         List<WebElement> tdInputs = driver.findElements(By.tagName("td"));
         // Blank cells are skipped while the last printed text is blank. Leading blanks are
         // dropped, and a run of blanks after text prints once.
         String prevText = "";
         for(WebElement tdInput : tdInputs) {
        	 if(prevText.trim().isEmpty() && tdInput.getText().trim().isEmpty()) {
        		 continue;
        	 }
        	 System.out.println(tdInput.getText());
        	 prevText = tdInput.getText();
         }
       }

		
		
	}

}
