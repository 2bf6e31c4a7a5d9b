package sk.solvefen.smartzona.category;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the hosting activity and an optional root view for one screen.
 */
public class BaseScreen {

    protected AppCompatActivity activity;
    protected View view;

    public BaseScreen(AppCompatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        try {
            // probes whether the activity handles clicks; the result is not used
            View.OnClickListener listener = (View.OnClickListener) this.activity;
        }
        catch (Exception ex) {
        }
    }

    /**
     * Searches inside the root view when one was given, otherwise in the whole activity layout.
     * Returns null when the id is not found.
     */
    public View findView(int viewId) {
        if (view != null) {
            return view.findViewById(viewId);
        }
        else {
            return activity.findViewById(viewId);
        }
    }

}
