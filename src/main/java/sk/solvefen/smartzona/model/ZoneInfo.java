package sk.solvefen.smartzona.model;

/**
 * Every string getter turns null into an empty string, so callers never see null and cannot tell
 * null from empty. Int fields default to 0.
 */
public class ZoneInfo {

    /**
     * This name is separate from Zone.name; setting it alone does not change the order
     * ZoneNameComparator gives.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public void setNote(final String note) {
        this.note = note;
    }

    public String getNote() {
        return note == null ? "" : note;
    }

    /**
     * Sequence breaks ties between zones with equal names in ZoneNameComparator. Equal sequences
     * on top of equal names compare as equal.
     */
    public void setSequence(final int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void setWeight(final int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setTag(final String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag == null ? "" : tag;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    /**
     * Capacity, reserved, quantity, maximum and limit are stored independently; nothing here keeps
     * reserved or quantity within capacity or maximum.
     */
    public void setCapacity(final int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Email, website, zip, fax and phone-like fields are stored as given, with no format check.
     */
    public void setEmail(final String email) {
        this.email = email;
    }

    public String getEmail() {
        return email == null ? "" : email;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getStreet() {
        return street == null ? "" : street;
    }

    public void setReserved(final int reserved) {
        this.reserved = reserved;
    }

    public int getReserved() {
        return reserved;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public String getRegion() {
        return region == null ? "" : region;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setQuantity(final int quantity) {
        this.quantity = quantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setMaximum(final int maximum) {
        this.maximum = maximum;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setFax(final String fax) {
        this.fax = fax;
    }

    public String getFax() {
        return fax == null ? "" : fax;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip == null ? "" : zip;
    }

    public void setWebsite(final String website) {
        this.website = website;
    }

    public String getWebsite() {
        return website == null ? "" : website;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public void setStamp(final String stamp) {
        this.stamp = stamp;
    }

    public String getStamp() {
        return stamp == null ? "" : stamp;
    }

    /**
     * Serial is an int here, unlike the string serial in DeviceInfo.
     */
    public void setSerial(final int serial) {
        this.serial = serial;
    }

    public int getSerial() {
        return serial;
    }

    public void setSticker(final String sticker) {
        this.sticker = sticker;
    }

    public String getSticker() {
        return sticker == null ? "" : sticker;
    }

    public void setExtra(final String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra == null ? "" : extra;
    }

    public void setLimit(final int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /*
     * The project's own values, as the parser and the project table name them, are kept in the
     * fields above: id in serial, rowId in duration, map in address, logo in sticker, language in
     * code, splash in website, languageIcon in country, icon in tag, textAlignment in city,
     * textColor in email, draftVersion in maximum, contentBackgroundColor in street,
     * backgroundColor in region, usePictureAsBackground in weight, welcomeScreenTitle in title,
     * homePictureHDPI/MDPI/XHDPI in fax/zip/extra, mainProject in sequence, languageMutation in
     * limit, lastModified in stamp, downloadStatus in quantity, activeDrawerTitle in label,
     * systemLanguage in description, preferredLanguage in priority, isOwner in reserved,
     * gridColumns in capacity, layout in note and projectType in nickname. The accessors below
     * read and write those fields under the names the rest of the app uses.
     */

    public int getId() {
        return serial;
    }

    public void setId(final int id) {
        this.serial = id;
    }

    public int getRowId() {
        return duration;
    }

    public void setRowId(final int rowId) {
        this.duration = rowId;
    }

    public int getRecordId() {
        return duration;
    }

    public String getMap() {
        return address == null ? "" : address;
    }

    public void setMap(final String map) {
        this.address = map;
    }

    public String getLogo() {
        return sticker == null ? "" : sticker;
    }

    public void setLogo(final String logo) {
        this.sticker = logo;
    }

    public String getImageUrl() {
        return getLogo();
    }

    public String getLanguage() {
        return code == null ? "" : code;
    }

    public void setLanguage(final String language) {
        this.code = language;
    }

    public String getSplash() {
        return website == null ? "" : website;
    }

    public void setSplash(final String splash) {
        this.website = splash;
    }

    public String getLanguageIcon() {
        return country == null ? "" : country;
    }

    public void setLanguageIcon(final String languageIcon) {
        this.country = languageIcon;
    }

    public String getFlagUrl() {
        return getLanguageIcon();
    }

    public String getIcon() {
        return tag == null ? "" : tag;
    }

    public void setIcon(final String icon) {
        this.tag = icon;
    }

    public String getTextAlignment() {
        return city == null ? "" : city;
    }

    public void setTextAlignment(final String textAlignment) {
        this.city = textAlignment;
    }

    public String getTextColor() {
        return email == null ? "" : email;
    }

    public void setTextColor(final String textColor) {
        this.email = textColor;
    }

    /**
     * A draft version of 0 or less means the project has not been published.
     */
    public int getDraftVersion() {
        return maximum;
    }

    public void setDraftVersion(final int draftVersion) {
        this.maximum = draftVersion;
    }

    public int getPublishedVersion() {
        return maximum;
    }

    public String getContentBackgroundColor() {
        return street == null ? "" : street;
    }

    public void setContentBackgroundColor(final String contentBackgroundColor) {
        this.street = contentBackgroundColor;
    }

    public String getBackgroundColor() {
        return region == null ? "" : region;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.region = backgroundColor;
    }

    public int getUsePictureAsBackground() {
        return weight;
    }

    public void setUsePictureAsBackground(final int usePictureAsBackground) {
        this.weight = usePictureAsBackground;
    }

    public String getWelcomeScreenTitle() {
        return title == null ? "" : title;
    }

    public void setWelcomeScreenTitle(final String welcomeScreenTitle) {
        this.title = welcomeScreenTitle;
    }

    public String getHomePictureHDPI() {
        return fax == null ? "" : fax;
    }

    public void setHomePictureHDPI(final String homePictureHDPI) {
        this.fax = homePictureHDPI;
    }

    public String getImageHdpi() {
        return getHomePictureHDPI();
    }

    public String getHomePictureMDPI() {
        return zip == null ? "" : zip;
    }

    public void setHomePictureMDPI(final String homePictureMDPI) {
        this.zip = homePictureMDPI;
    }

    public String getImageMdpi() {
        return getHomePictureMDPI();
    }

    public String getHomePictureXHDPI() {
        return extra == null ? "" : extra;
    }

    public void setHomePictureXHDPI(final String homePictureXHDPI) {
        this.extra = homePictureXHDPI;
    }

    public String getImageXhdpi() {
        return getHomePictureXHDPI();
    }

    /**
     * The parent project's id, 0 for a top-level project. It is also the sequence that orders
     * projects of equal list name, so a parent comes before the projects under it.
     */
    public int getMainProject() {
        return sequence;
    }

    public void setMainProject(final int mainProject) {
        this.sequence = mainProject;
    }

    public int getParentId() {
        return sequence;
    }

    public int getRefId() {
        return sequence;
    }

    public int getCategoryId() {
        return sequence;
    }

    /**
     * 1 marks a language variant of its main project, 0 a project of its own.
     */
    public int getLanguageMutation() {
        return limit;
    }

    public void setLanguageMutation(final int languageMutation) {
        this.limit = languageMutation;
    }

    public int getKind() {
        return limit;
    }

    public int getType() {
        return limit;
    }

    public String getLastModified() {
        return stamp == null ? "" : stamp;
    }

    public void setLastModified(final String lastModified) {
        this.stamp = lastModified;
    }

    public String getHash() {
        return getLastModified();
    }

    public String getDate() {
        return getLastModified();
    }

    /**
     * One of Zone.STATUS_NEW, STATUS_CHANGED (the same as STATUS_UPDATED) or STATUS_SYNCED.
     */
    public int getDownloadStatus() {
        return quantity;
    }

    public void setDownloadStatus(final int downloadStatus) {
        this.quantity = downloadStatus;
    }

    public int getStatus() {
        return quantity;
    }

    public void setStatus(final int status) {
        this.quantity = status;
    }

    public int getSyncStatus() {
        return quantity;
    }

    public void setSyncStatus(final int syncStatus) {
        this.quantity = syncStatus;
    }

    public String getActiveDrawerTitle() {
        return label == null ? "" : label;
    }

    public void setActiveDrawerTitle(final String activeDrawerTitle) {
        this.label = activeDrawerTitle;
    }

    public void setValue(final String value) {
        this.label = value;
    }

    public String getSystemLanguage() {
        return getDescription();
    }

    public void setSystemLanguage(final String systemLanguage) {
        setDescription(systemLanguage);
    }

    /**
     * Kept on the device only: the server never sends it, a sync carries the stored value over
     * and saving the languages resets it to 0. A positive value names the project that Navigator
     * opens in this one's place and whose beacons BeaconRepository adds.
     */
    public int getPreferredLanguage() {
        return priority;
    }

    public void setPreferredLanguage(final int preferredLanguage) {
        this.priority = preferredLanguage;
    }

    public int getVersion() {
        return priority;
    }

    public void setVersion(final int version) {
        this.priority = version;
    }

    public int getOverrideProjectId() {
        return priority;
    }

    public int getLinkId() {
        return priority;
    }

    public int getIsOwner() {
        return reserved;
    }

    public void setIsOwner(final int isOwner) {
        this.reserved = isOwner;
    }

    public int getAccessLevel() {
        return reserved;
    }

    public int getGridColumns() {
        return capacity;
    }

    public void setGridColumns(final int gridColumns) {
        this.capacity = gridColumns;
    }

    public String getLayout() {
        return note == null ? "" : note;
    }

    public void setLayout(final String layout) {
        this.note = layout;
    }

    public String getProjectType() {
        return nickname == null ? "" : nickname;
    }

    public void setProjectType(final String projectType) {
        this.nickname = projectType;
    }

    /**
     * Called on a project that has just become the current one. The project holds no state for
     * this, so nothing changes here.
     */
    public void activate() {
    }

    private String name;
    private String title;
    private String address;
    private String code;
    private String label;
    private String note;
    private int sequence;
    private int weight;
    private String tag;
    private int duration;
    private String city;
    private int capacity;
    private String email;
    private String description;
    private String street;
    private int reserved;
    private String region;
    private int priority;
    private String nickname;
    private int quantity;
    private int maximum;
    private String fax;
    private String zip;
    private String website;
    private String country;
    private String stamp;
    private int serial;
    private String sticker;
    private String extra;
    private int limit;
}
