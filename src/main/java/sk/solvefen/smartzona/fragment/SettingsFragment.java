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
 * Delegates to AuthCodeScreen, created in b. The handlers below assume it exists.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private AuthCodeScreen presenter;

    @Override
    public View a(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        presenter = new AuthCodeScreen((androidx.appcompat.app.AppCompatActivity) f(), F());
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void e(Bundle outState) {
        // The presenter saves before super, and f restores before super.
        presenter.onSaveState(outState);
        super.e(outState);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        presenter.onRestoreState(savedInstanceState);
        super.f(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Clicks, events and configuration changes all go through handleClick, keyed by id.
        presenter.handleClick(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.handleClick(eventId, dataObj);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Id 1300 is the configuration-change event shared with the other fragments.
        presenter.handleClick(1300, null);
    }

    @Override
    public void T() {
        super.T();
        // This runs after super.T on every call.
        presenter.resumeIfLoggedIn();
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }
}
