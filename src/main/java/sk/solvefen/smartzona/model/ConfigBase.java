package sk.solvefen.smartzona.model;

/**
 * Flat holder of configuration and parking data. Every String getter maps null to "", so none
 * returns null. A caller therefore cannot tell a field set to "" from one never set.
 */
public class ConfigBase {

	/**
	 * Coordinates default to 0.0 and are stored without range checks, so an unset position reads
	 * as 0,0 rather than as missing.
	 */
	private double longitude;
	private double latitude;
	private String address;
	private int region;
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
	public void setRegion(int region) {
		this.region=region; 	
     }
	public int getRegion () {
		return region;
	}
	public void setPage (int page) {
		this.page=page;
	}
	public void setName(String name) {
		this.licensePlate=name;
		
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
		return getLicensePlate();		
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

	/*
	 * The smart object's own values are kept in the fields above: id in remainingMinutes, row id
	 * in duration, project in validityDays, name (the title) in licensePlate, type in address,
	 * redirect type in parkingStart, launcher project, object and category in sequence, page and
	 * zoneId, redirect URL in validUntil, info (the content URL) in city, picture in postalCode,
	 * audio in description, priority in amount, showInMenu in status, ShowInfo, ShowInfo3m and
	 * ShowInfo30m in phone, paymentDate and paymentTime, AdvanceMessage, AdvanceMessage3m and
	 * AdvanceMessage30m in street, endTime and vehicleNumber, Question, Question3m and Question30m
	 * in message, email and country, GoAwayMessage in zoneName, GoAwayPage in receiptDate,
	 * distance in receiptNumber, lastModified (the version) in token, the content status in level,
	 * navigation, NavigationDisplay and NavigationTitle in count, note and text, mapPointId in
	 * quantity and draftVersion in priceType. The accessors below use the app's names for them.
	 */
	private String goAwayMessage3m;
	private String goAwayMessage30m;

	public int getId() {
		return remainingMinutes;
	}
	public void setId(int id) {
		this.remainingMinutes=id;
	}
	public int getProjectId() {
		return validityDays;
	}
	public void setProjectId(int projectId) {
		this.validityDays=projectId;
	}
	public String getTitle() {
		return getLicensePlate();
	}
	public String getType() {
		return getAddress();
	}
	public void setType(String type) {
		this.address=type;
	}
	public String getKind() {
		return getAddress();
	}
	public String getRedirectType() {
		return getParkingStart();
	}
	public void setRedirectType(String redirectType) {
		this.parkingStart=redirectType;
	}
	public int getRedirectProjectId() {
		return sequence;
	}
	public void setLauncherProjectId(int projectId) {
		this.sequence=projectId;
	}
	public int getRedirectObjectId() {
		return page;
	}
	public void setLauncherObject(int objectId) {
		this.page=objectId;
	}
	public int getRedirectCategoryId() {
		return zoneId;
	}
	public void setLauncherCategory(int categoryId) {
		this.zoneId=categoryId;
	}
	public String getUrl() {
		return getValidUntil();
	}
	public void setRedirect(String url) {
		this.validUntil=url;
	}
	public String getContentUrl() {
		return getCity();
	}
	public void setInfo(String info) {
		this.city=info;
	}
	public String getImageUrl() {
		return getPostalCode();
	}
	public void setPicture(String picture) {
		this.postalCode=picture;
	}
	public String getAudioUrl() {
		return getDescription();
	}
	public void setAudio(String audio) {
		this.description=audio;
	}
	public void setPriority(int priority) {
		this.amount=priority;
	}
	public void setShowInMenu(int showInMenu) {
		this.status=showInMenu;
	}
	public void setCategoryId(int categoryId) {
		this.category=categoryId;
	}
	public String getNearAction() {
		return getPhone();
	}
	public void setShowInfo(String action) {
		this.phone=action;
	}
	public String getMidAction() {
		return getPaymentDate();
	}
	public void setShowInfo3m(String action) {
		this.paymentDate=action;
	}
	public String getFarAction() {
		return getPaymentTime();
	}
	public void setShowInfo30m(String action) {
		this.paymentTime=action;
	}
	public String getNearNotification() {
		return getStreet();
	}
	public void setAdvanceMessage(String message) {
		this.street=message;
	}
	public String getMidNotification() {
		return getEndTime();
	}
	public void setAdvanceMessage3m(String message) {
		this.endTime=message;
	}
	public String getFarNotification() {
		return getVehicleNumber();
	}
	public void setAdvanceMessage30m(String message) {
		this.vehicleNumber=message;
	}
	public String getNearQuestion() {
		return getMessage();
	}
	/**
	 * The question without a distance suffix; it stands in for an empty mid or far question.
	 */
	public String getDefaultQuestion() {
		return getMessage();
	}
	public void setQuestion(String question) {
		this.message=question;
	}
	public String getMidQuestion() {
		return getEmail();
	}
	public void setQuestion3m(String question) {
		this.email=question;
	}
	public String getFarQuestion() {
		return getCountry();
	}
	public void setQuestion30m(String question) {
		this.country=question;
	}
	public void setGoAwayMessage(String message) {
		this.zoneName=message;
	}
	public String getGoAwayMessage3m() {
		return goAwayMessage3m==null?"":goAwayMessage3m;
	}
	public void setGoAwayMessage3m(String message) {
		this.goAwayMessage3m=message;
	}
	public String getGoAwayMessage30m() {
		return goAwayMessage30m==null?"":goAwayMessage30m;
	}
	public void setGoAwayMessage30m(String message) {
		this.goAwayMessage30m=message;
	}
	public void setGoAwayPage(String page) {
		this.receiptDate=page;
	}
	public void setDistance(String distance) {
		this.receiptNumber=distance;
	}
	/**
	 * The version is the LastModified value; content downloaded for another version is stale.
	 */
	public String getVersion() {
		return getToken();
	}
	public void setLastModified(String lastModified) {
		this.token=lastModified;
	}
	/**
	 * AppConfig.totalRuns (0) while the content is not downloaded, AppConfig.defaultVersion (1)
	 * once it is.
	 */
	public int getContentStatus() {
		return level;
	}
	public void setContentStatus(int contentStatus) {
		this.level=contentStatus;
	}
	public void setNavigation(int navigation) {
		this.count=navigation;
	}
	public void setNavigationDisplay(String display) {
		this.note=display;
	}
	public void setNavigationTitle(String title) {
		this.text=title;
	}
	public void setMapPointId(int mapPointId) {
		this.quantity=mapPointId;
	}
	public void setDraftVersion(int draftVersion) {
		this.priceType=draftVersion;
	}

}
