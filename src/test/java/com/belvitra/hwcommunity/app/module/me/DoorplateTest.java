/*
 * Checks the two ways of verifying a home: by a postcard code, and through the property office.
 * Activities are opened under Robolectric. Results between screens are handed back through the
 * shadows, because nothing delivers them automatically. MeRun logs in an unverified user, and each
 * test checks both the request sent to the backend and the auth flag in UserCache. verifyRowOpens
 * shows which screen the profile's verify row opens for each verification state. Tests that
 * override a backend reply restore it in finally.
 */
package com.belvitra.hwcommunity.app.module.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AddDoorplateActivity;
import com.belvitra.hwcommunity.app.module.me.edit.EditorHomePageActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationDoorPlateWaitActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationPropertyCodeActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.AttestationPropertyNameActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.ChooseDoorPlateOneActivity;
import com.belvitra.hwcommunity.app.module.me.doorplate.ui.ChooseDoorPlateTwoActivity;
import com.belvitra.hwcommunity.app.user.UserCache;
import com.handmark.pulltorefresh.library.PullToRefreshEndlessListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: verifying the home by postcard code and through the property office. */
@RunWith(RobolectricTestRunner.class)
public class DoorplateTest {

    private static ListView list(Activity screen) {
        // The screens use a pull-to-refresh wrapper, so the inner ListView is taken out before
        // rows are clicked.
        return ((PullToRefreshEndlessListView) screen.findViewById(R.id.listview)).getRefreshableView();
    }

