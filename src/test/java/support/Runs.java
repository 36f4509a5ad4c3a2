package support;

import Utilities.POI_ReadExcel;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Reads what a run left in its batch Excel results.
 */
public class Runs {

	/**
	 * The rows of one scenario: Scenario, Transaction, Page, Iteration, Step No, Step, Step
	 * Description, Status, Timestamp.
	 */
	public static List<List<String>> steps(String resultsFolder, String scenario) throws Exception {
		return new POI_ReadExcel().coreFetch(resultsFolder + "/BatchExecutionConsolidatedResults.xlsx", "Batch Results")
				.stream().filter(row -> row.get(0).equals(scenario)).collect(Collectors.toList());
	}

	public static boolean hasStep(List<List<String>> steps, String step, String status) {
		return steps.stream().anyMatch(row -> row.get(5).startsWith(step) && row.get(7).equals(status));
	}
}
