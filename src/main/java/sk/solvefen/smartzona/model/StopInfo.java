package sk.solvefen.smartzona.model;

/**
 * String getters return an empty string for null, so callers need no null checks; int fields
 * default to 0.
 */
public class StopInfo {

    public void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getStreet() {
        return street == null ? "" : street;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setAddress(final String address) {
        this.address = address;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    /**
     * Distance and sort order are kept as given; negative values are not rejected.
     */
    public void setDistance(final int distance) {
        this.distance = distance;
    }

    public int getDistance() {
        return distance;
    }

    // Window style names: the name is the title, city the text colour and phone the background
    // colour.
    public String getTitle() {
        return getName();
    }

    public void setTextColor(final String textColor) {
        this.city = textColor;
    }

    public String getTextColor() {
        return getCity();
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.phone = backgroundColor;
    }

    public String getBackgroundColor() {
        return getPhone();
    }

    private int number;
    private String name;
    private String street;
    private String city;
    private String phone;
    private String address;
    private int distance;
    private int sortOrder;
}
