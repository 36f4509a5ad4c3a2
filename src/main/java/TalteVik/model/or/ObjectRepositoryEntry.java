/*
 * Holds one data row of an object repository sheet, built by ObjectRepositoryIO.storeOREntryList
 * with one constructor argument per recognised column header. Any field may be null when the
 * source row ended before that column. The class does not override equals or hashCode, so two
 * entries with identical fields are still different objects to collections.
 */
package TalteVik.model.or;

public class ObjectRepositoryEntry {
	String StepName;
	String Keyword;
	String Transaction;
	String Page;
	/**
	 * Filled from the "ObjectID" column and exposed only through getObjectID and setObjectID, so
	 * the field name and the accessor names differ.
	 */
	String ObjectName;
	String Selector_Type;
	String ObjectValue_Chrome;
	String KeyInData;
	String PassScreenshot;
	String OnPassLogMsg;
	String OnFailLogMsg;
	String Poststep;

	/**
	 * All twelve parameters are Strings, so their order must match the single call in
	 * storeOREntryList exactly; a swapped pair compiles and silently stores values in the wrong
	 * fields.
	 */
	public ObjectRepositoryEntry(String stepName, String keyword,
			String transaction, String page, String objectID,
			String selector_Type, String objectValue_Chrome,
			String keyInData, String passScreenshot,
			String onPassLogMsg, String onFailLogMsg, String poststep) {
		super();
		StepName = stepName;
		Keyword = keyword;
		Transaction = transaction;
		Page = page;
		ObjectName = objectID;
		Selector_Type = selector_Type;
		ObjectValue_Chrome = objectValue_Chrome;
		KeyInData = keyInData;
		PassScreenshot = passScreenshot;
		OnPassLogMsg = onPassLogMsg;
		OnFailLogMsg = onFailLogMsg;
		Poststep = poststep;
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

	public String getTransaction() {
		return Transaction;
	}

	public void setTransaction(String transaction) {
		Transaction = transaction;
	}

	public String getPage() {
		return Page;
	}

	public void setPage(String page) {
		Page = page;
	}

	/**
	 * Returns the ObjectName field, which holds the "ObjectID" column value.
	 */
	public String getObjectID() {
		return ObjectName;
	}

	public void setObjectID(String objectID) {
		ObjectName = objectID;
	}

	public String getSelector_Type() {
		return Selector_Type;
	}

	public void setSelector_Type(String selector_Type) {
		Selector_Type = selector_Type;
	}

	public String getObjectValue_Chrome() {
		return ObjectValue_Chrome;
	}

	public void setObjectValue_Chrome(String objectValue_Chrome) {
		ObjectValue_Chrome = objectValue_Chrome;
	}

	public String getKeyInData() {
		return KeyInData;
	}

	public void setKeyInData(String keyInData) {
		KeyInData = keyInData;
	}

	public String getPassScreenshot() {
		return PassScreenshot;
	}

	public void setPassScreenshot(String passScreenshot) {
		PassScreenshot = passScreenshot;
	}

	public String getOnPassLogMsg() {
		return OnPassLogMsg;
	}

	public void setOnPassLogMsg(String onPassLogMsg) {
		OnPassLogMsg = onPassLogMsg;
	}

	public String getOnFailLogMsg() {
		return OnFailLogMsg;
	}

	public void setOnFailLogMsg(String onFailLogMsg) {
		OnFailLogMsg = onFailLogMsg;
	}

	public String getPoststep() {
		return Poststep;
	}

	public void setPoststep(String poststep) {
		Poststep = poststep;
	}

}
