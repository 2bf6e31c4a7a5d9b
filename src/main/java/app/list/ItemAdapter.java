/*
 * Binds ListItem objects to rows of a list or dropdown. Each row builder inflates the given layout
 * into a new LinearLayout, or reuses a recycled row. It then puts the item's label into the text
 * view with the given id. The main row view also loads the item's image from project content files
 * and blanks labels that start with "#ICO:".
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.lm.R;

public class ItemAdapter
  extends ArrayAdapter<ListItem>
{
  /**
   * The layout inflated into each new row, and the id of the text view inside that layout.
   */
  int layoutResource;
  int textViewId;
  
  public ItemAdapter(Context context, int layoutResource, int textViewResourceId, int arrayId, List<ListItem> data)
  {
    super(context, layoutResource, data);
    this.layoutResource = layoutResource;
    this.textViewId = textViewResourceId;
  }
  
  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent)
  {
    // The dropdown row shows only the label, with no image.
    ListItem item = getItem(position);
    LinearLayout view = null;
    if (convertView == null)
    {
      view = new LinearLayout(getContext());
      LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflater.inflate(this.layoutResource, view, true);
    }
    else
    {
      // Recycled views are cast to LinearLayout, which holds for the rows this adapter builds.
      view = (LinearLayout)convertView;
    }
    TextView textView = view.findViewById(this.textViewId);
    textView.setText(item.getLabel());
    return view;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ListItem item = getItem(position);
    LinearLayout view = null;
    if (convertView == null)
    {
      view = new LinearLayout(getContext());
      LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflater.inflate(this.layoutResource, view, true);
    }
    else
    {
      view = (LinearLayout)convertView;
    }
    TextView textView = view.findViewById(this.textViewId);
    ImageView imgView = view.findViewById(R.id.item_code_list_img);
    // Cleared first so that a recycled row does not keep the bitmap of the item it showed before.
    imgView.setImageBitmap(null);
    // A missing or empty image file name means no image is shown. If neither lookup finds the
    // file, the image also stays cleared.
    if (item.getImageFile() != null && item.getImageFile().length() > 0)
    {
      Bitmap bmp;
      // project-specific image first, then the shared one
      if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, AppSettings.currentProjectId, item.getImageFile()))
      {
        bmp = ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, AppSettings.currentProjectId, item.getImageFile());
        imgView.setImageBitmap(bmp);
      }
      else if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, -1, item.getImageFile()))
      {
        bmp = ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, -1, item.getImageFile());
        imgView.setImageBitmap(bmp);
      }
    }
    String labelStr = item.getLabel();
    // A label such as "#ICO:pin.png" is shown as empty text; any other label is shown unchanged.
    textView.setText(labelStr.startsWith("#ICO:") ? "" : labelStr);
    return view;
  }
}
