/*
 * Builds drawer menu rows from Car items, hiding tagged items and drawing the rest as a coloured
 * title with an optional icon. Row colours come from the current project's CarGroup settings.
 * These are kept in two static fields shared by every instance, so the table is queried again only
 * when the project changes or nothing is cached. Project colours and resource defaults are
 * combined into state-based drawables and colour lists for the normal and selected states.
 */
package sk.solvefen.smartzona.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.ProjectObjectTable;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.Car;
import sk.solvefen.smartzona.model.CarGroup;

public class DrawerMenuAdapter extends ArrayAdapter<Car> {

    int layoutResource;
    Context context;

    /**
     * Project the cached settings belong to; compared with the current project on every visible
     * row.
     */
    public static int cachedProjectId;

    /**
     * Set by bindViews for the row being built and overwritten by the next call, so they are valid
     * only within one getView call.
     */
    private RelativeLayout menuLayout;
    private ImageView menuImage;
    private TextView menuText;

	public static CarGroup cachedSettings;

	public DrawerMenuAdapter(Context context, int layoutResource, CarGroup defaultTheme, List<Car> data) {
        super(context, layoutResource, data);
        this.layoutResource = layoutResource;
        this.context = context;
     }

    private void bindViews(View view) {
        menuLayout = view.findViewById(R.id.drawer_menu_type_menu);
        menuImage = view.findViewById(R.id.drawer_menu_type_menu_img);
        menuText = view.findViewById(R.id.drawer_menu_type_menu_text);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are always the LinearLayout wrappers built below, so a recycled convertView can be
        // cast back.
        LinearLayout rowView = (LinearLayout) convertView;

        Car item = this.getItem(position);
         
        if (rowView == null) {        	
        	rowView = new LinearLayout(getContext());
        	LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
        	inflater.inflate(layoutResource, rowView, true);
         }
        
        bindViews(rowView);        
                	        
        // Tagged items are hidden but still occupy a position in the adapter.
        rowView.setVisibility((item.tagged) ? View.GONE : View.VISIBLE);                
	    menuLayout.setVisibility(View.GONE);	
	    if (item.tagged == false)
    	{
            CarGroup settings = null;
            // If the lookup throws, the old cache is kept but this row uses defaults, and the next
            // row tries again. A null result is cached as null and retried the same way; a fresh
            // CarGroup then supplies default values.
            if ((cachedProjectId != AppSettings.getCurrentProject()) || (cachedSettings == null)) {
                ProjectObjectTable objectTable = new ProjectObjectTable();
                try {
                    settings = objectTable.findByProject(AppSettings.getCurrentProject());
					cachedSettings = settings;
                    cachedProjectId = AppSettings.getCurrentProject();
                } catch (Exception e) {
                }
            } else {
                settings = cachedSettings;
            }
            if (settings == null)
                settings = new CarGroup();

        	StateListDrawable drawable = ColorUtils.createColorStateDrawable(settings.getBackgroundColor(), settings.getBackgroundColorSelected(),
                    context.getResources().getColor(R.color.drawer_menu_type_menu),
                    context.getResources().getColor(R.color.drawer_menu_type_menu_selected));
        					
			ColorStateList textColors = ColorUtils.createColorStateList(settings.getTextColor(), settings.getTextColorSelected(),
                    context.getResources().getColor(R.color.drawer_menu_type_menu_text),
                    context.getResources().getColor(R.color.drawer_menu_type_menu_text_selected));
	    	// setBackground exists only from API 16; older devices use setBackgroundDrawable.
	    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	    		menuLayout.setBackgroundDrawable(drawable);
	    	} else 
	    	{
	    		menuLayout.setBackground(drawable);
	    	}
	    	
	    	menuText.setTextColor(textColors);
            menuLayout.setVisibility(View.VISIBLE);
            menuText.setText(item.getTitle());
            
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not
            // an icon is shown.
            menuImage.setVisibility(View.INVISIBLE);
            
	        if (item.getPicture().length() > 0) {
	        	if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), item.getPicture())) {  
        
			        StateListDrawable iconDrawable = ColorUtils.createIconStateDrawable(context.getResources(), ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), item.getPicture());
                    menuImage.setImageDrawable(iconDrawable);
	            	
		            menuImage.setClickable(true);
		            menuImage.setVisibility(View.VISIBLE);
	        	}
	        } 
    	}
				     
        return rowView;
    }
}
