package com.baidu.baidumaps;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would, with Robolectric as the host: the Application from the manifest,
 * the launcher activity from a MAIN intent, every permission it asks for granted, every activity
 * it starts followed, the main looper run; then the steps given in -Dsteps, separated by ';':
 * click:ID_NAME_OR_TEXT, type:ID_NAME=TEXT, back, wait:MS, gps:LAT,LNG, png:FILE. After each step
 * it prints the foreground activity, the top page and the visible texts.
 * Start: mvn -q test -Dtest=AppLauncher -Dsteps='click:同意' -Dextras='key=value'
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private final Map<Intent, Boolean> followed = new java.util.IdentityHashMap<>();
    /** Each activity started for a result, with the one that asked for it. */
    private final Map<Activity, Activity> starters = new HashMap<>();
    /** Results of finished activities, each waiting for its asker to come back to the top. */
    private final List<Object[]> waitingResults = new ArrayList<>();
    /** The activity starts meant for other apps (no component), in order. */
    public final List<Intent> outsideStarts = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        start(System.getProperty("extras", ""));
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
                print(step.trim());
            }
        }
    }

    /** Starts the app as a first start does: the terms agreed, the guide left for the home page. */
    public Activity startHome() throws Exception {
        start("");
        step("click:ok_btn");
        step("click:进入地图");
        return foreground();
    }

    /** On the open sign-in page: SMS login with the code the sign-in service issues. */
    public void smsLogin() throws Exception {
        step("click:短信验证码登录");
        step("type:sapi_login_phone=13800000000");
        step("click:sapi_login_get_code");
        step("click:sapi_login_submit");
    }

    /** Starts the launcher activity and follows what it starts. */
    public Activity start(String extras) throws Exception {
        LocalServer.start();
        // The car's storage card is mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = pm.queryIntentActivities(main, 0);
        String launcher = launchers.get(0).activityInfo.name;
        main.setComponent(new ComponentName(app.getPackageName(), launcher));
        for (String kv : extras.split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                main.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        launch(main);
        settle();
        return foreground();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controllers.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the main looper and background work until nothing new happens; starts what was started. */
    public void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Activity asking = foreground();
            if (asking != null) {
                ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
                if (request != null && request != answered) {
                    answered = request;
                    int[] results = new int[request.requestedPermissions.length];
                    asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                    continue;
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                outsideStarts.add(next);
            }
            if (next != null && next.getComponent() != null) {
                Activity top = foreground();
                if (top != null) {
                    int i = indexOf(top);
                    controllers.get(i).pause().stop();
                }
                launch(next);
                ShadowActivity.IntentForResult asked = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
                if (asked != null && asked.requestCode >= 0) {
                    starters.put(controllers.get(controllers.size() - 1).get(), top);
                }
                continue;
            }
            Intent service = nextOwnService(app);
            if (service != null) {
                startService(service);
                continue;
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(controllers)) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) {
                    if (starters.containsKey(c.get())) {
                        waitingResults.add(new Object[] {starters.remove(c.get()), c.get().getIntent(),
                                shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent()});
                    }
                    c.pause().stop().destroy();
                    controllers.remove(c);
                    Activity top = foreground();
                    if (top != null) {
                        controllers.get(indexOf(top)).restart();
                        deliverResults(top);
                        controllers.get(indexOf(top)).resume();
                    }
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (round > 5 && !shadowOf(Looper.getMainLooper()).isIdle()) {
                continue;
            }
        }
    }

    /** The results waiting for this activity reach it as it comes back, as the system does. */
    private void deliverResults(Activity top) {
        for (Object[] r : new ArrayList<>(waitingResults)) {
            if (r[0] == top) {
                waitingResults.remove(r);
                shadowOf(top).receiveResult((Intent) r[1], (Integer) r[2], (Intent) r[3]);
            }
        }
    }

    /** The next service start for this app not yet followed; starts meant for other apps stay queued. */
    private Intent nextOwnService(Application app) {
        // A background thread of the app may start a service meanwhile: walk a copy, taken under the
        // lock of the host's list (its getAllStartedServices walks the list without that lock).
        List<Intent.FilterComparison> started = org.robolectric.util.ReflectionHelpers.getField(
                shadowOf(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()), "startedServices");
        List<Intent.FilterComparison> copy;
        synchronized (started) {
            copy = new ArrayList<>(started);
        }
        for (Intent.FilterComparison each : copy) {
            Intent intent = each.getIntent();
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())
                    && !followed.containsKey(intent)) {
                followed.put(intent, Boolean.TRUE);
                return intent;
            }
        }
        return null;
    }

    /** A started service of the app is created once and then handed each start, as the system does. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (intent.getComponent() == null) {
            return;
        }
        String name = intent.getComponent().getClassName();
        try {
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
            c.withIntent(intent).startCommand(0, ++startId);
        } catch (Throwable e) {
            System.out.println("service " + name + " failed: " + e);
        }
    }

    private int indexOf(Activity a) {
        for (int i = 0; i < controllers.size(); i++) {
            if (controllers.get(i).get() == a) {
                return i;
            }
        }
        return -1;
    }

    public Activity foreground() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    public void step(String step) throws Exception {
        Activity a = foreground();
        View root = a.getWindow().getDecorView();
        if (step.startsWith("click:")) {
            View v = find(root, step.substring(6));
            if (v == null) {
                throw new IllegalArgumentException("no view " + step);
            }
            tappable(root.getRootView(), v, step);
            View row = v;
            while (!v.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
                row = (View) row.getParent();
            }
            if (!v.isClickable() && row.getParent() instanceof android.widget.AdapterView) {
                // A list row is chosen through its list, as a tap would.
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                v.performClick();
            }
        } else if (step.startsWith("type:")) {
            String arg = step.substring(5);
            int eq = arg.indexOf('=');
            TextView v = (TextView) find(root, arg.substring(0, eq));
            v.requestFocus();
            // A keyboard enters one character at a time.
            for (char c : arg.substring(eq + 1).toCharArray()) {
                v.append(String.valueOf(c));
                shadowOf(Looper.getMainLooper()).idle();
            }
        } else if (step.equals("back")) {
            // As on a device: a press whose down the app consumed (a panel closed) goes no further.
            if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                    & !a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                a.onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            long until = System.currentTimeMillis() + Long.parseLong(step.substring(5));
            while (System.currentTimeMillis() < until) {
                settle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("gps:")) {
            // The car's positioning hands in a fix: latitude,longitude in degrees.
            String[] ll = step.substring(4).split(",");
            android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(ll[0]));
            fix.setLongitude(Double.parseDouble(ll[1]));
            fix.setAccuracy(10f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            com.baidu.mapframework.location.LocationManager.getInstance().setLocation(fix);
        } else if (step.startsWith("scroll:")) {
            // A finger drags the list up slowly, so it stops where it is let go.
            View list = find(root, step.substring(7));
            int x = list.getWidth() / 2;
            long t = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, list.getHeight() - 1, 0));
            for (int i = 1; i <= 10; i++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x,
                        list.getHeight() - 1 - i * list.getHeight() / 10f, 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, 0, 0));
        } else if (step.startsWith("png:")) {
            View v = root.getRootView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(step.substring(4))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else if (step.startsWith("voice:")) {
            // What the user says: the speech stand-in recognises this text in the open session.
            com.baidu.speech.EventManagerFactory.recognize(step.substring(6));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /** A tap lands on the middle of the view: that point must be on the screen. */
    private void tappable(View screen, View v, String step) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        int x = xy[0] + v.getWidth() / 2;
        int y = xy[1] + v.getHeight() / 2;
        if (x < 0 || y < 0 || x >= screen.getWidth() || y >= screen.getHeight()) {
            throw new IllegalArgumentException("off the screen: " + step + " at " + x + "," + y);
        }
    }

    /** A view by id name or by its visible text. */
    public View find(View root, String key) {
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        if (id != 0) {
            // A page left below the top one keeps its views: the one shown is meant.
            View v = findShown(root, id);
            if (v == null) {
                v = root.findViewById(id);
            }
            if (v != null) {
                return v;
            }
        }
        return findText(root, key);
    }

    private View findShown(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View clickable = v;
            while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View
                    && !(clickable.getParent() instanceof android.widget.AdapterView)) {
                clickable = (View) clickable.getParent();
            }
            return clickable != null && (clickable.isClickable()
                    || clickable.getParent() instanceof android.widget.AdapterView) ? clickable : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown on the screen, in view order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        Activity a = foreground();
        if (a != null) {
            collect(a.getWindow().getDecorView(), out);
        }
        return out;
    }

    private void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0 && !(v instanceof EditText && t.toString().trim().isEmpty())) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The page on top of the page stack, if the foreground activity has one. */
    public String topPage() {
        try {
            Object manager = Class.forName("com.baidu.mapframework.app.fpstack.TaskManagerFactory")
                    .getMethod("getTaskManager").invoke(null);
            Object page = manager.getClass().getMethod("getLatestRecord").invoke(manager);
            return page == null ? "-" : String.valueOf(page);
        } catch (Throwable e) {
            return "-";
        }
    }

    private void print(String step) {
        Activity a = foreground();
        System.out.println("== after " + step);
        System.out.println("activity: " + (a == null ? "-" : a.getClass().getName()));
        System.out.println("page: " + topPage());
        System.out.println("texts: " + texts());
    }
}
