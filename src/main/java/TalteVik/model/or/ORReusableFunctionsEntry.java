/*
 * Holds one data row of the "TestSteps" sheet as read by
 * ObjectRepositoryIO.storeORReusableEntryList; a field is null when the row had fewer cells than
 * that column's position.
 */
package TalteVik.model.or;

public class ORReusableFunctionsEntry {
	String TestScript;
	String StepName;
	String Keyword;
	String KeyInData;
	/**
	 * The parameters are four Strings in the order the reader passes them, so swapping two of them
	 * still compiles.
	 */
	public ORReusableFunctionsEntry(String testScript, String stepName, String keyword,
			String keyInData) {
		super();
		TestScript = testScript;
		StepName = stepName;
		Keyword = keyword;
		KeyInData = keyInData;
	
	}
	public String getTestScript() {
		return TestScript;
	}
	public void setTestScript(String testScript) {
		TestScript = testScript;
	}
	public String getStepName() {
		return StepName;
	}
	public void setStepName(String stepName) {
		StepName = stepName;
	}
	public String getKeyword() {
		return Keyword;
	}
	public void setKeyword(String keyword) {
		Keyword = keyword;
	}
	public String getKeyInData() {
		return KeyInData;
	}
	public void setKeyInData(String keyInData) {
		KeyInData = keyInData;
	}

}
