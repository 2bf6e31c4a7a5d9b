/*
 * Holds one selectable entry's text, numeric attributes and image file name. Its getters turn a
 * null label or description into an empty string.
 */
package app.list;

import sk.solvefen.smartzona.AppSettings;

public class ListItem
{
  private String description;
  private String label;
  private int number;
  private int rank;
  private int category;
  private String key;
  private String imageFile;
  
  public ListItem() {}
  
  public ListItem(String label, String desc, int num, String imgFile)
  {
    this.number = num;
    this.description = desc;
    this.label = label;
    this.imageFile = imgFile;
  }
  
  public int getNumber()
  {
    return this.number;
  }
  
  public void setKey(String key)
  {
    this.key = key;
  }
  
  /**
   * When the key is null or empty, it matches if number equals value. When the key is non-empty,
   * value is ignored and it matches if category equals AppSettings.getCurrentProject(). For
   * example, number 3 with no key matches only 3, while key "x" with category 7 matches any value
   * as long as the current project is 7.
   */
  public boolean isMatch(int value)
  {
    return (getNumber() == value) && ((getKey() == null) || (getKey().length() == 0)) || ((getKey() != null) && (getKey().length() > 0) && (getCategory() == AppSettings.getCurrentProject()));
  }
  
  public int getRank()
  {
    return this.rank;
  }
  
  public void setRank(int rank)
  {
    this.rank = rank;
  }
  
  public String getImageFile()
  {
    return this.imageFile;
  }
  
  public void setCategory(int category)
  {
    this.category = category;
  }
  
  public String getLabel()
  {
    return this.label == null ? "" : this.label;
  }
  
  public int getCategory()
  {
    return this.category;
  }
  
  public String getDisplayText()
  {
    // A null label gives "#ICO:" plus the image file name, such as "#ICO:pin.png".
    return this.label == null ? "#ICO:" + getImageFile() : this.label;
  }
  
  public String getDescription()
  {
    return this.description == null ? "" : this.description;
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  @Override
  public String toString()
  {
    return getLabel();
  }
}
