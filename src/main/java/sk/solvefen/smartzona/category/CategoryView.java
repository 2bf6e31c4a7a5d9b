/*
 * Builds the screen for one category: it loads the category's grid record by id, turns its visible
 * subcategories and menu pages into sorted button items, and shows them either as a vertical panel
 * of SmartButtonView children or as a staggered RecyclerView grid. The category id comes from the
 * arguments or from saved state. loadArguments must run before refresh, because it is what fills
 * the view fields used by every build step. The category picture is sized inside one-shot global
 * layout listeners, because view sizes are only known after layout.
 */
package sk.solvefen.smartzona.category;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.adapter.ButtonRecycleAdapter;
import sk.solvefen.smartzona.data.CategoryTable;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.ProjectDao;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.model.ButtonItem;
import sk.solvefen.smartzona.model.EntryComparator;
import sk.solvefen.smartzona.model.Grid;
import sk.solvefen.smartzona.view.SmartButtonView;

/**
 * Contains button layout and image layout of current category
 *
 */
public class CategoryView extends BaseScreen {

	// ID of current category (grid in DB) from argument
	private int categoryId; // id from PRM_CATEGORY_ID
	/**
	 * Stays null until loadCategory finds a record, and refresh uses that null to decide between
	 * loading and rebuilding.
	 */
	private Grid category;
	// layout
	public RelativeLayout categoryLayout;
	public ImageView categoryImage;
	public ImageView backgroundImage;
	public LinearLayout buttonPanel;

	public RecyclerView buttonRecycle;
	/**
	 * Backing list handed to the grid adapter and replaced on every layoutGrid call, so it always
	 * belongs to the current adapter; its first entry may be the category image item.
	 */
	private ArrayList<ButtonItem> buttons;
	private ButtonRecycleAdapter buttonAdapter;

	public CategoryView(AppCompatActivity activity, View parentView) {
		super(activity, parentView);
	}

