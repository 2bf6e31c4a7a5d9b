package sk.solvefen.smartzona.model;

/**
 * Flat holder of configuration and parking data. Every String getter maps null to "", so none
 * returns null. A caller therefore cannot tell a field set to "" from one never set.
 */
public class ConfigBase {

	private String name;
	/**
	 * Coordinates default to 0.0 and are stored without range checks, so an unset position reads
	 * as 0,0 rather than as missing.
	 */
	private double longitude;
	private double latitude;
	private String address;
	private String region;
	private String description;
	private int level;
	private String country;
	private String city;
	private String postalCode;
	private int priceType;
    private int sequence;
	private int category;
	private String licensePlate;
	private String vehicleNumber;
	private int zoneId;
	private String zoneName;
	private int page;
	private int quantity;
	private int status;
	private String message;
	private String street;
	private String text;
	/**
	 * Times and dates are kept as strings exactly as set. Nothing here parses or checks their
	 * format, so ordering or comparing them is left to the caller.
	 */
	private String parkingStart;
	private String endTime;
	private String validUntil;
	private String paymentDate;
	/**
	 * Numeric fields read 0 until set, so 0 cannot be told apart from "not provided". No sign or
	 * range is enforced on amount, duration, remainingMinutes, validityDays or retries.
	 */
	private int amount;
	private String paymentTime;
	private String note;
	private int retries;
	private int duration;
	private int remainingMinutes;
	private int validityDays;
	private String email;
	private String phone;
	private String receiptDate;
	/**
	 * receiptNumber is a String here, while Receipt holds it as an int. Converting between the two
	 * is left to the caller.
	 */
	private String receiptNumber;
    /**
     * Stored and returned as given. getToken yields "" when no token was set.
     */
    private String token;
    private int count;


    public int getAmount() {
		return amount;
	}

    public int getValidityDays() {
        return validityDays;
    }

    public String getMessage() {
		return message==null?"":message;
	}

	public String getReceiptDate() {
		return receiptDate==null?"":receiptDate;
	}

	public String getReceiptNumber () {
		return receiptNumber==null?"":receiptNumber;
	}

	public String getCountry() {
		return country==null?"":country;
	}
	

	public String getParkingStart() {
		return parkingStart==null?"":parkingStart;
	}

	public int getPriceType() {
		return priceType;
	}

	public int getDuration() {
		return duration;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getPhone() {
		return phone==null?"":phone;
	}

	public String getPaymentTime() {
		return paymentTime==null?"":paymentTime;
	}

	public String getPaymentDate() {
		return paymentDate==null?"":paymentDate;
	}

	public String getAddress() {
		return address==null?"":address;
	}

	public String getStreet() {
		return street==null?"":street;
	}
	public void setLatitude(double latitude) {
		this.latitude=latitude;
		
	}
	public void setQuantity(int quantity) {
		this.quantity=quantity;		
	}
	public void setStreet(String street) {
		this.street=street;
	}
	public String getVehicleNumber() {
		return vehicleNumber==null?"":vehicleNumber;
	}
	public void setLongitude(double longitude) {
		this.longitude=longitude;		
	}
	public void setLevel (int level) {
		this.level=level;
	}
	public void setVehicleNumber(String number) {
		this.vehicleNumber=number;
	}
	public String getEndTime() {
		return endTime==null?"":endTime;
	}
	public void setZoneId(int zoneId) {
		this.zoneId=zoneId;		
	}
	public void setEndTime(String value) {
		this.endTime=value;
		
	}
	public String getDescription(){
		return (description==null)?"":description;
	}

	public void setRemainingMinutes(int value) {
		this.remainingMinutes =value;
	}
	public void setDescription(String desc){
		this.description=desc;
	}
	public int getQuantity(){
		return quantity;
	}
	public void setCategory(int category) {
		this.category=category;
	}
	public void setRegion(String region) {
		this.region=region; 	
     }
	public String getRegion () {
		return region==null?"":region;
	}
	public void setPage (int page) {
		this.page=page;
	}
	public void setName(String name) {
		this.name=name;
		
	}
	public int getLevel () {return level;}

	public void setSequence(int sequence) {
		this.sequence=sequence;
	}
    public void setValidUntil(String value) {
    	this.validUntil = value;    	
    }
	public int getZoneId(){
		return zoneId;
	}
	public void setRetries(int retries) {
		this.retries=retries;
		
	}
	public void setZoneName(String name) {
		this.zoneName=name;		
	}
	public String getName(){
		return (name==null?"":name);		
	}
	public void setCount(int count) {
		this.count=count;
		
	}
	public void setEmail(String email) {
		this.email=email;		
	}
	public String getValidUntil() {
		return validUntil==null?"":validUntil;
	}
	public void setAmount(int amount){
		this.amount=amount;
	}
	public void setCity(String city){
		this.city =city;
	}
	public String getZoneName() {
		return zoneName==null?"":zoneName;
	}
	public void setValidityDays(int days) {
		this.validityDays=days;
	}
	public void setToken(String token) {
		this.token=token;		
	}
	public String getEmail(){
		return email==null?"":email;
	}
	public void setLicensePlate(String lp) {
		this.licensePlate=lp;
	}
	public void setPriceType(int i) {
		this.priceType=i;
	}
    
	public int getRemainingMinutes() {
		return remainingMinutes;
	}
	public void setDuration(int duration) {
		this.duration=duration;
		
	}
	public void setNote(String note) {
		this.note=note;
		
	}
	public String getCity () {
		return city==null?"":city;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setText(String text) {
		this.text=text;		
	}
	public String getToken() {
		return token==null?"":token;
	}
	public void setPostalCode(String postalCode) {
		this.postalCode=postalCode;
		
	}
	public double getLatitude(){
		return latitude;
	}
	public void setMessage(String message) {
		this.message=message;		
	}
	public int getCategory() {
		return category;
	}
	public void setReceiptDate(String date) {
		this.receiptDate=date;		
	}
	public int getPage() {
		return page;
	}
	public void setReceiptNumber(String number) {
		this.receiptNumber=number;		
	}
	public int getSequence() {
		return sequence;
	}
	public void setCountry (String country) {
		this.country=country;
	}
	public double getLongitude(){
		return longitude;
	}
	public void setParkingStart(String pstart) {
		this.parkingStart=pstart;
	}
	public int getRetries() {
		return retries;
		
	}
	public void setPhone(String phone) {
		this.phone=phone;
		
	}
	public String getLicensePlate() {
		return licensePlate==null?"":licensePlate;
	}
	public void setPaymentTime(String time) {
		this.paymentTime=time;
	}
	public int getCount(){
		return count;   
	 }
	public void setPaymentDate (String date) {
		this.paymentDate=date;
	}
	public String getNote() {
		return note==null?"":note;
	}
	public void setAddress(String address) {
		this.address=address;
	}
	public String getText() {
		return text==null?"":text;
	}
	public String getPostalCode() {
		return postalCode==null?"":postalCode;
	}

}
