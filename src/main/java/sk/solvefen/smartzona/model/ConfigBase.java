/*
 * Holds one mutable record: a position as latitude and longitude, ids for the project, category,
 * map point and launcher objects, and text fields that come in sets such as question, question3m
 * and question30m, plus content, image, audio and redirect URLs. Each setter writes only its own
 * field and each getter reads only its own, so fields can be set in any order and no call depends
 * on another. AppConfig extends this class and declares the two static status values that
 * getContentStatus results can be compared with.
 */
package sk.solvefen.smartzona.model;

/**
 * Flat holder of a page's (smart object's) data. Every String getter maps null to "", so none
 * returns null. A caller therefore cannot tell a field set to "" from one never set.
 */
public class ConfigBase {

	/**
	 * Doubles default to 0.0. A point at exactly 0,0 therefore reads the same as a position that
	 * was never set.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Free-form string with no fixed set of values enforced here. Any text, including "", is
	 * stored as given.
	 */
	private String type;
	private int region;
	private String audioUrl;
	/**
	 * Defaults to 0, which equals the initial value of AppConfig.contentNotDownloaded, so a fresh
	 * object reads as not downloaded until setContentStatus(1) is called. Any other int is also
	 * accepted.
	 */
	private int contentStatus;
	private String question30m;
	/**
	 * question, question3m and question30m each have their own getter and setter. None falls back
	 * to another, so with only question set to "Park here?", getQuestion30m still returns "".
	 */
	private String contentUrl;
	private String imageUrl;
	private int draftVersion;
    /**
     * Kept apart from projectId; the two are never compared or synced here, so setting one leaves
     * the other at its old value.
     */
    private int launcherProjectId;
	private int categoryId;
	private String name;
	private String advanceMessage30m;
	private int launcherCategoryId;
	private String goAwayMessage;
	private int launcherObjectId;
	/**
	 * Plain int link to a map point. Nothing checks that the id exists.
	 */
	private int mapPointId;
	/**
	 * An int rather than a boolean, so values other than 0 and 1 are stored unchanged. Callers
	 * decide how to read them.
	 */
	private int showInMenu;
	private String question;
	private String advanceMessage;
	private String navigationTitle;
	/**
	 * These strings are kept exactly as set. Nothing here parses or checks their format, so
	 * comparing them is left to the caller.
	 */
	private String redirectType;
	private String advanceMessage3m;
	private String redirectUrl;
	private String showInfo3m;
	/**
	 * Numeric fields read 0 until set, so 0 cannot be told apart from "not provided". No sign or
	 * range is enforced on priority, rowId, id, projectId or retries.
	 */
	private int priority;
	private String showInfo30m;
	private String navigationDisplay;
	/**
	 * Only stored and returned. No method here counts or decrements it.
	 */
	private int retries;
	private int rowId;
	private int id;
	private int projectId;
	private String question3m;
	private String showInfo;
	private String goAwayPage;
	/**
	 * The distance is kept as the string given; nothing here parses it, so converting it is left
	 * to the caller.
	 */
	private String distance;
    /**
     * Stored and returned as given. getLastModified yields "" when none was set.
     */
    private String lastModified;
    /**
     * Int read and written only through getNavigation and setNavigation. It is separate from the
     * string fields navigationTitle and navigationDisplay.
     */
    private int navigation;


    /**
     * Returns the raw int. Because no range is checked, a negative priority is possible.
     */
    public int getPriority() {
		return priority;
	}

    public int getProjectId() {
        return projectId;
    }

    /**
     * The question without a distance suffix; it stands in for an empty Question3m or Question30m.
     */
    public String getQuestion() {
		// The null check happens on every read rather than in the setter, so setQuestion(null) is
		// allowed and later reads still give "".
		return question==null?"":question;
	}

	public String getGoAwayPage() {
		return goAwayPage==null?"":goAwayPage;
	}

	public String getDistance () {
		return distance==null?"":distance;
	}

	public String getQuestion30m() {
		return question30m==null?"":question30m;
	}
	

	public String getRedirectType() {
		return redirectType==null?"":redirectType;
	}

	public int getDraftVersion() {
		return draftVersion;
	}

	public int getRowId() {
		return rowId;
	}
	
	public int getShowInMenu() {
		return showInMenu;
	}
	
	public String getShowInfo() {
		return showInfo==null?"":showInfo;
	}

	public String getShowInfo30m() {
		return showInfo30m==null?"":showInfo30m;
	}

	public String getShowInfo3m() {
		return showInfo3m==null?"":showInfo3m;
	}

	public String getType() {
		return type==null?"":type;
	}

	public String getAdvanceMessage() {
		return advanceMessage==null?"":advanceMessage;
	}
	/**
	 * No range check: setLatitude(200.0) stores 200.0, and getLatitude returns it unchanged.
	 */
	public void setLatitude(double latitude) {
		this.latitude=latitude;
		
	}
	public void setMapPointId(int mapPointId) {
		this.mapPointId=mapPointId;		
	}
	public void setAdvanceMessage(String advanceMessage) {
		this.advanceMessage=advanceMessage;
	}
	public String getAdvanceMessage30m() {
		return advanceMessage30m==null?"":advanceMessage30m;
	}
	public void setLongitude(double longitude) {
		this.longitude=longitude;		
	}
	public void setContentStatus (int contentStatus) {
		this.contentStatus=contentStatus;
	}
	public void setAdvanceMessage30m(String message) {
		this.advanceMessage30m=message;
	}
	public String getAdvanceMessage3m() {
		return advanceMessage3m==null?"":advanceMessage3m;
	}
	public void setLauncherCategoryId(int launcherCategoryId) {
		this.launcherCategoryId=launcherCategoryId;		
	}
	public void setAdvanceMessage3m(String value) {
		this.advanceMessage3m=value;
		
	}
	public String getAudioUrl(){
		return (audioUrl==null)?"":audioUrl;
	}

