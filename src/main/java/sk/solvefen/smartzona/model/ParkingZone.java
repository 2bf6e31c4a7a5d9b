/*
 * A mutable set of display strings, namely text, colors, alignment, size and content, plus a link
 * to a parent through parentId and parentType. Every accessor touches only its own field, so
 * values can be set in any order. None of the strings is parsed, so format and meaning are left to
 * whoever reads them.
 */
package sk.solvefen.smartzona.model;

/**
 * Plain holder for button details. String getters never return null: a null or unset field reads as
 * "", so callers cannot tell "never set" from "set to empty".
 */
public class ParkingZone {
	
	/**
	 * parentId and rowId read 0 until set and are stored without any range check.
	 */
	private int parentId;
	/**
	 * content and contentBackground are independent strings. Setting one does not change the
	 * other.
	 */
	private String content;
	private String backgroundColor;
	/**
	 * Kept as a string, so a size such as "40" is not converted to a number here.
	 */
	private String sizeV;
	private int rowId;
	private String text;
	private String textAlignment;
	private String textColor;
	private String name;
	private String contentBackground;
	private String parentType;
	/**
	 * A string rather than a boolean, so "true", "1" and "" are all stored as given, and callers
	 * must compare the text themselves.
	 */
	private String useButtonSettings;
	private String type;

	public String getBackgroundColor() {
		return (backgroundColor==null?"":backgroundColor);
	}
	public void setParentId (int parentId) {
		this.parentId=parentId;
	}
	/**
	 * Stores the color text as given. No color format is checked, and null is later read back as
	 * "".
	 */
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor=backgroundColor;		
	}

	public String getContent() {
		return content==null?"":content;
	}

	public void setRowId(int rowId) {
		this.rowId=rowId;
	}
	public void setContent(String content) {
		this.content=content;
		
	}

	public String getContentBackground() {
		return contentBackground==null?"":contentBackground;
	}
	public void setContentBackground (String contentBackground) {
		this.contentBackground=contentBackground;
	}
	public String getText() {
		return (text==null)?"":text;
	}
	public void setText (String text) {
		this.text=text;
	}
	public int getParentId() {
		return parentId;
	}
	public void setName (String name) {
		this.name=name;
		
	}
	public String getName() {
		return (name==null)?"":name;
	}
	public void setSizeV(String sizeV) {
		this.sizeV = sizeV;
		
	}
	public int getRowId() {
		return rowId;
	}
	public void setUseButtonSettings(String useButtonSettings) {
		this.useButtonSettings=useButtonSettings;		
	}
	public String getSizeV() {
		return (sizeV==null)?"":sizeV;
	}
	public void setTextAlignment (String textAlignment) {
		this.textAlignment=textAlignment;
		
	}
	public String getUseButtonSettings() {
		return (useButtonSettings==null)?"":useButtonSettings;
	}
	public void setTextColor(String textColor) {
		this.textColor=textColor;		
	}
	public String getTextAlignment() {
		return (textAlignment==null)?"":textAlignment;
	}
	public void setType(String type) {
		this.type=type;
	}
	public String getTextColor() {
		return (textColor==null)?"":textColor;
	}
	public void setParentType(String parentType) {
		this.parentType=parentType;		
	}
	public String getType() {
		return type==null?"":type;
	}
	public String getParentType() {
		return parentType==null?"":parentType;
	}
	
	
}
