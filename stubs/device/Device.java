/*
 * Stand-in for the phone. Runs the app under Robolectric from the launcher that the manifest
 * names (the MAIN/LAUNCHER intent filter), against the stand-in backend of stubs/server loaded
 * from a data folder, feeds it a script of user actions and prints what the screen shows.
 *
 *   -Ddevice.script=FILE   the script (one command a line, lines starting with # are comments)
 *   -Ddevice.data=DIR      the stand-in backend's data (default: the folder "data" beside the script)
 *
 * Commands:
 *   tap <id-name> [n]      taps the view with that R.id name (the n-th visible one, from 0) in the
 *                          top window of the current screen (a showing dialog first): a touch,
 *                          down and up at the centre of its part on the screen, dispatched
 *                          through the window, so the view under the finger handles it (a
 *                          clickable view clicks, one that is not passes the tap to the parent
 *                          that is, a gesture detector hears a tap); taps come at least 0.3 s
 *                          apart. On a list (ListView, GridView, RecyclerView; the one on the
 *                          screen first) n taps item n. A view that is not on the screen is
 *                          scrolled into view first, as a finger would (requestRectangleOnScreen:
 *                          its ScrollView or list); on a list item below the fold the list
 *                          scrolls to that position first
 *   type <id-name>[#n] <text>
 *                          sets the text of field n (from 0; default 0) of that id to the rest of
 *                          the line. The fields of an id: each visible view of it, top window
 *                          first, that is an EditText, or else the visible EditTexts inside it, in
 *                          order (mLayoutCode#2: the third code box; edt_content#1: the second of
 *                          that id)
 *   ime <id-name> [n]      the keyboard's action key on field n of that id (as type counts them):
 *                          onEditorAction with the action the keyboard shows for it (its imeOptions,
 *                          else next or done as TextView chooses)
 *   wifi <ssid> <bssid>    the phone is on a Wi-Fi network: Wi-Fi on, connected (the active network
 *                          is Wi-Fi), WifiManager.getConnectionInfo() gives this SSID and BSSID
 *   camera <file>|off      the camera sees this picture (relative paths: beside the script): a
 *                          capture of the CameraView stand-in delivers it as JPEG, the QR scanner
 *                          stand-in reads the QR code in it with ZXing and tells its delegate the
 *                          text (a picture without a code: it keeps looking). "off": the camera
 *                          cannot be opened (the scanner's delegate hears the error). The stand-ins
 *                          read the system property device.camera. The system camera
 *                          (ACTION_IMAGE_CAPTURE) writes the picture to its EXTRA_OUTPUT and
 *                          answers OK (with no picture: cancelled), and the album (the media
 *                          store's images) holds each picture named, newest first
 *   back                   the back key (the showing dialog, else Activity.onBackPressed)
 *   wait [seconds]         lets time pass (default 3 s of the app's clock): runs the main looper's
 *                          tasks as they fall due and lets background requests finish
 *   show                   prints the current activity and its visible views: id name, class, text;
 *                          a view that only a scroll would bring up is marked [below the fold]
 *                          (or [off screen] when it lies beside or above), and so are the rows of
 *                          a ListView/GridView after its last shown one (built by its adapter as
 *                          "item n of LIST"); a RecyclerView's further items are only counted
 *   png <file>             saves a PNG of the screen (relative paths: beside the script)
 *   start <activity-class> [extra=value ...]
 *                          opens an activity with an Intent holding these extras, on top of the
 *                          current one (as the first command: instead of the launcher). Extras:
 *                          key=text, key:int=1, key:long=1, key:boolean=true, key:double=1.5,
 *                          key:float=1.5, key:list=a,b (ArrayList of strings),
 *                          key:json:<class>={...} (a Serializable or Parcelable bean); values may
 *                          be quoted: key="two words"
 *   requests               prints the requests the stand-in backend got since the last time
 *
 * The phone: its region is China (zh-CN: Locale.getDefault(), and the resource qualifiers; the
 * app has no zh resources, so its strings come from the default values); bindService to a service
 * of the manifest builds and binds that service as Android does (robolectric.bindRealServices);
 * work enqueued with JobIntentService.enqueueWork runs as Android runs it: the service (the bound
 * one, else a new one) is created, onHandleWork gets the Intent on a thread of its own, and back on
 * the main looper the service stops. After each command the screen is laid out and drawn, as a
 * phone does each frame, the app's clock going on a frame at a time while a scroll moves (a
 * pager settles on a tapped tab's page).
 *
 * Activities the app starts are followed: each started Intent is built (parcelled, as the system
 * hands it over) and brought up on top (the one below paused and stopped; of several started at
 * once the last on top), a finished activity is destroyed and the one below resumed, with its
 * result delivered to onActivityResult. Permission requests are answered "allow". What
 * the app prints itself goes to target/device-app.log, so that stdout shows only the screens.
 *
 * Compiled as a test source (Robolectric is test scope) and named so that CI does not run it.
 */

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.JobIntentService;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi", shadows = Device.ShadowJobIntentService.class)
public class Device {

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** One activity on the back stack. */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        /** The activity that asked for a result, and its request code (-1: none). */
        Screen resultTo;
        int requestCode = -1;
        boolean resumed;
        boolean stopped;
    }

    /** The console; System.out and System.err go to target/device-app.log while the app runs. */
    static PrintStream out;
    static PrintStream appOut;
    static File appLog;
    File scriptDir;
    String packageName;
    final List<Screen> stack = new ArrayList<Screen>();
    final Set<Object> answeredPermissions = java.util.Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    int toastsSeen;
    long lastTouch;
    int errors;
    Set<Thread> baselineThreads = new HashSet<Thread>();

    static File script;
    static File data;
    static StandInServer backend;

    /** The backend comes up before the application is created, so the app starts pointed at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        String scriptName = System.getProperty("device.script");
        Assert.assertNotNull("give the script: -Ddevice.script=FILE", scriptName);
        script = resolve(scriptName).getAbsoluteFile();
        Assert.assertTrue("no script " + script, script.isFile());
        String dataName = System.getProperty("device.data");
        data = (dataName == null ? new File(script.getParentFile(), "data") : resolve(dataName)).getAbsoluteFile();
        Assert.assertTrue("no data folder " + data, data.isDirectory());
        backend = StandInServer.start(0);
        backend.loadFolder(data);
        // bindService builds the app's own service of the manifest and binds it
        System.setProperty("robolectric.bindRealServices", "true");
        // the camera sees nothing until the script names a picture
        System.setProperty("device.camera", "");
        // read by ApiEndpoints when the app first uses it: every host points at the stand-in
        System.setProperty("app.server", backend.url());
        out = System.out;
        appLog = new File("target/device-app.log").getAbsoluteFile();
        appLog.getParentFile().mkdirs();
        appOut = new PrintStream(new FileOutputStream(appLog), true, "UTF-8");
        System.setOut(appOut);
        System.setErr(appOut);
    }

    @AfterClass
    public static void stopBackend() {
        if (out != null) {
            System.setOut(out);
            System.setErr(out);
            appOut.close();
            out.println("(what the app printed: " + appLog + ")");
        }
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void run() throws Exception {
        scriptDir = script.getParentFile();
        List<String> lines = Files.readAllLines(script.toPath(), StandardCharsets.UTF_8);
        out.println("backend: " + backend.url() + " (data " + data.getPath() + ")");

        baselineThreads.addAll(Thread.getAllStackTraces().keySet());
        boolean crashed = false;
        try {
            String launcher = readLauncher();
            boolean startsItself = false;
            for (String line : lines) {
                String t = line.trim();
                if (t.isEmpty() || t.startsWith("#")) {
                    continue;
                }
                startsItself = t.equals("start") || t.startsWith("start ");
                break;
            }
            if (!startsItself) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClassName(packageName, launcher);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                out.println("launch " + launcher);
                open(intent, -1, null);
                settle();
                frames();
            }
            for (String line : lines) {
                String t = line.trim();
                if (t.isEmpty() || t.startsWith("#")) {
                    continue;
                }
                out.println("> " + t);
                try {
                    command(t);
                } catch (NumberFormatException e) {
                    error("not a number: " + e.getMessage());
                }
                settle();
                frames();
            }
        } catch (Throwable e) {
            crashed = true;
            out.println("! the app crashed:");
            e.printStackTrace(out);
        }
        Assert.assertFalse("the app crashed (see above)", crashed);
        Assert.assertEquals("script errors (see the lines starting with !)", 0, errors);
    }

    // ------------------------------------------------------------------ commands

    void command(String line) throws Exception {
        String[] head = line.split("\\s+", 2);
        String cmd = head[0];
        String rest = head.length > 1 ? head[1].trim() : "";
        if (cmd.equals("tap")) {
            String[] a = rest.split("\\s+");
            tap(a[0], a.length > 1 ? Integer.parseInt(a[1]) : -1);
        } else if (cmd.equals("type")) {
            String[] a = rest.split("\\s+", 2);
            String[] field = a[0].split("#", 2);
            type(field[0], field.length > 1 ? Integer.parseInt(field[1]) : 0, a.length > 1 ? a[1] : "");
        } else if (cmd.equals("ime")) {
            String[] a = rest.split("\\s+");
            ime(a[0], a.length > 1 ? Integer.parseInt(a[1]) : 0);
        } else if (cmd.equals("wifi")) {
            List<String> a = tokens(rest);
            if (a.size() == 2) {
                wifi(a.get(0), a.get(1));
            } else {
                error("wifi needs an SSID and a BSSID");
            }
        } else if (cmd.equals("camera")) {
            camera(rest);
        } else if (cmd.equals("back")) {
            back();
        } else if (cmd.equals("wait")) {
            waitFor(rest.isEmpty() ? 3000 : (long) (Double.parseDouble(rest) * 1000));
        } else if (cmd.equals("show")) {
            show();
        } else if (cmd.equals("png")) {
            png(rest);
        } else if (cmd.equals("start")) {
            start(tokens(rest));
        } else if (cmd.equals("requests")) {
            for (StandInServer.Request r : backend.takeRequests()) {
                out.println("  " + r);
            }
        } else {
            error("unknown command: " + cmd);
        }
    }

    void tap(String idName, int n) throws InterruptedException {
        View view;
        if (n >= 0) {
            View list = null;
            List<View> lists = views(idName);
            // the one on the screen first (a list on a pager page beside it may have the same id)
            for (View v : lists == null ? Collections.<View>emptyList() : lists) {
                if (list == null || (fold(list) != null && fold(v) == null)) {
                    list = v;
                }
            }
            if (list instanceof AdapterView) {
                AdapterView<?> adapterView = (AdapterView<?>) list;
                if (adapterView.getAdapter() == null || n >= adapterView.getAdapter().getCount()) {
                    error(idName + " has no item " + n);
                    return;
                }
                if (adapterView instanceof AbsListView
                        && (n < adapterView.getFirstVisiblePosition() || n > adapterView.getLastVisiblePosition())) {
                    // setSelection puts row n in view at once, with none of the scrolling a finger
                    // makes to get there.
                    adapterView.setSelection(n);
                    layout(adapterView.getRootView());
                }
                View child = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
                if (child != null) {
                    reveal(child);
                }
                // The item click goes to the list directly, with no touch: the row never shows as
                // pressed, and OnItemClickListener fires even when the row or a view inside it is
                // clickable. On a phone the finger's touch reaches the row first, so a clickable
                // row or a button in it takes the tap and no item click follows.
                adapterView.performItemClick(child, n, adapterView.getAdapter().getItemId(n));
                return;
            }
            if (list != null && isRecyclerView(list)) {
                View item = recyclerItem(list, n);
                if (item == null) {
                    error(idName + " has no item " + n);
                    return;
                }
                touch(item);
                return;
            }
            view = find(idName, n);
        } else {
            view = find(idName, 0);
        }
        if (view == null) {
            error("no visible view " + idName + (n > 0 ? " #" + n : "") + " on " + screenName());
            return;
        }
        reveal(view);
        touch(view);
    }

    /** A view that is not on the screen is scrolled into it by the views that hold it, as a finger would. */
    void reveal(View view) {
        layout(view.getRootView());
        if (fold(view) != null) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            layout(view.getRootView());
        }
    }

    /**
     * A finger's tap: down and up at the centre of the part of the view that is on the screen,
     * through its window, so that the view under the finger handles the touch itself (a clickable
     * view clicks, one that is not leaves it to the parent that is, a gesture detector hears a
     * tap), and the press shows for a moment after it (a list clicks its item then). Taps come at
     * least 0.3 s apart, as a finger's do (the app drops a touch within 0.2 s of the last).
     */
    void touch(View view) throws InterruptedException {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Any disabled view met before the first clickable one stops the tap, and no touch is
            // sent at all. On a phone a disabled view that is not clickable passes the touch on to
            // its parent, so an enabled clickable parent still clicks; only a disabled clickable
            // view swallows the tap.
            if (!v.isEnabled()) {
                out.println("  (" + idName(v) + " is disabled: nothing happens)");
                return;
            }
            if (v.isClickable() || v.getParent() instanceof AdapterView) {
                break;
            }
        }
        Rect r = new Rect(0, 0, Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        for (View c = view; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() + (int) c.getTranslationX() - p.getScrollX(), c.getTop() + (int) c.getTranslationY() - p.getScrollY());
            r.intersect(0, 0, p.getWidth(), p.getHeight());
        }
        View root = view.getRootView();
        Thread.sleep(Math.max(0, lastTouch + 300 - System.currentTimeMillis()));
        lastTouch = System.currentTimeMillis();
        // Down and up carry the same time, a press of no length with no move between them; a
        // finger's up comes some time after its down, so code that measures how long the press
        // lasted sees zero here.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        boolean taken = root.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        if (!taken) {
            out.println("  (" + idName(view) + " takes no taps: nothing happens)");
        }
    }

    void type(String idName, int n, String text) {
        EditText field = field(idName, n);
        if (field != null) {
            field.requestFocus();
            // The whole text arrives in one setText, so a TextWatcher hears a single change, where
            // a keyboard commits the text key by key through the field's InputConnection. No soft
            // keyboard is shown either, so the window is never resized or panned for one.
            field.setText(text);
        }
    }

    static final String[] IME_ACTIONS = {"unspecified", "none", "go", "search", "send", "next", "done", "previous"};

    /** The keyboard's action key: the action that the field's InputConnection tells the keyboard. */
    void ime(String idName, int n) {
        EditText field = field(idName, n);
        if (field == null) {
            return;
        }
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        field.onCreateInputConnection(info);
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        out.println("  (action key: " + (action < IME_ACTIONS.length ? IME_ACTIONS[action] : "" + action) + ")");
        field.onEditorAction(action);
    }

    /** Field n of an id: its views that are EditTexts, or else the EditTexts inside them, in order. */
    EditText field(String idName, int n) {
        List<View> views = views(idName);
        if (views == null) {
            return null;
        }
        List<EditText> fields = new ArrayList<EditText>();
        for (View v : views) {
            collectFields(v, fields);
        }
        if (n >= fields.size()) {
            error((views.isEmpty() ? "no visible view " + idName : idName + " has no field " + n) + " on " + screenName());
            return null;
        }
        return fields.get(n);
    }

    void collectFields(View v, List<EditText> fields) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText) {
            fields.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectFields(g.getChildAt(i), fields);
            }
        }
    }

    void wifi(String ssid, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = Shadow.extract(info);
        shadow.setSSID(ssid);
        shadow.setBSSID(bssid);
        shadow.setSupplicantState(SupplicantState.COMPLETED);
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Nothing is broadcast from here, while a phone that joins a network announces it to
        // registered receivers (ConnectivityManager.CONNECTIVITY_ACTION,
        // WifiManager.NETWORK_STATE_CHANGED_ACTION); a receiver of the app waiting for that hears
        // nothing, and only later reads of the managers see the Wi-Fi.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    void camera(String name) throws Exception {
        if (name.equals("off")) {
            System.setProperty("device.camera", "off");
            return;
        }
        File file = new File(name);
        if (!file.isAbsolute()) {
            file = new File(scriptDir, name);
        }
        if (!file.isFile()) {
            error("no picture " + file);
            return;
        }
        System.setProperty("device.camera", file.getAbsolutePath());
        // the album holds it too, as a photo of the phone's camera folder
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + file.getName());
        photo.getParentFile().mkdirs();
        Files.copy(file.toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        album.remove(photo);
        album.add(0, photo);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreImages());
    }

    /** The album's photos, newest first. */
    final List<File> album = new ArrayList<File>();

    /** The media store: its images are the album's photos (newest first); it holds no other media. */
    class MediaStoreImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED});
            // Projection, selection, its arguments and the sort order are all ignored: every
            // images query gets all seven columns and every album photo, newest first, and any
            // other media Uri gets no rows. The real media store filters, projects and sorts as
            // asked, and also lists images that other apps saved.
            for (int i = 0; uri.getPathSegments().contains("images") && i < album.size(); i++) {
                File f = album.get(i);
                cursor.addRow(new Object[] {i + 1, f.getPath(), f.getName(), URLConnection.guessContentTypeFromName(f.getName()),
                        f.length(), f.lastModified() / 1000, f.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserting stores nothing and answers null, and delete and update change no row,
            // where the media store adds, removes or changes rows and answers the new Uri or the
            // count.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    void back() {
        View top = null;
        List<View> windows = windows();
        if (!windows.isEmpty()) {
            top = windows.get(windows.size() - 1);
        }
        Screen screen = top();
        if (screen == null) {
            error("no screen to go back from");
            return;
        }
        if (top == null || top == screen.activity.getWindow().getDecorView()) {
            // The back key here calls onBackPressed directly, on the activity or on the dialog
            // below, so no KeyEvent reaches the focused view, onKeyDown or onKeyUp first. On a
            // phone the key goes through dispatchKeyEvent, and a view, key listener or onKeyDown
            // that takes KEYCODE_BACK keeps onBackPressed from being called.
            screen.activity.onBackPressed();
            return;
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getDecorView() == top) {
                dialog.onBackPressed();
                return;
            }
        }
        // a popup window: its root view handles the back key
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    void start(List<String> args) throws Exception {
        if (args.isEmpty()) {
            error("start needs an activity class");
            return;
        }
        String name = args.get(0);
        if (name.startsWith(".")) {
            name = packageName + name;
        }
        Intent intent = new Intent();
        intent.setClassName(packageName, name);
        for (String extra : args.subList(1, args.size())) {
            int eq = extra.indexOf('=');
            if (eq <= 0) {
                error("an extra is key=value: " + extra);
                return;
            }
            putExtra(intent, extra.substring(0, eq), extra.substring(eq + 1));
        }
        if (stack.isEmpty()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        open(intent, -1, top());
    }

    void putExtra(Intent intent, String key, String value) throws Exception {
        String type = "";
        int colon = key.indexOf(':');
        if (colon > 0) {
            type = key.substring(colon + 1);
            key = key.substring(0, colon);
        }
        if (type.isEmpty() || type.equals("string")) {
            intent.putExtra(key, value);
        } else if (type.equals("int")) {
            intent.putExtra(key, Integer.parseInt(value));
        } else if (type.equals("long")) {
            intent.putExtra(key, Long.parseLong(value));
        } else if (type.equals("boolean")) {
            intent.putExtra(key, Boolean.parseBoolean(value));
        } else if (type.equals("double")) {
            intent.putExtra(key, Double.parseDouble(value));
        } else if (type.equals("float")) {
            intent.putExtra(key, Float.parseFloat(value));
        } else if (type.equals("list")) {
            intent.putStringArrayListExtra(key, new ArrayList<String>(Arrays.asList(value.split(","))));
        } else if (type.startsWith("json:")) {
            Object bean = new Gson().fromJson(value, Class.forName(type.substring(5)));
            if (bean instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) bean);
            } else {
                intent.putExtra(key, (Serializable) bean);
            }
        } else {
            error("unknown extra type " + type);
        }
    }

    // ------------------------------------------------------------------ waiting

    /** Runs what is due now on the main looper, then follows started and finished activities. */
    void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000; i++) {
            looper.idle();
            boolean changed = follow();
            if (!changed && looper.isIdle()) {
                break;
            }
        }
        printToasts();
    }

    /**
     * Lets millis of the app's clock pass, in steps of at most 100 ms: runs the main looper's
     * tasks as they fall due. While background threads work (requests to the backend) the clock
     * stands and the wait is in real time, until they are done and the looper is idle again.
     */
    void waitFor(long millis) throws InterruptedException {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        long limit = Long.getLong("device.waitLimit", 30000L);
        long realEnd = System.currentTimeMillis() + limit;
        long quietSince = -1;
        while (true) {
            settle();
            Thread.sleep(10);
            List<Thread> busy = busyThreads();
            if (!busy.isEmpty() || !looper.isIdle()) {
                quietSince = -1;
                if (System.currentTimeMillis() > realEnd) {
                    // a thread that runs all the time (a socket kept open, say) is not waited for again
                    out.println("  (still busy after " + limit / 1000 + " s: " + busy + ")");
                    baselineThreads.addAll(busy);
                    break;
                }
                // While an app thread runs, the app's clock stands still here, whereas on a phone
                // it keeps going; a timeout posted on the main looper therefore never falls due
                // during a slow request, and time passes only once the threads are done.
                Thread.sleep(15);
                continue;
            }
            long now = SystemClock.uptimeMillis();
            if (now < end) {
                looper.idleFor(Math.min(100, end - now), java.util.concurrent.TimeUnit.MILLISECONDS);
                continue;
            }
            // the time is over: done once nothing has run for a moment
            if (quietSince < 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 250) {
                break;
            }
            Thread.sleep(25);
        }
        settle();
    }

    /** Threads started by the app that are running (a request being sent or read, say). */
    List<Thread> busyThreads() {
        List<Thread> busy = new ArrayList<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || baselineThreads.contains(t) || t.getState() != Thread.State.RUNNABLE) {
                continue;
            }
            if (!runsOutsideTheFramework(e.getValue())) {
                continue;
            }
            busy.add(t);
        }
        return busy;
    }

    /**
     * True when a frame of the stack is not the JVM's, Android's or Robolectric's own: the app's
     * code, its libraries, or a socket (a thread of the framework, like RenderThread, is not waited for).
     */
    static boolean runsOutsideTheFramework(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            String c = frame.getClassName();
            if (!(c.startsWith("java.lang.") || c.startsWith("java.util.") || c.startsWith("jdk.internal.")
                    || c.startsWith("android.") || c.startsWith("com.android.") || c.startsWith("org.robolectric.")
                    || c.startsWith("dalvik.") || c.startsWith("libcore.") || c.startsWith("sun.misc."))) {
                return true;
            }
        }
        return false;
    }

    void printToasts() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        List<Toast> toasts = app.getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            Toast toast = toasts.get(i);
            Object text = null;
            try {
                text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            } catch (Throwable ignored) {
            }
            if (text == null && toast.getView() != null) {
                StringBuilder b = new StringBuilder();
                collectTexts(toast.getView(), b);
                text = b.toString().trim();
            }
            out.println("  toast: \"" + text + "\"");
        }
        toastsSeen = toasts.size();
    }

    void collectTexts(View v, StringBuilder b) {
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), b);
            }
        }
    }

    // ------------------------------------------------------------------ activities

    Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Takes the next started activity or a finished one into account; true if anything changed. */
    boolean follow() {
        Screen top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(top.activity).getLastRequestedPermission();
            if (request != null && answeredPermissions.add(request)) {
                allow(top.activity, request);
                return true;
            }
        }
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Robolectric hands the started activities out newest first: they are opened oldest first,
        // so that of several started at once (startActivities) the last is on top
        List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
        for (ShadowActivity.IntentForResult s; (s = app.getNextStartedActivityForResult()) != null; ) {
            app.getNextStartedActivity();
            started.add(0, s);
        }
        for (ShadowActivity.IntentForResult s : started) {
            open(s.intent, s.requestCode, top);
        }
        if (!started.isEmpty()) {
            return true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (s.activity.isFinishing() || s.activity.isDestroyed()) {
                close(s);
                return true;
            }
        }
        return false;
    }

    void allow(Activity activity, ShadowActivity.PermissionsRequest request) {
        out.println("  (asks for " + Arrays.toString(request.requestedPermissions) + ": allowed)");
        // Every request is granted at once, with no prompt: the activity is never paused for it,
        // and each entry of results is 0, PackageManager.PERMISSION_GRANTED. On a phone the
        // system's dialog pauses the activity and the user may deny.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Brings up the activity of an Intent on top of the stack, as the system does. */
    @SuppressWarnings("unchecked")
    void open(Intent intent, int requestCode, Screen from) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission prompt: answered in follow()
        }
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            capture(intent, requestCode, from);
            return;
        }
        if (intent.getComponent() == null) {
            Intent resolved = new Intent(intent);
            ActivityInfo info = null;
            try {
                android.content.pm.ResolveInfo r = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                info = r == null ? null : r.activityInfo;
            } catch (Throwable ignored) {
            }
            if (info == null || !packageName.equals(info.packageName)) {
                // An Intent for another app is only printed and opens nothing, so the current
                // activity stays resumed. On a phone the other app comes up over it, pausing and
                // then stopping it.
                out.println("  (leaves the app: " + intent + ")");
                return;
            }
            resolved.setClassName(info.packageName, info.name);
            intent = resolved;
        }
        String className = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            error("no activity class " + className + " in the build");
            return;
        }
        // the activity gets the Intent as the system hands it over: parcelled, its extras copies
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            intent = Intent.CREATOR.createFromParcel(parcel);
            intent.setExtrasClassLoader(cls.getClassLoader());
        } finally {
            parcel.recycle();
        }
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (Throwable ignored) {
        }
        int flags = intent.getFlags();
        // an existing instance that takes the Intent instead of a new one
        Screen existing = null;
        // All activities share this one stack, with no tasks or affinities: the existing instance
        // is looked for in all of it, CLEAR_TASK with NEW_TASK finishes every activity, and
        // singleInstance is handled like singleTask within the same stack. The system keeps tasks
        // apart, clears only the target task, and gives a singleInstance activity a task of its
        // own.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity.getClass() == cls && !stack.get(i).activity.isFinishing()) {
                existing = stack.get(i);
                break;
            }
        }
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Screen s : stack) {
                s.activity.finish();
            }
            existing = null;
        } else if (existing != null && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE)) {
            for (int i = stack.indexOf(existing) + 1; i < stack.size(); i++) {
                stack.get(i).activity.finish();
            }
            boolean keep = launchMode != ActivityInfo.LAUNCH_MULTIPLE || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            if (keep) {
                out.println("-> " + cls.getSimpleName() + " (new intent)");
                existing.controller.newIntent(intent);
                return;
            }
            existing.activity.finish();
        } else if (existing != null && existing == top()
                && (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)) {
            out.println("-> " + cls.getSimpleName() + " (new intent)");
            existing.controller.newIntent(intent);
            return;
        }

        Screen below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        out.println("-> " + cls.getSimpleName());
        Screen screen = new Screen();
        screen.controller = Robolectric.buildActivity(cls, intent);
        screen.activity = screen.controller.get();
        if (requestCode >= 0) {
            screen.resultTo = from;
            screen.requestCode = requestCode;
        }
        screen.controller.create();
        if (screen.activity.isFinishing()) {
            // finish() in onCreate: the activity goes without being shown
            screen.controller.destroy();
            out.println("<- " + cls.getSimpleName() + " (finished in onCreate)");
            deliverResult(screen);
            resumeTop();
            return;
        }
        stack.add(screen);
        screen.controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        screen.resumed = true;
        if (below != null && !below.stopped && stack.contains(below)) {
            below.controller.saveInstanceState(new Bundle()).stop();
            below.stopped = true;
        }
    }

    /** A finished activity goes; the one below comes back with the result. */
    void close(Screen screen) {
        boolean wasTop = screen == top();
        if (screen.resumed) {
            screen.controller.pause();
            screen.resumed = false;
        }
        stack.remove(screen);
        out.println("<- " + screen.activity.getClass().getSimpleName() + " finished");
        if (wasTop) {
            deliverResult(screen);
            resumeTop();
        }
        if (!screen.stopped) {
            screen.controller.stop();
            screen.stopped = true;
        }
        if (!screen.activity.isDestroyed()) {
            screen.controller.destroy();
        }
        if (stack.isEmpty()) {
            out.println("  (no activity left: the app has closed)");
        }
    }

    void deliverResult(Screen screen) {
        Screen to = screen.resultTo;
        if (to == null || screen.requestCode < 0 || !stack.contains(to)) {
            return;
        }
        ShadowActivity shadow = Shadows.shadowOf(screen.activity);
        if (to.stopped) {
            to.controller.restart();
            to.stopped = false;
        }
        Shadows.shadowOf(to.activity).callOnActivityResult(screen.requestCode, shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * The system camera: it takes the picture it sees (camera FILE) into the Intent's output
     * (EXTRA_OUTPUT) and answers OK; seeing none, the user leaves it (cancelled).
     */
    void capture(Intent intent, int requestCode, Screen from) {
        File picture = new File(System.getProperty("device.camera", ""));
        // With no EXTRA_OUTPUT the answer here is RESULT_CANCELED, where the standard camera
        // intent then answers OK with a small Bitmap in the extra "data". The result Intent is
        // always null here.
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int result = Activity.RESULT_CANCELED;
        if (picture.isFile() && output != null) {
            try {
                OutputStream os = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output);
                try {
                    Files.copy(picture.toPath(), os);
                } finally {
                    os.close();
                }
                result = Activity.RESULT_OK;
            } catch (Exception e) {
                error("the camera can't write " + output + ": " + e);
            }
        }
        out.println("  (the camera " + (result == Activity.RESULT_OK ? "takes " + picture.getName() : "sees nothing: cancelled") + ")");
        if (from != null && requestCode >= 0 && stack.contains(from)) {
            // The asking activity is only paused and then resumed around the result, as if the
            // camera never covered it. On a phone the camera's screen hides it, so it is also
            // stopped, with its state saved, and then restarted before onActivityResult.
            if (from.resumed) {
                from.controller.pause();
                from.resumed = false;
            }
            Shadows.shadowOf(from.activity).callOnActivityResult(requestCode, result, null);
            resumeTop();
        }
    }

    void resumeTop() {
        Screen top = top();
        if (top == null || top.resumed || top.activity.isFinishing()) {
            return;
        }
        if (top.stopped) {
            top.controller.restart();
            top.stopped = false;
        }
        top.controller.resume().windowFocusChanged(true);
        top.resumed = true;
        out.println("-> " + top.activity.getClass().getSimpleName() + " (back)");
    }

    // ------------------------------------------------------------------ services

    /** JobIntentService.enqueueWork hands the work to the phone, which soon runs it on the main looper (runWork). */
    @Implements(value = JobIntentService.class, isInAndroidSdk = false)
    public static class ShadowJobIntentService extends org.robolectric.shadows.ShadowService {
        @Implementation
        protected static void enqueueWork(Context context, final ComponentName component, int jobId, final Intent work) {
            // The work waits only for the main looper here, and jobId is ignored; each work item
            // then runs on a thread of its own in runWork, beside any other. JobIntentService on a
            // phone hands its work to one service instance, which takes the items one after
            // another on a single background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    runWork(component, work);
                }
            });
        }
    }

    /**
     * Runs enqueued work as the system does: the service (the one bound already, else a new one,
     * created) takes the Intent in onHandleWork on a thread of its own; back on the main looper a
     * service that is not bound is destroyed when its work is done, and what the work threw
     * crashes the app.
     */
    @SuppressWarnings("unchecked")
    static void runWork(ComponentName component, final Intent intent) {
        Object bound = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Object record = ((Map<ComponentName, Object>) ReflectionHelpers.getField(bound, "records")).get(component);
        Service service = record == null ? null : (Service) ReflectionHelpers.getField(record, "service");
        if (record != null && service == null) {
            // bound a moment ago: the work waits until the service is created
            ShadowJobIntentService.enqueueWork(null, component, 0, intent);
            return;
        }
        ServiceController<? extends Service> created = null;
        if (service == null) {
            try {
                // A service that is not bound is built anew for each work item and destroyed after
                // it. A phone keeps one instance while work is queued and destroys it only once
                // the queue is empty.
                created = Robolectric.buildService((Class<? extends Service>) Class.forName(component.getClassName()), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service class " + component.getClassName() + " in the build");
            }
            service = created.get();
        }
        final Service worker = service;
        final ServiceController<? extends Service> own = created;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                try {
                    ReflectionHelpers.callInstanceMethod(worker, "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
                } catch (Throwable e) {
                    failure = e;
                }
                final Throwable thrown = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thrown != null) {
                            throw new RuntimeException(worker.getClass().getName() + ".onHandleWork", thrown);
                        }
                        if (own != null) {
                            own.destroy();
                        }
                    }
                });
            }
        }, "work of " + component.getShortClassName()).start();
    }

    // ------------------------------------------------------------------ views

    /** The root views of the current screen, bottom first: the activity, then dialogs and popups. */
    List<View> windows() {
        List<View> result = new ArrayList<View>();
        Screen top = top();
        if (top == null) {
            return result;
        }
        View decor = top.activity.getWindow().getDecorView();
        result.add(decor);
        Set<View> decors = new HashSet<View>();
        for (Screen s : stack) {
            decors.add(s.activity.getWindow().getDecorView());
        }
        List<View> roots = new ArrayList<View>();
        try {
            Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            roots.addAll(views);
        } catch (Throwable e) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow() != null) {
                    roots.add(d.getWindow().getDecorView());
                }
            }
        }
        for (View root : roots) {
            if (decors.contains(root) || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()) {
                continue;
            }
            Activity owner = activityOf(root.getContext());
            if (owner == null || owner == top.activity) {
                result.add(root);
            }
        }
        return result;
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The n-th visible view with that id name, top window first. */
    View find(String idName, int n) {
        List<View> found = views(idName);
        return found == null || n >= found.size() ? null : found.get(n);
    }

    /** The visible views with that id name, top window first (null: no such id). */
    List<View> views(String idName) {
        int id = idOf(idName);
        if (id == 0) {
            error("no id named " + idName);
            return null;
        }
        List<View> windows = windows();
        List<View> found = new ArrayList<View>();
        for (int w = windows.size() - 1; w >= 0; w--) {
            collect(windows.get(w), id, found);
        }
        return found;
    }

    void collect(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, found);
            }
        }
    }

    int idOf(String idName) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        if (idName.startsWith("android:")) {
            return res.getIdentifier(idName.substring(8), "id", "android");
        }
        return res.getIdentifier(idName, "id", packageName);
    }

    String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID || id == 0) {
            return "-";
        }
        try {
            Resources res = v.getResources();
            String pkg = res.getResourcePackageName(id);
            String name = res.getResourceEntryName(id);
            return "android".equals(pkg) ? "android:" + name : name;
        } catch (Resources.NotFoundException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    static boolean isRecyclerView(View v) {
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals("RecyclerView")) {
                return true;
            }
        }
        return false;
    }

    /** Item n of a RecyclerView, scrolled to and laid out. */
    View recyclerItem(View recycler, int n) {
        try {
            // scrollToPosition brings item n up in one jump, with none of the scrolling a finger
            // makes.
            ReflectionHelpers.callInstanceMethod(recycler, "scrollToPosition", ReflectionHelpers.ClassParameter.from(int.class, n));
            layout(recycler.getRootView());
            Object holder = ReflectionHelpers.callInstanceMethod(recycler, "findViewHolderForAdapterPosition",
                    ReflectionHelpers.ClassParameter.from(int.class, n));
            return holder == null ? null : (View) ReflectionHelpers.getField(holder, "itemView");
        } catch (Throwable e) {
            return null;
        }
    }

    String screenName() {
        Screen top = top();
        return top == null ? "(no activity)" : top.activity.getClass().getSimpleName();
    }

    void show() {
        Screen top = top();
        if (top == null) {
            out.println("(no activity: the app has closed)");
            return;
        }
        out.println("screen " + top.activity.getClass().getName());
        List<View> windows = windows();
        for (int w = 0; w < windows.size(); w++) {
            View root = windows.get(w);
            if (w > 0) {
                out.println("  over it: " + windowName(root));
            }
            layout(root);
            print(root, w > 0 ? "    " : "  ", null);
        }
    }

    /**
     * Null when some of the view is on the screen (or it is not laid out), else where it lies:
     * its rectangle (a point at least), clipped by each parent's bounds on the way up, is left
     * with nothing.
     */
    static String fold(View v) {
        if (!v.isLaidOut()) {
            return null;
        }
        Rect r = new Rect(0, 0, Math.max(1, v.getWidth()), Math.max(1, v.getHeight()));
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                return r.top >= p.getHeight() ? "below the fold" : "off screen";
            }
        }
        return null;
    }

    String windowName(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().getDecorView() == root) {
                return "dialog " + d.getClass().getName();
            }
        }
        return "window " + root.getClass().getSimpleName();
    }

    /** Prints a view and the views inside it; where: the place off the screen of what holds it (null: on it). */
    void print(View v, String indent, String where) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (where == null) {
            where = fold(v);
        }
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t == null ? "" : t.toString();
        }
        // the framework's own containers (android:content, the action bar's) are left out
        boolean shown = id.startsWith("android:") ? text != null : !id.equals("-") || (text != null && !text.isEmpty());
        if (shown) {
            StringBuilder line = new StringBuilder(indent).append(id).append(' ').append(v.getClass().getSimpleName());
            if (text != null) {
                line.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (v instanceof EditText && text != null && text.isEmpty() && ((EditText) v).getHint() != null) {
                line.append(" hint=\"").append(((EditText) v).getHint()).append('"');
            }
            if (v instanceof CompoundButton) {
                line.append(((CompoundButton) v).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!v.isEnabled()) {
                line.append(" [disabled]");
            }
            if (where != null) {
                line.append(" [").append(where).append(']');
            }
            out.println(line);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent, where);
            }
        }
        if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
            // the rows a scroll would bring up, as the adapter makes them
            AbsListView list = (AbsListView) v;
            String place = where != null ? where : "below the fold";
            int count = list.getAdapter().getCount();
            int last = Math.min(count, list.getLastVisiblePosition() + 1 + 50);
            for (int i = list.getLastVisiblePosition() + 1; i < last; i++) {
                out.println(indent + "item " + i + " of " + id + " [" + place + "]");
                print(list.getAdapter().getView(i, null, list), indent + "  ", place);
            }
            if (last < count) {
                out.println(indent + "(" + (count - last) + " more items of " + id + ")");
            }
        } else if (isRecyclerView(v)) {
            int count = recyclerCount(v);
            int last = -1;
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                last = Math.max(last, (Integer) ReflectionHelpers.callInstanceMethod(v, "getChildAdapterPosition",
                        ReflectionHelpers.ClassParameter.from(View.class, g.getChildAt(i))));
            }
            if (last + 1 < count) {
                out.println(indent + "(items " + (last + 1) + "-" + (count - 1) + " of " + id
                        + " [below the fold]: tap " + id + " N scrolls to one)");
            }
        }
    }

    static int recyclerCount(View recycler) {
        Object adapter = ReflectionHelpers.callInstanceMethod(recycler, "getAdapter");
        return adapter == null ? 0 : (Integer) ReflectionHelpers.callInstanceMethod(adapter, "getItemCount");
    }

    // ------------------------------------------------------------------ png

    void layout(View root) {
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        int w = root.getWidth();
        int h = root.getHeight();
        boolean isDecor = top() != null && root == top().activity.getWindow().getDecorView();
        if (isDecor) {
            w = dm.widthPixels;
            h = dm.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        } else if (w == 0 || h == 0 || root.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            int ws = lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT
                    ? View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST);
            int hs = lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                    ? View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST);
            root.measure(ws, hs);
        } else {
            return;
        }
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    void png(String name) throws Exception {
        Screen top = top();
        if (top == null) {
            error("no screen to save");
            return;
        }
        if (name.isEmpty()) {
            error("png needs a file name");
            return;
        }
        File file = new File(name);
        if (!file.isAbsolute()) {
            file = new File(scriptDir, name);
        }
        Bitmap bitmap = draw();
        file.getAbsoluteFile().getParentFile().mkdirs();
        OutputStream os = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            os.close();
        }
        out.println("  saved " + file.getCanonicalPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /**
     * Lays out and draws the screen after a command, as a phone does each frame. While the app
     * wants the next frame and what it draws still moves (a pager settling on a page, a scroll),
     * the app's clock goes on a frame (16 ms) at a time, 2 s at most.
     */
    void frames() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        String last = null;
        for (int i = 0; i < 125 && top() != null; i++) {
            draw();
            StringBuilder now = new StringBuilder();
            for (View root : windows()) {
                scrolls(root, now);
            }
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (now.toString().equals(last) || next == 0 || next > SystemClock.uptimeMillis() + 16) {
                break;
            }
            last = now.toString();
            looper.idleFor(16, TimeUnit.MILLISECONDS);
            settle();
        }
    }

    /** Where each view is scrolled to. */
    static void scrolls(View v, StringBuilder b) {
        b.append(v.getScrollX()).append(',').append(v.getScrollY()).append(' ');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                scrolls(g.getChildAt(i), b);
            }
        }
    }

    /** Lays out and draws the screen: the activity's window, then the dialogs and popups over it. */
    Bitmap draw() {
        Screen top = top();
        DisplayMetrics dm = top.activity.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The picture holds only the app's windows on white; a phone's screenshot also shows the
        // status and navigation bars.
        canvas.drawColor(Color.WHITE);
        for (View root : windows()) {
            layout(root);
            int x = 0;
            int y = 0;
            if (root != top.activity.getWindow().getDecorView()) {
                ViewGroup.LayoutParams p = root.getLayoutParams();
                int gravity = Gravity.CENTER;
                if (p instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams wp = (WindowManager.LayoutParams) p;
                    if ((wp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                        canvas.drawColor(Color.argb((int) (wp.dimAmount * 255), 0, 0, 0));
                    }
                    if (wp.gravity != 0) {
                        gravity = wp.gravity;
                    }
                    x = wp.x;
                    y = wp.y;
                }
                int hg = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                int vg = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                x += hg == Gravity.LEFT || hg == Gravity.START ? 0 : hg == Gravity.RIGHT || hg == Gravity.END
                        ? w - root.getWidth() : (w - root.getWidth()) / 2;
                y += vg == Gravity.TOP ? 0 : vg == Gravity.BOTTOM ? h - root.getHeight() : (h - root.getHeight()) / 2;
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    // ------------------------------------------------------------------ files

    /** The launcher from the manifest: the activity whose intent filter has MAIN and LAUNCHER. */
    String readLauncher() throws Exception {
        File manifest = manifestFile();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(manifest);
        packageName = doc.getDocumentElement().getAttribute("package");
        for (String tag : new String[] {"activity", "activity-alias"}) {
            NodeList activities = doc.getElementsByTagName(tag);
            for (int i = 0; i < activities.getLength(); i++) {
                Element activity = (Element) activities.item(i);
                NodeList filters = activity.getElementsByTagName("intent-filter");
                for (int j = 0; j < filters.getLength(); j++) {
                    Element filter = (Element) filters.item(j);
                    if (has(filter, "action", "android.intent.action.MAIN") && has(filter, "category", "android.intent.category.LAUNCHER")) {
                        String name = activity.getAttributeNS(ANDROID_NS, tag.equals("activity") ? "name" : "targetActivity");
                        if (name.startsWith(".")) {
                            return packageName + name;
                        }
                        return name.contains(".") ? name : packageName + "." + name;
                    }
                }
            }
        }
        throw new IllegalStateException("no MAIN/LAUNCHER activity in " + manifest);
    }

    static boolean has(Element filter, String tag, String name) {
        NodeList nodes = filter.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            if (name.equals(((Element) nodes.item(i)).getAttributeNS(ANDROID_NS, "name"))) {
                return true;
            }
        }
        return false;
    }

    /** The manifest Robolectric runs with (test_config.properties), else src/main's. */
    static File manifestFile() throws Exception {
        InputStream in = Device.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties");
        if (in != null) {
            Properties p = new Properties();
            try {
                p.load(in);
            } finally {
                in.close();
            }
            String path = p.getProperty("android_merged_manifest");
            if (path != null && new File(path).isFile()) {
                return new File(path);
            }
        }
        return resolve("src/main/AndroidManifest.xml");
    }

    /** A relative path is taken from the current folder (app/ under Maven), else from the one above it. */
    static File resolve(String path) {
        File f = new File(path);
        if (f.isAbsolute() || f.exists()) {
            return f;
        }
        File up = new File("..", path);
        return up.exists() ? up : f;
    }

    /**
     * Words of a line. A word that starts with a double quote, or whose value after = does, may
     * hold spaces up to the closing quote; {...} and [...] (JSON) may hold spaces and quotes.
     */
    static List<String> tokens(String s) {
        List<String> result = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        int depth = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean valueStart = cur.length() == 0 || (cur.charAt(cur.length() - 1) == '=' && cur.indexOf("=") == cur.length() - 1);
            if (c == '"' && !quoted && depth == 0 && valueStart) {
                quoted = true;
                any = true;
            } else if (c == '"' && quoted && (i + 1 == s.length() || Character.isWhitespace(s.charAt(i + 1)))) {
                quoted = false;
            } else if (Character.isWhitespace(c) && !quoted && depth == 0) {
                if (any) {
                    result.add(cur.toString());
                    cur.setLength(0);
                    any = false;
                }
            } else {
                if (!quoted && (c == '{' || c == '[')) {
                    depth++;
                } else if (!quoted && depth > 0 && (c == '}' || c == ']')) {
                    depth--;
                }
                cur.append(c);
                any = true;
            }
        }
        if (any) {
            result.add(cur.toString());
        }
        return result;
    }

    void error(String message) {
        errors++;
        out.println("! " + message);
    }
}
