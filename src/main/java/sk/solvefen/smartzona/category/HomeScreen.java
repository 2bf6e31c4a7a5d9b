/*
 * Builds the project home page from the current project's stored data. refresh first hides the
 * content through onAction(1301) and loads the project into the shared project field. It then
 * collects buttons from the main categories and the category-0 pages that have showInMenu 1, sorts
 * them with EntryComparator, and passes them to populateRecycler for a grid layout or to
 * populatePanel otherwise. Image sizing and cropping happen in one-shot global layout listeners,
 * because view sizes are only known after layout. onCreate must run bindViews before refresh or
 * onAction, since both dereference the bound view fields.
 */
package sk.solvefen.smartzona.category;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.LogoResolver;
import sk.solvefen.smartzona.adapter.ButtonRecycleAdapter;
import sk.solvefen.smartzona.data.CategoryTable;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.ButtonItem;
import sk.solvefen.smartzona.model.EntryComparator;
import sk.solvefen.smartzona.model.Grid;
import sk.solvefen.smartzona.model.Zone;
import sk.solvefen.smartzona.model.ZoneInfo;
import sk.solvefen.smartzona.view.SmartButtonView;

/**
 * Home page of the current project. Buttons come from the project's main categories and pages,
 * shown either in a staggered grid (populateRecycler) or in a vertical panel under a header image
 * (populatePanel), depending on project.getLayout().
 */
public class HomeScreen extends BaseScreen {

    /**
     * Set by refresh and read by both populate methods and by their layout callbacks, so refresh
     * must assign it before either populate method runs.
     */
    private ZoneInfo project;
    public RecyclerView buttonRecycler;
    private ButtonRecycleAdapter adapter;
    /**
     * Backing list of the grid adapter, replaced on every populateRecycler call; its first entry
     * is the logo item, followed by the sorted buttons.
     */
    private ArrayList<ButtonItem> items;
    public LinearLayout buttonPanel;
    public RelativeLayout homeLayout;
    public ImageView homeImage;
    public ImageView backgroundImage;
    public ScrollView scrollView;

    public HomeScreen(AppCompatActivity activity, View view) {
        super(activity, view);
    }

    /**
     * Empty hook that onCreate calls after the views are bound.
     */
    public void onSetup() {
    }

