package sk.solvefen.smartzona.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.category.CategoryView;
import sk.solvefen.smartzona.lm.R;

/**
 * Delegates to CategoryView. The presenter is created in b, and every handler below assumes it
 * exists.
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    private CategoryView presenter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        presenter = new CategoryView((androidx.appcompat.app.AppCompatActivity) f(), F());
        presenter.loadArguments(k());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded as event id 1300, the same id the other fragments
        // use.
        presenter.onEvent(1300, null);
    }

    @Override
    public void e(Bundle outState) {
        // The presenter saves its state before super does. In f, it restores before super as well.
        presenter.saveState(outState);
        super.e(outState);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        presenter.restoreState(savedInstanceState);
        super.f(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id serves as the event id, so click ids share one space with onEvent
        // ids.
        presenter.onEvent(v.getId(), null);
    }

    @Override
    public void onEvent(int eventId, Object dataObj) {
        presenter.onEvent(eventId, dataObj);
    }

    @Override
    public void T() {
        super.T();
        // The presenter refreshes after super.T.
        presenter.refresh();
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
    }
}
