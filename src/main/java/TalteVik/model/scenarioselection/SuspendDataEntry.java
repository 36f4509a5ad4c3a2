/*
 * Describes one suspend point: a transaction and page name, how many times it occurs, and whether
 * it is marked duplicate. ScenarioSelectionIO keeps instances as the values of its suspendDataMap.
 */
package TalteVik.model.scenarioselection;

public class SuspendDataEntry {
	
	private String transactionName;
	private String pageName;
	private int occurence;
	private boolean isDuplicate;

	/**
	 * Leaves both names null, occurence at 0 and the duplicate flag false until the setters run.
	 */
	public SuspendDataEntry() {

	}

	public SuspendDataEntry(String transactionName, String pageName, int occurence, boolean isDuplicate) {

		this.transactionName = transactionName;
		this.pageName = pageName;
		this.occurence = occurence;
		this.isDuplicate = isDuplicate;

	}

	public String getTransactionName() {
		return transactionName;
	}

	public void setTransactionName(String transactionName) {
		this.transactionName = transactionName;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public int getOccurence() {
		return occurence;
	}

	public void setOccurence(int occurence) {
		this.occurence = occurence;
	}

	/**
	 * The boolean getter takes the is-prefixed name, so the property reads as duplicate.
	 */
	public boolean isDuplicate() {
		return isDuplicate;
	}

	public void setDuplicate(boolean isDuplicate) {
		this.isDuplicate = isDuplicate;
	}

	@Override
	public String toString() {
		// The duplicate flag is left out of this text.
		return "[Transaction Name = " + transactionName + ", Page Name = " + pageName + ", Occurrence = " + occurence
				+ "]";
	}

}
