package sk.solvefen.smartzona.model;

/**
 * All state comes from ParkingZone. The button names below use its fields: timeLimit is the row
 * id, sortOrder the parent id, phone the name, city the text alignment, email the parent type,
 * website the use-button-settings value, street the text, note the type, description the size,
 * code the content and fax the content background.
 */
public class Trip extends ParkingZone {
	public int getRowId() {
		return getTimeLimit();
	}
	public void setRowId(int rowId) {
		setTimeLimit(rowId);
	}
	public int getParentId() {
		return getSortOrder();
	}
	public void setParentId(int parentId) {
		setSortOrder(parentId);
	}
	public String getName() {
		return getPhone();
	}
	public void setName(String name) {
		setPhone(name);
	}
	public String getTextAlignment() {
		return getCity();
	}
	public void setTextAlignment(String textAlignment) {
		setCity(textAlignment);
	}
	public String getParentType() {
		return getEmail();
	}
	public void setParentType(String parentType) {
		setEmail(parentType);
	}
	public String getUseButtonSettings() {
		return getWebsite();
	}
	public void setUseButtonSettings(String useButtonSettings) {
		setWebsite(useButtonSettings);
	}
	public String getText() {
		return getStreet();
	}
	public void setText(String text) {
		setStreet(text);
	}
	public String getType() {
		return getNote();
	}
	public void setType(String type) {
		setNote(type);
	}
	public String getSizeV() {
		return getDescription();
	}
	public void setSizeV(String sizeV) {
		setDescription(sizeV);
	}
	public String getContent() {
		return getCode();
	}
	public void setContent(String content) {
		setCode(content);
	}
	public String getContentBackground() {
		return getFax();
	}
	public void setContentBackground(String contentBackground) {
		setFax(contentBackground);
	}
}
