package com.belvitra.hwcommunity.app.module.servicecircle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Test support of the service-circle part: a signed-in resident, stand-in replies, text clicks. */
public final class ServiceRun {

    private ServiceRun() {
    }

    /** Starts the backend and signs in a resident by phone, as the login screen leaves it. */
    public static void signedIn() {
        AppRun.backend();
        User user = new User();
        user.setKey("k1");
        user.setVillageId("11");
        user.setVillageName("阳光花园");
        user.setSource(0);
        user.setTelephoneNum("13800000000");
        user.setUserid("9");
        UserCache.setUser(user);
    }

    /** Puts the stand-in's own data file back for the path (replies set by a test last the JVM). */
    public static void restore(String path) {
        try {
            AppRun.backend().reply(path, new String(Files.readAllBytes(Paths.get("stubs/server/data", path + ".json")),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many requests the backend has had on the path so far. */
    public static int sent(String path) {
        int n = 0;
        for (server.BackendServer.Request r : AppRun.backend().requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText())) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
