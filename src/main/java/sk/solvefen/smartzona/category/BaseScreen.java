/*
 * Base class for screens that hold an AppCompatActivity and an optional root View. Subclasses look
 * up their child views through findView, and override the empty hooks below.
 */
package sk.solvefen.smartzona.category;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class BaseScreen {

    protected AppCompatActivity activity;
    protected View view;

    public BaseScreen(AppCompatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * When a root view was given, the lookup is limited to it; with a null view it searches the
     * whole activity content instead.
     */
    public View findView(int viewId) {
        if (view != null) {
            return view.findViewById(viewId);
        }
        else {
            return activity.findViewById(viewId);
        }
    }

    /**
     * Hooks that screens override; each does nothing here.
     */
    public void onCreate(Bundle arguments) {
    }

    public void loadArguments(Bundle arguments) {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onSaveState(Bundle saveState) {
    }

    public void restoreState(Bundle savedInstanceState) {
    }

    public void saveState(Bundle outState) {
    }

    public void handleClick(int id, Object tag) {
    }

    public void onEvent(int eventId, Object eventData) {
    }

    public void onItemAction(int actionId, Object item) {
    }

    public void refresh() {
    }

}
