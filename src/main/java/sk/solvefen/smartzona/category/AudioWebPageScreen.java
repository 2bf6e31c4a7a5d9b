/*
 * Shows one stored content object as a local HTML page in a WebView, with an optional audio player
 * in a bottom panel and a menu action that navigates to its coordinates. The object id comes from
 * the state bundle. onResume calls loadObject, which reads the object from PageDao and shows it at
 * once when its content is downloaded; otherwise it shows an error dialog when offline or starts a
 * SyncService fetch behind a wait dialog, whose listener shows the fetched or cached object.
 * showSmartObject and loadPage then build the player, configure the WebView, rewrite root-relative
 * paths in the saved HTML to local file or server URLs, and load it. A WebChromeClient moves
 * full-screen custom views into a separate frame, and handleBack undoes that before it uses
 * WebView history.
 */
package sk.solvefen.smartzona.category;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.util.UUID;

import androidx.appcompat.app.AppCompatActivity;
import app.http.HttpHelper;
import app.http.ResultListener;
import app.http.TaskResult;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BeaconApplication;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.Navigator;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.PageDao;
import sk.solvefen.smartzona.data.SyncService;
import sk.solvefen.smartzona.lm.R;
import sk.solvefen.smartzona.model.AppConfig;
import sk.solvefen.smartzona.view.AudioPlayerView;
import sk.mpdev.common.controls.WaitDialog;

public class AudioWebPageScreen extends BaseScreen {

    /**
     * The object being shown, null until loadObject or a fetch result sets it. loadObject assigns
     * it straight from the database, so any stored object, even one whose content was not
     * downloaded, stops later resumes from loading again.
     */
    private AppConfig smartObject;
    private SyncService syncService;
    private Dialog progressDialog;
    /**
     * Id returned by the latest startGetObject call; the listener drops results carrying any other
     * id.
     */
    private UUID requestId;

    public LinearLayout bottomPanel;
    public WebView webView;
    private AudioPlayerView audioView;
    /**
     * Id of the object to show, read from and written to the bundle under PRM_OBJECT_ID; it stays
     * 0 when the key is absent.
     */
    private int objectId;

    public AudioWebPageScreen(AppCompatActivity activity, View rootView) {
        super(activity, rootView);
    }

    public void handleClick(int id, Object model) {
        switch (id) {
            // 2001 is the item id that addMenuItems gives the navigation entry; the coordinates
            // are narrowed to float for Navigator.
            case 2001: // smartObject  navigacia
                if (smartObject != null)
                    Navigator.openDirections(this.activity, (float) smartObject.getLatitude(), (float) smartObject.getLongitude());
                break;
        }
    }
    
    public void onCreate(Bundle state) {
        // Unlike onRestoreState, this dereferences state without a null check, so callers must
        // pass a bundle.
        if (state.containsKey("PRM_OBJECT_ID"))
            this.objectId = state.getInt("PRM_OBJECT_ID");

        this.bindViews();
        this.setupListeners();
    }

    public void addMenuItems(Menu menu) {
        // The navigation item is added only when an object is loaded and its navigation flag is 1;
        // a menu built before loading has no such item.
        if (smartObject != null && smartObject.getNavigation() == 1) {
            MenuItem item;
            // TEXT gives a text item that uses the object's own title when it is non-empty and the
            // default string otherwise; any other display value gets the default title plus an
            // icon.
            if (smartObject.getNavigationDisplay().equalsIgnoreCase("TEXT")) {
                if (smartObject.getNavigationTitle().length() > 0)
                    item = menu.add(2000, 2001, 0, smartObject.getNavigationTitle());
                else
                    item = menu.add(2000, 2001, 0, R.string.map_navigate);

                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            } else {
                item = menu.add(2000, 2001, 0, R.string.map_navigate);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                item.setIcon(R.drawable.ic_navigation_white_24dp);
            }
        }
    }

