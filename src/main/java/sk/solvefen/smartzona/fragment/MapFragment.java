package sk.solvefen.smartzona.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.MapPanel;
import sk.solvefen.smartzona.lm.R;

/**
 * Delegates to MapPanel and pauses playback when audio focus is lost.
 */
public class MapFragment extends BaseFragment implements AudioManager.OnAudioFocusChangeListener {

    private MapPanel presenter;

    private AudioManager audioManager;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        presenter = new MapPanel((androidx.appcompat.app.AppCompatActivity) f(), l(), F());
        // Initial state comes from k(). f later applies only restoreObjectId from saved state.
        presenter.restoreState(k());
        // MapPanel gets this fragment through its theme field.
        presenter.theme = this;
        audioManager = (AudioManager) f().getSystemService(Context.AUDIO_SERVICE);
        // Audio focus is requested on every b, with this fragment as the listener. The request
        // result is not checked.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void e(Bundle outState) {
        presenter.saveState(outState);
        super.e(outState);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        presenter.restoreObjectId(savedInstanceState);
        super.f(savedInstanceState);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // The focus-loss codes (LOSS, LOSS_TRANSIENT, LOSS_TRANSIENT_CAN_DUCK) are negative and
        // GAIN is positive. Every loss pauses, including duckable ones.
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
        // The map is cleared before super, here and in Q.
        presenter.clearMap();
        super.onLowMemory();
    }

    @Override
    public void populateMenu(Menu menu, androidx.appcompat.app.ActionBar actionBar) {
        presenter.addNavigateMenuItem(menu, actionBar);
    }

    @Override
    public void Q() {
        presenter.clearMap();
        super.Q();
    }

    @Override
    public void T() {
        super.T();
        // The presenter starts after super.T.
        presenter.start();
    }
}
