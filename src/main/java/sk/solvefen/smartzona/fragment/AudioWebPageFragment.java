package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.AudioWebPageScreen;
import sk.solvefen.smartzona.lm.R;

/**
 * Same layout and delegation as WebPageFragment, plus an audio player tied to audio focus (held
 * until onDestroy) and to onResume and onPause.
 */
public class AudioWebPageFragment extends BaseFragment implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private AudioWebPageScreen presenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                               ViewGroup container,
                               Bundle savedInstanceState) {
        // This reuses the web page layout.
        return inflater.inflate(R.layout.fragment_web_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new AudioWebPageScreen((androidx.appcompat.app.AppCompatActivity) getActivity(), getView());
        presenter.onCreate(getArguments());
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested on every onActivityCreated, with this fragment as the listener.
        // The result is not checked.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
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
        presenter.handleClick(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.handleClick(eventId, dataObj);
    }

    @Override
    public boolean onBackPressed() {
        if (presenter.handleBack()) {
            return true;
        }
        return false;
    }

    @Override
    public void populateMenu(Menu menu, androidx.appcompat.app.ActionBar actionBar) {
        super.populateMenu(menu, actionBar);
        // super adds its items first, then the presenter appends its own.
        presenter.addMenuItems(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After super.onResume the presenter loads its object, unless it already has it.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        // The player is paused before super.onPause.
        presenter.pausePlayer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter releases the player (and its timer) and the WebView; audio focus is given up.
        presenter.onDestroy();
        audioManager.abandonAudioFocus(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Any negative code, meaning a loss of focus, stops the player. MapFragment only pauses on
        // the same codes.
        if (focusChange <= 0) // if focus mus be descrased
        {
            presenter.stopPlayer();
        }
    }
}
