/*
 * Drives an app under Robolectric by keeping its own back stack of activity controllers. start
 * builds and sets up an activity on top after pausing and stopping the previous one. run
 * alternates short sleeps with 20 ms of main-looper time, calling follow after each slice to open
 * requested activities and tear down finished ones. A result goes back to the activity underneath
 * when the finished one has a non-negative request code. Helpers feed in steps, taps, permission
 * answers and GPS locations, and texts, report and screenshot read the screen back.
 */
package talverix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of Android's activity manager under Robolectric, for the start command and the
 * tests: it launches the manifest's launcher activity, opens each activity the app starts, hands
 * results back to the activity that asked for them, and runs the main looper while the app's
 * background work answers.
 */
public class AppHost {

    /**
     * One started activity: its controller, the intent that started it and its request code, where
     * a negative code means no result is wanted.
     */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /**
     * The last element is the foreground activity; follow may remove finished entries from any
     * position.
     */
    private final List<Entry> stack = new ArrayList<>();
    private final boolean verbose;

    public AppHost(boolean verbose) {
        this.verbose = verbose;
    }

    /** Starts the activity that the manifest names as the launcher, on a device with an ANDROID_ID. */
    public Activity launch() {
        // A fixed ANDROID_ID is written first, so code that reads the device id gets the same
        // value on every launch.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a7e01b3d846");
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // -1 marks the launcher activity as not expecting to return a result.
        return start(intent, -1);
    }

