/*
 * Holds shared helpers for the property tests: a fixed owner stored in UserCache, and text-based
 * lookup and tapping that copy what a user sees and touches. text and tapInDialog search a window
 * depth-first and skip hidden views. tapAround then climbs from the matched view to whatever
 * should take the tap. Tests call owner() before opening any screen, and tap and text only work on
 * views that are already shown.
 */
package com.belvitra.hwcommunity.app.module.property;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.hwcommunity.AppRun;
import com.belvitra.hwcommunity.app.user.User;
import com.belvitra.hwcommunity.app.user.UserCache;

/** Test support of this part: the signed-in owner that the login screens leave in UserCache. */
public final class PropertyRun {

    private PropertyRun() {
    }

    /** An owner (real login) of a cooperating community, as after phone login and community choice. */
    public static User owner() {
        // The returned backend is not kept here; only the effect of the call matters.
        AppRun.backend();
        User user = new User();
        user.setKey("k-owner");
        user.setUserid("1001");
        user.setResidentid("2001");
        user.setVillageId("301");
        user.setVillageName("绿城花园");
        user.setCityId("1");
        user.setCityName("杭州");
        user.setTelephoneNum("13800000000");
        user.setNickname("王先生");
        user.setTenementId("401");
        user.setCoStatus("0");
        user.setIsAuth("true");
        user.setSource(0);
        user.setIsBindMobile("1");
        // Screens read the user from UserCache, so a test that changes the returned User
        // afterwards must call setUser again.
        UserCache.setUser(user);
        return user;
    }

    /** The shown text view holding exactly this text, or null. */
    public static TextView text(Activity activity, String text) {
        // Starts at the decor view so that the action bar and the content are both searched.
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first in child order and returns the first match. A view that is not shown
     * cuts off its whole subtree. String.valueOf turns null text into the string "null" rather
     * than throwing.
     */
    private static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user would: the nearest clickable view (or list row) around it takes the tap. */
    public static void tap(Activity activity, String text) {
        View view = text(activity, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + AppRun.texts(activity));
        }
        tapAround(view);
    }

    /**
     * Walks up from the text until something can take the tap. A non-clickable child of an
     * AdapterView becomes an item click at its position. Otherwise the first shown clickable view
     * in the current subtree is clicked, and if there is none the walk moves up to the parent.
     */
    private static void tapAround(View view) {
        while (true) {
            if (view.getParent() instanceof android.widget.AdapterView && !view.isClickable()) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                break;
            }
            View target = clickable(view);
            if (target != null) {
                target.performClick();
                break;
            }
            view = (View) view.getParent();
        }
        // Uses the same always-true, zero-wait call that tapInDialog makes before it looks for the
        // dialog.
        AppRun.until(() -> true, 0);
    }

    /**
     * Returns the first shown clickable view in child order, which need not be the one holding the
     * text. For example, a row with a clickable sibling button ahead of the text would send the
     * tap to that button. Nested AdapterViews are left out so that their rows go through item
     * clicks instead.
     */
    private static View clickable(View view) {
        if (view.isClickable() && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof android.widget.AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text in the dialog shown last (a dialog has its own window). */
    public static void tapInDialog(String text) {
        // Calls AppRun.until the same way before taking the latest dialog, so a dialog opened by
        // the previous step has a chance to show.
        AppRun.until(() -> true, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        // A dialog has its own window, so it is searched from the dialog's decor view and not the
        // activity's.
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("not in the dialog: " + text + " " + dialog.getClass().getName() + " " + dump(dialog.getWindow().getDecorView()));
        }
        tapAround(view);
    }

    /**
     * Lists every TextView, hidden ones too and marked as such, so that a failed lookup shows why
     * the text was missed.
     */
    private static String dump(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(((TextView) view).getText()).append(view.isShown() ? "" : "(hidden)").append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(dump(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