	/**
	 * Overwrites the id without checking for duplicates. Two objects can hold the same id.
	 */
	public void setId(int value) {
		this.id =value;
	}
	public void setAudioUrl(String audioUrl){
		this.audioUrl=audioUrl;
	}
	public int getMapPointId(){
		return mapPointId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId=categoryId;
	}
	public void setRegion(int region) {
		this.region=region; 	
     }
	public int getRegion () {
		return region;
	}
	public void setLauncherObjectId (int launcherObjectId) {
		this.launcherObjectId=launcherObjectId;
	}
	public void setName(String name) {
		this.name=name;
		
	}
	/**
	 * AppConfig.contentNotDownloaded (0) while the content is not downloaded,
	 * AppConfig.contentDownloaded (1) once it is.
	 */
	public int getContentStatus () {return contentStatus;}

	public void setLauncherProjectId(int launcherProjectId) {
		this.launcherProjectId=launcherProjectId;
	}
    public void setRedirectUrl(String value) {
    	this.redirectUrl = value;    	
    }
	public int getLauncherCategoryId(){
		return launcherCategoryId;
	}
	public void setRetries(int retries) {
		this.retries=retries;
		
	}
	public void setGoAwayMessage(String message) {
		this.goAwayMessage=message;		
	}
	public void setNavigation(int navigation) {
		this.navigation=navigation;
		
	}
	public void setQuestion3m(String question3m) {
		this.question3m=question3m;		
	}
	public String getRedirectUrl() {
		return redirectUrl==null?"":redirectUrl;
	}
	public void setPriority(int priority){
		this.priority=priority;
	}
	public void setContentUrl(String contentUrl){
		this.contentUrl =contentUrl;
	}
	public String getGoAwayMessage() {
		return goAwayMessage==null?"":goAwayMessage;
	}
	public void setProjectId(int projectId) {
		this.projectId=projectId;
	}
	public void setLastModified(String lastModified) {
		this.lastModified=lastModified;		
	}
	public String getQuestion3m(){
		return question3m==null?"":question3m;
	}
	/**
	 * Stores the int as given. Nothing here compares draftVersion with lastModified or any other
	 * version field.
	 */
	public void setDraftVersion(int i) {
		this.draftVersion=i;
	}
    
	public int getId() {
		return id;
	}
	public void setRowId(int rowId) {
		this.rowId=rowId;
		
	}
	public void setNavigationDisplay(String navigationDisplay) {
		this.navigationDisplay=navigationDisplay;
		
	}
	public String getContentUrl () {
		return contentUrl==null?"":contentUrl;
	}
	public void setShowInMenu(int showInMenu) {
		this.showInMenu = showInMenu;
	}
	public void setNavigationTitle(String navigationTitle) {
		this.navigationTitle=navigationTitle;		
	}
	/**
	 * The LastModified value is the page's version; content downloaded for another version is
	 * stale.
	 */
	public String getLastModified() {
		// An unset value and "" both come back as "", so a comparison against a stored value
		// cannot tell them apart.
		return lastModified==null?"":lastModified;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl=imageUrl;
		
	}
	public double getLatitude(){
		return latitude;
	}
	public void setQuestion(String question) {
		this.question=question;		
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setGoAwayPage(String goAwayPage) {
		this.goAwayPage=goAwayPage;		
	}
	public int getLauncherObjectId() {
		return launcherObjectId;
	}
	public void setDistance(String distance) {
		this.distance=distance;		
	}
	public int getLauncherProjectId() {
		return launcherProjectId;
	}
	public void setQuestion30m (String question30m) {
		this.question30m=question30m;
	}
	public double getLongitude(){
		return longitude;
	}
	public void setRedirectType(String redirectType) {
		this.redirectType=redirectType;
	}
	public int getRetries() {
		return retries;
		
	}
	public void setShowInfo(String showInfo) {
		this.showInfo=showInfo;
		
	}
	public String getName() {
		return name==null?"":name;
	}
	public void setShowInfo30m(String showInfo30m) {
		this.showInfo30m=showInfo30m;
	}
	public int getNavigation(){
		return navigation;   
	 }
	public void setShowInfo3m (String showInfo3m) {
		this.showInfo3m=showInfo3m;
	}
	public String getNavigationDisplay() {
		return navigationDisplay==null?"":navigationDisplay;
	}
	public void setType(String type) {
		this.type=type;
	}
	public String getNavigationTitle() {
		return navigationTitle==null?"":navigationTitle;
	}
	public String getImageUrl() {
		return imageUrl==null?"":imageUrl;
	}

	/**
	 * Declared after the methods, but Java places no order on field declarations. Both fields are
	 * null before any call, and their getters return "" until they are set.
	 */
	private String goAwayMessage3m;
	private String goAwayMessage30m;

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

}
