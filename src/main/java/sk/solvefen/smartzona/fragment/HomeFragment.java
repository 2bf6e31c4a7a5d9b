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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onRefresh() {
        // The presenter is null until b runs. This null check lets onRefresh arrive earlier, while
        // the menu is invalidated either way.
        if (presenter != null) {
            presenter.onSetup();
            // This passes false, whereas T passes true.
            presenter.refresh(false);
        }
        f().invalidateOptionsMenu();
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        presenter = new HomeScreen((androidx.appcompat.app.AppCompatActivity) f(), F());
        // savedInstanceState is null on a first creation and is passed on unchanged.
        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onAction(1300, null);
    }

    @Override
    public void e(Bundle outState) {
        // The presenter state goes into outState before super's. f mirrors this order.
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
        // The view id serves as the action id, shared with onEvent and 1300.
        presenter.onAction(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.onAction(eventId, dataObj);
    }

    @Override
    public void T() {
        super.T();
        presenter.refresh(true);
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }
}
