package com.belvitra.hwcommunity.app.module.login_register;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.MyApplication;
import com.belvitra.hwcommunity.app.module.location.LocationCommonAmap;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

import server.BackendServer;

/** Test support of the account part: the current user as the app's replies make it, typing and tapping. */
public final class AccountRun {

    private static final Set<String> OVERRIDDEN = new HashSet<>();

    private AccountRun() {
    }

    /** A guest who chose community 1001, as guest/login.do and me/changeVillage.do leave it. */
    public static User guest() {
        return as("guest-key-0001", 3, "1001");
    }

    /** A resident logged in with a password, as login/enter.do answers. */
    public static User resident() {
        User user = as("user-key-13800138000", 1, "1001");
        user.setHouseOwner("张三");
        user.setVillageAddress("上海市徐汇区漕溪北路100号");
        UserCache.setUser(user);
        return user;
    }

    /** A fresh start: nothing stored. */
    public static void nobody() {
        AppRun.backend();
        UserCache.deleteUser();
    }

    public static User as(String key, int source, String villageId) {
        nobody();
        User user = new User();
        user.setKey(key);
        user.setSource(source);
        user.setVillageId(villageId);
        user.setVillageName(villageId == null || villageId.isEmpty() ? "" : "阳光花园");
        user.setCityId("310100");
        user.setCityName("上海市");
        user.setUserid("9001");
        user.setTelephoneNum(source == 3 ? null : "13800138000");
        UserCache.setUser(user);
        AppRun.settle();
        return user;
    }

    /** Overrides a reply of the stand-in until restore(). */
    public static void reply(String path, String json) {
        OVERRIDDEN.add(path);
        AppRun.backend().reply(path, json);
    }

    /** Gives back the stand-in's own replies of the paths overridden and forgets the user (call it in @After). */
    public static void restore() {
        UserCache.deleteUser();
        for (String path : OVERRIDDEN) {
            try {
                Path file = Paths.get("stubs/server/data", path + ".json");
                AppRun.backend().reply(path, Files.exists(file)
                        ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : BackendServer.NO_DATA_REPLY);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        OVERRIDDEN.clear();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the network to go quiet. */
    public static void tap(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
        AppRun.settle();
    }

    /** The fix the launcher asks for at the start (WelcomeHelper.locate), from the AMap stand-in. */
    public static void locate() {
        LocationCommonAmap.location(new LocationCommonAmap.AmapLocationCommonListener() {
            @Override
            public void onReceiveLocation(LocationCommonAmap.MyLocationInfo info) {
            }
        });
        AppRun.until(() -> MyApplication.getInstance().getmLocationInfo() != null, 5000);
    }

    /** Clicks the view with this text in the dialog shown last. */
    public static void clickDialog(String text) {
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View target = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        if (target == null) {
            throw new AssertionError("no dialog with " + text);
        }
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        AppRun.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
