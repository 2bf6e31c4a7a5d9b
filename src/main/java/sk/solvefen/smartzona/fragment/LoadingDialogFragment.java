/*
 * Shows a non-cancelable, translucent loading dialog with a logo and a percentage. Views are
 * looked up after each setContentView and cached in fields. setProgress posts its updates to the
 * UI thread.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.locale.LocaleUtils;
import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.lm.R;

public class LoadingDialogFragment extends androidx.fragment.app.DialogFragment {

    public int mLayoutResId = R.layout.loading_dialog;
    private ProgressBar mProgressBar;
    private TextView mProgressText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The locale is applied only when a language is configured, and with a null or empty
        // setting the current locale stays.
        if (AppSettings.language != null && AppSettings.language.length() > 0) {
            LocaleUtils.setAppLocale(getActivity(), AppSettings.language);
        }

        // Back presses and outside taps cannot close the dialog, so the caller must dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(mLayoutResId);
        initViews(dialog);

        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppSettings.language != null && AppSettings.language.length() > 0) {
            LocaleUtils.setAppLocale(getActivity(), AppSettings.language);
        }
        // The content view is set again after the locale, and initViews must run afterwards
        // because the cached views belong to the old layout.
        getDialog().setContentView(mLayoutResId);
        initViews(getDialog());
    }

    private void initViews(Dialog dialog) {
        mProgressText = dialog.findViewById(R.id.progress_progress);
        mProgressBar = dialog.findViewById(R.id.progress_progress_bar);
        try {
            ImageView logo = dialog.findViewById(R.id.erb);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logo.getLayoutParams();
            params.width = (int) (getResources().getDisplayMetrics().widthPixels / 3.2f);
            // Width is the screen width divided by 3.2, and height keeps a 300 by 376 ratio. A
            // 1080 px screen gives 337 px wide, then 337 / 300 * 376 = 422 px high.
            params.height = (int) (params.width / 300f * 376f);
        } catch (Exception e) {
        }
    }

    public void setProgress(final int progress) {
        try {
            // Posting to the UI thread lets worker threads report progress. If getActivity()
            // throws because the fragment is detached, the catch drops the update, and the null
            // checks cover views not yet looked up. For example, 42 is shown as "42 %".
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (mProgressText != null) {
                        mProgressText.setText(progress + " %");
                    }
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(ProgressBar.VISIBLE);
                        mProgressBar.setProgress(progress);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

}