    public Activity start(Intent intent, int requestCode) {
        if (!stack.isEmpty()) {
            // The outgoing screen's texts are printed before it is paused and stopped, so the log
            // shows what it displayed last.
            report(current());
            top().controller.pause().stop();
        }
        Class<? extends Activity> type;
        try {
            // Only explicit intents work here; follow never passes an intent without a component.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (verbose) {
            System.out.println("-> " + type.getSimpleName());
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent), intent, requestCode);
        stack.add(entry);
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already in the foreground.
        entry.controller.setup();
        return entry.controller.get();
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().controller.get();
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the app for the given time: the main looper, the activities it opens and closes. */
    public void run(long millis) {
        // The loop body runs at least once even for 0 ms, and stops early when follow finds no
        // activity left; run(1000) gives about 50 slices.
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it.
                Thread.currentThread().interrupt();
                return;
            }
            // The sleep gives background threads real time to answer; idleFor then runs the
            // main-looper tasks due within the next 20 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (follow() && System.currentTimeMillis() < end);
    }

    /** Opens what the activities started and closes what finished; false once none is left. */
    private boolean follow() {
        // Handles at most one event per call: the first pending start, searching from the bottom
        // of the stack, or else the topmost finished activity. run calls it again after each
        // slice.
        for (int i = 0; i < stack.size(); i++) {
            ShadowActivity.IntentForResult next = shadowOf(stack.get(i).controller.get()).getNextStartedActivityForResult();
            if (next != null) {
                // An intent with no component points outside the app and is only logged, but it is
                // still taken off the queue.
                if (next.intent.getComponent() == null) {
                    if (verbose) {
                        System.out.println("(outside the app) " + next.intent);
                    }
                } else {
                    start(next.intent, next.requestCode);
                }
                return true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry done = stack.get(i);
            if (!done.controller.get().isFinishing()) {
                continue;
            }
            // Only the top activity is resumed, so only it needs pausing; lower ones are already
            // stopped.
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            ShadowActivity finished = shadowOf(done.controller.get());
            if (wasTop) {
                report(done.controller.get());
                done.controller.pause();
            }
            done.controller.stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                // A negative request code means the activity was started without asking for a
                // result, so nothing is delivered; receiveResult matches the original intent to
                // its request code on the activity below.
                if (done.requestCode >= 0) {
                    shadowOf(current()).receiveResult(done.intent, finished.getResultCode(), finished.getResultIntent());
                }
                // restart then resume brings the uncovered activity back to the foreground.
                top().controller.restart().resume();
                if (verbose) {
                    System.out.println("<- " + current().getClass().getSimpleName());
                }
            }
            return true;
        }
        // Nothing started or finished this time, so keep running while any activity remains.
        return !stack.isEmpty();
    }

    /** The user answers the current screen's last permission request. */
    public void answerPermissions(boolean allow) {
        // The current activity must have requested permissions before, or request is null here.
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so the allow path only
        // has to grant the permissions at application level.
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The activity's callback is called directly, as the system would after its dialog.
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The device's GPS reports a fix. */
    public void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Delivers the location through the shadow location manager.
        shadowOf(manager).simulateLocation(location);
    }

    public void menu(String idName) {
        Activity activity = current();
        // The resource id is looked up by name in the app's package before the menu item is
        // clicked.
        shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Reads the code that the SMS would bring to the given mobile number. */
    public UnaryOperator<String> sms = mobile -> null;

    /** Taps row N of the list ID: the given view in it, else its first clickable view. */
    public void clickRow(String idName, int position, String viewIdName) {
        RecyclerView list = (RecyclerView) find(idName);
        // Scrolling first and running 200 ms lets the list bind the row;
        // findViewHolderForAdapterPosition returns null for an unbound row.
        list.scrollToPosition(position);
        run(200);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (viewIdName == null) {
            firstClickable(row).performClick();
        } else {
            row.findViewById(row.getResources().getIdentifier(viewIdName, "id", row.getContext().getPackageName())).performClick();
        }
    }

    /**
     * Depth-first: returns the view itself when it is clickable or a leaf, else the first child
     * subtree whose result is clickable, else the view itself.
     */
    private static View firstClickable(View view) {
        if (view.isClickable() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = firstClickable(((ViewGroup) view).getChildAt(i));
            if (child.isClickable()) {
                return child;
            }
        }
        return view;
    }

    /**
     * Carries out steps such as "type edit_login_phoneno 9876543210; click btn_login; wait 5",
     * each followed by a short run: click ID, row LIST N [ID], page PAGER N, type ID TEXT,
     * sms ID MOBILE (types the code sent to MOBILE), menu ID, allow, deny, fix LAT LONG, back,
     * wait SECONDS.
     */
    public void steps(String steps) {
        for (String step : steps.split(";")) {
            // Split into at most three words, so the last one keeps its spaces: "type edit_name
            // John Smith" types "John Smith".
            String[] words = step.trim().split(" ", 3);
            if (verbose) {
                System.out.println("step: " + step.trim());
            }
            switch (words[0]) {
                case "click": click(words[1]); break;
                // words[2] holds the position and an optional view id, e.g. "4 img_play" gives
                // position 4 and view img_play.
                case "row": clickRow(words[1], Integer.parseInt(words[2].split(" ")[0]), words[2].contains(" ") ? words[2].split(" ")[1] : null); break;
                case "page": ((ViewPager) find(words[1])).setCurrentItem(Integer.parseInt(words[2])); break;
                case "sms": type(words[1], sms.apply(words[2])); break;
                case "type": type(words[1], words[2]); break;
                case "menu": menu(words[1]); break;
                case "allow": answerPermissions(true); break;
                case "deny": answerPermissions(false); break;
                case "fix": fix(Double.parseDouble(words[1]), Double.parseDouble(words[2])); break;
                case "back": current().onBackPressed(); break;
                // continue skips the extra 500 ms run, since wait already ran the app; wait 5 runs
                // 5000 ms.
                case "wait": run(Long.parseLong(words[1]) * 1000); continue;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            // Every other step is followed by half a second of running so the app can react.
            run(500);
        }
    }

    public View find(String idName) {
        Activity activity = current();
        // getIdentifier returns 0 for an unknown name and findViewById then gives null, so click
        // and type fail on a wrong id.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    public void click(String idName) {
        find(idName).performClick();
    }

    public void type(String idName, String text) {
        ((TextView) find(idName)).setText(text);
    }

    /** The texts that the current screen shows. */
    public List<String> texts() {
        return texts(current());
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything inside them are skipped, so only visible texts are
        // collected.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are included; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private void report(Activity activity) {
        if (verbose) {
            System.out.println("   " + activity.getClass().getSimpleName() + " shows " + texts(activity));
        }
    }

    public void report() {
        report(current());
    }

    /** Writes a PNG of the current screen. */
    public void screenshot(File file) throws IOException {
        View root = current().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Parent folders are created first if absent.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
