package com.alsalin.android.hqsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsalin.sdk.account.HQSDKConstant;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.provider.InitSdkProvider;
import com.alsalin.sdk.account.utils.GooglePayUtils;
import com.alsalin.sdk.account.utils.SPUtils;
import com.alsalin.sdk.server.SdkServer;
import com.facebook.login.LoginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Unity's part: Robolectric hosts the app, this class calls MainActivity's methods by name
 * as the game does and prints what comes back. Run with -Dcalls=FILE, one call a line:
 * METHOD ARG..., tap VIEW_ID, type VIEW_ID TEXT, signin google|facebook ok ID TOKEN,
 * signin google|facebook cancel, wait MS.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /** One server stand-in a JVM: the SDK fixes its server URLs when their class first loads. */
    public static SdkServer server;
    public MainActivity activity;
    public ActivityController<MainActivity> controller;
    private final Set<Dialog> printed = Collections.newSetFromMap(new WeakHashMap<>());
    private int toasts;

    /** Starts the server stand-in, points the SDK at it and starts the app as Android would. */
    public static UnityHost start() throws Exception {
        UnityHost host = new UnityHost();
        if (server == null) {
            server = new SdkServer();
        }
        UnityPlayer.messages.clear();
        SPUtils.removeAll(RuntimeEnvironment.getApplication());
        LoginManager.getInstance().logOut();
        SPUtils.putString(RuntimeEnvironment.getApplication(), SPUtils.HQ_HOST_URL_KEY, server.accountUrl());
        HQSDKConstant.setLogStatUrl(server.logUrl());
        GooglePayUtils.payment_sdk_domain = Collections.singletonMap("1", server.url());
        Robolectric.buildContentProvider(InitSdkProvider.class).create();
        host.launch();
        return host;
    }

    /** A new MainActivity, as when the game starts again. */
    public void launch() {
        if (activity != null) {
            activity.finish();
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        if (calls == null) {
            System.out.println("UnityHost: give the calls file with -Dcalls=FILE");
            return;
        }
        UnityHost host = start();
        for (String line : Files.readAllLines(Paths.get(calls))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                host.line(line);
            }
        }
    }

    public void line(String line) throws Exception {
        List<String> words = words(line);
        String verb = words.get(0);
        switch (verb) {
            case "wait":
                waitMs(Long.parseLong(words.get(1)));
                break;
            case "tap":
                view(words.get(1)).performClick();
                break;
            case "type":
                ((TextView) view(words.get(1))).setText(words.size() > 2 ? words.get(2) : "");
                break;
            case "signin":
                signin(words.get(1), "ok".equals(words.get(2)) ? words.get(3) : null, "ok".equals(words.get(2)) ? words.get(4) : null);
                break;
            default:
                Object result = call(verb, words.subList(1, words.size()).toArray());
                if (result != null) {
                    System.out.println(verb + " -> " + result);
                }
        }
        idle();
    }

    /** Calls a MainActivity method by name, as Unity's JNI does, with arguments as text or values. */
    public Object call(String name, Object... args) throws Exception {
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    String text = String.valueOf(args[i]);
                    values[i] = type == int.class ? Integer.parseInt(text) : text;
                }
                method.setAccessible(true);
                Object result = method.invoke(activity, values);
                idle();
                return result;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }

    /** Answers the pending sign-in as the sign-in app would: signed in with an id and token, or cancelled. */
    public void signin(String provider, String id, String token) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pending = shadow.getNextStartedActivityForResult();
        if (pending == null || !pending.intent.getAction().toLowerCase().contains(provider)) {
            throw new IllegalStateException("no " + provider + " sign-in is waiting");
        }
        Intent data = new Intent();
        if (id != null) {
            data.putExtra("id", id).putExtra("token", token);
        }
        shadow.receiveResult(pending.intent, id != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        idle();
    }

    /** Lets the main looper and the real network run for ms milliseconds. */
    public void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
            report();
        }
        idle();
    }

    /** Lets the main looper and the network run until the condition holds, ten seconds at most. */
    public void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            waitMs(20);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /** The payloads the game got for one of its handlers, in order. */
    public static List<String> messages(String method) {
        List<String> payloads = new ArrayList<>();
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                if (message[1].equals(method)) {
                    payloads.add(message[2]);
                }
            }
        }
        return payloads;
    }

    /** The last payload the game got for one of its handlers, or null. */
    public static String last(String method) {
        List<String> payloads = messages(method);
        return payloads.isEmpty() ? null : payloads.get(payloads.size() - 1);
    }

    /** The dialog on top that holds a view with this id name. */
    public View view(String idName) throws Exception {
        int id = R.id.class.getField(idName).getInt(null);
        View[] found = new View[1];
        waitFor(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0 && found[0] == null; i--) {
                found[0] = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new IllegalStateException("no showing dialog has " + idName);
        }
        return found[0];
    }

    private void report() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && printed.add(dialog)) {
                System.out.println("Dialog " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView());
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View view) {
        if (view.getId() > 0 && view.getVisibility() == View.VISIBLE && (view.getId() >>> 24) == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " " + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        Matcher matcher = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (matcher.find()) {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        return words;
    }
}
