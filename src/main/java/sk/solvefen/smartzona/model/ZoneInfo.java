package sk.solvefen.smartzona.model;

/**
 * Every string getter turns null into an empty string, so callers never see null and cannot tell
 * null from empty. Int fields default to 0.
 */
public class ZoneInfo {

    /**
     * This name is separate from Zone.zoneName; setting it alone does not change the order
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
