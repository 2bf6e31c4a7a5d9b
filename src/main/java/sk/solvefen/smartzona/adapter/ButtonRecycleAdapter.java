/*
 * Fills a staggered grid with button tiles from a list of ButtonItem entries. A type-4 item
 * becomes a full-width banner; every other type becomes a square tile. onBindViewHolder stores
 * each row's position as the item view's tag. The click listener set up in onCreateViewHolder
 * forwards to itemClickListener, which reads that tag back to pick the item and open a category,
 * an object or the settings screen. The banner can also hold a drawer button and a row of project
 * icons that switch projects through MainActivity. Tile colours, label and alignment come from a
 * style record looked up by button id and kind.
 */
package sk.solvefen.smartzona.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import app.list.ListItem;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.Navigator;
import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.ParentButtonDao;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.ButtonItem;
import sk.solvefen.smartzona.model.ParkingZone;

public class ButtonRecycleAdapter extends RecyclerView.Adapter<ButtonRecycleAdapter.ButtonViewHolder> {
    /**
     * The list is held by reference, not copied. Tags saved at bind time index into it, so
     * changing the list without a rebind can make a click pick a different item.
     */
    private List<ButtonItem> items;
    private int layoutResource;
    /**
     * Side length in pixels of every non-banner tile. It is cast to int when applied, so fractions
     * are dropped, e.g. 180.7 becomes 180.
     */
    private float panelWidth;
    /**
     * Banner row height in pixels, also truncated to int when applied.
     */
    private float bannerHeight;
    private Resources resources;
	private AppCompatActivity activity;
	/**
	 * When true, the banner shows the drawer button and the project icon row. When false, the icon
	 * row is still cleared but stays empty.
	 */
	private boolean showLanguages;
		
	public ButtonRecycleAdapter(List<ButtonItem> data, int layoutResourceId, float panelWidth, float bannerHeight, Resources resources, AppCompatActivity activity, boolean showLanguages)
	{
		this.items = data;
		this.layoutResource = layoutResourceId;
		this.panelWidth = panelWidth;
		this.activity = activity;
		this.bannerHeight = bannerHeight;
		this.resources = resources;
		this.showLanguages = showLanguages;
	}

	@Override
	public int getItemCount() {
		// The count includes the banner item, so the last position checked for lastItemListener is
		// the last entry of items, whatever its type.
		return items.size();
	}

