package sk.mpdev.common.controls;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the ProgressDialogHelper of the mpdev common library (not available): shows the
 * same modal "please wait" dialog as WaitDialog.
 */
public class ProgressDialogHelper {

    public static Dialog showProgress(Activity activity, String lang) {
        return WaitDialog.show(activity, lang);
    }
}
