package TalteVik.model.scenarioselection;

import java.util.List;

/**
 * One selected row of the TestCases sheet, built by storeScenarioSelectionList. The TestScript
 * column is read through getGroup, and the "CU scenario" column through getScenarioGroupName.
 */
public class ScenarioSelectionEntry {
	String BusinessModule;
	String TestScript;
	String Description;
	String Execute;
	String TransactionStep;
	String ExecutionType;
	String LOB;
	List<String> PolicyNumberList;
	List<String> CustomerAccountNumberList;
	String CUScenario;

	public ScenarioSelectionEntry(String businessModule, String testScript, String description, String execute,
			String transactionStep, String executionType, String lOB, List<String> policyNumberList,
			List<String> customerAccountNumberList, String cUScenario) {
		BusinessModule = businessModule;
		TestScript = testScript;
		Description = description;
		Execute = execute;
		TransactionStep = transactionStep;
		ExecutionType = executionType;
		LOB = lOB;
		PolicyNumberList = policyNumberList;
		CustomerAccountNumberList = customerAccountNumberList;
		CUScenario = cUScenario;
	}

	public String getBusinessModule() {
		return BusinessModule;
	}

	/**
	 * The TestScript column: it names the object repository and the master scripts workbook.
	 */
	public String getGroup() {
		return TestScript;
	}

	public String getDescription() {
		return Description;
	}

	public String getExecute() {
		return Execute;
	}

	public String getTransactionStep() {
		return TransactionStep;
	}

	public String getExecutionType() {
		return ExecutionType;
	}

	public List<String> getPolicyNumberList() {
		return PolicyNumberList;
	}

	public List<String> getCustomerAccountNumberList() {
		return CustomerAccountNumberList;
	}

	/**
	 * The "CU scenario" column: scenarios sharing it run in order on one thread.
	 */
	public String getScenarioGroupName() {
		return CUScenario;
	}
}
