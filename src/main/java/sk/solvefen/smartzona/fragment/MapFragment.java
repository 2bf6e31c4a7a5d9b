/*
 * Hosts the map screen. fragment_map is inflated, and once the activity exists a MapPanel gets the
 * activity, the child fragment manager and the root view. The fragment holds audio focus from
 * onActivityCreated to onDestroy and pauses the presenter's player whenever focus is lost. The map
 * is cleared on pause and on low memory and started again on resume.
 */
package sk.solvefen.smartzona.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.MapPanel;
import sk.solvefen.smartzona.lm.R;

public class MapFragment extends BaseFragment implements AudioManager.OnAudioFocusChangeListener {

    private MapPanel presenter;

    private AudioManager audioManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new MapPanel((AppCompatActivity) getActivity(), getChildFragmentManager(), getView());
        // Initial state comes from getArguments(). onViewStateRestored later applies only
        // restoreObjectId from saved state.
        presenter.restoreState(getArguments());
        // The presenter's theme field is pointed at this fragment, so the presenter holds a
        // reference back to it.
        presenter.theme = this;
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested on every onActivityCreated, with this fragment as the listener.
        // The request result is not checked.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        presenter.restoreObjectId(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Loss values are negative (AUDIOFOCUS_LOSS is -1, the transient losses -2 and -3) and
        // gains are positive, so any loss pauses the player. Regaining focus does not restart it.
        if (focusChange <= 0) // if focus mus be descrased
        {
            presenter.pausePlayer();
        }
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.onItemAction(eventId, dataObj);
    }

    @Override
    public void onLowMemory() {
        // The map is cleared before super, here and in onPause.
        presenter.clearMap();
        super.onLowMemory();
    }

    @Override
    public void populateMenu(Menu menu, ActionBar actionBar) {
        // Unlike AudioWebPageFragment, super.populateMenu is not called here, and the presenter
        // alone is given the menu and action bar.
        presenter.addNavigateMenuItem(menu, actionBar);
    }

    @Override
    public void onPause() {
        presenter.clearMap();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter starts after super.onResume.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        // Focus is given up with the same listener instance that requested it, since AudioManager
        // matches requests by listener.
        audioManager.abandonAudioFocus(this);
        super.onDestroy();
    }
}
