/*
 * Base for activities that BeaconApplication can reach. Each resume registers the activity as
 * current, and stop or destroy unregister it unless AppSettings.keepActivity is set.
 */
package sk.solvefen.smartzona;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity 
{
	@Override
	protected void onDestroy() {
	    if(AppSettings.keepActivity == false) ((BeaconApplication)this.getApplication()).removeCurrentActivity(this);
	    super.onDestroy();
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    ((BeaconApplication)this.getApplication()).setCurrentActivity(this);
	}
	@Override
	protected void onStop() {
	    if(AppSettings.keepActivity == false) ((BeaconApplication)this.getApplication()).removeCurrentActivity(this);
	    super.onStop();
	}
}
