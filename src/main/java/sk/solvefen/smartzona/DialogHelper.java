/*
 * Builds and shows alert dialogs on an activity, each localized to AppSettings.language before it
 * is shown. showErrorDialog chooses a message from the device's connectivity and passes it to
 * showErrorDialogWithMessage. When cancelable or popOnExit is set, both the OK button and the back
 * key either pop one fragment through NavigationHelper or finish the activity.
 */
package sk.solvefen.smartzona;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.http.HttpHelper;
import app.locale.LocaleUtils;
import sk.solvefen.smartzona.lm.R;

public class DialogHelper {
	
	public static void showMessageDialog(Activity activity, int title, int message){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LocaleUtils.setDialogLocale(builder, AppSettings.language);
		builder.setMessage(message);
		// Passing 0 leaves the dialog without a title.
		if(title > 0){
			builder.setTitle(title);
		}
		builder.setNeutralButton(R.string.btn_ok, null);
		builder.show();
	}
	
	public static void showErrorDialog(final AppCompatActivity activity, final boolean cancelable, final boolean popOnExit){		
		boolean isOnline = HttpHelper.isOnline(activity);
		// If the device reports a connection, the communication error is shown; otherwise the
		// no-internet error is shown.
		int message = isOnline ? R.string.error_communication : R.string.error_internet; 
		showErrorDialogWithMessage(activity, cancelable, popOnExit, message);
		
	}

	public static void showErrorDialogWithMessage(final AppCompatActivity activity, final boolean cancelable, final boolean popOnExit, int message){		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LocaleUtils.setDialogLocale(builder, AppSettings.language);
		builder.setMessage(message);
		builder.setTitle(R.string.title_error);
		
		// With cancelable true and popOnExit false, OK and back both finish the activity, because
		// only popOnExit selects the pop branch.
		if(cancelable || popOnExit){
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
		        @Override
		        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		            if (keyCode == KeyEvent.KEYCODE_BACK) {
		            	if(popOnExit){
		            		NavigationHelper.popAndShow(activity.getSupportFragmentManager());
		            	}
		            	else {
		            		activity.finish();
		            	}
		                dialog.dismiss();
		                // Returning true consumes the back key so the default cancel does not also
		                // run, which is why the dialog is dismissed explicitly above.
		                return true;
		            }
		            return false;
		        }
		    });
			builder.setNeutralButton(R.string.btn_ok, new DialogInterface.OnClickListener(){
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        	if(popOnExit){
	            		NavigationHelper.popAndShow(activity.getSupportFragmentManager());
	            	}
	            	else {
	            		activity.finish();
	            	}
		        }
		    });
		}
		else {
			// Here OK only closes the dialog and the back key keeps its default behaviour.
			builder.setNeutralButton(R.string.btn_ok, null);
		}
		builder.show();
	}
}
