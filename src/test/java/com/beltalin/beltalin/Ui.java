/*
 * Static helpers for Robolectric tests that drive the app's screens. Most waiting goes through
 * waitFor, which runs the main looper until a condition on the screen holds. The text and button
 * finders walk the window's view tree depth first and skip anything not VISIBLE. next and returnTo
 * pass intents between activities the way the system would, and prefs and loggedIn read and write
 * the same preferences the app uses. fetch and payResult read pages over HTTP.
 */
package com.beltalin.beltalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens in tests: the app's tasks run on real background threads against the
 * stand-in server, so a test waits for what the screen shows while the main looper runs.
 */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is checked only after the condition, so the condition is tested once more
        // after the 20000 ms have passed before the wait fails.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first delivers whatever other threads have posted to the main looper, such as
            // finished requests, before the condition looks at the screen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Sleeping between rounds gives other threads time to make progress instead of
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than leaving the wait early.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity shows a view whose text contains the given text. */
    public static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shows(activity, text));
    }

    /**
     * True when any shown text contains the text as a substring, so "100" also matches "100.00".
     */
    public static boolean shows(Activity activity, String text) {
        for (String t : texts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the shown text views of an activity, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        // Starts at the decor view, so text in the action bar and in dialogs attached to the
        // window is included too.
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so an empty field adds nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Starts the activity that the given activity started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // Building from the started intent means the new activity sees its extras, and returnTo
        // can later match it against the caller's request.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves what the user is logged in as, the way the app does after a login. */
    public static void loggedIn(String userId) {
        com.beltalin.jibaobao.util.SharedPreferencesHelper.putUser(RuntimeEnvironment.getApplication(), userId);
    }

    /** Draws the activity's window into a PNG file. */
    public static void png(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero
        // width or height, which a window not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Types the text into the activity's edit field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    public static void returnTo(Activity caller, Activity finished) {
        // The finished activity's own intent identifies which of the caller's requests is being
        // answered, so it must have been built from that intent, as next does.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** A value the app saved with SharedPreferencesHelper. */
    public static String prefs(String key) {
        return com.beltalin.jibaobao.util.SharedPreferencesHelper.getValueByKey(RuntimeEnvironment.getApplication(), key);
    }

    /** Touches the keypad's input row and types the digits on the keypad. */
    public static void keypad(Activity activity, int inputId, String digits) {
        // A touch down at (1,1) on the input row comes first so the keypad opens before its keys
        // are looked up.
        activity.findViewById(inputId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        keypad(activity, digits);
    }

    /** Types the digits on the pay-password keypad the activity shows; each key must take the click. */
    public static void keypad(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            View key = button(activity.getWindow().getDecorView(), String.valueOf(c));
            // performClick returns false when the key has no click listener, which counts as a
            // missing key.
            if (key == null || !key.performClick()) {
                throw new AssertionError("no key " + c + " to press");
            }
        }
    }

    /** The shown button under the view whose text is the given text, or null. */
    public static View button(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the button's CharSequence text with the string exactly, not as a
        // substring.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in order and the first match wins.
                View found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the text view with the id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row the address list (lv_leader_address) of the activity builds for a position. */
    public static View addressRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_leader_address);
        // Passing null as the convertView makes the adapter build a fresh row, which is not
        // attached to the list.
        return list.getAdapter().getView(position, null, list);
    }

    /** The content view of the pop-up window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Reads a field of an object that its class declares, private or not. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's runtime class, so a field inherited from
            // a superclass is not found and the test fails.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Fetches a page of the stand-in as text. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read and decoded as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Fetches the stand-in's pay page and returns the JSON its result block holds, as its script hands it on. */
    public static String payResult(String url) throws IOException {
        String html = fetch(url);
        // 17 is the length of the opening tag, so the cut starts right after it and ends at the
        // first "</pre>". "&lt;" is decoded before "&amp;", so an escaped "&amp;lt;" correctly
        // becomes "&lt;".
        return html.substring(html.indexOf("<pre id=\"result\">") + 17, html.indexOf("</pre>"))
                .replace("&lt;", "<").replace("&amp;", "&");
    }

    /**
     * Returns the controller with no lifecycle calls made, so the caller chooses when to create,
     * start and resume the activity.
     */
    public static <T extends Activity> ActivityController<T> build(Class<T> type) {
        return Robolectric.buildActivity(type);
    }
}
