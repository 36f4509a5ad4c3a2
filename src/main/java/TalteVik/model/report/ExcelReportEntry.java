/*
 * Holds one report row for a single executed step: the transaction, page and iteration it belongs
 * to, its step number, data, description, status and timestamp, each readable and replaceable
 * through a getter and setter pair.
 */
package TalteVik.model.report;

public class ExcelReportEntry {

	/**
	 * Fields are package-private, so classes in this package can also read and change them
	 * directly, bypassing the setters.
	 */
	String transaction,page,iteration;
	int stepNo;
	String stepData,stepDescription,status,timestamp;
	
	/**
	 * Stores every argument exactly as given, with no checks, so null strings stay null.
	 */
	public ExcelReportEntry(String transaction,String page,String iteration,int stepNo,String stepData,String stepDescription,String status,String timestamp) {
		this.transaction = transaction;
		this.page = page;
		this.iteration = iteration;
		this.stepNo = stepNo;
		this.stepData = stepData;
		this.stepDescription = stepDescription;
		this.status = status;
		this.timestamp = timestamp;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getIteration() {
		return iteration;
	}

	public void setIteration(String iteration) {
		this.iteration = iteration;
	}

	public int getStepNo() {
		return stepNo;
	}

	public void setStepNo(int stepNo) {
		this.stepNo = stepNo;
	}

	public String getStepData() {
		return stepData;
	}

	public void setStepData(String stepData) {
		this.stepData = stepData;
	}

	public String getStepDescription() {
		return stepDescription;
	}

	public void setStepDescription(String stepDescription) {
		this.stepDescription = stepDescription;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		// The text starts with the label ExcelHTMLData rather than the class name, and null fields
		// print as "null".
		return "ExcelHTMLData [transaction=" + transaction + ", page=" + page + ", iteration=" + iteration + ", stepNo="
				+ stepNo + ", stepData=" + stepData + ", stepDescription=" + stepDescription + ", status=" + status
				+ ", timestamp=" + timestamp + "]";
	}
	
	
	
}
