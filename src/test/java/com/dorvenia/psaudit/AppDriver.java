package com.dorvenia.psaudit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: the Application, the launcher activity, every activity and
 * service the app starts, results handed back to the activity that asked; and the host's part (a camera
 * picture, a location fix). Used by the start (AppLauncher) and by the tests.
 */
public class AppDriver {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private static final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.LinkedHashMap<>();
    private static int startId;
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private String lastToast;
    private final Gallery gallery;

    public AppDriver() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device's storage, mounted, and its free space
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // the device has a camera app, and its media player plays any clip (3 s long)
        install("com.android.camera", "Camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        // and a gallery, which answers a pick with its media store's uri of the picture
        install("com.android.gallery", "Gallery", new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                new Intent(Intent.ACTION_PICK).setType("image/*"));
        gallery = Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the machine's network, not Robolectric's default EDGE one (which the app calls 2G)
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Another app of the device, which answers these intents. */
    private void install(String packageName, String name, Intent... intents) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        for (Intent intent : intents)
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Starts the MAIN/LAUNCHER activity of the manifest. */
    public AppDriver launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        ResolveInfo info = found.get(0);
        main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return start(main);
    }

    /** Starts an activity by intent, as another app or the launcher can. */
    public AppDriver start(Intent intent) {
        open(intent, -1);
        settle();
        return this;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty() && stopped.add(stack.get(stack.size() - 1)))
                stack.get(stack.size() - 1).pause().stop();
            runServices();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            stack.add(controller);
            requestCodes.add(requestCode);
            // as on a device, an activity that finishes in onCreate is never started or resumed
            if (!controller.get().isFinishing())
                controller.start().postCreate(null).resume().visible();
            else
                stopped.add(controller);
            runServices();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Ends the services the app left running (their timers too), as the end of its process does. */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services.values())
            service.get().onDestroy();
        services.clear();
    }

    /** Lets the app run: main looper tasks, background threads, and what they start, until nothing moves for a while. */
    public AppDriver settle() {
        long start = System.currentTimeMillis(), lastMove = start;
        while (System.currentTimeMillis() - lastMove < 400 && System.currentTimeMillis() - start < 30000) {
            boolean moved = !shadowOf(Looper.getMainLooper()).isIdle();
            ShadowLooper.idleMainLooper();
            moved |= runServices();
            moved |= followActivities();
            if (ShadowToast.getLatestToast() != null && !String.valueOf(ShadowToast.getTextOfLatestToast()).equals(lastToast)) {
                lastToast = String.valueOf(ShadowToast.getTextOfLatestToast());
                System.out.println("TOAST: " + lastToast);
            }
            if (moved)
                lastMove = System.currentTimeMillis();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** Lets the app run, its clock moving on too, until the condition holds (or the time is up). */
    public boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                return false;
            idleFor(100);
        }
        return true;
    }

    public String lastToast() {
        return lastToast == null ? null : lastToast.trim();
    }

    /** Moves the app's clock on (timers, delayed posts). */
    public AppDriver idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    /**
     * The app's startService and stopService calls, as the device answers them: one running instance of each service,
     * which a second start reaches, ended by stopService or its own stopSelf. Run after each step of an activity's
     * life, so that the calls are answered in the order they were made.
     */
    private boolean runServices() {
        boolean moved = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null)
            moved |= end(intent.getComponent().getClassName());
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                String name = intent.getComponent().getClassName();
                ServiceController<? extends Service> service = services.get(name);
                if (service == null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                    services.put(name, service = Robolectric.buildService(cls, intent).create());
                }
                service.withIntent(intent).startCommand(0, ++startId);
                if (shadowOf(service.get()).isStoppedBySelf())
                    end(name);
                moved = true;
            } catch (Exception e) {
                System.out.println("SERVICE not started: " + intent + " " + e);
            }
        }
        return moved;
    }

    private boolean end(String name) {
        ServiceController<? extends Service> service = services.remove(name);
        if (service != null)
            service.destroy();
        return service != null;
    }

    private boolean followActivities() {
        boolean moved = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            shadowOf(app).getNextStartedActivity();
            Intent intent = next.intent;
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                pendingExternal.add(next);
                System.out.println("EXTERNAL: " + intent);
                continue;
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty())
                    close(stack.size() - 1);
            }
            open(intent, next.requestCode);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                Activity finished = stack.get(i).get();
                int requestCode = requestCodes.get(i);
                close(i);
                if (requestCode >= 0 && i > 0)
                    shadowOf(stack.get(i - 1).get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                moved = true;
            }
        }
        if (!stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
            stack.get(stack.size() - 1).restart().resume();
            runServices();
            moved = true;
        }
        return moved;
    }

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        requestCodes.remove(index);
        try {
            if (stopped.remove(controller))
                controller.destroy();
            else
                controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            System.out.println("DESTROY " + controller.get().getClass().getSimpleName() + ": " + e);
        }
        runServices();
    }

    /** Intents the app sent outside itself (camera, settings, dialer…), oldest first. */
    public final List<ShadowActivity.IntentForResult> pendingExternal = new ArrayList<>();

    // ---- what a person does ----

    /** The visible views of every window, topmost first: dialogs, then the activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object view : (List<?>) views.get(instance))
                if (((View) view).isShown() && onScreen((View) view))
                    roots.add(0, (View) view);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /** Windows of the activities behind the current one are not on the screen. */
    private boolean onScreen(View root) {
        for (ActivityController<? extends Activity> controller : stack)
            if (controller.get() != current() && controller.get().getWindow().getDecorView() == root)
                return false;
        android.content.Context context = root.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper)
            context = ((android.content.ContextWrapper) context).getBaseContext();
        return !(context instanceof Activity) || context == current();
    }

    public View find(String idName) {
        int id = idName.startsWith("android:")
                ? app.getResources().getIdentifier(idName.substring(8), "id", "android")
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : windows()) {
            View view = first(root, v -> v.getId() == id);
            if (view != null)
                return view;
        }
        throw new IllegalArgumentException("no visible view #" + idName);
    }

    /** The first shown view under this one that matches (the same id may sit in hidden sections too). */
    private View first(View view, java.util.function.Predicate<View> match) {
        if (!view.isShown())
            return null;
        if (match.test(view))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), match);
            if (found != null)
                return found;
        }
        return null;
    }

    public View findText(String text) {
        for (View root : windows()) {
            View view = findText(root, text);
            if (view != null)
                return view;
        }
        throw new IllegalArgumentException("no visible view with text \"" + text + "\"");
    }

    /** Whether a visible view shows the text. */
    public boolean findAll(String text) {
        for (View root : windows())
            if (findText(root, text) != null)
                return true;
        return false;
    }

    private View findText(View view, String text) {
        if (!view.isShown())
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    public AppDriver type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        return settle();
    }

    /** Types into the first text field of the topmost window that has one (a dialog's only field). */
    public AppDriver enter(String text) {
        for (View root : windows()) {
            View field = first(root, v -> v instanceof EditText);
            if (field != null) {
                ((EditText) field).setText(text);
                return settle();
            }
        }
        throw new IllegalArgumentException("no visible text field");
    }

    public AppDriver click(String idName) {
        View view = find(idName);
        if (!view.performClick())
            throw new IllegalStateException("#" + idName + " did nothing on click");
        return settle();
    }

    public AppDriver clickText(String text) {
        View view = findText(text);
        while (!view.performClick() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                // a row of a list (a dialog's choices): the list takes the click
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            view = (View) view.getParent();
        }
        return settle();
    }

    /** A field losing the focus, as when the person moves on to the next field. */
    public AppDriver leave(String idName) {
        View view = find(idName);
        if (view.getOnFocusChangeListener() != null)
            view.getOnFocusChangeListener().onFocusChange(view, false);
        return settle();
    }

    public AppDriver check(String idName, boolean checked) {
        ((CompoundButton) find(idName)).setChecked(checked);
        return settle();
    }

    /** Picks an item of a spinner or a list. */
    public AppDriver select(String idName, int position) {
        View view = find(idName);
        if (view instanceof Spinner) {
            ((Spinner) view).setSelection(position);
        } else {
            AdapterView<?> list = (AdapterView<?>) view;
            list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        }
        return settle();
    }

    /** Opens the navigation drawer, as a swipe from the left edge does. */
    public AppDriver openDrawer() {
        android.support.v4.widget.DrawerLayout drawer = drawerIn(current().getWindow().getDecorView());
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        return settle();
    }

    private android.support.v4.widget.DrawerLayout drawerIn(View view) {
        if (view instanceof android.support.v4.widget.DrawerLayout)
            return (android.support.v4.widget.DrawerLayout) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.support.v4.widget.DrawerLayout found = drawerIn(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The activity a dialog belongs to (a dialog left open on an activity below is not the one Back closes). */
    private static Activity ownerOf(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper)
            context = ((android.content.ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    public AppDriver back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && windows().contains(dialog.getWindow().getDecorView())
                && ownerOf(dialog.getContext()) == current())
            dialog.onBackPressed();
        else
            current().onBackPressed();
        return settle();
    }

    /** The camera app: writes a picture where the app asked for it and answers OK. */
    public AppDriver camera() {
        ShadowActivity.IntentForResult request = takeExternal(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x4C, 0xAF, 0x50));
        // a content uri is written through its descriptor: closing a ParcelFileDescriptor needs java.io opened to Robolectric
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(new File(output.getPath()))
                : new FileOutputStream(app.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return answer(request, Activity.RESULT_OK, new Intent());
    }

    /** The camera app records a clip where the app asked for it and answers OK. */
    public AppDriver video() {
        ShadowActivity.IntentForResult request = takeExternal(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(new byte[2048]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(output));
        return settle();
    }

    /** The gallery (asked to pick an image) answers with the picture's media-store uri; a file picker with the file's. */
    public AppDriver pick(File file) {
        ShadowActivity.IntentForResult request = pendingExternal.remove(pendingExternal.size() - 1);
        boolean image = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(request.intent.getData())
                || String.valueOf(request.intent.getType()).startsWith("image/");
        Uri answer = Intent.ACTION_PICK.equals(request.intent.getAction()) && image ? gallery.add(file) : Uri.fromFile(file);
        shadowOf(current()).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(answer));
        return settle();
    }

    /** The device's media store of pictures, as its gallery keeps it: each picture's path and name, and its content. */
    public static class Gallery extends android.content.ContentProvider {
        private final List<File> pictures = new ArrayList<>();

        Uri add(File file) {
            pictures.add(file);
            return android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.size());
        }

        private File picture(Uri uri) {
            return pictures.get((int) android.content.ContentUris.parseId(uri) - 1);
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File file = picture(uri);
            String[] columns = projection != null ? projection
                    : new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++)
                row[i] = columns[i].equals(MediaStore.Images.Media.DATA) ? file.getAbsolutePath()
                        : columns[i].equals(MediaStore.Images.Media.DISPLAY_NAME) ? file.getName() : null;
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return android.os.ParcelFileDescriptor.open(picture(uri), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A finger stroke across the view (a signature, a swipe). */
    public AppDriver stroke(String idName) {
        View view = find(idName);
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x < view.getWidth() - 10; x += 20)
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y + (x % 40) - 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, view.getWidth() - 10, y, 0));
        return settle();
    }

    /** The clip shown in this video view plays to its end. */
    public AppDriver playToEnd(String idName) {
        shadowOf((VideoView) find(idName)).getOnCompletionListener().onCompletion(null);
        return settle();
    }

    /** The person closes the app that was asked for (camera, gallery…) without a result. */
    public AppDriver cancelExternal(String action) {
        ShadowActivity.IntentForResult request = takeExternal(action);
        return answer(request, Activity.RESULT_CANCELED, null);
    }

    /** The other app covered the asking activity; its answer comes before the activity resumes. */
    private AppDriver answer(ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        if (stopped.add(top))
            top.pause().stop();
        shadowOf(top.get()).receiveResult(request.intent, resultCode, data);
        return settle();
    }

    private ShadowActivity.IntentForResult takeExternal(String action) {
        for (int i = pendingExternal.size() - 1; i >= 0; i--)
            if (action.equals(pendingExternal.get(i).intent.getAction()))
                return pendingExternal.remove(i);
        throw new IllegalStateException("the app asked for no " + action);
    }

    /** A location fix, as the GPS and network providers would give it. */
    public AppDriver gps(double latitude, double longitude, float accuracy) {
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(accuracy);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
        return settle();
    }

    /** Opens the modules list of today's Nth store (from 1), with the extras the store list sends. */
    public AppDriver visit(int n) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        com.dorvenia.dataclasses.StoreData store = new com.dorvenia.databases.StoresToVisitTableHelper(app).getStores(today).get(n - 1);
        return start(new Intent(app, ModulesListActivity.class).putExtra("shopData", new com.google.gson.Gson().toJson(store))
                .putExtra("visitId", store.getCompositId()));
    }

    // ---- what is on the screen ----

    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        for (View root : windows())
            describe(root, 0, out);
        return out.toString();
    }

    private void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++)
            line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        else if (view instanceof TextView && ((TextView) view).getHint() != null)
            line.append(" hint=\"").append(((TextView) view).getHint()).append('"');
        if (view instanceof TextView && ((TextView) view).getError() != null)
            line.append(" error=\"").append(((TextView) view).getError()).append('"');
        if (view instanceof CompoundButton)
            line.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        if (view instanceof ViewGroup || view.getId() > 0 || view instanceof TextView)
            out.append(line).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                describe(((ViewGroup) view).getChildAt(i), depth + 1, out);
    }

    /** Draws every window, the activity first, into one PNG. */
    public void screenshot(File file) {
        List<View> roots = windows();
        if (roots.isEmpty())
            return;
        View base = roots.get(roots.size() - 1);
        if (base.getWidth() == 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            if (i < roots.size() - 1)
                canvas.translate(Math.max(0, (base.getWidth() - root.getWidth()) / 2f), Math.max(0, (base.getHeight() - root.getHeight()) / 2f));
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