    public boolean handleBack() {
        // A full-screen custom view is closed first, mirroring onHideCustomView: the frame is
        // hidden, the page restored, WebView told the view is gone and portrait forced. Only after
        // that is page history used, and returning false lets the caller handle back.
        if (mContentView.getVisibility() == View.VISIBLE) {
            mContentView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            mCustomViewCallback.onCustomViewHidden();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else if (webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else
            return false;
    }

    public void onDestroy() {
        // Exceptions here are swallowed so teardown cannot fail the caller. Setting webView to
        // null is what showSmartObject checks so it does not load into a destroyed view.
        try {
            if (audioView != null) {
                audioView.release();
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
        }
    }

    public void onRestoreState(Bundle state) {
        if (state != null && state.containsKey("PRM_OBJECT_ID"))
            this.objectId = state.getInt("PRM_OBJECT_ID");
    }

    /**
     * Called on every resume; loads the object (its page and player) while none is loaded.
     */
    public void onResume() {
        if (smartObject == null) {
            loadObject();
        }
    }

    /**
     * Only the id is persisted; the object itself is read from the database again on the next
     * load.
     */
    public void onSaveState(Bundle state) {
        state.putInt("PRM_OBJECT_ID", this.objectId);
    }

    public void pausePlayer() {
        if (audioView != null) {
            audioView.pausePlayback();
        }
    }

    /**
     * Releases the player's resources instead of pausing it; the audioView reference is kept.
     */
    public void stopPlayer() {
        if (audioView != null) {
            audioView.release();
        }
    }

    private void showSmartObject() {
        // webView is null once the screen is destroyed, e.g. when a fetch ends after the user left
        if (smartObject != null && webView != null) {
            this.loadPage(smartObject.getContentUrl());
        }
    }

    private void setupListeners() {

    }

    private void bindViews() {
        // mContentView is the frame that hosts full-screen custom views from mWebChromeClient; it
        // is toggled against webView.
        this.webView = (WebView) findView(R.id.web_page_content);
        this.bottomPanel = (LinearLayout) findView(R.id.web_page_bottom_panel);
        mContentView = (FrameLayout) findView(R.id.web_page_content_full);
    }

    private void initSyncService() {
        // Created once and then reused; later loads only replace requestId.
        if (syncService == null) {
            syncService = new SyncService();
            syncService.setResultListener(new ResultListener() {
                @Override
                public void onResult(String taskName, UUID requestId, TaskResult result) {
                    // Results from an earlier request are ignored, so they cannot replace the
                    // current object or close a newer dialog.
                    if (requestId != AudioWebPageScreen.this.requestId)
                        return;

                    if (!taskName.equals("Error")) {
                        // A successful fetch (attempt not -1, non-null value) replaces the object
                        // and shows it, and a positive statusCode also makes the beacon controller
                        // reload its beacons. loadObject creates progressDialog before each
                        // request starts, so these branches cancel it without a null check.
                        if (taskName.equals("GetSmartObject") && result.attempt != -1 && result.value != null) {
                            AudioWebPageScreen.this.smartObject = (AppConfig) result.value;
                            AudioWebPageScreen.this.showSmartObject();
                            if (result.statusCode > 0)
                                ((BeaconApplication) AudioWebPageScreen.this.activity.getApplication()).getBeaconController().reloadBeacons();
                            progressDialog.cancel();
                            progressDialog = null;
                            return;

                        } else if (taskName.equals("GetSmartObject") && AudioWebPageScreen.this.smartObject != null && !AudioWebPageScreen.this.smartObject.getLastModified().equals("err")) {
                            AudioWebPageScreen.this.showSmartObject();
                            progressDialog.cancel();
                            progressDialog = null;
                            return;

                        } else {
                            // Any other task name closes the dialog and falls back to the cached
                            // object in the same way; without a usable one it reaches the error
                            // dialog below.
                            progressDialog.cancel();
                            progressDialog = null;
                            if (AudioWebPageScreen.this.smartObject != null && !AudioWebPageScreen.this.smartObject.getLastModified().equals("err")) {
                                AudioWebPageScreen.this.showSmartObject();
                                return;
                            }
                        }
                    } else {
                        // Error results check the dialog for null before they cancel it.
                        if (progressDialog != null) {
                            progressDialog.cancel();
                            progressDialog = null;
                        }
                        if (AudioWebPageScreen.this.smartObject != null && !AudioWebPageScreen.this.smartObject.getLastModified().equals("err")) {
                            AudioWebPageScreen.this.showSmartObject();
                            return;
                        }
                    }
                    // Reached only when no usable cached object exists.
                    DialogHelper.showErrorDialog(AudioWebPageScreen.this.activity, false, true);
                }
            });
        }
    }

    private void loadObject() {
        PageDao dao = new PageDao();
        // Assigned before any fetch, so the listener can fall back to this stored copy if the
        // fetch fails.
        this.smartObject = dao.findById(this.objectId);

        if (smartObject != null) {
            // Offline, only a downloaded object without the err marker is shown; anything else
            // ends in the error dialog without a fetch. A null object skips this block and goes to
            // the fetch below, even offline.
            if (!HttpHelper.isOnline(this.activity)) {
                if (smartObject.getLastModified().equals("err") || smartObject.getContentStatus() != AppConfig.contentDownloaded) {
                    DialogHelper.showErrorDialog(this.activity, false, true);
                    return;
                }
                showSmartObject();
                return;
            }

            // Online, the stored status is checked against the page file: an empty or missing file
            // marks the object as not downloaded and saves that, which forces the fetch below.
            String content = ContentFiles.readContent(ContentFiles.FileKind.WebFile, smartObject.getProjectId(), smartObject.getId());
            if (content == null || content.length() == 0) {
                smartObject.setContentStatus(AppConfig.contentNotDownloaded);
                dao.updatePage(smartObject);
            }

            if (!smartObject.getLastModified().equals("err") && smartObject.getContentStatus() == AppConfig.contentDownloaded) {
                showSmartObject();
                return;
            }
        }

        // Reached when the object is not in the database, carries the err marker, or its content
        // is not downloaded.
        this.initSyncService();
        progressDialog = WaitDialog.show(this.activity, "sk");
        requestId = syncService.startGetObject(this.objectId, false);
    }

    private void loadPage(final String uri) {

        // Drops the previous player and its panel view so that showing an object again does not
        // stack players.
        if (this.audioView != null) {
            this.audioView.release();
            this.bottomPanel.removeAllViews();
        }

        // The player is added only when the object names an audio file and that file already
        // exists locally; a missing file means no player and no error.
        if (this.smartObject.getAudioUrl().length() > 0) {

            String fileName = smartObject.getAudioUrl();

            if (ContentFiles.fileExists(ContentFiles.FileKind.ImgProjectFile, smartObject.getProjectId(), fileName)) {

                String filePath = ContentFiles.resolvePath(ContentFiles.FileKind.ImgProjectFile, smartObject.getProjectId(), fileName);

                this.audioView = new AudioPlayerView(this.activity);
                this.audioView.setup(this.activity, filePath);
                this.bottomPanel.addView(this.audioView);

            }

        }

        this.webView.getSettings().setAppCachePath(this.activity.getApplicationContext()
                .getCacheDir().getAbsolutePath());
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);

        this.webView.setWebChromeClient(mWebChromeClient);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN)
            this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setSupportMultipleWindows(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            this.webView.getSettings().setAllowFileAccessFromFileURLs(true);
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");

        // Offline, cached resources are used even if stale; online the normal cache policy
        // applies.
        if (!HttpHelper.isOnline(this.activity))
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        else
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        this.webView.setWebViewClient(new WebViewClient() {
                                          @Override
                                          public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                              // Links of the form data-redirect-object:<id> open
                                              // another object in the app, so
                                              // data-redirect-object:42 opens object 42; every
                                              // other URL goes to an external viewer through
                                              // ACTION_VIEW. Returning true keeps the WebView from
                                              // loading the URL itself. If parsing the id or
                                              // starting the activity throws, the error is logged
                                              // and false lets the WebView load the URL; null or
                                              // empty URLs also return false.
                                              if (url != null && url.length() > 0) {
                                                  try {
                                                      if (url.startsWith("data-redirect-object:")) {
                                                          String targetId = url.substring("data-redirect-object:".length());
                                                          Navigator.openObject(AudioWebPageScreen.this.activity, Integer.valueOf(targetId).intValue(), false);
                                                      } else {
                                                          Intent viewer = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                          AudioWebPageScreen.this.activity.startActivity(viewer);
                                                      }
                                                      return true;
                                                  } catch (Exception ex) {
                                                      Log.e("smartzona.viewer", "HTTP open external url " + ex.getMessage());
                                                  }
                                              }
                                              return false;
                                          }
                                      }

        );
        // The page is read from the local file, not from contentUrl. contentUrl only decides which
        // error appears when the file is empty: an empty contentUrl means the object has no page
        // at all.
        String html = ContentFiles.readContent(ContentFiles.FileKind.WebFile, this.smartObject.getProjectId(), this.smartObject.getId());

        if (html == null || html.length() == 0) {
            if (this.smartObject.getContentUrl().length() == 0) {
                DialogHelper.showErrorDialogWithMessage(this.activity, false, true, R.string.error_obj_empty);
            } else {
                DialogHelper.showErrorDialog(this.activity, false, true);
            }
        } else {

            html = html.replace("src=\"/img/", "src=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/img/");
            html = html.replace("src=\"/pages/scripts/", "src=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/pages/scripts/");
            html = html.replace("href=\"/pages/styles/", "href=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/pages/styles/");
            html = html.replace("src=\"/video/", "src=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/video/");
            html = html.replace("poster=\"/video/", "poster=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/video/");
            html = html.replace("src=\"/audio/", "src=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/audio/");
            html = html.replace("poster=\"/audio/", "poster=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/audio/");
            html = html.replace("poster=\"/img/", "poster=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/img/");
            html = html.replace("data-source=\"/audio/", "data-source=\"file:///" + AppSettings.getDataDir(this.smartObject.getProjectId()) + "/web/audio/");
            // With target="_blank" removed, such links navigate within this WebView and so reach
            // shouldOverrideUrlLoading.
            html = html.replace("target=\"_blank\"", "");
            // This must run after the /pages/styles/ rewrite, because the broader href="/pages/
            // pattern would otherwise send stylesheet links to the server instead of to local
            // files. All other page links point to the server URL.
            html = html.replace("href=\"/pages/", "href=\"" + AppSettings.getServerUrl() + "pages/");

            this.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }


        this.webView.getSettings().setSupportZoom(true);
        // Set whether your application will use the WebView zoom mechanisms built into the Android WebView class.
        this.webView.getSettings().setBuiltInZoomControls(true);
        // pinch zoom only, no on-screen zoom buttons
        this.webView.getSettings().setDisplayZoomControls(false);

    }

    /**
     * Callback for the custom view currently shown full-screen; it is set in onShowCustomView and
     * used to tell WebView that the view was closed.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mContentView;

    private WebChromeClient mWebChromeClient = new WebChromeClient(){

        @Override
        public void onHideCustomView(){
            super.onHideCustomView();
            // Restores the page, portrait orientation and the action bar; the action bar call is
            // wrapped because getSupportActionBar can return null.
            mContentView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
            try {
                activity.getSupportActionBar().show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onShowCustomView(View customView, CustomViewCallback customViewCallback) {
            super.onShowCustomView(customView, customViewCallback);
            // Only FrameLayout custom views are handled. When the focused child is a VideoView, it
            // is detached and started directly without showing the full-screen frame. Otherwise
            // the whole view moves into mContentView, the page and action bar are hidden, and
            // orientation follows the sensor until onHideCustomView or handleBack.
            if ((customView instanceof FrameLayout)) {
                FrameLayout frame = (FrameLayout)customView;
                if ((frame.getFocusedChild() instanceof VideoView)) {
                    VideoView videoView = (VideoView)frame.getFocusedChild();
                    frame.removeView(videoView);
                    videoView.start();
                }
                else {
                    mContentView.removeAllViews();
                    mContentView.addView(customView);
                    mContentView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    mCustomViewCallback = customViewCallback;

                    try {
                        activity.getSupportActionBar().hide();
                    } catch (Exception e) {
                    }

                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    };

}
