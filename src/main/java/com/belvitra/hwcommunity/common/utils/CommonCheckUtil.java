package com.belvitra.hwcommunity.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Checks of strings, input fields, files and the network.
 */
public class CommonCheckUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern PINYIN = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z]*");

    /**
     * True for null or a string of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * "" for an empty value, else the value.
     */
    public static String replaceEmptyString(String str) {
        return replaceEmptyString(str, "");
    }

    /**
     * The replacement for an empty value, else the value.
     */
    public static String replaceEmptyString(String str, String replacement) {
        return isEmpty(str) ? replacement : str;
    }

    /**
     * The value without surrounding blanks; null gives "".
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * True when a reply body is unusable: empty, or not JSON.
     */
    public static boolean isResStrError(String responseString) {
        if (isEmpty(responseString)) {
            return true;
        }
        try {
            return JSON.parseObject(responseString) == null;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Whether a network is connected; with showToast a missing network is told to the user.
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            available = info != null && info.isConnected();
        }
        if (!available && showToast) {
            CommonToastUtil.show("网络不可用，请检查网络设置");
        }
        return available;
    }

    /**
     * A mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneStyle(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /**
     * A fixed-line number, with or without area code.
     */
    public static boolean isTelStyle(String str) {
        return str != null && TEL.matcher(str.trim()).matches();
    }

    /**
     * True (with the message shown) when the field is empty.
     */
    public static boolean checkEditTextEmpty(EditText editText, String msg) {
        if (isEmpty(editText.getText().toString())) {
            CommonToastUtil.show(msg);
            editText.requestFocus();
            return true;
        }
        return false;
    }

    public static boolean checkEditTextEmpty(Context context, EditText editText, String msg) {
        return checkEditTextEmpty(editText, msg);
    }

    /**
     * True when the field holds fewer than length characters; with showToast the message is
     * shown.
     */
    public static boolean checkEditTextLength(EditText editText, int length, String msg, boolean showToast) {
        if (trim(editText.getText().toString()).length() < length) {
            if (showToast) {
                CommonToastUtil.show(msg);
            }
            editText.requestFocus();
            return true;
        }
        return false;
    }

    public static boolean checkEditTextLength(Context context, EditText editText, int length, String msg,
            boolean showToast) {
        return checkEditTextLength(editText, length, msg, showToast);
    }

    /**
     * True when the field holds a mobile number; otherwise false, with a message if showToast.
     */
    public static boolean checkPhoneStyle(EditText editText, boolean showToast) {
        if (isPhoneStyle(editText.getText().toString())) {
            return true;
        }
        if (showToast) {
            CommonToastUtil.show("请输入正确的手机号码");
        }
        editText.requestFocus();
        return false;
    }

    public static boolean checkPhoneStyle(Context context, EditText editText, boolean showToast) {
        return checkPhoneStyle(editText, showToast);
    }

    public static boolean checkPhoneStyle(Context context, String phone) {
        return isPhoneStyle(phone);
    }

    /**
     * Shows the message as the field's error.
     */
    public static void setEditTextError(Context context, EditText editText, String msg) {
        editText.requestFocus();
        editText.setError(msg);
    }

    /**
     * True when the password is too simple: one repeated character, or a run of consecutive
     * digits (123456, 654321).
     */
    public static boolean verifyPwdFormat(String pwd) {
        if (pwd == null || pwd.length() < 2) {
            return false;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        for (int i = 1; i < pwd.length(); i++) {
            char prev = pwd.charAt(i - 1);
            char c = pwd.charAt(i);
            same &= c == prev;
            boolean digits = Character.isDigit(c) && Character.isDigit(prev);
            up &= digits && c == prev + 1;
            down &= digits && c == prev - 1;
        }
        return same || up || down;
    }

    /**
     * True when the path names an existing file.
     */
    public static boolean isFile(String path) {
        return !isEmpty(path) && new File(path).isFile();
    }

    /**
     * Full-width characters turned into their half-width forms.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * The clear button shows while the field holds text and empties it when tapped; the field
     * takes at most maxLength characters (with showToast a message tells when that is reached).
     */
    public static void addlistenerForEditText(final EditText editText, final ImageView remove,
            final int maxLength, final boolean showToast) {
        addlistener(editText, remove, maxLength, showToast, null);
    }

    /**
     * As addlistenerForEditText, taking Chinese characters and letters only.
     */
    public static void addlistenerForEditTextPinyin(final EditText editText, final ImageView remove,
            final int maxLength, final boolean showToast) {
        addlistener(editText, remove, maxLength, showToast, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                    int dend) {
                CharSequence part = source.subSequence(start, end);
                return PINYIN.matcher(part).matches() ? null : "";
            }
        });
    }

    private static void addlistener(final EditText editText, final ImageView remove, final int maxLength,
            final boolean showToast, InputFilter filter) {
        InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filter == null ? new InputFilter[] { lengthFilter }
                : new InputFilter[] { filter, lengthFilter });
        remove.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                remove.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (showToast && s.length() >= maxLength) {
                    CommonToastUtil.show("最多输入" + maxLength + "个字");
                }
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }
}