    @Test
    public void postcardPathFromDoorplateToCode() {
        MeRun.loginUnverified();
        AddDoorplateActivity add = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AddDoorplateActivity.class));
        add.findViewById(R.id.btn_submit).performClick();
        // Submitting before a doorplate is chosen only raises the toast.
        assertEquals("请设置你的门牌号", MeRun.toast());

        add.findViewById(R.id.tv_doorplate).performClick();
        // The intent is peeked, not consumed, before MeRun.next opens the screen, because it is
        // needed later to hand the result back to the right request.
        Intent toOne = shadowOf(add).peekNextStartedActivityForResult().intent;
        ChooseDoorPlateOneActivity one = MeRun.next(ChooseDoorPlateOneActivity.class);
        MeRun.clickItem(list(one), 0);
        Intent toTwo = shadowOf(one).peekNextStartedActivityForResult().intent;
        ChooseDoorPlateTwoActivity two = MeRun.next(ChooseDoorPlateTwoActivity.class);
        MeRun.row(list(two), 0).performClick();
        assertTrue(two.isFinishing());
        // Results are passed back innermost first: two's result reaches one, which then finishes
        // and sets its own result for the add screen. Reversing the order would hand over an empty
        // result.
        shadowOf(one).receiveResult(toTwo, Activity.RESULT_OK, shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());
        shadowOf(add).receiveResult(toOne, Activity.RESULT_OK, shadowOf(one).getResultIntent());
        String doorplate = ((TextView) add.findViewById(R.id.tv_doorplate)).getText().toString();
        // The chosen doorplate is shown as the community name through to the room, ending in the
        // room suffix.
        assertTrue(doorplate, doorplate.startsWith("阳光花园") && doorplate.endsWith("室"));

        add.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        // The roomNo sent, plus the room suffix, must appear inside the doorplate shown, tying the
        // request to the choice made.
        assertTrue(doorplate.contains(AppRun.backend().last("hw-center-app-web/userCertification/submitNotAuthentication.do").params.get("roomNo") + "室"));
        MeRun.clickDialog("明信片认证");
        AttestationDoorPlateActivity postcard = MeRun.next(AttestationDoorPlateActivity.class);
        ((EditText) postcard.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) postcard.findViewById(R.id.et_user_phone)).setText("13800138000");
        postcard.findViewById(R.id.btn_submit).performClick();
        AppRun.settle();
        assertEquals("张三", AppRun.backend().last("hw-center-app-web/userCertification/applyForAuthentication.do").params.get("addresseeName"));
        AttestationDoorPlateWaitActivity wait = MeRun.next(AttestationDoorPlateWaitActivity.class);
        assertTrue(AppRun.texts(wait).contains("收件人：张三"));

        // The code screen is opened directly with applyId 88, as if the postcard had arrived.
        AttestationDoorPlateCodeActivity code = AppRun.open(new Intent(wait, AttestationDoorPlateCodeActivity.class).putExtra("applyId", "88"));
        ((EditText) code.findViewById(R.id.et_code)).setText("123456");
        code.findViewById(R.id.btn_attesstation).performClick();
        // The confirmation is answered asynchronously, so the test waits up to 5000 ms for the
        // screen to finish before it reads the request.
        AppRun.until(code::isFinishing, 5000);
        assertEquals("88", AppRun.backend().last("hw-center-app-web/userCertification/confirmForAuthentication.do").params.get("applyId"));
        assertTrue(UserCache.getUser().getIsAuth());
    }

    @Test
    public void propertyPathNameThenCode() {
        MeRun.loginUnverified();
        AttestationPropertyNameActivity name = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AttestationPropertyNameActivity.class).putExtra("applyId", "88"));
        ((EditText) name.findViewById(R.id.et_name)).setText("张三");
        name.findViewById(R.id.bt_next).performClick();
        AppRun.settle();
        assertEquals("张三", AppRun.backend().last("hw-sq-app-web/userCertification/shortcutAuthenticationApply.do").params.get("addresseeName"));
        // After the name step the user is still unverified; only the code step below sets the
        // flag.
        assertFalse(UserCache.getUser().getIsAuth());
        AttestationPropertyCodeActivity code = MeRun.next(AttestationPropertyCodeActivity.class);
        ((EditText) code.findViewById(R.id.et_code)).setText("6666");
        code.findViewById(R.id.bt_next).performClick();
        AppRun.until(code::isFinishing, 5000);
        assertEquals("申请成功", MeRun.toast());
        assertTrue(UserCache.getUser().getIsAuth());
    }

    @Test
    public void refusedCodeKeepsTheScreenAndTheUserUnverified() {
        MeRun.loginUnverified();
        AppRun.backend().reply("hw-sq-app-web/userCertification/shortcutAuthentication.do", "{\"status\":0,\"detail\":\"验证码错误\"}");
        try {
            AttestationPropertyCodeActivity code = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AttestationPropertyCodeActivity.class).putExtra("applyId", "88"));
            // The request count is taken before the first click, so the empty-code attempt can be
            // shown to send nothing.
            int sent = MeRun.count("hw-sq-app-web/userCertification/shortcutAuthentication.do");
            code.findViewById(R.id.bt_next).performClick();
            assertEquals("验证码不能为空", MeRun.toast());
            assertEquals(sent, MeRun.count("hw-sq-app-web/userCertification/shortcutAuthentication.do"));
            ((EditText) code.findViewById(R.id.et_code)).setText("0000");
            code.findViewById(R.id.bt_next).performClick();
            AppRun.settle();
            assertEquals("验证码错误", MeRun.toast());
            // A refused code leaves the screen open so the user can retry, and the user stays
            // unverified.
            assertFalse(code.isFinishing());
            assertFalse(UserCache.getUser().getIsAuth());
        } finally {
            // Puts back the default answer even when an assertion fails, so later tests are not
            // refused.
            MeRun.restore("hw-sq-app-web/userCertification/shortcutAuthentication.do");
        }
    }

    private static String verifyRowOpens(String status) {
        // Each call overrides the profile reply with the given verification state before opening
        // the profile.
        AppRun.backend().reply("hw-center-app-web/me/index.do", status);
        EditorHomePageActivity profile = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), EditorHomePageActivity.class));
        AppRun.settle();
        // Drains anything started while the profile loaded, so the next read sees only what the
        // verify row started.
        AppRun.nextStarted();
        profile.findViewById(R.id.me_editor_info_renzhengLin).performClick();
        Intent next = AppRun.nextStarted();
        // The result is "short class name applyId", or null if the row started nothing. For
        // example, authStatus 3 gives ".app.module.me.doorplate.ui.AddDoorplateActivity null".
        return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("applyId");
    }

    @Test
    public void profileVerifyRowLeadsByTheVerificationState() {
        MeRun.loginUnverified();
        try {
            assertEquals(".app.module.me.doorplate.ui.AddDoorplateActivity null",
                    verifyRowOpens("{\"status\":1,\"data\":{\"authStatus\":\"3\"}}"));
            assertEquals(".app.module.me.doorplate.ui.AttestationDoorPlateCodeActivity 88",
                    verifyRowOpens("{\"status\":1,\"data\":{\"authStatus\":\"1\",\"applyId\":\"88\",\"applyAddress\":\"阳光花园1号楼\"}}"));
            // With authStatus 0, an applyId with no applyAddress leads to the property code
            // screen; adding an address leads to the wait screen instead.
            assertEquals(".app.module.me.doorplate.ui.AttestationPropertyCodeActivity 88",
                    verifyRowOpens("{\"status\":1,\"data\":{\"authStatus\":\"0\",\"applyId\":\"88\"}}"));
            assertEquals(".app.module.me.doorplate.ui.AttestationDoorPlateWaitActivity null",
                    verifyRowOpens("{\"status\":1,\"data\":{\"authStatus\":\"0\",\"applyId\":\"88\",\"applyAddress\":\"阳光花园1号楼\"}}"));
        } finally {
            MeRun.restore("hw-center-app-web/me/index.do");
        }
    }
}
