/*
 * Static UI helpers. Two methods post a notification, either an expanded big-text one or a plain
 * one, and both can open an intent when tapped. clearCache deletes the app's cache locations
 * through the recursive deleteFolderFile. setCacheCount measures cache locations on a worker
 * thread and sends the total as an "xM" string to a Handler. Other helpers open the store page for
 * rating, cycle through tag colours, and size list and grid views that sit inside scroll views.
 */
package com.belvitra.hwcommunity.app;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.belvitra.hwcommunity.R;

import com.belvitra.hwcommunity.common.configuration.MyConfiguration;
import com.belvitra.hwcommunity.common.utils.CommonFileUtil;
import com.belvitra.hwcommunity.common.utils.ViewUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class UIHepler {
    public static void showBigTxtNotification(Context context, int drawableId, String ticker, String contentTitle, String contentText, String bigTxt, Intent notificationIntent, String bigTextNum, int notificationId) {
        // setAutoCancel removes the notification when it is tapped, and setDefaults(-1) is
        // DEFAULT_ALL, turning on the default sound, vibration and lights.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setAutoCancel(true).setContentInfo(String.valueOf(bigTextNum)).setContentTitle(contentTitle).setContentText(contentText).setDefaults(-1);
        builder.setSmallIcon(drawableId).setTicker(ticker).setStyle(new NotificationCompat.BigTextStyle().bigText(bigTxt));
        if (notificationIntent != null) {
            // Using notificationId as the request code keeps a separate PendingIntent per
            // notification, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            builder.setContentIntent(null);
        }
        Notification notification = builder.build();
        ((NotificationManager) context.getSystemService("notification")).notify(notificationId, notification);
    }

    public static void showNormalNotification(Context context, int drawableId, String ticker, String contentTitle, String contentText, Intent notificationIntent, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        PendingIntent pendingIntent = null;
        // This uses the legacy Notification constructor; title, text and tap action are filled in
        // later by the local setLatestEventInfo.
        Notification notification = new Notification(drawableId, ticker, System.currentTimeMillis());
        // 16 is FLAG_AUTO_CANCEL, so tapping the notification dismisses it.
        notification.flags |= 16;
        notification.defaults = -1;
        notification.ledARGB = -16776961;
        notification.ledOnMS = 5000;
        if (notificationIntent != null) {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing
            // PendingIntent. Using notificationId as the request code keeps a separate one per
            // notification.
            pendingIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            setLatestEventInfo(notification, context, contentTitle, contentText, pendingIntent);
        } else {
            setLatestEventInfo(notification, context, contentTitle, contentText, pendingIntent);
        }
        notificationManager.notify(notificationId, notification);
    }

    /**
     * First empties the internal cache, the image loader's cache and the Portrait folder while
     * keeping those folders. Then it deletes the two webview databases, the image cache path and
     * umeng_cache themselves. An IOException stops any deletions that have not run yet.
     */
    public static void clearCache(Context context) {
        try {
            // false removes only the contents, so the directory itself stays in place for later
            // use.
            deleteFolderFile(context.getApplicationContext().getCacheDir(), false);
            deleteFolderFile(StorageUtils.getCacheDirectory(context.getApplicationContext()), false);
            File file = new File(MyConfiguration.getFileCachePath() + "Portrait/");
            if (file.exists()) {
                deleteFolderFile(file, false);
            }
            String webviewDbPath = "/data/data/com.belvitra.hwcommunity/databases/webview.db";
            String webviewCacheDbPath = "/data/data/com.belvitra.hwcommunity/databases/webviewCache.db";
            String imageCachePath = MyConfiguration.getImageCachePath();
            String umengCachePath = MyConfiguration.getFileCachePath() + "umeng_cache";
            File file2 = new File(webviewDbPath);
            File file3 = new File(webviewCacheDbPath);
            File file4 = new File(imageCachePath);
            File file5 = new File(umengCachePath);
            deleteFolderFile(file2, true);
            deleteFolderFile(file3, true);
            deleteFolderFile(file4, true);
            deleteFolderFile(file5, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a directory's contents depth-first, then removes the path itself when deleteThisPath
     * is true. A directory is removed only if it ended up empty, because File.delete fails on a
     * non-empty one. A plain file passed with false is left alone, and failed deletions are
     * silently ignored.
     */
    public static void deleteFolderFile(File file, boolean deleteThisPath) throws IOException {
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteFolderFile(child, true);
            }
        }
        if (deleteThisPath) {
            if (!file.isDirectory()) {
                file.delete();
            } else if (file.listFiles().length == 0) {
                file.delete();
            }
        }
    }

    /**
     * Adds up the sizes of the internal and image-loader caches, the Portrait folder, the two
     * webview databases and umeng_cache on a new thread. It then sends the total, in megabytes, as
     * the message obj to the handler.
     */
    public static void setCacheCount(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                double folderSize = CommonFileUtil.getFolderSize(context.getApplicationContext().getCacheDir());
                double folderSize2 = CommonFileUtil.getFolderSize(StorageUtils.getCacheDirectory(context.getApplicationContext()));
                File file = new File(MyConfiguration.getFileCachePath() + "Portrait/");
                double portraitSize = 0.0d;
                if (file.exists()) {
                    portraitSize = CommonFileUtil.getFolderSize(file);
                }
                double folderSize3 = CommonFileUtil.getFolderSize(new File("/data/data/com.belvitra.hwcommunity/databases/webview.db"));
                double folderSize4 = CommonFileUtil.getFolderSize(new File("/data/data/com.belvitra.hwcommunity/databases/webviewCache.db"));
                double folderSize5 = CommonFileUtil.getFolderSize(new File(MyConfiguration.getFileCachePath() + "umeng_cache"));
                double totalSize = folderSize + folderSize2 + folderSize3 + folderSize4 + portraitSize + folderSize5;
                DecimalFormat decimalFormat = new DecimalFormat(".##");
                // 1048576 is 1024*1024 bytes. Example: 1572864 bytes gives 1.5 and so "1.5M".
                String cacheCountStr = decimalFormat.format(totalSize / 1048576.0d) + "M";
                // The pattern ".##" has no minimum integer digit, so values below one come out as
                // ".5"; this branch turns that into "0.5M".
                if (cacheCountStr.startsWith(".")) {
                    cacheCountStr = "0" + cacheCountStr;
                }
                // The message is sent from the worker thread and handled on the handler's own
                // thread, which is where the UI may be updated.
                Message obtainMessage = handler.obtainMessage();
                obtainMessage.obj = cacheCountStr;
                obtainMessage.sendToTarget();
            }
        }).start();
    }

    public static void Evaluate(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required when context is not an
            // Activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Title, text and tap action of a notification (Notification.setLatestEventInfo, which newer
     * platforms no longer have).
     */
    private static void setLatestEventInfo(Notification notification, Context context, String contentTitle, String contentText, PendingIntent pendingIntent) {
        // Fills the same extras the removed platform method set, and attaches the tap action
        // directly.
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentText);
        notification.contentIntent = pendingIntent;
    }

    private static final int[] TAG_COLORS = {R.color.uihepler_tag_1, R.color.uihepler_tag_2, R.color.uihepler_tag_3, R.color.uihepler_tag_4};
    /**
     * Shared position in TAG_COLORS; it keeps growing across calls and is never reset.
     */
    private static int tagColorIndex = 0;

    /**
     * The next of the tag background colours (a colour resource), in turn.
     */
    public static int getColor() {
        // The modulo cycles through the four colours: calls 1 to 5 return tag_1, tag_2, tag_3,
        // tag_4 and then tag_1 again.
        int color = TAG_COLORS[tagColorIndex % TAG_COLORS.length];
        tagColorIndex++;
        return color;
    }

    /**
     * Gives a list inside a scroll view the height of all its rows.
     */
    public static void setListViewHeightInScrollview(ListView listView) {
        ViewUtil.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Gives a grid inside a scroll view the height of its rows: count items in numColumns columns,
     * each row itemHeight pixels high.
     */
    public static void setGridViewHeight(Activity activity, int itemHeight, int count, int numColumns, GridView gridView) {
        // Ceiling division: count 7 with numColumns 3 gives (7+2)/3 = 3 rows, so the height is
        // 3*itemHeight. numColumns must be positive, and a count of 0 or less gives height 0.
        int rows = count <= 0 ? 0 : (count + numColumns - 1) / numColumns;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = rows * itemHeight;
        gridView.setLayoutParams(params);
    }
}
