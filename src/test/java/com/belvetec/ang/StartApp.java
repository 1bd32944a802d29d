/*
 * Drives the app under Robolectric from the command line in the start.args system property, prints
 * each screen it reaches and saves a screenshot of it. It first starts local account and WebDAV
 * servers and points the stored settings at them, then builds a launch intent with its extras and
 * runs each step in turn. Screens live on a stack of activity controllers. launch, follow and show
 * keep that stack in step with what the top activity asked Android to do. follow starts the
 * activities the top screen started and hands a finished screen's result to the screen below. It
 * also answers the VPN consent and runs started services through runServices.
 */
package com.belvetec.ang;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;

import accountserver.AccountServer;

import webdavserver.WebDavServer;

import camera.DeviceCamera;

import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.belvetec.ang.handler.MmkvManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (tools/start.sh): starts the app under Robolectric as Android would and
 * prints each screen it reaches, with a PNG screenshot under target/start/. Not a test; the
 * plain test run leaves it out.
 *
 * start.args: [Activity] [--extra k=v | --extra-bool k=true | --extra-int k=1 | --camera-qr TEXT]... then steps:
 * [--click TEXT | --back | --clipboard TEXT | --type LABEL TEXT | --setting KEY=TEXT | --relaunch | --vpn-cancel]... Without an
 * activity, the manifest's launcher activity starts. The account server's stand-in runs for the
 * whole start, and a typed text {code:E-MAIL} is the last code it sent to that e-mail.
 * --camera-qr puts the QR code of the text before the camera stand-in and gives the camera
 * permission. The system's VPN consent is answered OK, or Cancel after --vpn-cancel; the VPN
 * interface is DeviceVpnInterface's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi", shadows = DeviceVpnInterface.class)
public class StartApp {
    /** The system's VPN consent dialog, which VpnService.prepare asks for until the user allows it. */
    private static final Intent VPN_CONSENT = new Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog");
    /** How the user answers the VPN consent: OK, or Cancel after --vpn-cancel. */
    private boolean vpnConsentOk = true;
    /**
     * Back stack of live screens, top first. launch pushes onto it and follow pops from it. Every
     * popped controller is paused, stopped and destroyed in that lifecycle order.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Services created so far, at most one controller per service class. runServices reuses it for
     * later starts of the same class and drops it once the service stops itself.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** The screens started for a result, with the intent that started them. */
    private final java.util.Map<Activity, Intent> startedForResult = new java.util.HashMap<>();
    /**
     * Screenshot counter for the whole run. show increments it before naming the file, so the
     * first screen gets number 01.
     */
    private int step;

    /**
     * Kept for the whole run so a --type step can ask it for the last code sent to an e-mail.
     */
    private AccountServer accountServer;

