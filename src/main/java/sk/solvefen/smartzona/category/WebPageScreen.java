/*
 * Shows the page whose URL arrives under "PRM_WEB_URL" in a WebView that keeps link navigation
 * inside itself. onCreate reads the URL, binds the view, then configures and loads it. onSaveState
 * and onRestoreState carry the same key, and handleBack lets the host step back through page
 * history before leaving.
 */
package sk.solvefen.smartzona.category;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.http.HttpHelper;
import sk.solvefen.smartzona.lm.R;

public class WebPageScreen extends BaseScreen {
	
	public WebView webView;
	public String pageUrl;	
	
	public WebPageScreen(AppCompatActivity activity, View rootView) {
		super(activity, rootView);	
	}	
	
	private void configureWebView(){
		
		webView.getSettings().setAppCachePath(activity.getApplicationContext().getCacheDir().getAbsolutePath());
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		
		
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		// Online state is checked once at setup: offline, cached content is used even if stale,
		// with the network as fallback; online, the normal cache rules apply.
		if(!HttpHelper.isOnline(activity)){
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);	
		}
		else{
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every link itself instead of handing it to
				// another app.
				return false;
			}
		} );
	
		webView.loadUrl(pageUrl);
		
		webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
	}

	private void bindViews(){
		webView = (WebView) findView(R.id.web_page_content);	
	}	
	
	@Override
	public void onCreate(Bundle arguments) {
		if(arguments != null && arguments.containsKey("PRM_WEB_URL")){
			pageUrl = arguments.getString("PRM_WEB_URL");
		}
		
		bindViews();
		configureWebView();
	}	
	
	public boolean handleBack() {			
		// True means the back press was used to go back a page; false means there is no history
		// left and the caller can close the screen.
		if(webView.canGoBack()){
			webView.goBack();
			return true;
		}
		
		return false;
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState) {
		if(savedInstanceState != null && savedInstanceState.containsKey("PRM_WEB_URL")){
			pageUrl = savedInstanceState.getString("PRM_WEB_URL");
		}
	}

	@Override
	public void onSaveState(Bundle saveState) {
		// Uses the same key as the creation arguments, so a restored bundle is read the same way.
		saveState.putString("PRM_WEB_URL", pageUrl);
	}

	@Override
	public void handleClick(int id, Object tag) {
	}	
}
