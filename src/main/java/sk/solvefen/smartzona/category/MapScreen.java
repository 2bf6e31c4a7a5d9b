/*
 * Lists the pages linked to one map object and links to its map view and directions. onCreate
 * reads the object id from the bundle and binds the views. onStart calls loadList, which loads the
 * page and the object with its links once, builds one SmartButtonView per linked page id, then
 * reapplies colours and titles. A click on the change button reaches onAction with the button's id
 * and opens the object view; action 2001 opens directions to the object's target coordinates.
 * onSave and onRestore keep the object id under the same key.
 */
package sk.solvefen.smartzona.category;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.Navigator;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.data.SmartObjectDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.ButtonItem;
import sk.solvefen.smartzona.model.ConfigBase;
import sk.solvefen.smartzona.model.EntryComparator;
import sk.solvefen.smartzona.model.Route;
import sk.solvefen.smartzona.view.SmartButtonView;

public class MapScreen extends BaseScreen {

    public RelativeLayout panel;
    public TextView changeViewText;
    public TextView changeButton;
    public View currentLine;
    public TextView currentText;
    public LinearLayout listContainer;
    public RelativeLayout basePanel;
    public BaseFragment style;
    /**
     * Stays 0 unless a bundle supplies PRM_OBJECT_ID.
     */
    private int objectId;
    private AppConfig page;
    /**
     * Loaded by loadList. applyColors and action 2001 dereference it, so loadList must run before
     * either.
     */
    private Route menuData;

    public MapScreen(AppCompatActivity activity, View view) {
        super(activity, view);
    }

    public void onCreate(Bundle savedInstanceState) {
        // Unlike onRestore, this method does not check for a null bundle, so it needs a non-null
        // one.
        if (savedInstanceState.containsKey("PRM_OBJECT_ID")) {
            objectId = savedInstanceState.getInt("PRM_OBJECT_ID");
        }
        bindViews();
        prepareState();
    }

    public void onCreateMenu(Menu menu) {

    }

    private void prepareState() {
    }

    public void onStart() {
        loadList();
    }

    public void onAction(int actionCode, Object parameter) {
        // The click listener passes the clicked view's id as the action code, so the change button
        // arrives here.
        if (actionCode == R.id.map_btn_change_btn) {
            Navigator.openObjectView(activity, objectId,  false, 1);
        }
        else if (actionCode == 2001) {
            Navigator.openDirections(activity, menuData.getTargetLatitudeValue(), menuData.getTargetLongitudeValue());
        }
    }

    public void onRestore(Bundle savedInstanceState) {
        if ((savedInstanceState != null) && savedInstanceState.containsKey("PRM_OBJECT_ID")) {
            objectId = savedInstanceState.getInt("PRM_OBJECT_ID");
        }
    }

    public void onSave(Bundle saveState) {
        saveState.putInt("PRM_OBJECT_ID", objectId);
    }

    private void bindViews() {
        panel = (RelativeLayout) findView(R.id.map_btn_panel);
        changeViewText = (TextView)findView(R.id.map_btn_change_view);
        changeButton = (TextView)findView(R.id.map_btn_change_btn);
        currentLine = findView(R.id.map_btn_line_current);
        currentText = (TextView)findView(R.id.map_btn_change_current);
        listContainer = (LinearLayout) findView(R.id.map_list_list);
        basePanel = (RelativeLayout) findView(R.id.map_base_panel);
        // Clicks are forwarded to onAction instead of being handled inline.
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(v.getId(), null);
            }
        });
    }

    private void loadList() {
        // The null check builds the list only once per instance, and later onStart calls just
        // reapply colours. If findById returns null, the whole load repeats on the next call.
        if (page == null) {
            PageDao dao = new PageDao();
            page = dao.findById(objectId);
            SmartObjectDao objectDao = new SmartObjectDao();
            menuData = objectDao.findWithLinks(objectId);
            listContainer.removeAllViews();
            ArrayList<ButtonItem> items = loadItems();
            for (ButtonItem item : items) {
                SmartButtonView view = new SmartButtonView(activity);
                view.setup(item.title, item.id, item.type, item.action, item.image, activity);
                listContainer.addView(view);
            }
            // Falls back to the default_background colour when the object's colour does not parse.
            basePanel.setBackgroundColor(ColorUtils.parseColorOrDefault(menuData.getBackgroundColor(),  activity.getResources().getColor(R.color.default_background)));
        }
        applyColors();

    }

    private ArrayList<ButtonItem> loadItems() {
        ArrayList<ButtonItem> items = new ArrayList<>();
        PageDao dao = new PageDao();
        // For example, "12||7" splits into "12", "" and "7". The empty entry is skipped, trailing
        // empty entries are dropped by split, and ids with no stored page add nothing.
        String linkedIds = menuData.getMapObjectIds();
        // linked page ids separated by '|'
        String[] ids = linkedIds.split("\\|");
        for (String id : ids) {
            ConfigBase object = null;
            if (id.length() > 0) {
                object = dao.findById(Integer.parseInt(id));
                if (object != null) {
                    // Linked pages become type 2 buttons, the same type the home screen gives to
                    // pages.
                    ButtonItem item = new ButtonItem(object.getName(), object.getId(), 2, object.getType(),  object.getPriority(), object.getImageUrl());
                    items.add(item);
                }
            }
        }
        Collections.sort(items, new EntryComparator());
        return items;
    }

    private void applyColors() {
        // Resource colours are the defaults; a style colour replaces them only when it is nonzero.
        int backgroundColor = activity.getResources().getColor(R.color.action_bar_background);
        int textColor = activity.getResources().getColor(R.color.action_bar_text_color);
        if (style != null) {
            if (style.backgroundColor != 0) backgroundColor = style.backgroundColor;
        }
        if (style != null) {
            if (style.textColor != 0) textColor = style.textColor;
        }
        panel.setBackgroundColor(backgroundColor);
        changeViewText.setTextColor(textColor);
        currentText.setTextColor(textColor);
        currentLine.setBackgroundColor(textColor);
        // SRC_IN repaints each icon in textColor while keeping its alpha shape. The same filter
        // tints both icons.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_map_white_24dp);
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), icon);
        drawable.setColorFilter(filter);
        changeViewText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        changeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_list_white_24dp);
        drawable = new BitmapDrawable(activity.getResources(), icon);
        drawable.setColorFilter(filter);
        currentText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // The titles replace the layout's text only when they are non-empty.
        if (menuData.getTitleMap().length() > 0) {
            changeViewText.setText(menuData.getTitleMap());
            changeButton.setText(menuData.getTitleMap());
        }

        if (menuData.getTitleList().length() > 0) {
            currentText.setText(menuData.getTitleList());
        }
    }

}
