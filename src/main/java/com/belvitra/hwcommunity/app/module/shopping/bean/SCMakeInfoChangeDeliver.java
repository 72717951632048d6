package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the items in changeDeliverList. The list is returned as stored and may be null.
 */
public class SCMakeInfoChangeDeliver implements Serializable{

    private static final long serialVersionUID = 6292857867046521451L;
    private List<ShoppingCartInfo> changeDeliverList;
    public List<ShoppingCartInfo> getChangeDeliverList() {
        return changeDeliverList;
    }
    public void setChangeDeliverList(List<ShoppingCartInfo> changeDeliverList) {
        this.changeDeliverList = changeDeliverList;
    }
    
    
}
