package com.belvitra.hwcommunity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belvitra.hwcommunity.app.module.location.LocationAreaActivity;
import com.belvitra.hwcommunity.app.module.main.GuideActivity;
import com.belvitra.hwcommunity.app.module.main.MainActivity;
import com.belvitra.hwcommunity.app.module.main.WelcomeActivity;
import com.belvitra.hwcommunity.app.reqdatamode.Areas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The program's start (README): the backend stand-in first, then the app's launcher under
 * Robolectric; follows the screens the app opens and prints each one with its texts: the guide's
 * last page logs in as a guest, the community choice takes the first community near the
 * location, and the main screen shows its four tabs in turn through the bottom buttons.
 * Run: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    private static final int[] TABS = {R.id.activity_main_serviceRl, R.id.activity_main_grouponRl,
            R.id.activity_main_neighborRl, R.id.activity_main_meRl};

    @Test
    public void start() {
        AppRun.backend();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int step = 0; step < 8 && screen != null; step++) {
            AppRun.settle();
            print(screen);
            if (screen instanceof MainActivity) {
                showTabs(screen);
                return;
            }
            AppRun.pass(Duration.ofMillis(3500));
            AppRun.settle();
            Intent next = AppRun.nextStarted();
            if (next == null && screen instanceof GuideActivity) {
                System.out.println("-- tap: guest login");
                screen.findViewById(R.id.tv_login).performClick();
                AppRun.settle();
                next = AppRun.nextStarted();
            }
            if (next == null && screen instanceof LocationAreaActivity) {
                ListView communities = screen.findViewById(R.id.detailView);
                System.out.println("-- tap: community "
                        + ((Areas.AreaObj) communities.getAdapter().getItem(0)).getVillageName());
                communities.performItemClick(communities.getChildAt(0), 0, 0);
                AppRun.settle();
                next = AppRun.nextStarted();
            }
            screen = next == null ? null : AppRun.open(next);
        }
    }

    private static void showTabs(Activity main) {
        for (int tab : TABS) {
            System.out.println("-- tap: tab " + main.getResources().getResourceEntryName(tab));
            main.findViewById(tab).performClick();
            AppRun.settle();
            print(main);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getName());
        for (String text : AppRun.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
