/*
 * Checks the Me tab of MainActivity for a logged-in resident and for a guest after logout. Each
 * click on the header or an entry is checked only by the class of the activity it starts, read
 * with MeRun.nextName, so no target screen is opened there. Logout runs through the profile
 * editor's exit button and its confirm dialog; the tab is then paused and resumed so it redraws
 * for the guest.
 */
package com.belvitra.hwcommunity.app.module.me;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.R;
import com.belvitra.hwcommunity.app.module.login_register.login.LoginManagerAct;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.me.edit.EditorHomePageActivity;
import com.belvitra.hwcommunity.app.module.me.indent.IndentManagerAct;
import com.belvitra.hwcommunity.app.module.me.setting.SystemSettingActivity;
import com.belvitra.hwcommunity.app.module.me.wallet.WalletIndexAct;
import com.belvitra.hwcommunity.app.user.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: the Me tab shows the resident from UserCache and leads on; a guest's header opens the login. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void residentSeesProfileAndTabLeadsOn() {
        MeRun.login();
        MainActivity main = MeRun.meTab().get();
        // The resident's name and village come from the user that MeRun.login stored in UserCache.
        assertTrue(AppRun.texts(main).contains("考拉居民"));
        assertTrue(AppRun.texts(main).contains("阳光花园"));
        main.findViewById(R.id.me_frag_head_y).performClick();
        // Each nextName call takes one started intent, so every click has to be checked before the
        // next one is made.
        assertEquals(EditorHomePageActivity.class.getName(), MeRun.nextName());
        main.findViewById(R.id.me_frag_setting).performClick();
        assertEquals(SystemSettingActivity.class.getName(), MeRun.nextName());
        main.findViewById(R.id.me_frag_order).performClick();
        assertEquals(IndentManagerAct.class.getName(), MeRun.nextName());
        main.findViewById(R.id.me_frag_money).performClick();
        assertEquals(WalletIndexAct.class.getName(), MeRun.nextName());
    }

    @Test
    public void logoutMakesAGuestWhoseHeaderAndOrdersOpenTheLogin() {
        MeRun.login();
        ActivityController<MainActivity> controller = MeRun.meTab();
        MainActivity main = controller.get();
        main.findViewById(R.id.me_frag_head_y).performClick();
        EditorHomePageActivity editor = MeRun.next(EditorHomePageActivity.class);
        editor.findViewById(R.id.me_editor_info_exit).performClick();
        MeRun.clickDialog("确认");
        // Logout finishes in the background; this waits up to 5000 ms for the editor to close
        // before the user is read.
        AppRun.until(editor::isFinishing, 5000);
        assertTrue(UserCache.getUser().getIsGuestLogin());
        // For the new guest the app asks to change the village to 1001.
        assertEquals("1001", AppRun.backend().last("hw-sq-app-web/me/changeVillage.do").params.get("villageId"));

        // Pausing and resuming the still-open MainActivity lets the Me tab rebuild its header from
        // the guest user.
        controller.pause().resume();
        AppRun.settle();
        // The resident header is hidden for a guest, while the guest header and the orders entry
        // both lead to login.
        assertFalse(main.findViewById(R.id.me_frag_head_y).isShown());
        main.findViewById(R.id.me_frag_head_n).performClick();
        assertEquals(LoginManagerAct.class.getName(), MeRun.nextName());
        main.findViewById(R.id.me_frag_order).performClick();
        assertEquals(LoginManagerAct.class.getName(), MeRun.nextName());
    }

    @Test
    public void logoutOfAGuestAlreadyInTheVillageClosesWithoutMovingIt() throws Exception {
        String path = "hw-sq-app-web/guest/login.do";
        String guest = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/data", path + ".json")), "UTF-8");
        // The stored guest-login reply gets villageId 1001 in place of an empty one; the
        // replacement needs the exact spacing of the stored text.
        AppRun.backend().reply(path, guest.replace("\"villageId\": \"\"", "\"villageId\": \"1001\""));
        try {
            MeRun.login();
            // Counted before logout, so an unchanged count afterwards proves that no changeVillage
            // request was sent.
            int moves = MeRun.count("hw-sq-app-web/me/changeVillage.do");
            // The editor is opened directly, without the Me tab, because only its exit path is
            // under test.
            EditorHomePageActivity editor = AppRun.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), EditorHomePageActivity.class));
            AppRun.settle();
            editor.findViewById(R.id.me_editor_info_exit).performClick();
            MeRun.clickDialog("确认");
            AppRun.until(editor::isFinishing, 5000);
            assertTrue(editor.isFinishing());
            // The guest key from the edited reply has replaced the resident's user.
            assertEquals("guest-key-0001", UserCache.getUser().getKey());
            assertEquals(moves, MeRun.count("hw-sq-app-web/me/changeVillage.do"));
        } finally {
            MeRun.restore(path);
        }
    }
}
