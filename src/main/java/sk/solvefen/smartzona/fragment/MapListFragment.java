/*
 * Hosts the map list screen. fragment_map_list is inflated, a MapScreen presenter is created in
 * onActivityCreated, and base-class events, menu building and resume are passed to it. There is no
 * click listener here, so input reaches the presenter only through onEvent.
 */
package sk.solvefen.smartzona.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.MapScreen;
import sk.solvefen.smartzona.lm.R;

/**
 * Delegates to MapScreen. It is created in onActivityCreated and used by every handler below.
 */
public class MapListFragment extends BaseFragment {

    private MapScreen presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_list, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the base handling runs, and activity results are not passed to the presenter.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new MapScreen((androidx.appcompat.app.AppCompatActivity) getActivity(), getView());
        // This is seeded from getArguments(). Saved state is applied separately in
        // onViewStateRestored.
        presenter.onCreate(getArguments());
        // The presenter's style field is set to this fragment, giving the presenter a reference
        // back to it.
        presenter.style = this;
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
    public void onEvent(int eventId, Object dataObj) {
        presenter.onAction(eventId, dataObj);
    }

    @Override
    public void populateMenu(Menu menu, androidx.appcompat.app.ActionBar actionBar) {
        // super.populateMenu is skipped, and the presenter receives the menu but not the action
        // bar.
        presenter.onCreateMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's onStart runs on every resume, after the base class has resumed.
        presenter.onStart();
    }
}
