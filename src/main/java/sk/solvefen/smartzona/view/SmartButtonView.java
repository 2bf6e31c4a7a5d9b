/*
 * A tappable tile whose look comes from a stored record looked up by id and kind, falling back to
 * the given title when no record exists. setup inflates the layout, then picks HTML content or a
 * text label, applies colours, height multipliers, alignment and an optional project image. It
 * also stretches the button over the background once the background has been measured, and again
 * after HTML content loads. A click passes a 500 ms double-click guard, notifies the go-next
 * listener, then opens a category, an object or the settings screen by action type. setup must be
 * called before any click, since onClick uses the activity it stores.
 */
package sk.solvefen.smartzona.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.ColorUtils;
import sk.solvefen.smartzona.Navigator;
import sk.solvefen.smartzona.NavigationHelper;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.ParentButtonDao;
import sk.solvefen.smartzona.fragment.SettingsFragment;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.ParkingZone;

public class SmartButtonView extends FrameLayout implements View.OnClickListener {

    /**
     * 1 opens a category, 2 an object and 3 settings. The value also picks the record kind looked
     * up in setup.
     */
    private int actionType;
    private int zoneId;
    private AppCompatActivity activity;
    private View.OnClickListener goNextListener;

    /**
     * When true a click does nothing beyond arming the busy guard: neither the listener nor
     * navigation runs.
     */
    public boolean locked;
    /**
     * Set for 500 ms after each accepted click.
     */
    boolean busy;

    private Button button;
    private ImageView imageView;
    private TextView textView;
    private LinearLayout layout;
    private RelativeLayout buttonBackground;
    private WebView webView;

    public SmartButtonView(Context context) {
        super(context);
    }

    //region private main functions

    private void performAction() {
        if (locked) return;

        // Notify listener
        if (goNextListener != null)
            goNextListener.onClick(this);

        // Type 1 opens a category titled with the label's text (a blank label leaves the title to
        // the category). Type 2 opens an object and type 3 shows settings. Any other value only
        // notifies the listener.
        switch (actionType) {

            case 1:
                String title = textView.getText().toString().trim();
                Navigator.openCategory(activity, zoneId, title, false);
                break;

            case 2:
                Navigator.openObject(activity, zoneId, false);
                break;

            case 3:
                NavigationHelper.replaceFragment(new SettingsFragment(), false, "SETTINGS", activity.getSupportFragmentManager());
                break;
        }
    }

    /**
     * Only the button gets the click listener; the image, text and web views only show content.
     */
    private void bindViews(View view) {
        buttonBackground = view.findViewById(R.id.view_button_background);
        button = view.findViewById(R.id.view_button_btn);
        layout = view.findViewById(R.id.view_button_layout);
        imageView = view.findViewById(R.id.view_button_img);
        textView = view.findViewById(R.id.view_button_txt);
        webView = view.findViewById(R.id.view_button_web);

        // Listener
        button.setOnClickListener(this);
    }

    //endregion

    //region public main functions

    public void setup(String buttonTitle,
                      int objectId,
                      int objectActionType,
                      String objectTitle,
                      String objectImg,
                      AppCompatActivity workActivity) {

        activity = workActivity;
        zoneId = objectId;
        actionType = objectActionType;

        LinearLayout view = new LinearLayout(getContext());
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_button, view, true);
        this.addView(view);
        bindViews(view);

        String buttonType;
        // Only action type 1 looks up a category record "C"; every other type, settings included,
        // looks up "O".
        if (actionType == 1) buttonType = "C";
        else buttonType = "O";

        //get info from db
        ParkingZone record = new ParentButtonDao().findButton(zoneId, buttonType);

