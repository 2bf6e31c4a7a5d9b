package sk.solvefen.smartzona.model;

/**
 * Vehicle attributes. String getters return "" instead of null, so callers need no null checks.
 * Int fields read 0 until set.
 */
public class Vehicle {
	  private String brand;
	  private String model;
	  private String name;
	  private int doors;
	  private int axles;
	  /**
	   * year, mileage, capacity, engineCapacity and the codes are plain ints. Nothing here
	   * validates them or converts units.
	   */
	  private int year;
	  private String fuelType;
	  private int engineCapacity;
	  private int capacity;
	  private int mileage;
	  private int colorCode;
	  /**
	   * month is stored with no range check. If it is never set it reads 0, and Car then builds
	   * "TAG_0".
	   */
	  private int month;
	  private int ownerCode;
	  private String chassisNumber;
	  
	  public void setName(String name) {
	        this.name = name;
	    }

	  public void setCapacity(int capacity) {
	        this.capacity = capacity;
	    }

	  public void setYear(int year) {
	        this.year = year;
	    }

	  public void setModel(String model) {
	        this.model = model;
	    }

	  public int getYear() {
	        return year;
	    }

	  public void setMonth(int month) {
	        this.month = month;
	    }
	  public void setBrand(String brand) {
	        this.brand = brand;
	    }

	  public int getMonth() {
	        return month;
	    }

	  public void setDoors(int doors) {
	        this.doors = doors;
	    }

	  public void setChassisNumber(String chassisNumber) {
	        this.chassisNumber = chassisNumber;
	    }

	  public String getModel() {
	        return model==null?"":model;
	    }

	  public void setMileage(int mileage) {
	        this.mileage = mileage;
	    }
	  public void setFuelType(String fuelType) {
	        this.fuelType = fuelType;
	    }

	  public int getDoors() {
	        return doors;
	    }

	  public void setColorCode(int colorCode) {
	        this.colorCode = colorCode;
	    }
	  public int getMileage() {
	        return mileage;
	    }

	  public void setEngineCapacity(int engineCapacity) {
	        this.engineCapacity = engineCapacity;
	    }

	  public int getColorCode () {
	        return colorCode;
	    }

	  public void setOwnerCode(int ownerCode) {
	        this.ownerCode = ownerCode;
	    }

	  public String getBrand() {
	        return brand==null?"":brand;
	    }

	  public void setAxles(int axles) {
	        this.axles = axles;
	    }

	  public int getEngineCapacity() {
	        return engineCapacity;
	    }

	  public String getChassisNumber() {
	        return chassisNumber==null?"":chassisNumber;
	    }

	  public int getOwnerCode() {
	        return ownerCode;
	    }

	  public int getAxles() {
	        return axles;
	    }
	  public String getFuelType() {
	        return fuelType==null?"":fuelType;
	    }

	  public int getCapacity() {
	        return capacity;
	    }

	  public String getName() {
	        return name==null?"":name;
	    }
	


}
