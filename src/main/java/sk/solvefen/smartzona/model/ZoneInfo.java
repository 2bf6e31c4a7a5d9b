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

    public String getWelcomeScreenTitle() {
        return welcomeScreenTitle == null ? "" : welcomeScreenTitle;
    }

    public void setWelcomeScreenTitle(final String welcomeScreenTitle) {
        this.welcomeScreenTitle = welcomeScreenTitle;
    }

    public String getMap() {
        return map == null ? "" : map;
    }

    public void setMap(final String map) {
        this.map = map;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }

    public void setActiveDrawerTitle(final String activeDrawerTitle) {
        this.activeDrawerTitle = activeDrawerTitle;
    }

    public String getActiveDrawerTitle() {
        return activeDrawerTitle == null ? "" : activeDrawerTitle;
    }

    public void setLayout(final String layout) {
        this.layout = layout;
    }

    public String getLayout() {
        return layout == null ? "" : layout;
    }

    /**
     * The main project breaks ties between zones with equal names in ZoneNameComparator. Equal
     * main projects on top of equal names compare as equal.
     */
    public void setMainProject(final int mainProject) {
        this.mainProject = mainProject;
    }

    /**
     * The parent project's id, 0 for a top-level project. It is also the sequence that orders
     * projects of equal list name, so a parent comes before the projects under it.
     */
    public int getMainProject() {
        return mainProject;
    }

    public void setUsePictureAsBackground(final int usePictureAsBackground) {
        this.usePictureAsBackground = usePictureAsBackground;
    }

    public int getUsePictureAsBackground() {
        return usePictureAsBackground;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setRowId(final int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    public void setTextAlignment(final String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public String getTextAlignment() {
        return textAlignment == null ? "" : textAlignment;
    }

    public void setGridColumns(final int gridColumns) {
        this.gridColumns = gridColumns;
    }

    public int getGridColumns() {
        return gridColumns;
    }

    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor() {
        return textColor == null ? "" : textColor;
    }

    public void setSystemLanguage(final String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public String getSystemLanguage() {
        return systemLanguage == null ? "" : systemLanguage;
    }

    public void setContentBackgroundColor(final String contentBackgroundColor) {
        this.contentBackgroundColor = contentBackgroundColor;
    }

    public String getContentBackgroundColor() {
        return contentBackgroundColor == null ? "" : contentBackgroundColor;
    }

    public void setIsOwner(final int isOwner) {
        this.isOwner = isOwner;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor == null ? "" : backgroundColor;
    }

    public void setPreferredLanguage(final int preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    /**
     * Kept on the device only: the server never sends it, a sync carries the stored value over
     * and saving the languages resets it to 0. A positive value names the project that Navigator
     * opens in this one's place and whose beacons BeaconRepository adds.
     */
    public int getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setProjectType(final String projectType) {
        this.projectType = projectType;
    }

    public String getProjectType() {
        return projectType == null ? "" : projectType;
    }

    public void setDownloadStatus(final int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * One of Zone.STATUS_NEW, STATUS_CHANGED (the same as STATUS_UPDATED) or STATUS_SYNCED.
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDraftVersion(final int draftVersion) {
        this.draftVersion = draftVersion;
    }

    /**
     * A draft version of 0 or less means the project has not been published.
     */
    public int getDraftVersion() {
        return draftVersion;
    }

    public void setHomePictureHDPI(final String homePictureHDPI) {
        this.homePictureHDPI = homePictureHDPI;
    }

    public String getHomePictureHDPI() {
        return homePictureHDPI == null ? "" : homePictureHDPI;
    }

    public void setHomePictureMDPI(final String homePictureMDPI) {
        this.homePictureMDPI = homePictureMDPI;
    }

    public String getHomePictureMDPI() {
        return homePictureMDPI == null ? "" : homePictureMDPI;
    }

    public void setSplash(final String splash) {
        this.splash = splash;
    }

    public String getSplash() {
        return splash == null ? "" : splash;
    }

    public void setLanguageIcon(final String languageIcon) {
        this.languageIcon = languageIcon;
    }

    public String getLanguageIcon() {
        return languageIcon == null ? "" : languageIcon;
    }

    public void setLastModified(final String lastModified) {
        this.lastModified = lastModified;
    }

    public String getLastModified() {
        return lastModified == null ? "" : lastModified;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setLogo(final String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setHomePictureXHDPI(final String homePictureXHDPI) {
        this.homePictureXHDPI = homePictureXHDPI;
    }

    public String getHomePictureXHDPI() {
        return homePictureXHDPI == null ? "" : homePictureXHDPI;
    }

    public void setLanguageMutation(final int languageMutation) {
        this.languageMutation = languageMutation;
    }

    /**
     * 1 marks a language variant of its main project, 0 a project of its own.
     */
    public int getLanguageMutation() {
        return languageMutation;
    }

    /**
     * Called on a project that has just become the current one. The project holds no state for
     * this, so nothing changes here.
     */
    public void activate() {
    }

    private String name;
    private String welcomeScreenTitle;
    private String map;
    private String language;
    private String activeDrawerTitle;
    private String layout;
    private int mainProject;
    private int usePictureAsBackground;
    private String icon;
    private int rowId;
    private String textAlignment;
    private int gridColumns;
    private String textColor;
    private String systemLanguage;
    private String contentBackgroundColor;
    private int isOwner;
    private String backgroundColor;
    private int preferredLanguage;
    private String projectType;
    private int downloadStatus;
    private int draftVersion;
    private String homePictureHDPI;
    private String homePictureMDPI;
    private String splash;
    private String languageIcon;
    private String lastModified;
    private int id;
    private String logo;
    private String homePictureXHDPI;
    private int languageMutation;
}
