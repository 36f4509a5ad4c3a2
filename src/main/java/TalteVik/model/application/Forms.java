/*
 * Holds a form number and name as a mutable pair; equality, hashing and the text form all use both
 * fields, so two instances with matching number and name act as the same set member or map key.
 */
package TalteVik.model.application;

public class Forms
{
	String Form_Number;
	String Form_Name;
	public Forms(String form_Number, String form_Name) {
		super();
		Form_Number = form_Number;
		Form_Name = form_Name;
	}

	public Forms() {
		
	}
	public String getForm_Number() {
		return Form_Number;
	}
	public void setForm_Number(String form_Number) {
		Form_Number = form_Number;
	}
	public String getForm_Name() {
		return Form_Name;
	}
	public void setForm_Name(String form_Name) {
		Form_Name = form_Name;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Name is mixed in before number, and a null field adds 0; for example, both fields null
		// gives 31 * (31 * 1 + 0) + 0 = 961.
		result = prime * result + ((Form_Name == null) ? 0 : Form_Name.hashCode());
		result = prime * result + ((Form_Number == null) ? 0 : Form_Number.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a subclass instance never equals a plain Forms, even with
		// identical fields.
		if (getClass() != obj.getClass())
			return false;
		Forms other = (Forms) obj;
		// A null field matches only another null, so two instances made with the no-argument
		// constructor are equal.
		if (Form_Name == null) {
			if (other.Form_Name != null)
				return false;
		} else if (!Form_Name.equals(other.Form_Name))
			return false;
		if (Form_Number == null) {
			if (other.Form_Number != null)
				return false;
		} else if (!Form_Number.equals(other.Form_Number))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "[Form_Number=" + Form_Number + ", Form_Name=" + Form_Name + "]";
	}
	
	
}
