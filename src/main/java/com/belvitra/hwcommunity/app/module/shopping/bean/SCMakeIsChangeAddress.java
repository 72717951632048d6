/*
 * Wraps one flag for SCMakeInfo's isChangeAddress section. The getter reads a missing flag as
 * false, so it never returns null.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

public class SCMakeIsChangeAddress implements Serializable{

    private Boolean isChangeAddress;

    public Boolean getIsChangeAddress() {
        return isChangeAddress == null ? false : isChangeAddress;
    }

    public void setIsChangeAddress(Boolean isChangeAddress) {
        this.isChangeAddress = isChangeAddress;
    }
    
}
