/*
 * Holds small app-wide helpers: request codes for gallery, crop and camera results, and a few
 * public static flags. It also reads a stream into bytes, builds a random ordering of 0..max-1 as
 * strings, and provides a long-click listener that does nothing. The rest work out an image height
 * from the screen width and show a dial-confirmation toast. The helpers share no state with each
 * other.
 */
package com.belvitra.hwcommunity.common.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.belvitra.hwcommunity.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * [应用程序工具类]
 */
public class ApplicationUtils {
    public static final int RESULT_LOAD_IMAGE = 27;//图库启动为27
    public static final int RESULT_CROPPER_IMAGE = 28;//图片剪裁启动为28
    public static final int RESULT_TAKE_PHOTO = 29;//相机启动为29

    public static boolean isServiceStart = false;
    private static String TAG = "ApplicationUtils";
    public static boolean isfavDateChange = false;

    /**
     * 获取Application的主线程Looper，此方法可在任意线程中调用
     *
     * @return Application的主线程Looper
     */
    public static Looper getMainLooper() {
        // Can be called from any thread because it reads the looper from the application
        // singleton, not from the calling thread.
        return MyApplication.getInstance().getMainLooper();
    }

    /**
     * 读取输入流中的数据
     *
     * @param input 输入流
     * @return Byte数组
     * @throws java.io.IOException 读取输入流异常
     */
    public static byte[] readBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read returns -1 only at the end of the stream. The caller keeps ownership of the stream,
        // which is not closed here.
        while ((len = input.read(buffer)) != -1) {
            output.write(buffer, 0, len);
        }
        return output.toByteArray();
    }

    /**
     * 生成0到max-1的随机排列，以字符串形式放到arraylist中
     */
    public static ArrayList<String> haveRandom(int max) {
        ArrayList<String> arrayList = new ArrayList<String>();
        int[] radnum = new int[max];
        int r;
        boolean flag = true;
        // r is drawn from 1..max, so the zero-filled radnum slots never match a real draw. One is
        // subtracted when the value is stored as a string.
        r = (int) (max * Math.random() + 1);
        // n only advances when r has not been seen before, so duplicate draws are retried. For
        // example, max=3 might draw 2, 2, 3, 1 and yield "1", "2", "0". max=0 returns an empty
        // list; a negative max throws when the array is created.
        for (int n = 0; n < max; ) {
            for (int k = 0; k < radnum.length; k++) {
                if (radnum[k] == r)
                    flag = false;
            }
            if (flag == true) {
                arrayList.add(r - 1 + "");
                radnum[n] = r;
                n++;
                r = (int) (max * Math.random() + 1);
            } else {
                r = (int) (max * Math.random() + 1);
                flag = true;
            }
        }
        return arrayList;
    }

    /**
     * 长按监听，当前不做处理
     */
    public static class HideTestLogListener implements View.OnLongClickListener {
        Activity mActivity;
        public boolean isLogin = false;

        public HideTestLogListener(Activity activity,Boolean isLogin) {
            this.mActivity = activity;
            this.isLogin = isLogin;
        }
        public HideTestLogListener(Activity activity) {
            this.mActivity = activity;
        }
        @Override
        public boolean onLongClick(View view) {
            // Returning false leaves the long press unconsumed, so normal click handling still
            // runs.
            return false;
        }
    }

    /**
     * 网络图片的显示高度: 屏幕宽度的一半
     */
    public static int getHttpImageHight(Activity activity) {
        // For example, a screen 1080 px wide gives a height of 540.
        return activity.getResources().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * 拨打商家电话后的提示
     */
    public static void showDialCountNotification(Activity activity) {
        CommonToastUtil.show("已记录您的拨号");
    }

}
