/*
 * Static string helpers that share no state. They URL-encode with GBK and URL-decode with UTF-8,
 * falling back to the input on failure. They also count display width, shorten money amounts into
 * thousand or ten-thousand units, format percentages and two-decimal numbers, take the tail of a
 * path, and replace empty strings with defaults. getPercent depends on getTwoPoint for its
 * rounding, and the emptiness tests go through CommonCheckUtil.
 */
package com.belvitra.hwcommunity.common.utils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class CommonStringUtil {

    // 编码类
    /**
     * 加密字符串(gbk编码)
     */
    public static String changeToUrlencode(String str) {

        String encodeStr;
        try {
            // Null becomes ""; if encoding throws, the original string is returned unchanged.
            encodeStr = (str == null) ? "" : URLEncoder.encode(str, "gbk");
        } catch (Exception e) {
            encodeStr = str;
        }
        return encodeStr;
    }

    /**
     * 解密字符串(utf-8编码)
     */
    public static String UrlencodeToString(String encodeStr) {

        String str;
        try {
            // Null becomes ""; malformed escapes such as "%zz" throw, are caught, and the raw
            // input is returned.
            str = (encodeStr == null) ? "" : URLDecoder.decode(encodeStr, "utf-8");
        } catch (Exception e) {
            str = encodeStr;
        }
        return str;
    }

    // 格式化类
    /**
     * 汉字每个算一个字数，其他字符每两个算一个字数，小数舍去，适用于单行字数截取显示
     */
    public static int getCount(String data) {
        int num1 = 0;
        int num2 = 0;

        // 判断字符串是汉字/字母
        char cStr[];
        // data must be non-null. For example, "ab中c" gives num1=1 and num2=3, so the result is
        // 1+3/2=2.
        cStr = data.toCharArray();
        for (int i = 0, length = cStr.length; i < length; i++) {
            if (cStr[i] > 127) {
                num1++;
            } else {
                num2++;
            }
        }
        return num1 + num2 / 2;
    }

    /**
     * 金额快速格式化，以千、万为单位显示，保留一位小数
     */
    public static String convert(Double strMoney) {
        // Digits are read by position from Double.toString, so 1500.0 is read as "1500.0".
        String endMoney = "" + strMoney;
        String Money = "" + strMoney;
        // Only the first two digits are kept and the rest are truncated, not rounded. For example,
        // 1500.0 gives "1.5千" and 2000.0 gives "2千".
        if (strMoney >= 1000 && strMoney <= 9999) // 判断数值大小：1000-9999
        {
            if (Integer.parseInt(String.valueOf(Money.charAt(0))) > 0) {
                if (Integer.parseInt(String.valueOf(Money.charAt(1))) > 0) {
                    endMoney = String.valueOf(Money.charAt(0)) + "."
                            + Money.charAt(1) + "千";
                } else {
                    endMoney = String.valueOf(Money.charAt(0)) + "千";
                }
            } else {
                endMoney = "";
            }

        } else if (strMoney >= 10000 && strMoney <= 99999) {
            if (Integer.parseInt(String.valueOf(Money.charAt(0))) > 0) {
                if (Integer.parseInt(String.valueOf(Money.charAt(1))) > 0) {
                    endMoney = String.valueOf(Money.charAt(0)) + "."
                            + Money.charAt(1) + "万";
                } else {
                    endMoney = String.valueOf(Money.charAt(0)) + "万";
                }
            } else {
                endMoney = "";
            }
        } else if (strMoney >= 100000 && strMoney <= 999999) {
            if (Integer.parseInt(String.valueOf(Money.charAt(0))) > 0) {
                if (Integer.parseInt(String.valueOf(Money.charAt(1))) > 0) {
                    if (Integer.parseInt(String.valueOf(Money.charAt(2))) > 0) {
                        endMoney = String.valueOf(Money.charAt(0))
                                + Money.charAt(1) + "." + Money.charAt(2) + "万";
                    } else {
                        endMoney = String.valueOf(Money.charAt(0))
                                + Money.charAt(1) + "." + "0万";
                    }
                } else {
                    if (Integer.parseInt(String.valueOf(Money.charAt(2))) > 0) {
                        endMoney = String.valueOf(Money.charAt(0))
                                + Money.charAt(1) + "." + Money.charAt(2) + "万";
                    } else {
                        endMoney = String.valueOf(Money.charAt(0)) + "0万";
                    }
                }
            }
        } else {
            {
                // Values between or outside the ranges, such as 9999.5 or 1234567.8, are truncated
                // to whole numbers like "9999" or "1234567".
                long money = strMoney.longValue();
                endMoney = "" + money;
            }
        }
        return endMoney;
    }

    /**
     * 获取百分比格式化数据
     *
     * @param proportion 比例
     * @return 百分比字符串
     */
    public static String getPercent(String proportion) {

        String percent;
        // Only the exact strings "1" and "0" take these shortcuts; "1.0" goes through parsing.
        if ("1".equals(proportion)) {
            percent = "100%";
        } else if ("0".equals(proportion)) {
            percent = "0%";
        } else {
            percent = proportion;
            try {
                // For example, "0.1234" becomes 12.34, and Double's string form always carries a
                // ".", so the result is "12.34%".
                double temp = Double.parseDouble(percent) * 100;
                percent = getTwoPoint(temp + "");
                percent += "%";
            } catch (NumberFormatException e) {
                e.printStackTrace();
                percent = "0%";
            }
        }
        return percent;
    }

    /**
     * 保留两位小数，无小数点时取整
     *
     * @param needFormat 待格式化的数值
     * @return 格式化结果
     */
    public static String getTwoPoint(String needFormat) {
        LogUtil.d("test", "保留小数点之前" + needFormat);
        String point;
        if (CommonCheckUtil.isEmpty(needFormat)) {
            point = "0";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            // Input without "." is formatted as an integer, so "7" stays "7", while "7.456"
            // becomes "7.46".
            if (!needFormat.contains(".")) {
                df = new DecimalFormat("0");
            }
            point = df.format(Double.parseDouble(needFormat));
        }
        LogUtil.d("test", "保留小数点之后" + point);
        return point;
    }

    /**
     * 取路径最后一个'/'之后的部分作为key文件名（末尾字符不参与查找）
     */
    public static String getObjectKeyName(String tag) {
        String task;
        if (tag.length() == 0) {
            task = tag;
        } else {
            task = tag;
            // The last character is excluded from the search so that a trailing slash is kept. For
            // example, "a/b/" gives "b/", "a/b" gives "b", and input with no slash is returned
            // whole.
            int index = tag.substring(0, tag.length() - 1).lastIndexOf('/');
            if (index != -1) {
                task = tag.substring(index + 1);
            }
        }
        return task;

    }

    /**
     * 如果为空显示为""
     *
     * @param IS 字符串
     * @return 原字符串或""
     */
    public static String getString(String IS) {
        // Empty input, as judged by CommonCheckUtil, becomes "".
        return (CommonCheckUtil.isEmpty(IS)) ? "" : IS;
    }

    /**
     * 如果为空显示为默认值
     *
     * @param IS 字符串
     * @param mSTR 默认值
     * @return 原字符串或默认值
     */
    public static String getString(String IS, String mSTR) {
        // mSTR is returned as given, even if it is null.
        return (!CommonCheckUtil.isEmpty(IS)) ? IS : mSTR;
    }

}
