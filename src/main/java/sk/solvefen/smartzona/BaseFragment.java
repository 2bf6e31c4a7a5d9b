/*
 * Base type for the app's fragments: it carries a title, tag and colours for navigation code to
 * set and read, plus hooks that do nothing unless a subclass overrides them.
 */
package sk.solvefen.smartzona;

import android.view.Menu;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
	public String title;
	public String tag;
	public int backgroundColor;
	public int textColor;

	public boolean onBackPressed(){
		return false;
	}
	public void onEvent(int type, Object data) {
	}
	
	public void populateMenu(Menu menu, androidx.appcompat.app.ActionBar actionBar){
		
	}
	
	public void onRefresh(){
		
	}
}
