/*
 * Hosts the home screen. It inflates fragment_home, creates a HomeScreen presenter in
 * onActivityCreated and routes clicks, base-class events and configuration changes into its
 * onAction. The presenter is seeded from saved state rather than arguments. It refreshes with true
 * on each resume and can be set up again and refreshed with false through onRefresh.
 */
package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.HomeScreen;
import sk.solvefen.smartzona.lm.R;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private HomeScreen presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onRefresh() {
        // The presenter is null until onActivityCreated runs. This null check lets onRefresh
        // arrive earlier, while the menu is invalidated either way.
        if (presenter != null) {
            presenter.onSetup();
            // This passes false, whereas onResume passes true.
            presenter.refresh(false);
        }
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new HomeScreen((androidx.appcompat.app.AppCompatActivity) getActivity(), getView());
        // savedInstanceState is null on a first creation and is passed through unchanged. The
        // fragment arguments are not read.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change becomes action 1300 with no data, sharing the onAction path with
        // clicks and events.
        presenter.onAction(1300, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The presenter state goes into outState before super's. onViewStateRestored mirrors this order.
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
        // The clicked view's id is used as the action code, so view ids and numeric event ids such
        // as 1300 share one code space in onAction.
        presenter.onAction(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.onAction(eventId, dataObj);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
