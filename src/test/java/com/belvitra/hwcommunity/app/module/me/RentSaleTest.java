/*
 * Opens RentSaleCenterActivity as a logged-in resident and checks its WebView. The activity first
 * asks the backend for a token with the user's key. It then loads the rent/sale page with that
 * token and registers two JavaScript bridges. The tests call the bridges' methods by reflection,
 * as the page would, and follow what each call starts. One closes the centre; the other runs a
 * pick, crop and upload whose result is handed back to the page as a javascript: URL.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.photo.PhotoPickAct;
import com.belvitra.hwcommunity.app.module.photo.bean.PhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the rent/sale centre loads the page the rent/sale host hands out, with its JavaScript bridges. */
@RunWith(RobolectricTestRunner.class)
public class RentSaleTest {

    @Test
    public void loadsTheTokenPageWithItsBridges() {
        MeRun.login();
        RentSaleCenterActivity centre = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), RentSaleCenterActivity.class));
        AppRun.settle();
        // The key sent is the one MeRun.login stored for the resident with this phone number.
        assertEquals("user-key-13800138000", AppRun.backend().last("hw-sq-app-web/openId/getToken.do").params.get("key"));
        WebView page = (WebView) centre.findViewById(R.id.webView);
        // The loaded URL carries the token t0001 taken from the token reply.
        assertEquals("http://127.0.0.1:18080/rentsale/index.do?token=t0001", shadowOf(page).getLastLoadedUrl());
        assertNotNull(shadowOf(page).getJavascriptInterface("logoutObject"));
        assertNotNull(shadowOf(page).getJavascriptInterface("jsObj"));
    }

    @Test
    public void pageLogoutClosesTheCentre() throws Exception {
        MeRun.login();
        RentSaleCenterActivity centre = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), RentSaleCenterActivity.class));
        AppRun.settle();
        Object bridge = shadowOf((WebView) centre.findViewById(R.id.webView)).getJavascriptInterface("logoutObject");
        // The bridge is reached by reflection because its class is not visible to the test;
        // setAccessible lets the call through even when that class is not public.
        java.lang.reflect.Method logout = bridge.getClass().getMethod("logout");
        logout.setAccessible(true);
        logout.invoke(bridge);
        assertTrue(centre.isFinishing());
    }

    @Test
    public void pagePhotoIsPickedCroppedUploadedAndHandedBackToThePage() throws Exception {
        MeRun.login();
        RentSaleCenterActivity centre = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), RentSaleCenterActivity.class));
        AppRun.settle();
        WebView page = (WebView) centre.findViewById(R.id.webView);
        Object bridge = shadowOf(page).getJavascriptInterface("jsObj");
        java.lang.reflect.Method photo = bridge.getClass().getMethod("photo");
        photo.setAccessible(true);
        // Called as the page's script would call it; the centre answers by starting the photo
        // picker for a result.
        photo.invoke(bridge);
        ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(PhotoPickAct.class.getName(), pick.intent.getComponent().getClassName());

        // A small file in the cache directory serves as the picked photo; only its path is handed
        // back to the centre.
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "house.jpg");
        java.nio.file.Files.write(picked.toPath(), new byte[]{1, 2, 3});
        ArrayList<PhotoItem> imgs = new ArrayList<>();
        imgs.add(new PhotoItem(picked.getPath()));
        // The pick result lists the photo under imgs; the centre then starts the system crop
        // action for a result.
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imgs", imgs));
        ShadowActivity.IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());

        // the system crop answers with the cropped picture
        Bitmap cropped = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The cropped 10 × 10 bitmap returns in the data extra; the centre then uploads it and
        // passes the stored path to the page.
        shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // String.valueOf turns a not-yet-set URL into the text null, so the wait keeps polling
        // instead of throwing; it ends once the page has been handed a javascript: URL, or after
        // 5000 ms.
        AppRun.until(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith("javascript"), 5000);
        assertNotNull(AppRun.backend().last("partner-mobile-app/sys/upload.do"));
        // The javascript call ends with the uploaded file's path inside a quoted argument.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/upload/rentsale/1.jpg')"));
    }
}
