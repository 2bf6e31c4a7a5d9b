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
 * Delegates to PlainScreen, created in b. The handlers below assume it exists.
 */
public class InfoFragment extends BaseFragment implements View.OnClickListener {

    private PlainScreen presenter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info, container, false);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        presenter = new PlainScreen((androidx.appcompat.app.AppCompatActivity) f(), F());
        // This receives saved state, not k(), unlike the map and web fragments.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach the presenter as action 1300.
        presenter.onAction(1300, null);
    }

    @Override
    public void e(Bundle outState) {
        // The presenter saves before super, and f restores before super.
        presenter.onSave(outState);
        super.e(outState);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        presenter.onRestore(savedInstanceState);
        super.f(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The view id is passed as the action id.
        presenter.onAction(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.onAction(eventId, dataObj);
    }

    @Override
    public void T() {
        super.T();
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }
}
