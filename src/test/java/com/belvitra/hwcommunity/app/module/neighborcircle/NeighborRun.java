package com.belvitra.hwcommunity.app.module.neighborcircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** Test support for the neighbour feed and events: sign-in, the third tab, taps on shown texts. */
public final class NeighborRun {

    /** The signed-in resident's id and nickname. */
    public static final String ME = "2009";

    private NeighborRun() {
    }

    /** A resident signs in by phone (source 1), as the login reply leaves him; a new key each time. */
    public static void login() {
        login(1);
    }

    /** source 3 is a guest. */
    public static void login(int source) {
        AppRun.backend();
        User user = new User();
        user.setKey("k" + System.nanoTime());
        user.setUserid(ME);
        user.setNickname("我");
        user.setTelephoneNum("13800000000");
        user.setCityId("1");
        user.setVillageId("301");
        user.setVillageName("翠苑一区");
        user.setSource(source);
        UserCache.setUser(user);
    }

    /** The main screen with its third tab chosen, its first page loaded. */
    private static ActivityController<MainActivity> main;

    /** The main screen as the start leaves it (first tab). */
    public static MainActivity main() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        return main.get();
    }

    public static MainActivity neighborTab() {
        main();
        main.get().findViewById(R.id.activity_main_neighborRl).performClick();
        AppRun.settle();
        return main.get();
    }

    /** Back on the main screen from a screen it opened. */
    public static MainActivity backToMain() {
        main.pause().stop().restart().start().resume();
        AppRun.settle();
        return main.get();
    }

    /** The clickable view with this id (a menu's action view rather than the back arrow of the same layout). */
    public static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static NeighborMomentFragment feed(MainActivity main) {
        return (NeighborMomentFragment) main.getCurrentFragment();
    }

    /** Opens the screen the app asked for last, checking its class. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = AppRun.nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = AppRun.open(intent);
        AppRun.settle();
        return screen;
    }

    /** A string extra of the screen the app asked for last, checking its class. */
    public static String nextIntentExtra(String name, Class<? extends Activity> type) {
        Intent intent = AppRun.nextStarted();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(name);
    }

    /** Taps the shown view with this text, as a finger would: its row in a list, or its clickable ancestor. */
    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
        AppRun.settle();
    }

    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        fail(text + " is not clickable");
    }

    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the button with this text in the dialog shown last. */
    public static void answer(String button) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        tap(dialog.getWindow().getDecorView(), button);
        AppRun.settle();
    }

    /** The dialog shown last, as texts. */
    public static String dialogText() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Gives the path its data file's reply back after a test changed it. */
    public static void restore(String path) {
        try {
            AppRun.backend().reply(path, new String(Files.readAllBytes(
                    Paths.get("stubs/server/data", path + ".json")), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