    @Test
    public void start() throws Exception {
        // Providers come first so WorkManager and the androidx.startup singletons are bound to
        // this run's Application before any activity starts.
        startProviders();
        // Until the consent is answered OK, VpnService.prepare returns VPN_CONSENT. A connect
        // attempt therefore produces the consent intent that follow recognises.
        ShadowVpnService.setPrepareResult(VPN_CONSENT);
        accountServer = AccountServer.start();
        // The local server's base URL is stored under hb_cabinet_api_base before any screen is
        // created, so it is already in place when the first screen reads its settings.
        MmkvManager.settingsStorage().encode("hb_cabinet_api_base", accountServer.baseUrl());
        System.out.println("(account server stand-in at " + accountServer.baseUrl() + ")");
        // Local WebDAV server with the account me / secret. Its URL goes into both the update
        // check setting and the WebDAV backup config below.
        WebDavServer webDav = WebDavServer.start("me", "secret");
        // Publishes a release document with a single asset whose name carries the first ABI this
        // runtime supports, downloadable as app.apk from the same server.
        webDav.put("app-latest.json", ("{\"tag_name\":\"v2.0.8\",\"body\":\"Stand-in release\",\"assets\":["
                + "{\"name\":\"app-" + android.os.Build.SUPPORTED_ABIS[0] + "-release.apk\",\"browser_download_url\":\"" + webDav.baseUrl() + "app.apk\"}]}")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        MmkvManager.settingsStorage().encode("hb_update_check_url", webDav.baseUrl() + "app-latest.json");
        // The WebDAV config uses the same credentials, a backups base path and a 30 second
        // timeout.
        MmkvManager.settingsStorage().encode("pref_webdav_config", "{\"url\":\"" + webDav.baseUrl()
                + "\",\"username\":\"me\",\"password\":\"secret\",\"remoteBasePath\":\"backups\",\"timeoutSeconds\":30}");
        System.out.println("(WebDAV server stand-in at " + webDav.baseUrl() + ", account me / secret, the backup screen's account; it serves app-latest.json of v2.0.8)");
        // Tokens come from split, so quoted texts with spaces stay one argument. An absent
        // property gives an empty list, and then the launcher activity starts.
        List<String> args = split(System.getProperty("start.args", ""));
        Intent intent = new Intent(Intent.ACTION_MAIN);
        int i = 0;
        // A first token that does not start with -- names the activity. activityName lets a bare
        // class name such as AboutActivity stand for com.belvetec.ang.ui.AboutActivity.
        if (i < args.size() && !args.get(i).startsWith("--")) {
            intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activityName(args.get(i++))));
        } else {
            // Otherwise the MAIN/LAUNCHER activity of this package is resolved from the manifest,
            // and the first match is used.
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("the manifest has no launcher activity yet: name one, e.g. com.belvetec.ang.ui.AboutActivity");
            }
            intent.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        }
        // Launch options come in flag/value pairs, hence i += 2. The first token that is neither
        // an --extra flag nor --camera-qr ends the options and starts the steps.
        for (; i < args.size() && (args.get(i).startsWith("--extra") || args.get(i).equals("--camera-qr")); i += 2) {
            if (args.get(i).equals("--camera-qr")) {
                System.out.println("(camera stand-in sees the QR code of \"" + args.get(i + 1) + "\"; camera permission given)");
                // The picture is set before launch, so it is in place before any screen starts.
                DeviceCamera.picture = qrPicture(args.get(i + 1));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
                continue;
            }
            // The split is only on the first =, so a value may itself contain one: url=a=b gives
            // key url and value a=b. A token without = leaves kv one element long, and reading
            // kv[1] throws.
            String[] kv = args.get(i + 1).split("=", 2);
            switch (args.get(i)) {
                case "--extra-bool": intent.putExtra(kv[0], Boolean.parseBoolean(kv[1])); break;
                case "--extra-int": intent.putExtra(kv[0], Integer.parseInt(kv[1])); break;
                // Plain --extra, and any other flag starting with --extra, puts the value as a
                // String.
                default: intent.putExtra(kv[0], kv[1]);
            }
        }
        // The first screen is shown, and anything it starts at once is followed, before any step
        // runs.
        launch(intent);
        for (; i < args.size(); i++) {
            // Setting, relaunch and vpn-cancel steps continue past settle and follow. The other
            // steps fall through to those two calls at the end of the loop.
            if (args.get(i).equals("--setting")) {
                String[] kv = args.get(++i).split("=", 2);
                System.out.println("\n>> setting " + kv[0] + " = \"" + kv[1] + "\"");
                MmkvManager.settingsStorage().encode(kv[0], kv[1]);
                continue;
            } else if (args.get(i).equals("--relaunch")) {
                System.out.println("\n>> relaunch from the launcher");
                // Relaunch destroys the whole stack, top first. It then starts the same launch
                // intent, with its extras, again.
                while (!stack.isEmpty()) {
                    stack.pop().pause().stop().destroy();
                }
                launch(intent);
                continue;
            } else if (args.get(i).equals("--type")) {
                String label = args.get(++i);
                String text = args.get(++i);
                // The text between the six-character {code: prefix and the last character is taken
                // as the e-mail. The account server's last code for that e-mail replaces the whole
                // token.
                if (text.startsWith("{code:")) {
                    text = accountServer.lastCode(text.substring(6, text.length() - 1));
                }
                System.out.println("\n>> type \"" + text + "\" into \"" + label + "\"");
                ScreenReader.type(label, text);
            } else if (args.get(i).equals("--vpn-cancel")) {
                System.out.println("\n>> the VPN consent will be cancelled");
                // Only later consents are affected. follow reads this flag when it meets the
                // consent intent.
                vpnConsentOk = false;
                continue;
            } else if (args.get(i).equals("--back")) {
                System.out.println("\n>> back");
                // Back reaches the top screen only. Whether that screen finishes is seen by follow
                // after settle.
                stack.peek().get().onBackPressed();
            } else if (args.get(i).equals("--clipboard")) {
                System.out.println("\n>> clipboard \"" + args.get(++i) + "\"");
                ClipboardManager clipboard = (ClipboardManager) stack.peek().get().getSystemService(Context.CLIPBOARD_SERVICE);
                // A backslash followed by n in the argument becomes a newline, so multi-line
                // clipboard text fits in one token.
                clipboard.setPrimaryClip(ClipData.newPlainText("start", args.get(i).replace("\\n", "\n")));
            } else if (args.get(i).equals("--click")) {
                System.out.println("\n>> click \"" + args.get(++i) + "\"");
                ScreenReader.click(args.get(i));
            } else {
                // An unknown flag ends the run with an exception instead of being skipped.
                throw new IllegalArgumentException("unknown step " + args.get(i));
            }
            // Each screen-touching step ends with settle and then follow. follow starts, finishes
            // or shows whatever the step caused.
            ScreenReader.settle();
            follow();
        }
    }

    /**
     * Android creates the manifest's providers at process start; here androidx.startup's one starts
     * WorkManager. Each test is a new process to the app, so the libraries' singletons from an
     * earlier test (bound to its Application) are dropped first.
     */
    static void startProviders() {
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        // The view models' factory of AndroidViewModels, which holds the Application it was made for
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "_instance", null);
        // setupContentProvider creates InitializationProvider under this authority and runs its
        // onCreate, which is where androidx.startup runs its initializers.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.hardblockvpn.android.androidx-startup");
    }

    /** The services the app started run as on a device; one that stopped itself ends. */
    private void runServices() {
        // Services that stopped themselves during the last step are dropped first, and their
        // controllers are destroyed so onDestroy runs.
        services.removeIf(c -> {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                System.out.println("(service " + c.get().getClass().getSimpleName() + " stopped)");
                c.destroy();
                return true;
            }
            return false;
        });
        // Drains every queued start request. Each pass asks the queue again, so starts queued
        // while handling one request are picked up in the same loop.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                // A class that is already running gets the new intent as another onStartCommand,
                // instead of a second instance.
                ServiceController<? extends Service> running = services.stream()
                        .filter(c -> c.get().getClass() == type).findFirst().orElse(null);
                if (running == null) {
                    running = Robolectric.buildService(type, started).create();
                    services.add(running);
                }
                System.out.println("(service " + type.getSimpleName() + " started)");
                // Printed below only when this start ran the core
                libv2ray.Libv2ray.lastConfig = null;
                // Every start passes flags 0 and start id 1.
                running.withIntent(started).startCommand(0, 1);
                // The title of the last foreground notification, if the service posted one, is
                // printed as the user-visible state.
                android.app.Notification notification = shadowOf(running.get()).getLastForegroundNotification();
                if (notification != null) {
                    System.out.println("(notification) " + notification.extras.getString(android.app.Notification.EXTRA_TITLE));
                }
                if (libv2ray.Libv2ray.lastConfig != null) {
                    // Only the routing object of the core config is printed. optJSONObject gives
                    // null when the config has no routing object.
                    System.out.println("(core routing) " + new org.json.JSONObject(libv2ray.Libv2ray.lastConfig).optJSONObject("routing"));
                }
            } catch (ClassNotFoundException | org.json.JSONException e) {
                // A started component that is not on the classpath, or a config that is not JSON,
                // ends the run.
                throw new IllegalStateException(e);
            }
            ScreenReader.settle();
        }
        // Checked again because a service may stop itself while handling the start it was just
        // given.
        services.removeIf(c -> {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                System.out.println("(service " + c.get().getClass().getSimpleName() + " stopped)");
                c.destroy();
                return true;
            }
            return false;
        });
    }

    /** After a step: start what the activity started, or go back to the one below a finished one. */
    private void follow() throws Exception {
        // Services run before the top activity's started intents are read, so each step handles
        // both.
        runServices();
        Intent next = shadowOf(stack.peek().get()).getNextStartedActivity();
        // forResult is read here, while the screen that made the request is still on top.
        boolean forResult = shadowOf(stack.peek().get()).getNextStartedActivityForResult() != null;
        // Only components of this app's own package are launched as screens. Other intents fall
        // through to the system cases below.
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(stack.peek().get().getPackageName())) {
            // CLEAR_TASK empties the stack. Otherwise a finishing starter is destroyed, and a
            // starter that stays is only paused and stopped, so it can be restarted later.
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.pop().pause().stop().destroy();
                }
            } else if (stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
            } else {
                stack.peek().pause().stop();
            }
            // With CLEAR_TOP and the target already on the stack, the screens above the target are
            // popped and destroyed, and the existing instance is resumed instead of a new one. For
            // example, a stack of C, B, A with an intent for A leaves only A, restarted.
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(
                    c -> c.get().getClass().getName().equals(next.getComponent().getClassName()))) {
                while (!stack.peek().get().getClass().getName().equals(next.getComponent().getClassName())) {
                    stack.pop().destroy();
                }
                stack.peek().restart().start().resume();
                ScreenReader.settle();
                show();
                return;
            }
            launch(next);
            if (forResult) {
                // Remembered against the new screen so that its result is delivered when it
                // finishes.
                startedForResult.put(stack.peek().get(), next);
            }
            return;
        }
        // The consent intent names a component outside this app's package, so it lands here as the
        // system's dialog.
        if (next != null && forResult && next.filterEquals(VPN_CONSENT)) {
            // The user answers the system's dialog; once allowed, the system does not ask again.
            System.out.println("(the system asks for the VPN consent; the user taps " + (vpnConsentOk ? "OK)" : "Cancel)"));
            if (vpnConsentOk) {
                // A null prepare result means VpnService.prepare no longer asks, as after a
                // granted consent.
                ShadowVpnService.setPrepareResult(null);
            }
            // The requesting screen gets RESULT_OK or RESULT_CANCELED with no data. follow then
            // runs again to handle whatever that answer caused.
            shadowOf(stack.peek().get()).receiveResult(next, vpnConsentOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            ScreenReader.settle();
            follow();
            return;
        }
        if (next != null) {
            // Other intents, including in-app ones without a component, are only reported. No
            // screen is pushed for them.
            System.out.println("(the app asked the system to open " + next + ")");
        }
        // A finished top screen is destroyed, and the screen below, if any, is restarted and
        // resumed.
        if (stack.peek().get().isFinishing()) {
            System.out.println("(" + stack.peek().get().getClass().getSimpleName() + " finished)");
            Activity finished = stack.peek().get();
            stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) {
                // A toast made while the last screen closed is printed here, because no screen is
                // left for show.
                if (ShadowToast.getLatestToast() != null) {
                    System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
                    ShadowToast.reset();
                }
                System.out.println("(the app has no screen left)");
                return;
            }
            // As Android does, the screen below gets the result of one it started for a result.
            Intent request = startedForResult.remove(finished);
            if (request != null) {
                // The finished screen's result code and data go back together with the intent of
                // the original request.
                shadowOf(stack.peek().get()).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            stack.peek().restart().start().resume();
            ScreenReader.settle();
        }
        show();
    }

    /**
     * Builds the activity class named by the intent, takes it through create, start and resume,
     * and pushes it. A screen that finishes or starts another at once is followed instead of
     * shown, which can recurse through follow back into launch.
     */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        ScreenReader.paceFrames();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
        ScreenReader.settle();
        // peekNextStartedActivity leaves the intent in the queue, so follow can still take it.
        if (stack.peek().get().isFinishing() || shadowOf(stack.peek().get()).peekNextStartedActivity() != null) {
            follow();
        } else {
            show();
        }
    }

    /**
     * Prints the top screen's class, its texts and any pending toast, then saves a screenshot. The
     * toast is reset so it is printed only once.
     */
    private void show() throws Exception {
        Activity activity = stack.peek().get();
        System.out.println("\n== " + activity.getClass().getName());
        for (String text : ScreenReader.texts()) {
            System.out.println("  " + text);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // Files are numbered in the order screens are shown, with two digits: a third screen that
        // is a MainActivity becomes target/start/03-MainActivity.png.
        File png = new File("target/start", String.format("%02d-%s.png", ++step, activity.getClass().getSimpleName()));
        System.out.println("screenshot: " + ScreenReader.screenshot(png));
    }

    /** A picture of the QR code of the text, black on white, for the camera stand-in (tests too). */
    static Bitmap qrPicture(String text) throws Exception {
        // 400 by 400 is the requested size. The loops below use the matrix's own width and height.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Pixels are stored row by row, so (x, y) sits at y * width + x. For example, x =
                // 3, y = 2 on a 400-wide matrix is index 803.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * A name containing a dot is used as written. A bare name gets the com.belvetec.ang.ui.
     * prefix.
     */
    private static String activityName(String name) {
        return name.contains(".") ? name : "com.belvetec.ang.ui." + name;
    }

    /** Splits on spaces; double quotes keep a text with spaces together; a backslash keeps the next character. */
    private static List<String> split(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        boolean escaped = false;
        // Quotes are dropped and only switch the quoted state, so a"b c" gives the single token ab
        // c. An escaped quote or space is kept as a plain character.
        for (char c : line.toCharArray()) {
            if (escaped) {
                cur.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == '"') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                // Runs of spaces give no empty tokens, and an empty quoted text "" gives none
                // either.
                if (cur.length() > 0) out.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        // The last token has no trailing space, so it is flushed here. An unclosed quote keeps the
        // rest of the line as one token.
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }
}
