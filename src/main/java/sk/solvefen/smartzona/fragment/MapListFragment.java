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
 * Delegates to MapScreen. It is created in b and used by every handler below.
 */
public class MapListFragment extends BaseFragment {

    private MapScreen presenter;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map_list, container, false);
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        presenter = new MapScreen((androidx.appcompat.app.AppCompatActivity) f(), F());
        // This is seeded from k(). Saved state is applied separately in f.
        presenter.onCreate(k());
        // MapScreen gets this fragment through its style field.
        presenter.style = this;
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
    public void onEvent(int eventId, Object dataObj) {
        presenter.onAction(eventId, dataObj);
    }

    @Override
    public void populateMenu(Menu menu, androidx.appcompat.app.ActionBar actionBar) {
        // The menu comes entirely from the presenter. actionBar is ignored.
        presenter.onCreateMenu(menu);
    }

    @Override
    public void T() {
        super.T();
        presenter.onStart();
    }
}
