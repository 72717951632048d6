package com.belvitra.hwcommunity;

import android.app.Activity;
import android.content.Intent;

import com.belvitra.hwcommunity.app.module.main.GuideActivity;
import com.belvitra.hwcommunity.app.module.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The program's start (README): the backend stand-in first, then the app's launcher under
 * Robolectric; follows the screens the app opens and prints each one with its texts.
 * Run: mvn -q test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        AppRun.backend();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int step = 0; step < 8 && screen != null; step++) {
            AppRun.settle();
            print(screen);
            AppRun.pass(Duration.ofMillis(3500));
            AppRun.settle();
            Intent next = AppRun.nextStarted();
            if (next == null && screen instanceof GuideActivity) {
                screen.findViewById(R.id.tv_login).performClick();
                AppRun.settle();
                next = AppRun.nextStarted();
            }
            screen = next == null ? null : AppRun.open(next);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getName());
        for (String text : AppRun.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
