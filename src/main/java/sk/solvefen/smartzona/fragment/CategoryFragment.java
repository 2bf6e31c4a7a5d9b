/*
 * Hosts a category screen. It inflates fragment_category and, once the activity exists, builds a
 * CategoryView from the activity and the root view. Clicks, base-class events and configuration
 * changes are then forwarded to the presenter's onEvent. Order matters here: presenter stays null
 * until onActivityCreated, so any handler that fires earlier would fail.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.CategoryView;
import sk.solvefen.smartzona.lm.R;

/**
 * Delegates to CategoryView. The presenter is created in onActivityCreated, and every handler
 * below assumes it exists.
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    private CategoryView presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    /**
     * Left empty, so a refresh request from the base class does nothing here, and the presenter
     * refreshes only from onResume.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new CategoryView((androidx.appcompat.app.AppCompatActivity) getActivity(), getView());
        // Initial state comes from the fragment arguments, and saved state reaches the presenter
        // later through onViewStateRestored.
        presenter.loadArguments(getArguments());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change is passed on as event 1300 with no data, through the same onEvent
        // entry point that clicks use.
        presenter.onEvent(1300, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter saves its state before super does. In onViewStateRestored, it restores
        // before super as well.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        presenter.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        presenter.onEvent(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.onEvent(eventId, dataObj);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter refreshes after super.onResume.
        presenter.refresh();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
