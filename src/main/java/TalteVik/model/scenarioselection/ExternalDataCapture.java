/*
 * Looks up one stored policy or customer account number for a business module. It filters the
 * static entry list that ScenarioSelectionIO.storeScenarioSelectionList fills, so that list must
 * be loaded first. It keeps entries marked Execute "Yes" with ExecutionType "Web" and the given
 * module, takes the first match, and picks a value by the Lookup key.
 */
package TalteVik.model.scenarioselection;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExternalDataCapture {

	
	public static String getExternalData(String Lookup, String Module) {
		// Guava's filter returns a view over the shared list, so matching is done lazily through
		// apply each time the view is iterated.
		Collection<ScenarioSelectionEntry> filteredColl = Collections2.filter(ScenarioSelectionIO.scenarioSelectionEntryList,                               
	            new Predicate<ScenarioSelectionEntry>(){                                          
	                @Override  public boolean apply(ScenarioSelectionEntry e) {  
	                	 
		                    // Each compared field must be non-null, because equals is called on
		                    // the entry's value and a null would throw.
		                    return ((e.getExecute().equals("Yes"))
		                    && (e.getExecutionType().equals("Web"))
		                    && (e.getBusinessModule().equals(Module)));

	                }

	                // This override prints a line and answers false, so code that calls test
	                // instead of apply would treat every entry as a non-match.
	                @Override  public boolean test(ScenarioSelectionEntry e) {
	                	System.out.println("Abstract method test in Guava - ScenarioSelectionEntry class");
	                	return false;
	                }
	        });
	        
		// Copying into a list runs the filter once. get(0) below throws IndexOutOfBoundsException
		// when no entry matches the module.
		List<ScenarioSelectionEntry> arr_filteredlist = new ArrayList<ScenarioSelectionEntry>(filteredColl);
		// A Lookup key not named in the chain below returns this empty string.
		String externalData="";
		if (Lookup.equals("PolicyNumber")) {
			externalData = arr_filteredlist.get(0).getPolicyNumberList().get(0);
			
		} else if (Lookup.equals("PolicyNumber2")) {
			// The numeric suffix picks a list index one lower, for example "PolicyNumber2" reads
			// index 1. It throws when the entry holds fewer numbers.
			externalData = arr_filteredlist.get(0).getPolicyNumberList().get(1);
			
		} else if (Lookup.equals("PolicyNumber3")) {
			externalData = arr_filteredlist.get(0).getPolicyNumberList().get(2);
			
		} else if (Lookup.equals("PolicyNumber4")) {
			externalData = arr_filteredlist.get(0).getPolicyNumberList().get(3);
		
		} else if (Lookup.equals("PolicyNumber5")) {
			externalData = arr_filteredlist.get(0).getPolicyNumberList().get(4);
			
		} else if (Lookup.equals("CustomerAccountNumber")) {
			// Customer account keys follow the same rule, for example "CustomerAccountNumber3"
			// reads index 2.
			externalData = arr_filteredlist.get(0).getCustomerAccountNumberList().get(0);
			
		} else if (Lookup.equals("CustomerAccountNumber2")) {
			externalData = arr_filteredlist.get(0).getCustomerAccountNumberList().get(1);
			
		} else if (Lookup.equals("CustomerAccountNumber3")) {
			externalData = arr_filteredlist.get(0).getCustomerAccountNumberList().get(2);
			
		} else if (Lookup.equals("CustomerAccountNumber4")) {
			externalData = arr_filteredlist.get(0).getCustomerAccountNumberList().get(3);
			
		} else if (Lookup.equals("CustomerAccountNumber5")) {
			externalData = arr_filteredlist.get(0).getCustomerAccountNumberList().get(4);
			
		}
		return externalData;
	}
}
