package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;

/**
 * The remarkMap section of SCMakeInfo. Nothing reads from it: the order remark is typed by the
 * user on the make-order screen.
 */
public class SCMakeRemark implements Serializable {

    private static final long serialVersionUID = -5350713271420388121L;

}
