/*
 * Serializable delivery log entry holding a message and an operation time. Its getters turn both
 * into display strings: an empty message becomes an empty string, and the time is formatted as
 * year-month-day hour:minute:second.
 */
package com.belvitra.hwcommunity.app.module.me.indent.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.Date;

/**
 *     配送信息 
 */
public class IndentGrouponDeliverItem implements Serializable {
    private static final long serialVersionUID = -8172185852881323584L;
    private String message;
    private Long operateTime;

    public String getMessage() {
        return CommonCheckUtil.isEmpty(message) ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getOperateTime() {
        return operateTime;
    }

    public String getOperateTimeStr() {
        String timeStr = null;
        // If formatting throws, for example because operateTime is unusable, the current date and
        // time are shown in the same pattern.
        try {
            timeStr = CommonTimeUtil.format(operateTime, "yyyy-MM-dd HH:mm:ss");
        }
        catch (Exception e) {
            timeStr = CommonTimeUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        }
        return timeStr;
    }

    public void setOperateTime(Long operateTime) {
        this.operateTime = operateTime;
    }

}
