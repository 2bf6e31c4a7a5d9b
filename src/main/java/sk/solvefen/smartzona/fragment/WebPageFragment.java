/*
 * Shows a web page screen from fragment_web_page through a WebPageScreen presenter. Clicks and
 * base-class events go to its handleClick, and it gets the first say on back presses. There is no
 * pause or destroy handling here, unlike AudioWebPageFragment, which shares the layout.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.WebPageScreen;
import sk.solvefen.smartzona.lm.R;

/**
 * Delegates to WebPageScreen. It is created in onActivityCreated from getArguments(), not from
 * saved state.
 */
public class WebPageFragment extends BaseFragment implements View.OnClickListener {

    private WebPageScreen presenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new WebPageScreen((androidx.appcompat.app.AppCompatActivity) getActivity(), getView());
        presenter.onCreate(getArguments());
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
        // The view id is used as the event code with null data, the same call that onEvent makes
        // with its own id and payload.
        presenter.handleClick(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.handleClick(eventId, dataObj);
    }

    @Override
    public boolean onBackPressed() {
        // The presenter's answer is returned as it is: true reports the back press as handled
        // here, and false lets it go on.
        if (presenter.handleBack()) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Only the base behaviour runs, and the presenter is not told about the resume.
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
