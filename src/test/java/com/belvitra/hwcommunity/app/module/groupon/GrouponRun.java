package com.belvitra.hwcommunity.app.module.groupon;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.module.groupon.cache.GrouponCache;
import com.belvitra.hwcommunity.app.module.shopping.cache.ShoppingCache;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Test support of the group-buy part: the backend stand-in, a signed-in resident, view lookups. */
public final class GrouponRun {

    public static final String GOODS = "hw-center-app-web/grpBuyGoods/";
    public static final String ORDER = "hw-center-app-web/grpBuyOrder/";
    public static final String CART = "hw-center-app-web/grpBuyShoppingCart/";

    private GrouponRun() {
    }

    /** Starts the backend and signs in a resident by phone (source 0), as the login screen leaves it. */
    public static BackendServer signedIn() {
        BackendServer backend = AppRun.backend();
        User user = new User();
        user.setKey("k1");
        user.setVillageId("11");
        user.setVillageName("阳光花园");
        user.setSource(0);
        user.setTelephoneNum("13800000000");
        user.setUserid("9");
        user.setIsBindMobile("1");
        UserCache.setUser(user);
        // these stores are static and held weakly: one of an earlier test's application may live on
        ShoppingCache.delete();
        GrouponCache.delete();
        return backend;
    }

    /** Puts the reply file of the path back (after a test's own reply). */
    public static void restore(String path) {
        try {
            AppRun.backend().reply(path, new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The requests on the path received after the first `from` requests. */
    public static List<BackendServer.Request> sent(int from, String path) {
        List<BackendServer.Request> out = new ArrayList<>();
        List<BackendServer.Request> all = AppRun.backend().requests();
        for (int i = from; i < all.size(); i++) {
            if (all.get(i).path.equals(path)) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The views under root with the id, in layout order. */
    public static List<View> allById(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
