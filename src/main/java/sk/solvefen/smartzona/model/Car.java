package sk.solvefen.smartzona.model;

public class Car extends Vehicle {
	public boolean tagged;
	/**
	 * Matches "HOME" in any case and returns null for it. Otherwise month 3 gives "TAG_3".
	 */
	public String buildTagKey() {
		if (getName().equalsIgnoreCase("HOME")){
			return null;
		} else {
			return "TAG_"+getMonth();
		}
	}
	public String buildTagLabel() {
		// Exact-case match, so for name "home" this gives "TAG_3" while buildTagKey gives null.
		if (getName().equals("HOME")) {
			return "HOME";
		} else {
			return "TAG_"+getMonth();
		}		
	}

	// Drawer item names on the Vehicle fields: name is the action, model the title, month the id,
	// colorCode the order, axles showInMenu, mileage onlySelfProject, engineCapacity the project.
	public int getId() {
		return getMonth();
	}
	public void setId(int id) {
		setMonth(id);
	}
	public int getRowId() {
		return getOwnerCode();
	}
	public void setRowId(int rowId) {
		setOwnerCode(rowId);
	}
	public String getAction() {
		return getName();
	}
	public void setAction(String action) {
		setName(action);
	}
	public String getType() {
		return getName();
	}
	public String getTitle() {
		return getModel();
	}
	public int getCategory() {
		return getCapacity();
	}
	public void setCategory(int category) {
		setCapacity(category);
	}
	public int getCategoryId() {
		return getCapacity();
	}
	public int getObject() {
		return getDoors();
	}
	public void setObject(int object) {
		setDoors(object);
	}
	public int getObjectId() {
		return getDoors();
	}
	public int getOrderItem() {
		return getColorCode();
	}
	public void setOrderItem(int orderItem) {
		setColorCode(orderItem);
	}
	public String getPicture() {
		return getBrand();
	}
	public void setPicture(String picture) {
		setBrand(picture);
	}
	public String getImageFile() {
		return getBrand();
	}
	public String getImageUrl() {
		return getBrand();
	}
	public String getRedirect() {
		return getChassisNumber();
	}
	public void setRedirect(String redirect) {
		setChassisNumber(redirect);
	}
	public String getUrl() {
		return getChassisNumber();
	}
	public int getDrawerId() {
		return getYear();
	}
	public void setDrawerId(int drawerId) {
		setYear(drawerId);
	}
	public String getText() {
		return getFuelType();
	}
	public void setText(String text) {
		setFuelType(text);
	}
	public int getOnlySelfProject() {
		return getMileage();
	}
	public void setOnlySelfProject(int onlySelfProject) {
		setMileage(onlySelfProject);
	}
	public int getShowInMenu() {
		return getAxles();
	}
	public void setShowInMenu(int showInMenu) {
		setAxles(showInMenu);
	}
	public int getProject() {
		return getEngineCapacity();
	}
	public void setProject(int project) {
		setEngineCapacity(project);
	}
	public int getProjectId() {
		return getEngineCapacity();
	}
	public String getTag() {
		return buildTagLabel();
	}
}
