package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.http.UserClient;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.user.BeanUser;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.belvitra.hwcommunity.common.http.JsonHttpResponseListener;

import org.apache.http.Header;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Test support of the Me tab: a resident logged in through the app's login call, screens and dialogs. */
final class MeRun {

    private MeRun() {
    }

    /** Logs in with the app's own login request; the stand-in's reply becomes the current user, as LoginFrag does. */
    static void login() {
        AppRun.backend();
        final boolean[] done = {false};
        UserClient.loginFromServer(RuntimeEnvironment.getApplication(), new JsonHttpResponseListener<BeanUser>(BeanUser.class) {
            @Override
            protected void onPreProcessSuccess(BeanUser resp) {
                UserCache.setUser(resp.getData());
                done[0] = true;
            }

            @Override
            public void onFailure(String url, int statusCode, Header[] headers, byte[] body, Throwable error) {
                throw new AssertionError("login failed: " + statusCode);
            }
        }, "13800138000", "123456");
        AppRun.until(() -> done[0], 10000);
        AppRun.settle();
    }

    /** A resident whose home is not verified yet (the app counts only "0" or "true" as verified). */
    static void loginUnverified() {
        login();
        com.belvitra.hwcommunity.app.user.User user = UserCache.getUser();
        user.setIsAuth("1");
        UserCache.setUser(user);
    }

    /** MainActivity with its Me tab chosen by a click on the tab. */
    static org.robolectric.android.controller.ActivityController<MainActivity> meTab() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppRun.settle();
        main.findViewById(R.id.activity_main_meRl).performClick();
        AppRun.until(() -> main.getCurrentFragment() instanceof MeFragment && main.getCurrentFragment().isResumed(), 5000);
        AppRun.nextStarted();
        return controller;
    }

    /** Opens the screen the app asked for last, after checking it is the expected one. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = AppRun.nextStarted();
        assertNotNull("nothing started, wanted " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = AppRun.open(intent);
        AppRun.settle();
        return screen;
    }

    /** The class name of the next started screen, or null. */
    static String nextName() {
        Intent intent = AppRun.nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks the button or list item with this text in the dialog shown last. */
    static void clickDialog(String text) {
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            java.util.List<String> seen = new java.util.ArrayList<>();
            texts(dialog.getWindow().getDecorView(), seen);
            throw new AssertionError("no '" + text + "' in dialog " + dialog.getClass().getSimpleName() + " " + seen);
        }
        ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
        while (parent != null && !(parent instanceof AdapterView)) {
            view = parent;
            parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
        }
        if (parent != null) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            View target = find(dialog.getWindow().getDecorView(), text);
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
        }
        AppRun.settle();
    }

    /** Puts the stand-in's own reply of the path back after a test changed it. */
    static void restore(String path) {
        try {
            AppRun.backend().reply(path, new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("stubs/server/data", path + ".json")), "UTF-8"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row view of the list's data item (headers not counted). */
    static View row(android.widget.ListView list, int item) {
        return list.getChildAt(list.getHeaderViewsCount() + item - list.getFirstVisiblePosition());
    }

    /** Clicks the list's data item (headers not counted) as a tap on its row does. */
    static void clickItem(android.widget.ListView list, int item) {
        int position = list.getHeaderViewsCount() + item;
        list.performItemClick(row(list, item), position, list.getItemIdAtPosition(position));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void texts(View view, java.util.List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText() + (view.isShown() ? "" : "(hidden)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** How many requests reached the path so far. */
    static int count(String path) {
        int n = 0;
        for (server.BackendServer.Request r : AppRun.backend().requests()) {
            if (r.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** The shown text view with this text on the screen, or null. */
    static View withText(View root, String text) {
        return find(root, text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText())) && view.isShown()) {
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
}
