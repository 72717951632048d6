/*
 * Wraps fastjson parsing of JSON text into beans and lists. Each method picks its own fallback
 * when parsing fails or yields nothing: a fresh no-arg instance, null, or an empty list.
 */
package com.belvitra.hwcommunity.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CommonFastjsonUtil {

    /**
     * 类型转换，解析失败时返回新建的空对象
     */
    public static <T> T jsonToObj(String jsonStr, Class<T> modeClass) {
        T t = null;
        // On a fastjson parse error or a NullPointerException, the fallback is a new no-arg
        // instance. If that constructor cannot be used, null is returned.
        try {
            t = JSON.parseObject(jsonStr, modeClass);
        } catch (NullPointerException e) {
            e.printStackTrace();
            try {
                t = modeClass.newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                t = modeClass.newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 将json转换成集合，解析失败时返回null
     */
    public static <T> List<T> jsonToList(String jsonStr, Class<T> modeClass) {
        List<T> list = null;
        try {
            // Unlike strToList, a failure here gives null, so callers must check the result.
            list = JSON.parseArray(jsonStr, modeClass);
        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 将str转换成ArrayList
     *
     * @param dataStr     dataStr
     * @param targetClass 目标模型
     * @return ArrayList
     */
    public static <T> ArrayList<T> strToList(String dataStr, Class<T> targetClass) {

        try {
            List<T> list = JSON.parseArray(dataStr, targetClass);
            // Copying into a new ArrayList gives callers the concrete type, and a null parse
            // result becomes an empty list.
            return list != null ? new ArrayList<T>(list) : new ArrayList<T>();
        } catch (JSONException e) {
            return new ArrayList<T>();
        }
    }


    /**
     * 将str转换成bean
     *
     * @param dataStr     dataStr
     * @param targetClass 目标模型
     * @return Bean
     */
    public static <T extends BaseBean> T strToBean(String dataStr, Class<T> targetClass) {
        // Exceptions from parseObject are not caught here. Only a null result falls back to a
        // no-arg instance of targetClass, and that can still leave null if construction fails.
        T t = JSON.parseObject(dataStr, targetClass);
        if (t == null) {
            try {
                t = targetClass.newInstance();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
        return t;
    }

}
