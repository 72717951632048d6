package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

/**
 * One entry of an idCollection JSON array, e.g. {"id":"5"}: the id of one cart line.
 */
public class IdCollection implements Serializable {

    private static final long serialVersionUID = 7046376392147658520L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
