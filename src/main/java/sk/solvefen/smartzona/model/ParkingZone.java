package sk.solvefen.smartzona.model;

/**
 * Plain holder for zone details. String getters never return null: a null or unset field reads as
 * "", so callers cannot tell "never set" from "set to empty".
 */
public class ParkingZone {
	
	/**
	 * sortOrder and timeLimit read 0 until set and are stored without any range check.
	 */
	private int sortOrder;
	private String code;
	private String title;
	private String description;
	private int timeLimit;
	private String street;
	private String city;
	private String zip;
	private String phone;
	private String fax;
	private String email;
	private String website;
	private String note;

	public String getTitle() {
		return (title==null?"":title);
	}
	public void setSortOrder (int sortOrder) {
		this.sortOrder=sortOrder;
	}
	public void setTitle(String title) {
		this.title=title;		
	}

	public String getCode() {
		return code==null?"":code;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit=timeLimit;
	}
	public void setCode(String code) {
		this.code=code;
		
	}

	public String getFax() {
		return fax==null?"":fax;
	}
	public void setFax (String fax) {
		this.fax=fax;
	}
	public String getStreet() {
		return (street==null)?"":street;
	}
	public void setStreet (String street) {
		this.street=street;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public void setPhone (String phone) {
		this.phone=phone;
		
	}
	public String getPhone() {
		return (phone==null)?"":phone;
	}
	public void setDescription(String description) {
		this.description = description;
		
	}
	public int getTimeLimit() {
		return timeLimit;
	}
	public void setWebsite(String website) {
		this.website=website;		
	}
	public String getDescription() {
		return (description==null)?"":description;
	}
	public void setCity (String city) {
		this.city=city;
		
	}
	public String getWebsite() {
		return (website==null)?"":website;
	}
	public void setZip(String zip) {
		this.zip=zip;		
	}
	public String getCity() {
		return (city==null)?"":city;
	}
	public void setNote(String note) {
		this.note=note;
	}
	public String getZip() {
		return (zip==null)?"":zip;
	}
	public void setEmail(String email) {
		this.email=email;		
	}
	public String getNote() {
		return note==null?"":note;
	}
	public String getEmail() {
		return email==null?"":email;
	}

	// Button style names: zip is the text colour and title the background colour.
	public String getTextColor() {
		return getZip();
	}
	public void setTextColor(String textColor) {
		setZip(textColor);
	}
	public String getBackgroundColor() {
		return getTitle();
	}
	public void setBackgroundColor(String backgroundColor) {
		setTitle(backgroundColor);
	}
	
	
}