        //set button text (if is in db, get it from db, if not, it is just button name)
        textView.setText(" ");
        // A single space is the label whenever neither the record nor the title supplies text.
        if (record != null) {

            //change text color
            int colorText = ColorUtils.parseColorOrDefault(record.getTextColor(), 0);
            // Zero doubles as "not set or unparseable", so a colour that parses to 0, fully
            // transparent black, is also ignored.
            if (colorText != 0) {
                textView.setTextColor(colorText);
            }

            //change background color
            int colorBackground = ColorUtils.parseColorOrDefault(record.getBackgroundColor(), 0);
            if (colorBackground != 0) {
                buttonBackground.setBackgroundColor(colorBackground);
            }

            //RESIZE (DOUBLE HEIGHT)
            if (record.getSizeV().equalsIgnoreCase("BASIC_X_2")) {
                // Each multiplier scales the text height from the layout's parameters, and the
                // size values are distinct, so at most one applies. For a 40 px label, BASIC_X_2
                // gives 80, BASIC_X_2_5 gives 100, BASIC_X_3 gives 120 and BASIC_X_1_5 gives 60.
                LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
                layParams.height = layParams.height * 2;
                textView.setLayoutParams(layParams);
                textView.setLines(2);
            }
            //RESIZE (2.5 HEIGHT)
            if (record.getSizeV().equalsIgnoreCase("BASIC_X_2_5")) {
                textView.setLines(2);
                LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
                // The cast truncates: 41 px times 2.5 is 102.5, stored as 102.
                layParams.height = (int) (layParams.height * 2.5);
                textView.setLayoutParams(layParams);
            }

            //RESIZE (TRIPLE HEIGHT)
            if (record.getSizeV().equalsIgnoreCase("BASIC_X_3")) {
                textView.setLines(3);
                LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
                layParams.height = layParams.height * 3;
                textView.setLayoutParams(layParams);
            }

            //RESIZE (1.5 HEIGHT)
            if (record.getSizeV().equalsIgnoreCase("BASIC_X_1_5")) {
                LinearLayout.LayoutParams layParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
                layParams.height = (int) (layParams.height * 1.5);
                textView.setLayoutParams(layParams);
            }

            // Extended content given as a web address is not supported, so disable the extended feature
            if (record.getContent().length() > 0 && record.getType().equalsIgnoreCase("EXTENDED")) {
                // The lowercased, trimmed copy is only used for this test. Rewriting the record's
                // type to "ERROR" makes the next block fail its EXTENDED check, so such a record
                // falls through to the text branch.
                String content = record.getContent().toLowerCase().trim();
                if (content.startsWith("http:") || content.startsWith("https:")) {
                    record.setType("ERROR");
                }
            }

            //FILE SRC FOR WEB VIEW
            if (record.getContent().length() > 0 && record.getType().equalsIgnoreCase("EXTENDED")) {

                //change background color
                if (record.getContentBackground().length() > 0) {
                    // For extended content the content background field holds a color that overrides
                    // the one set above.
                    int colorBack = ColorUtils.parseColorOrDefault(record.getContentBackground(), 0);
                    if (colorBack != 0) {
                        buttonBackground.setBackgroundColor(colorBack);
                    }
                }

                // setup web view
                webView.setBackgroundColor(Color.TRANSPARENT);
                String pagecontent = record.getContent();
                // The content field holds the HTML itself rather than a file path.
                webView.loadDataWithBaseURL(null, pagecontent, "text/html", "UTF-8", null);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // After the page loads, waits 750 ms and then copies the background's
                        // measured height onto the button, so the button follows the height the
                        // loaded HTML gives the tile. If the background is still unmeasured, the
                        // layout listener below does this instead.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (buttonBackground.getMeasuredHeight() == 0)
                                    return;
                                //set button size
                                RelativeLayout.LayoutParams params;
                                params = (RelativeLayout.LayoutParams) button.getLayoutParams();
                                params.height = buttonBackground.getMeasuredHeight();
                                button.setLayoutParams(params);
                            }
                        }, 750);
                    }
                });
            } else {
                //HIDE WEBVIEW
                webView.setVisibility(GONE);
                //FILE SRC FOR TEXT
                if (record.getText().length() > 0) {
                    textView.setText(record.getText());
                } else if (buttonTitle.length() > 0) {
                    textView.setText(buttonTitle);
                }
            }
            // On update size
            buttonBackground.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        // Layout passes can run before the background has a height, so this
                        // returns until the height is nonzero. It then removes itself, so it sizes
                        // the button only once. The older removal method name is used below API
                        // 16.
                        @Override
                        public void onGlobalLayout() {
                            // Wait until the background has been measured
                            if (buttonBackground.getMeasuredHeight() == 0)
                                return;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                buttonBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                buttonBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }

                            //set button size
                            RelativeLayout.LayoutParams params;
                            params = (RelativeLayout.LayoutParams) button.getLayoutParams();
                            params.height = buttonBackground.getMeasuredHeight();
                            button.setLayoutParams(params);
                        }
                    });

            //POSITION
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // A text alignment of "RIGHT" or "LEFT" aligns to that side, and
            // anything else centers. LEFT keeps the label's gravity from the layout.
            if (record.getTextAlignment().equalsIgnoreCase("RIGHT")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
                }
                textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else if (record.getTextAlignment().equalsIgnoreCase("LEFT")) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                }
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                }
                textView.setGravity(Gravity.CENTER);
            }
            layout.setLayoutParams(params);


        } else {

            // Without a record, no layout listener is registered, so the button height is copied
            // from the label's layout height right away.
            if (buttonTitle.length() > 0) {

                //HIDE WEBVIEW
                webView.setVisibility(GONE);

                textView.setText(buttonTitle);
                textView.setGravity(Gravity.CENTER);

                // in case of locally generated button, set button size same as text
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                buttonParams.height = textParams.height;
                button.setLayoutParams(buttonParams);

            } else {
                //HIDE WEBVIEW
                webView.setVisibility(GONE);

                // in case of locally generated button, set button size same as text
                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
                buttonParams.height = textParams.height;
                button.setLayoutParams(buttonParams);

                //set WHITESPACE in default cases
                textView.setText(" ");
            }
        }

        //if image is defined
        //check if file exists
        if ((objectImg != null) && (objectImg.length() > 0)) {

            //if file exists
            if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), objectImg)) {

                //set content
                String imagePath;

                // The image appears only when the named file exists for the current project. A
                // name whose file is missing leaves the image view's visibility as the layout set
                // it.
                imagePath = ContentFiles.resolvePath(ContentFiles.FileKind.ImgProjectFile, AppSettings.getCurrentProject(), objectImg);
                Drawable drawable;
                drawable = Drawable.createFromPath(imagePath);

                imageView.setImageDrawable(drawable);

                imageView.setVisibility(VISIBLE);

                //get size of text to adjust image
                textView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {

                                // Unlike the background listener, this one removes itself on its
                                // first callback even if the text has no height yet, then makes
                                // the image a square whose side equals the text height.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }

                                //change imageView size to fit text size
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                params.height = textView.getHeight();
                                params.width = textView.getHeight();
                                imageView.setLayoutParams(params);
                            }
                        });

            }

        } else {
            //HIDE IMAGEVIEW
            imageView.setVisibility(GONE);
        }
    }

    //endregion

    //region Listeners

    public void setGoNextListener(View.OnClickListener onListener) {
        // Holds one listener; a later call replaces the earlier one.
        this.goNextListener = onListener;
    }

    //endregion

    @Override
    public void onClick(View view) {

        // A second click within 500 ms of an accepted one is ignored. For example, taps at 0 ms
        // and 300 ms act once, while a tap at 600 ms acts again.
        if (busy)
            return;
        // The guard is armed before performAction, so clicks on a locked tile also start the 500
        // ms window.
        busy = true; // we dont want to slow down others so release it in timer, we are just preventing dual click
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, 500);

        performAction();
    }

}
