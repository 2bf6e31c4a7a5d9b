/*
 * A mutable menu entry: picture, title, text and redirect strings plus ids, an order value and int
 * options. Car extends it and builds its tag strings from getAction and getId. Because getAction
 * never returns null, Car's equals and equalsIgnoreCase calls on it cannot fail on an unset
 * action. Fields are independent, so setters can be called in any order.
 */
package sk.solvefen.smartzona.model;

/**
 * Menu item attributes. String getters return "" instead of null, so callers need no null checks.
 * Int fields read 0 until set.
 */
public class Vehicle {
	  private String picture;
	  private String title;
	  /**
	   * An unset action reads "", which matches neither "HOME" check in Car, so Car then builds
	   * "TAG_" plus the id, for example "TAG_5".
	   */
	  private String action;
	  private int objectId;
	  private int showInMenu;
	  /**
	   * The ids, flags and order are plain ints. Nothing here validates them.
	   */
	  private int drawerId;
	  private String text;
	  private int projectId;
	  private int categoryId;
	  /**
	   * Held as an int, not a boolean, so any value is stored as given.
	   */
	  private int onlySelfProject;
	  /**
	   * Only stored. Nothing here sorts entries by this value, and duplicate or negative values
	   * are accepted.
	   */
	  private int orderItem;
	  /**
	   * id is stored with no range check. If it is never set it reads 0, and Car then builds
	   * "TAG_0".
	   */
	  private int id;
	  private int rowId;
	  /**
	   * Free text, returned as "" when unset. Nothing here checks that it is a valid target.
	   */
	  private String redirect;
	  
	  public void setAction(String action) {
	        this.action = action;
	    }

	  public void setCategoryId(int categoryId) {
	        this.categoryId = categoryId;
	    }

	  public void setDrawerId(int drawerId) {
	        this.drawerId = drawerId;
	    }

	  public void setTitle(String title) {
	        this.title = title;
	    }

	  public int getDrawerId() {
	        return drawerId;
	    }

	  /**
	   * Car's tag strings use this value directly, so setId(-2) makes buildTagLabel return
	   * "TAG_-2" for any action other than "HOME".
	   */
	  public void setId(int id) {
	        this.id = id;
	    }
	  public void setPicture(String picture) {
	        this.picture = picture;
	    }

	  public int getId() {
	        return id;
	    }

	  public void setObjectId(int objectId) {
	        this.objectId = objectId;
	    }

	  public void setRedirect(String redirect) {
	        this.redirect = redirect;
	    }

	  public String getTitle() {
	        return title==null?"":title;
	    }

	  public void setOnlySelfProject(int onlySelfProject) {
	        this.onlySelfProject = onlySelfProject;
	    }
	  public void setText(String text) {
	        this.text = text;
	    }

	  public int getObjectId() {
	        return objectId;
	    }

	  public void setOrderItem(int orderItem) {
	        this.orderItem = orderItem;
	    }
	  public int getOnlySelfProject() {
	        return onlySelfProject;
	    }

	  public void setProjectId(int projectId) {
	        this.projectId = projectId;
	    }

	  public int getOrderItem () {
	        return orderItem;
	    }

	  public void setRowId(int rowId) {
	        this.rowId = rowId;
	    }

	  public String getPicture() {
	        return picture==null?"":picture;
	    }

	  public void setShowInMenu(int showInMenu) {
	        this.showInMenu = showInMenu;
	    }

	  public int getProjectId() {
	        return projectId;
	    }

	  public String getRedirect() {
	        return redirect==null?"":redirect;
	    }

	  public int getRowId() {
	        return rowId;
	    }

	  public int getShowInMenu() {
	        return showInMenu;
	    }
	  public String getText() {
	        return text==null?"":text;
	    }

	  public int getCategoryId() {
	        return categoryId;
	    }

	  /**
	   * Returns "" instead of null, which is why Car can call equalsIgnoreCase on the result
	   * without a null check.
	   */
	  public String getAction() {
	        return action==null?"":action;
	    }
	


}