	/**
	 * Appends one SmartButtonView per item in the given, already sorted, order, then places the
	 * category picture: as a full-size background when background mode is 1, otherwise as a header
	 * image sized against the button panel.
	 */
	private void addButtons(ArrayList<ButtonItem> buttonItems) {
		for (ButtonItem button : buttonItems) {
			Log.e("smartzona.viewer", "LOADCAT BIND ADD - " + button.title);
			SmartButtonView newButton = new SmartButtonView(activity);
			newButton.setup(
					button.title, button.id, button.type, button.action,
					button.image, activity);
			buttonPanel.addView(newButton);
		}
		buttonPanel.invalidate();
		buttonPanel.refreshDrawableState();
		Log.e("smartzona.viewer", "LOADCAT BIND after " + buttonPanel.getChildCount());
		// Both image views are cleared first, so when the picture file is missing no image from an
		// earlier build stays on screen.
		categoryImage.setImageBitmap(null);
		backgroundImage.setImageBitmap(null);
		String fileName = ColorUtils.pickByDensity(
				category.getImageMdpi(), category.getImageHdpi(), category.getImageXhdpi());
		if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, category.getProjectId(), fileName)) {
			if(category.getBackgroundMode()==1){
				// The listener removes itself on its first call, so the resize runs once, after
				// layout has given backgroundImage a real size.
				backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// when background is set to be full size
						if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}

						if (category.getBackgroundMode() == 1) {
							// pick right image
							String fileName = ColorUtils.pickByDensity(
									category.getImageMdpi(), category.getImageHdpi(),
									category.getImageXhdpi());
							// load image
							Bitmap bitmap = ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, category.getProjectId(), fileName);
							// resize to fill whole layout
							double ratio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
							// The bitmap keeps its aspect ratio: an 800x1200 image gives a ratio
							// of 1.5, so a 1080 px wide view gets a 1080x1620 bitmap.
							int height, width;
							width = backgroundImage.getWidth();
							height = backgroundImage.getHeight();
							// swap width and height when the view is in landscape
							if (width > height) {
								int temp = height;
								height = width;
								width = temp;
							}
							Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, (int) ((double) (width ) * ratio), false);
							// if image is higher than height, cut the bottom off
							if (scaledBitmap.getHeight() > height) {
								// Crops from the top-left corner, so only the bottom rows are
								// lost.
								Bitmap newBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width, backgroundImage.getHeight());
								backgroundImage.setImageBitmap(newBitmap);
								// The uncropped scaled copy is no longer displayed once the crop
								// is set, so its memory is released right away.
								scaledBitmap.recycle();
							} else{
								backgroundImage.setImageBitmap(scaledBitmap);
							}
							// scaling may return the source bitmap itself
							if (scaledBitmap != bitmap) {
								bitmap.recycle();
							}
						}
					}
				});
				// The header image view is hidden because the background view already shows the
				// picture.
				categoryImage.setVisibility(View.INVISIBLE);
			}
			else { // category should be padded to layout
				categoryImage.setVisibility(View.VISIBLE);
				categoryImage.setImageBitmap(ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, category.getProjectId(),
						fileName));
				categoryImage.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@SuppressLint("NewApi")
							@Override
							public void onGlobalLayout() {
								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
									categoryImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								} else {
									categoryImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								}
								int layoutH = categoryLayout.getHeight();
								int buttonsH = buttonPanel.getHeight();

								// With a 1000 px layout, a 600 px panel exceeds half, so the image
								// gets 500 px; a 300 px panel leaves the image 700 px.
								if (buttonsH > layoutH / 2) {
									// button panel is long, image takes 1/2 of page
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryImage.getLayoutParams();
									params.height = layoutH / 2;
									// Weight 0 makes the LinearLayout use the explicit height
									// instead of sharing leftover space by weight.
									params.weight = 0;
									categoryImage.setLayoutParams(params);
								} else {
									// button panel is short, image is as high as it can be
									LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryImage.getLayoutParams();
									params.height = layoutH - buttonsH;
									params.weight = 0;
									categoryImage.setLayoutParams(params);
								}
							}
						});
			}
		}
		buttonPanel.refreshDrawableState();
		buttonPanel.invalidate();
	}

	/**
	 * Collects subcategories with showInMenu 1 as type 1 items and menu pages as type 2 items,
	 * sorts them together with EntryComparator, then hands them to the grid or the linear layout
	 * and sets the background colour.
	 */
	private void buildButtons() {
		Log.e("smartzona.viewer", "LOADCAT BIND REMOVE " + categoryId);
		// clear platio so far
		buttonPanel.removeAllViews();
		// create buttons from sites
		ArrayList<ButtonItem> buttonItems = new ArrayList<ButtonItem>();
		for (Grid site : category.subcategories) {
			// Only sites with showInMenu 1 become buttons, with type 1.
			if (site.getShowInMenu() == 1) {
				buttonItems.add(
						new ButtonItem(
								site.getName(),
								site.getId(),
								1, site.getType(), site.getSortOrder(),
								site.getIcon()));
			}
		}
		// show parking buttons
		List<Integer> projectChildIds = null;
		// The child project ids are fetched at most once per build, and only when a
		// redirect-to-project page is met.
		for (AppConfig config : category.pages) {
			// add parking - if project included, check if project is on zone
			if (config.getShowInMenu() == 1) {
				// zona projektu a ampas je na projekte - pridaj ho
				if (config.getType().equalsIgnoreCase("REDIRECT")
						&& config.getRedirectType().equals("PROJECT")) {
					// retrieve all projects on zone from root project
					if (projectChildIds == null) {
						ProjectDao projectDao = new ProjectDao();
						projectChildIds = projectDao.findChildIds(AppSettings.getRootProject());
					}
					// A page that redirects to a project outside the root project's children is
					// skipped and gets no button.
					if (!projectChildIds.contains(config.getLauncherProjectId())) {
						continue;
					}
				}
				buttonItems.add(
						new ButtonItem(
								config.getName(),
								config.getId(),
								2, config.getType(),
								config.getPriority(), config.getImageUrl()));
			}
		}
		Log.e("smartzona.viewer", "LOADCAT BIND ADD " + category.pages.size() + "/" + category.subcategories.size());
		// items will be sorted by comparator see EntryComparator

		Collections.sort(buttonItems, new EntryComparator());
		// Any layout value other than LAYOUT_GRID, compared case-insensitively, falls back to the
		// linear panel.
		if (category.getLayout().equalsIgnoreCase(Grid.LAYOUT_GRID)) {
			layoutGrid(buttonItems);
		} else {
			addButtons(buttonItems);
		}

		// When the category colour cannot be parsed, the default_background resource colour is
		// passed as the fallback.
		categoryLayout.setBackgroundColor(ColorUtils.parseColorOrDefault(
				category.getBackgroundColor(), activity.getResources().getColor(R.color.default_background)));
	}

	/**
	 * Works out a button height and a banner height from the screen size, builds a staggered grid
	 * adapter with them, and fills it with an optional image item followed by the sorted buttons.
	 */
	private void layoutGrid(ArrayList<ButtonItem> buttonItems) {
		// Clamped to at least one column, so the division below never divides by zero.
		int columns = Math.max(category.getColumnCount(), 1);
		// sirka/vysoka strana ako bude
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int shortSize = dm.heightPixels, longSize = dm.widthPixels;
		if (dm.heightPixels > dm.widthPixels) {
			shortSize = dm.widthPixels;
			longSize = dm.heightPixels;
		}
		// Computed in dp from the short screen side: 1080 px at density 3 is 360 dp, minus 10 and
		// 2 per column, so 3 columns give 344 dp, then 114.67 dp per button, about 344 px once
		// converted back.
		float buttonHeightPx = ((float) shortSize / dm.density) - 10 - columns
				* 2;
		buttonHeightPx /= columns;
		buttonHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonHeightPx,
				activity.getResources().getDisplayMetrics());
		float bannerHeightPx = longSize;
		int numberOfButtons = buttonItems.size();
		// With a 1920 px long side, 3 columns and 344 px buttons, more than 3 items leave
		// 1920-1032=888 px; 3 or fewer leave 1576 px.
		if(numberOfButtons>columns)
			bannerHeightPx=(bannerHeightPx-columns*buttonHeightPx);
		else
			bannerHeightPx=(bannerHeightPx-buttonHeightPx);
		// subtract panel height, estimate it when it is not known yet
		float panelHeight = activity.getSupportActionBar().getHeight();
		// The action bar reports 0 before it is laid out; the estimate is then 30 plus
		// ceil(density*25) dp, e.g. 105 dp or 315 px at density 3. Otherwise 30 dp is added to its
		// real height.
		if (panelHeight == 0) {
			panelHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					30 + (int) Math.ceil((float) activity.getResources().getDisplayMetrics().density * 25),
					activity.getResources().getDisplayMetrics());
		} else {
			panelHeight += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					30, activity.getResources().getDisplayMetrics());
		}
		bannerHeightPx -= panelHeight;
		// The adapter keeps this list reference, so items added further down reach it, and
		// notifyDataSetChanged at the end redraws them.
		buttons = new ArrayList<ButtonItem>();
		// create adapter
		StaggeredGridLayoutManager layoutManager = new
				StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
		layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
		buttonRecycle.setLayoutManager(layoutManager);
		buttonRecycle.setHasFixedSize(true);
		buttonAdapter = new ButtonRecycleAdapter(
				buttons,
				R.layout.view_button_recycle,
				buttonHeightPx,
				bannerHeightPx,
				activity.getResources(),
				activity, false);
		buttonRecycle.setAdapter(buttonAdapter);
		// add the background if any
		String fileName = ColorUtils.pickByDensity(
				category.getImageMdpi(), category.getImageHdpi(), category.getImageXhdpi());
		if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, category.getProjectId(), fileName)) {
			// try to put a full size background
			ButtonItem imgItem=null;
			if(category.getBackgroundMode()==1){
				// Same one-shot full-size background resize as in addButtons, done once the
				// background view has been laid out.
				backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// when background is set to be full size
						if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
							backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							backgroundImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}

						if (category.getBackgroundMode() == 1) {
							// pick right image
							String fileName = ColorUtils.pickByDensity(
									category.getImageMdpi(), category.getImageHdpi(),
									category.getImageXhdpi());
							// load image
							Bitmap bitmap = ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, category.getProjectId(), fileName);
							// resize to fill whole layout
							double ratio = (double) bitmap.getHeight() / (double) bitmap.getWidth();
							int height, width;
							width = backgroundImage.getWidth();
							height = backgroundImage.getHeight();
							// swap width and height when the view is in landscape
							if (width > height) {
								int temp = height;
								height = width;
								width = temp;
							}
							Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, (int) ((double) (width ) * ratio), false);
							// if image is higher than height, cut the bottom off
							if (scaledBitmap.getHeight() > height) {
								Bitmap newBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, width, backgroundImage.getHeight());
								backgroundImage.setImageBitmap(newBitmap);
								scaledBitmap.recycle();
							} else{
								backgroundImage.setImageBitmap(scaledBitmap);
							}
							// scaling may return the source bitmap itself
							if (scaledBitmap != bitmap) {
								bitmap.recycle();
							}
						}
					}
				});
				// hide the category image view
				categoryImage.setVisibility(View.INVISIBLE);
				// create category image entry without image file
				imgItem = new ButtonItem(
						"", category.getProjectId(), 4,
						"", -1, "");
			}else{
				// add image as list item
				imgItem = new ButtonItem(
						"", category.getProjectId(), 4,
						"", -1, fileName);
			}
			buttons.add(imgItem);
		}
		// No sort is needed here; buildButtons already sorted the items.
		buttons.addAll(buttonItems);
		buttonAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEvent(int eventId, Object eventData) {
	}

	private void setupListeners() {
	}

	private void findViews() {
		categoryLayout = (RelativeLayout) findView(R.id.category_layout);
		backgroundImage = (ImageView) findView(R.id.category_background);
		categoryImage = (ImageView) findView(R.id.category_img);
		buttonPanel = (LinearLayout) findView(R.id.category_btn_panel);
		buttonRecycle = (RecyclerView) findView(R.id.category_btn_panel_recycle);
	}

	@Override
	public void loadArguments(Bundle arguments) {
		// When the key is absent, categoryId keeps its earlier value, which starts at 0.
		if (arguments.containsKey("PRM_CATEGORY_ID")) {
			categoryId = arguments.getInt("PRM_CATEGORY_ID");
		}
		// The view lookup happens here, so refresh cannot run before loadArguments.
		findViews();
		setupListeners();
	}

	/**
	 * Ignores a null bundle; when it is called after loadArguments, a saved id overrides the id
	 * from the arguments.
	 */
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null
				&& savedInstanceState.containsKey("PRM_CATEGORY_ID")) {
			categoryId = savedInstanceState.getInt("PRM_CATEGORY_ID");
		}
	}

	/**
	 * Uses the same key as the arguments, so restoreState and loadArguments read it the same way.
	 */
	public void saveState(Bundle outState) {
		outState.putInt("PRM_CATEGORY_ID", categoryId);
	}

	@Override
	public void refresh() {
		// Only the first successful refresh hits the database; later calls rebuild the buttons
		// from the cached record.
		if (category == null) {
			Log.e("smartzona.viewer", "LOADCAT " + categoryId);
			loadCategory();
		} else {
			buildButtons();
		}
	}

	/**
	 * Looks the category up by id; if no record is found it shows an error dialog and leaves
	 * category null, so the next refresh tries to load it again.
	 */
	private void loadCategory() {
		CategoryTable table = new CategoryTable();
		category = table.findById(categoryId, true);
		if (category != null) {
			Log.e("smartzona.viewer", "LOADCAT BIND " + categoryId);
			buildButtons();
		} else {
			DialogHelper.showErrorDialog(activity, false, true);
		}
	}
}