	@Override
	public void onBindViewHolder(ButtonViewHolder holder, int position) {

		ButtonItem item = items.get(position);
		// The tag is the only link from a clicked view back to its item. itemClickListener casts
		// it to Integer, so it must stay an Integer.
		holder.itemView.setTag(Integer.valueOf(position));

		// type 4 is the banner row
		if (item.type == 4)
		{
			// Full span makes the banner take the whole width of the staggered grid. Its height
			// comes from bannerHeight, not from panelWidth.
			StaggeredGridLayoutManager.LayoutParams spanParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT);
			spanParams.setFullSpan(true);
			spanParams.height = (int)bannerHeight;
			holder.itemView.setLayoutParams(spanParams);

			// Every visibility is set explicitly because a holder recycled from a tile still has
			// the tile views showing.
			holder.backgroundLayout.setVisibility(View.GONE);
			holder.bannerView.setVisibility(View.VISIBLE);
			holder.languagesLayout.setVisibility(View.VISIBLE);
			holder.drawerButton.setVisibility(View.GONE);

			final String imgName = item.image;
			// An image name of the form "RES:" plus digits is a compiled resource id, e.g.
			// "RES:123" loads resource 123. Any other name is loaded from the project files with
			// the item's own id passed as the project.
			if (imgName.startsWith("RES:")) {
				holder.bannerView.setImageResource(Integer.parseInt(imgName.substring(4)));
			} else {
				Bitmap bannerBitmap = ContentFiles.loadBitmap(ContentFiles.FileKind.ImgProjectFile, item.id, imgName);
				holder.bannerView.setImageBitmap(bannerBitmap);
			}

			// Cleared on every bind; otherwise a recycled banner would add a second set of icons
			// next to the old ones.
			holder.languagesLayout.removeAllViews();
			if (showLanguages == true) {
				holder.drawerButton.setVisibility(View.VISIBLE);
				holder.drawerButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						NavigationHelper.openDrawer();
					}
				});

				// Icons come from the current project's list, and each entry with an image name
				// can get one button. Bitmaps are scaled to one eighth of the screen width, e.g.
				// 1080 px wide gives 135 px.
				List<ListItem> imgList = AppSettings.getItems(AppSettings.getCurrentProject());
				int iconPadding = 5;
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				int width = metrics.widthPixels / 8;

				// 5 dp converted to pixels; at density 3.0 that is 15 px, truncated to int for
				// each side.
				float paddingPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						iconPadding, metrics);

				for (ListItem imgItem : imgList) {
					if (imgItem.getImageFile().length() > 0) {
						ImageButton imgBtn = null;
						Bitmap bmp;
						// The current project's files are tried first and project id -1 second. If
						// neither has the file, no button is added for that entry.
						if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), imgItem.getImageFile())) {
							AppSettings.context.getResources().getInteger(R.integer.toolbar_icon_height);

							imgBtn = new ImageButton(activity);
							bmp = ContentFiles.loadScaledBitmap(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), imgItem.getImageFile(), width);
							imgBtn.setImageBitmap(bmp);
						} else if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, -1, imgItem.getImageFile())) {
							AppSettings.context.getResources().getInteger(R.integer.toolbar_icon_height);

							imgBtn = new ImageButton(activity);
							bmp = ContentFiles.loadScaledBitmap(ContentFiles.FileKind.ImgProjectFile, -1, imgItem.getImageFile(), width);
							imgBtn.setImageBitmap(bmp);
						}

						if (imgBtn != null) {
							imgBtn.setBackgroundColor(Color.TRANSPARENT);
							imgBtn.setPadding((int) paddingPx, (int) paddingPx, (int) paddingPx, (int) paddingPx);
							// The tag carries the entry's number so the click code can tell the
							// buttons apart. It is passed to openProjectById, which needs activity
							// to be a MainActivity or the cast fails.
							imgBtn.setTag(Integer.valueOf(imgItem.getNumber()));
							holder.languagesLayout.addView(imgBtn);

							imgBtn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									int id = ((Integer) v.getTag()).intValue();
									((MainActivity) activity).openProjectById(id);
								}
							});
						}
					}
				}
			}
		}
		else {
			// The default colour is restored before styling because a recycled holder may still
			// carry a custom background from another button.
			holder.backgroundLayout.setBackgroundColor(resources.getColor(R.color.button_default_background));
			holder.bannerView.setVisibility(View.GONE);
			holder.backgroundLayout.setVisibility(View.VISIBLE);
			holder.languagesLayout.setVisibility(View.GONE);
			holder.drawerButton.setVisibility(View.GONE);
			StaggeredGridLayoutManager.LayoutParams spanParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT);
			// Tiles occupy a single column. Setting new params here stops a holder once used for
			// the banner from keeping its full span and banner height.
			spanParams.setFullSpan(false);
			holder.itemView.setLayoutParams(spanParams);

			// Width and height both take panelWidth, making each tile square.
			ViewGroup.LayoutParams lp = holder.panelLayout.getLayoutParams();
			lp.width = (int) panelWidth;
			lp.height = (int) panelWidth;
			holder.panelLayout.setLayoutParams(lp);

			// The label goes in the centred text view unless an image file exists in the current
			// project. In that case the image and the other text view are shown instead.
			TextView tv = holder.centerTextView;
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
			holder.centerTextView.setVisibility(View.VISIBLE);

			if (item.image != null && item.image.length() > 0) {
				if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), item.image)) {
					tv = holder.textView;

					Drawable drawable = Drawable.createFromPath(ContentFiles.resolvePath(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), item.image));
					holder.imageView.setImageDrawable(drawable);
					holder.imageView.setVisibility(View.VISIBLE);
					holder.textView.setVisibility(View.VISIBLE);
					holder.centerTextView.setVisibility(View.GONE);
				}
			}
			tv.setText(item.title.length() > 0 ? item.title : "");
			// a recycled holder may keep the text colour of an earlier button
			tv.setTextColor(resources.getColor(R.color.button_text_color));

			ParentButtonDao buttonDao = new ParentButtonDao();
			// Styling is looked up by item id and kind: "C" for type 1, "O" for every other type.
			// Its text colour, background colour, text (a label override) and text alignment are
			// used. A parsed colour of 0 counts as unset and leaves the
			// default.
			ParkingZone btnItem = buttonDao.findButton(item.id,
					((item.type == 1) ? "C" : "O"));
			// Without a style record, the default text and background colours set above stay.
			if (btnItem != null) {
				int txtColor = ColorUtils.parseColorOrDefault(btnItem.getTextColor(), 0);
				if (txtColor != 0) {
					tv.setTextColor(txtColor);
				}

				int bgrColor = ColorUtils.parseColorOrDefault(btnItem.getBackgroundColor(), 0);
				if (bgrColor != 0) {
					holder.backgroundLayout.setBackgroundColor(bgrColor);
				}

				if (btnItem.getText().length() > 0) {
					tv.setText(btnItem.getText());
				}

				// Matching ignores case, and any value other than RIGHT or LEFT centres the text.
				// setTextAlignment exists only from API 17, so on older devices only the gravity
				// set in the RIGHT and default cases moves the text.
				if (btnItem.getTextAlignment().equalsIgnoreCase("RIGHT")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
					}
					tv.setGravity(Gravity.RIGHT);
				} else if (btnItem.getTextAlignment().equalsIgnoreCase("LEFT")) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						tv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
					}
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
					}
					tv.setGravity(Gravity.CENTER);
				}
			}
		}

		// Notify listener when the last item is bound
		if (lastItemListener != null && position == getItemCount() - 1) {
			lastItemListener.onLastItemBound();
		}
    }

	@Override
	public ButtonRecycleAdapter.ButtonViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		
		// Inflated without attaching, since RecyclerView attaches the view itself.
		View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResource, parent, false);
		
		// itemClickListener is read at click time, so replacing that field changes the behaviour
		// of views already created.
		view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            }
        });
		
        return new ButtonViewHolder(view);
	}
	
	/**
	 * Shared click handler for all rows. It takes the position from the tag written in
	 * onBindViewHolder.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {

	    /* Click listener for the grid buttons */
		public void onClick(View view) {

            int pos = ((Integer) view.getTag());

			// Type 4 and unknown types do nothing.
			if (pos >= 0)
			{
                ButtonItem item = items.get(pos);

                // Type 1 passes the title along with the id; type 2 passes only the id.
                switch (item.type)
                {
                    case 4: // banner
                        break;
                    case 1: // category
                        sk.solvefen.smartzona.Navigator.openCategory(activity, item.id, item.title, false);
                        break;
                    case 2: // object
                        sk.solvefen.smartzona.Navigator.openObject(activity, item.id, false);
                        break;
                    case 3: // settings
                        NavigationHelper.replaceFragment(new SettingsFragment(),
                                false, "SETTINGS", activity.getSupportFragmentManager());
                        break;
                }
			}
		} 
    };
        
	/**
	 * Looks up the child views once per inflated row. Binding uses all eight without null checks,
	 * so layoutResource must contain every id below.
	 */
	public class ButtonViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView, bannerView;
        public TextView textView, centerTextView;
        public RelativeLayout panelLayout;
        public RelativeLayout backgroundLayout;
        public LinearLayout languagesLayout;
        public ImageButton drawerButton;

        public ButtonViewHolder(View view) {
            super(view);
            this.backgroundLayout = view.findViewById(R.id.view_button_recycle_background);
            this.panelLayout = view.findViewById(R.id.view_button_recycle_panel);
            this.imageView = view.findViewById(R.id.view_button_recycle_img);
            this.bannerView = view.findViewById(R.id.view_button_recycle_banner);
            this.textView = view.findViewById(R.id.view_button_recycle_txt);
            this.centerTextView = view.findViewById(R.id.view_button_recycle_txt_center);
            this.languagesLayout = view.findViewById(R.id.view_button_recycle_languages);
            this.drawerButton = view.findViewById(R.id.view_button_recycle_drawer);
        }
	}

    /**
     * Called from onBindViewHolder each time position getItemCount() - 1 is bound, which can
     * happen more than once as rows are recycled.
     */
    public interface OnLastItemBoundListener {
        void onLastItemBound();
    }

    /**
     * While null, no last-item notification is made.
     */
    private OnLastItemBoundListener lastItemListener;
}
