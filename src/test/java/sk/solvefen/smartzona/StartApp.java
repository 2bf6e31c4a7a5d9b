package sk.solvefen.smartzona;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sk.solvefen.smartzona.controller.MainActivity;
import sk.solvefen.smartzona.lm.R;

/**
 * The start command (README, "Start"): mvn -q test -Dtest=StartApp -Dsteps="drawer 5, back"
 * starts the app as AppRun does and writes a picture of the screen to target/screens/: 00.png at
 * the start, then one after each step. Steps, separated by commas: drawer (open the drawer),
 * drawer N (tap drawer row N; row 0 is the hidden HOME), button N (tap the N-th tappable view of
 * the dialog on top or, without one, of the screen; or the one whose text is N), type N TEXT
 * (write TEXT into the N-th text field), menu ID (options menu item, e.g. 2001), back (press
 * Back), start (start the app again once it is closed). Each picture's title and tappable views
 * are printed with it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        for (File old : dir.listFiles()) old.delete();
        MainActivity activity = AppRun.start();
        try {
            picture(activity, new File(dir, "00.png"), "start");
            int n = 0;
            for (String given : System.getProperty("steps", "").split(",")) {
                String step = given.trim();
                if (step.isEmpty()) continue;
                if (step.equals("start")) {
                    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
                    AppRun.settle();
                } else {
                    step(activity, step);
                }
                // as the host does: a finished MainActivity's successor starts (a project
                // switch), else the app stays closed until the step "start"; other apps are named
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && new ComponentName(activity, MainActivity.class).equals(next.getComponent())) {
                    activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                    AppRun.settle();
                } else if (next != null) {
                    System.out.println("(" + step + "): opens another app with " + next);
                }
                picture(activity, new File(dir, String.format("%02d.png", ++n)), step);
            }
        } finally {
            AppRun.stop();
        }
    }

    /** Performs one step as a user does and lets the app settle and its animations end; the tests use it too. */
    static void step(MainActivity activity, String step) throws InterruptedException {
        String[] words = step.split(" ", 3);
        int n = words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1]) : -1;
        if (words[0].equals("drawer") && n < 0) {
            NavigationHelper.openDrawer();
        } else if (words[0].equals("drawer")) {
            ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
            drawer.performItemClick(drawer.getAdapter().getView(n, null, drawer), n, n);
        } else if (words[0].equals("button")) {
            tap(tappable(activity, step.substring(7)));
        } else if (words[0].equals("type")) {
            fields(top(activity), new ArrayList<EditText>()).get(n - 1).setText(words[2]);
        } else if (words[0].equals("menu")) {
            shadowOf(activity).clickMenuItem(n);
        } else if (words[0].equals("back") && top(activity).getParent() == activity.findViewById(R.id.container)) {
            activity.onBackPressed();
        } else if (words[0].equals("back")) {
            top(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top(activity).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        AppRun.settle();
        frames(activity);
    }

    /** The dialog on top, else the current screen (the fragment added last to the container). */
    static View top(MainActivity activity) {
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        View top = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        ViewGroup container = activity.findViewById(R.id.container);
        return top != activity.getWindow().getDecorView() ? top : container.getChildAt(container.getChildCount() - 1);
    }

    /** The views of the top dialog or screen that take a tap, in layout order: "button N". */
    private static List<View> tappables(MainActivity activity) {
        List<View> views = new ArrayList<>();
        View top = top(activity);
        for (int i = 0; top instanceof ViewGroup && i < ((ViewGroup) top).getChildCount(); i++) {
            collect(((ViewGroup) top).getChildAt(i), views);
        }
        return views;
    }

    /** "button N": the N-th of them, or the one named N. */
    private static View tappable(MainActivity activity, String which) {
        for (View view : tappables(activity)) {
            if (which.equals(name(view))) return view;
        }
        return tappables(activity).get(Integer.parseInt(which) - 1);
    }

    private static void collect(View view, List<View> views) {
        if (!view.isShown()) return;
        if (!(view instanceof AdapterView) && (view.isClickable() || view.getParent() instanceof AdapterView)) views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** A row of a list is tapped through its list, as a finger does; any other view is clicked. */
    private static void tap(View view) {
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private static List<EditText> fields(View view, List<EditText> fields) {
        if (view instanceof EditText && view.isShown()) fields.add((EditText) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), fields);
        }
        return fields;
    }

    /**
     * Draws every window (the activity, then its dialogs, centred) ten times, a tenth of a second
     * apart, so that the drawer's and dialogs' animations end; returns the last picture.
     */
    static Bitmap frames(MainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                View window = WindowManagerGlobal.getInstance().getRootView(name);
                canvas.save();
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }

    /** Writes the picture and prints the title and the tappable views. */
    private static void picture(MainActivity activity, File file, String step) throws Exception {
        if (activity.isFinishing()) {
            System.out.println("(" + step + "): the app is closed");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            frames(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder list = new StringBuilder();
        List<View> views = tappables(activity);
        for (int i = 0; i < views.size(); i++) list.append("\n  button ").append(i + 1).append(": ").append(label(views.get(i)));
        System.out.println(file + " (" + step + "): " + activity.getSupportActionBar().getTitle() + list);
    }

    /** The view's kind and its name. */
    private static String label(View view) {
        String name = name(view);
        return view.getClass().getSimpleName() + (name != null ? " \"" + name + "\"" : "");
    }

    /** Its first text; a button without text, laid over its label (a smart button), takes its parent's. */
    private static String name(View view) {
        String text = text(view);
        return text == null && view instanceof Button ? text((View) view.getParent()) : text;
    }

    private static String text(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }
}
