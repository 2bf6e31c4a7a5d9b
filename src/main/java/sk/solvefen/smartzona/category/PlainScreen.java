/*
 * Screen with no behaviour of its own: onCreate calls bindScreen and then setupScreen, both of
 * them empty, and the action, restore and save methods do nothing.
 */
package sk.solvefen.smartzona.category;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class PlainScreen extends BaseScreen {

    public PlainScreen(AppCompatActivity activity, View view) {
        super(activity, view);
    }

    public void onCreate(Bundle savedInstanceState) {
        bindScreen();
        setupScreen();
    }

    private void setupScreen() {

    }

    public void onAction(int actionCode, Object parameter) {

    }

    public void onRestore(Bundle savedInstanceState) {

    }

    public void onSave(Bundle saveState) {

    }

    private void bindScreen() {
    }

}