    /**
     * Adds one SmartButtonView per item. The project image then becomes either a cropped
     * full-screen background (getUsePictureAsBackground() == 1) or a header whose height is set after layout.
     */
    private void populatePanel(ArrayList<ButtonItem> items) {
        // Buttons are appended in the sorted order of items; refresh empties the panel beforehand,
        // so a second refresh does not duplicate them.
        for (ButtonItem item : items) {
            SmartButtonView view = new SmartButtonView(activity);
            view.setup(item.title, item.id, item.type, item.action, item.image, activity);
            buttonPanel.addView(view);
        }
        scrollView.setVisibility(View.VISIBLE);
        homeImage.setVisibility(View.VISIBLE);

        // Clears any bitmap from an earlier refresh. Height 0 with weight 1 lets the image take
        // the leftover space until a layout listener sets a fixed height.
        homeImage.setImageBitmap(null);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        homeImage.setLayoutParams(params);
        backgroundImage.setImageBitmap(null);
        // Chooses one of the project's MDPI, HDPI and XHDPI picture addresses; the same choice is
        // repeated inside the listener.
        String address = ColorUtils.pickByDensity(
                project.getHomePictureMDPI(), project.getHomePictureHDPI(), project.getHomePictureXHDPI());
        // When the picture file is missing, neither image gets a bitmap and both stay cleared.
        if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, project.getId(), address)) {
            if(project.getUsePictureAsBackground() == 1) {
                // Deferred to layout because backgroundImage reports width and height 0 before it
                // is measured. The listener removes itself first, so it runs only once.
                backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // removeOnGlobalLayoutListener exists from API 16; older devices
                                // need the deprecated removeGlobalOnLayoutListener.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                if(project.getUsePictureAsBackground() == 1) {
                                    String address = ColorUtils.pickByDensity(
                                            project.getHomePictureMDPI(), project.getHomePictureHDPI(), project.getHomePictureXHDPI());

                                    Bitmap source = ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, project.getId(), address);
                                    // Aspect ratio height/width of the source. For example, a
                                    // 1000x2000 source gives 2.0.
                                    double heightMult = source.getHeight();
                                    double widthMult = source.getWidth();
                                    heightMult /= widthMult;
                                    int width = backgroundImage.getWidth();
                                    int height = backgroundImage.getHeight();
                                    // Forces portrait orientation, with width as the shorter side.
                                    // For example, a 1920x1080 view becomes width 1080 and height
                                    // 1920.
                                    if (width > height) {
                                        int buff = width;
                                        width = height;
                                        height = buff;
                                    }
                                    // Scales to the view width while keeping the ratio: width 1080
                                    // at ratio 2.0 gives a bitmap 1080x2160.
                                    Bitmap scaled = Bitmap.createScaledBitmap(source, width, (int) (((double) width * heightMult)), false);
                                    // Only a bitmap taller than the view is cropped. The crop
                                    // keeps the top rows, starting at y=0, down to the view's
                                    // measured height.
                                    if (scaled.getHeight() > height) {
                                        // crop
                                        Bitmap cropped = Bitmap.createBitmap(scaled, 0, 0, width, backgroundImage.getHeight());
                                        backgroundImage.setImageBitmap(cropped);
                                        // The scaled bitmap is no longer displayed once the
                                        // cropped copy is set, so its memory is released.
                                        scaled.recycle();
                                    } else {
                                        backgroundImage.setImageBitmap(scaled);
                                    }
                                    // createScaledBitmap can return the source itself when the
                                    // size already matches, so the source is recycled only when a
                                    // new bitmap was made.
                                    if (scaled != source) source.recycle();
                                }
                            }
                        });
                // The home image keeps its weighted space but is INVISIBLE, so the panel stays in
                // place while the picture shows behind it as the background.
                LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
                imageParams.height = 0;
                imageParams.weight = 1;
                homeImage.setLayoutParams(imageParams);
                homeImage.setVisibility(View.INVISIBLE);
            }
            else {
                homeImage.setVisibility(View.VISIBLE);
                homeImage.setImageBitmap(ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, project.getId(), address));
                // Sized after layout, when the heights of homeLayout and buttonPanel are known.
                // The listener removes itself, so sizing happens once per populate call.
                homeImage.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    homeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    homeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                if (project != null) {
                                    // With a layout height of 1600, a 500 px panel leaves the
                                    // image 1100 px. A 900 px panel is more than 800, so the image
                                    // is capped at 800.
                                    int layoutHeight = homeLayout.getHeight();
                                    int panelHeight = buttonPanel.getHeight();
                                    // The image therefore always gets at least half the layout
                                    // height. Weight 0 makes the fixed height replace the weighted
                                    // share set before layout.
                                    if (panelHeight > (layoutHeight / 2)) {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
                                        params.height = layoutHeight / 2;
                                        params.weight = 0;
                                        homeImage.setLayoutParams(params);
                                    } else {
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeImage.getLayoutParams();
                                        params.height = layoutHeight - panelHeight;
                                        params.weight = 0;
                                        homeImage.setLayoutParams(params);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Views are bound before the hook runs, and refresh and onAction depend on the bound fields.
     */
    public void onCreate(Bundle savedInstanceState) {
        bindViews();
        onSetup();
    }

    public void onRestore(Bundle savedInstanceState) {

    }

    public void onSave(Bundle saveState) {

    }

    /**
     * Each cast assumes the layout declares that id with the matching widget type; a different
     * type throws ClassCastException here.
     */
    private void bindViews() {
        homeLayout = (RelativeLayout) findView(R.id.home_layout);
        backgroundImage = (ImageView) findView(R.id.home_background);
        homeImage = (ImageView) findView(R.id.home_img);
        buttonPanel = (LinearLayout) findView(R.id.home_btn_panel);
        scrollView = (ScrollView) findView(R.id.home_scroll);
        buttonRecycler = (RecyclerView)findView(R.id.home_btn_panel_recycle);

    }

    /**
     * Cell size comes from the shorter screen side, so it stays the same in both orientations.
     * Worked example: 1080x1920 px at density 3 with 2 columns gives 360 dp − 10 − 4 = 346, then
     * 173 dp per column, which is 519 px. With more items than columns, internalHeight = 1920 −
     * 2·519 = 882, and after subtracting 35 dp (105 px) it is 777.
     */
    private void populateRecycler(ArrayList<ButtonItem> items) {
        buttonRecycler.setVisibility(View.VISIBLE);
        // Clamped to at least 1 so the per-column division and the span count never get zero or a
        // negative value.
        int cols = Math.max(project.getGridColumns(), 1);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels >= displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels >= displayMetrics.widthPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;

        float density = displayMetrics.density;
        float internalWidth = ((float)widthPixels / density) - 10 - (cols * 2);
        internalWidth = internalWidth / cols;
        float internalSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, internalWidth, activity.getResources().getDisplayMetrics());
        float internalHeight = heightPixels - ((items.size() > cols) ? (cols * internalSize) : internalSize);

        activity.getSupportActionBar().getHeight();
        float dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, activity.getResources().getDisplayMetrics());
        internalHeight -= dip;

        // A new list is created on each call and handed to the adapter. Items are added after
        // setAdapter, which is why notifyDataSetChanged follows at the end.
        this.items = new ArrayList<ButtonItem>();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        buttonRecycler.setLayoutManager(layoutManager);
        buttonRecycler.setHasFixedSize(true);
        // The last argument tells the adapter whether the current project equals
        // AppSettings.currentProjectId.
        adapter = new ButtonRecycleAdapter(this.items, R.layout.view_button_recycle, internalSize, internalHeight, activity.getResources(), activity, AppSettings.getCurrentProject() == AppSettings.currentProjectId);
        buttonRecycler.setAdapter(adapter);

        String logoLanguage = "";
        String logoProjectType = "";

        String address = ColorUtils.pickByDensity(
                this.project.getHomePictureMDPI(), this.project.getHomePictureHDPI(), this.project.getHomePictureXHDPI());
        // A logo item of type 4 and sort value −1 is placed first, in one of three ways. When the
        // picture is used as a background, the item gets a "RES:" resource logo if LogoResolver
        // returns a nonzero id for the current project, or an empty image otherwise. When the
        // picture is not a background, the item carries the picture address. When there is no
        // picture, an item is added only for a resource logo.
        if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, project.getId(), address)) {
            if(project.getUsePictureAsBackground() == 1) {
                backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                if(project.getUsePictureAsBackground() == 1) {
                                    String address = ColorUtils.pickByDensity(
                                            project.getHomePictureMDPI(), project.getHomePictureHDPI(), project.getHomePictureXHDPI());

                                    Bitmap source = ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, project.getId(), address);
                                    double heightMult = source.getHeight();
                                    double widthMult = source.getWidth();
                                    heightMult /= widthMult;
                                    int width = backgroundImage.getWidth();
                                    int height = backgroundImage.getHeight();
                                    if (width > height) {
                                        int buff = width;
                                        width = height;
                                        height = buff;
                                    }
                                    Bitmap scaled = Bitmap.createScaledBitmap(source, width, (int) (((double) width * heightMult)), false);
                                    if (scaled.getHeight() > height) {
                                        // crop
                                        Bitmap cropped = Bitmap.createBitmap(scaled, 0, 0, width, height);
                                        backgroundImage.setImageBitmap(cropped);
                                        scaled.recycle();
                                    } else {
                                        backgroundImage.setImageBitmap(scaled);
                                    }
                                    if (scaled != source) source.recycle();
                                }
                            }
                        });
                homeImage.setVisibility(View.INVISIBLE);
                if (this.project != null) {
                    logoLanguage = this.project.getLanguage();
                    logoProjectType = this.project.getProjectType();
                }
                int imageId = LogoResolver.getCustomLogo(logoLanguage, logoProjectType);
                if ((imageId != 0) && (AppSettings.getCurrentProject() == AppSettings.currentProjectId)) {
                    ButtonItem logo = new ButtonItem("",
                            this.project.getId(), 4, "",  -1, "RES:" + String.valueOf(imageId));
                    this.items.add(logo);
                } else {
                    ButtonItem logo = new ButtonItem("",
                            this.project.getId(), 4, "",  -1, "");
                    this.items.add(logo);
                }
            }
            else {
                ButtonItem logo = new ButtonItem("",
                        this.project.getId(), 4, "",  -1, address);
                this.items.add(logo);
            }
        } else {
            if (this.project != null) {
                logoLanguage = this.project.getLanguage();
                logoProjectType = this.project.getProjectType();
            }
            int imageId = LogoResolver.getCustomLogo(logoLanguage, logoProjectType);
            if ((imageId != 0) && (AppSettings.getCurrentProject() == AppSettings.currentProjectId)) {
                ButtonItem logo = new ButtonItem("",
                        this.project.getId(), 4, "",  -1, "RES:" + String.valueOf(imageId));
                this.items.add(logo);
            }
        }

        // The buttons are appended after the logo and are not sorted again, so the logo stays the
        // first cell.
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * When no project is found, the panel is emptied and the content stays hidden by the 1301
     * action, with nothing rebuilt.
     */
    public void refresh(boolean isRefreshButton) {
        onAction(1301, null);
        ProjectDao dao = new ProjectDao();
        project = dao.findById(AppSettings.getCurrentProject());
        buttonPanel.removeAllViews();

        if (project != null) {
            // An unparsable or absent content colour falls back to the default_background
            // resource.
            homeLayout.setBackgroundColor(ColorUtils.parseColorOrDefault(project.getContentBackgroundColor(), activity.getResources().getColor(R.color.default_background)));
            CategoryTable categoryTable = new CategoryTable();
            ArrayList<Grid> list = categoryTable.findMainByProject(AppSettings.getCurrentProject());
            ArrayList<ButtonItem> items = new ArrayList<>();
            // Reset for each page, so one skipped redirect does not hide the pages after it.
            boolean ignore = false;
            // Only categories with getShowInMenu() == 1 become buttons, with style 1.
            for (Grid entry : list) {
                if (entry.getShowInMenu() == 1) {
                    ButtonItem item = new ButtonItem(entry.getName(), entry.getId(), 1, entry.getType(), entry.getSortOrder(), entry.getIcon());
                    items.add(item);
                }
            }
            PageDao pageDao = new PageDao();
            ArrayList<AppConfig> pages = pageDao.findByProjectCategory(AppSettings.getCurrentProject(), 0);
            List<Integer> children = null;
            for (AppConfig item : pages) {
                // Only pages with showInMenu 1 are shown, as style 2 buttons.
                if (item.getShowInMenu() == 1) {
                    ignore = false;
                    // project redirects are shown only for child projects of the root project
                    if ((item.getType().equalsIgnoreCase("REDIRECT")) && (item.getRedirectType().equals("PROJECT"))) {
                        // Child ids of the root project are loaded lazily, only once a project
                        // redirect appears, and then reused for the remaining pages.
                        if (children == null) {
                            children = dao.findChildIds(AppSettings.getRootProject());
                        }
                        // A redirect whose launcher project is not among the root's children is
                        // left out.
                        ignore = !children.contains(item.getLauncherProjectId());
                    }
                    if (ignore) continue;
                    ButtonItem button = new ButtonItem(item.getName(), item.getId(), 2, item.getType(),  item.getPriority(), item.getImageUrl());
                    items.add(button);
                }
            }
            // Categories and pages are sorted together: a category's sort order and a page's
            // priority fill the same ButtonItem position that EntryComparator reads.
            Collections.sort(items, new EntryComparator());
            // The comparison ignores case; any layout other than Zone.TYPE_GRID gets the vertical
            // panel.
            if (project.getLayout().equalsIgnoreCase(Zone.TYPE_GRID)) {
                populateRecycler(items);
            }
            else {
                populatePanel(items);
            }
        }
    }

    /**
     * populatePanel makes only the scroll view visible again and populateRecycler only the
     * recycler, so the container of the other layout stays hidden.
     */
    public void onAction(int actionCode, Object parameter) {
        // 1301: hide the home content before it is rebuilt
        if (actionCode == 1301) {
            homeImage.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.INVISIBLE);
            buttonRecycler.setVisibility(View.INVISIBLE);
            homeImage.requestLayout();
            scrollView.requestLayout();
        }
    }

}
