/*
 * Shows an information screen built from fragment_info and driven by a PlainScreen presenter.
 * Clicks, base-class events and configuration changes all end up in the presenter's onAction, with
 * the view id or event id as the code. Saved state is written and read back around super, and
 * nothing extra happens on resume.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.PlainScreen;
import sk.solvefen.smartzona.lm.R;

/**
 * Delegates to PlainScreen, created in onActivityCreated. The handlers below assume it exists.
 */
public class InfoFragment extends BaseFragment implements View.OnClickListener {

    private PlainScreen presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new PlainScreen((androidx.appcompat.app.AppCompatActivity) getActivity(), getView());
        // This receives saved state, not getArguments(), unlike the map and web fragments.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded as action 1300 without data, so the presenter, not
        // this fragment, decides what to redraw.
        presenter.onAction(1300, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter saves before super, and onViewStateRestored restores before super.
        presenter.onSave(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        presenter.onRestore(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Passing the view id lets one presenter method handle both button clicks and events that
        // arrive through onEvent.
        presenter.onAction(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.onAction(eventId, dataObj);
    }

    @Override
    public void onResume() {
        // Only the base behaviour runs on resume, so unlike the home and category fragments, the
        // presenter is not refreshed here.
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
