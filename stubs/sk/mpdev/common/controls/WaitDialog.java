package sk.mpdev.common.controls;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the WaitDialog control of the mpdev common library (not available): a modal
 * "please wait" dialog with a spinner, shown at once; the caller cancels or dismisses it.
 */
public class WaitDialog {

    /**
     * Shows the dialog on the given activity, in Slovak for "sk" and in English otherwise. Must
     * be called on the UI thread.
     */
    public static Dialog show(Activity activity, String lang) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar spinner = new ProgressBar(activity);
        spinner.setIndeterminate(true);
        layout.addView(spinner);

        TextView text = new TextView(activity);
        text.setText("sk".equalsIgnoreCase(lang) ? "Čakajte prosím…" : "Please wait…");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
