/*
 * Hosts the settings screen built from fragment_settings around an AuthCodeScreen presenter.
 * Clicks, base-class events and configuration changes all go through handleClick, keyed by view id
 * or event id. The presenter is seeded from saved state, not from arguments.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.AuthCodeScreen;
import sk.solvefen.smartzona.lm.R;

/**
 * Delegates to AuthCodeScreen, created in onActivityCreated. The handlers below assume it exists.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private AuthCodeScreen presenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new AuthCodeScreen((androidx.appcompat.app.AppCompatActivity) getActivity(), getView());
        // savedInstanceState is null on a first creation and is handed over as it is, and the
        // fragment arguments are not read.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter saves before super, and onViewStateRestored restores before super.
        presenter.onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        presenter.onRestoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The view id is the action code and the data is null, the same form a configuration
        // change takes with code 1300.
        presenter.handleClick(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.handleClick(eventId, dataObj);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change is reported as code 1300 with no data, after the base class has
        // handled it.
        presenter.handleClick(1300, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after super.onResume on every call.
        presenter.resumeIfLoggedIn();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
