/*
 * Wraps a server reply in a status flag, error detail, key string and typed data payload; callers
 * check isSuccess before reading data, and the getters supply defaults when status or detail is
 * missing.
 */
package com.belvitra.hwcommunity.app.common.bean;

import java.io.Serializable;

/**
 * 服务器最外层返回格式
 *
 * @param <T>
 */
public class BeanBase<T> implements Serializable {
    private static final long serialVersionUID = 4373619846198586934L;

    protected String status; // STRING	返回头的类型，值为 1或0, 1为正常，0为异常
    protected String detail; // STRING	返回异常的详细信息
    protected String key; // String    随机码
    protected T data;

    public BeanBase() {
    }

    public BeanBase(String status, String detail, String key, T data) {
        this.status = status;
        this.detail = detail;
        this.key = key;
        this.data = data;
    }

    /**
     * Success only when status is exactly "1"; null, "0" or any other value counts as failure.
     */
    public boolean isSuccess() {
        return status != null && "1".equals(status);
    }

    /**
     * A null detail comes back as an empty string.
     */
    public String getDetail() {
        return detail == null ? "" : detail;
    }

    public String getKey() {
        return key;
    }

    public String getStatus() {
        // 为空时按异常处理，返回0
        return status == null ? "0" : status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
