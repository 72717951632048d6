/*
 * Wraps a groupon SubmitResult for SCMakeInfo's limit-count check. The inner field shares the
 * outer field's name, so the result is read as
 * info.getCheckLimitCountMessage().getCheckLimitCountMessage().
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import com.belvitra.hwcommunity.app.module.groupon.bean.SubmitResult;

import java.io.Serializable;

public class SCMakeLimitCountMessage implements Serializable{

    private static final long serialVersionUID = -5519988269359231895L;
    private SubmitResult checkLimitCountMessage;
    public SubmitResult getCheckLimitCountMessage() {
        return checkLimitCountMessage;
    }

    public void setCheckLimitCountMessage(SubmitResult checkLimitCountMessage) {
        this.checkLimitCountMessage = checkLimitCountMessage;
    }

}
