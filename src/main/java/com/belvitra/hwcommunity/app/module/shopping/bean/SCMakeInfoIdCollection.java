/*
 * Wraps the idCollection section of SCMakeInfo. It keeps the ids as one String rather than a list
 * and returns it unchanged, or null if absent.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

public class SCMakeInfoIdCollection implements Serializable {

    private static final long serialVersionUID = -1330731181419284262L;

    private String idCollection;

    public String getIdCollection() {
        return idCollection;
    }

    public void setIdCollection(String idCollection) {
        this.idCollection = idCollection;
    }
    
}
