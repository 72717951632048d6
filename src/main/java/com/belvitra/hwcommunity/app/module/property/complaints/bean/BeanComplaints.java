/*
 * Server response whose payload is a ComplainsContent list wrapper of Complains items.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

public class BeanComplaints extends BaseServerResp<ComplainsContent> {
    private static final long serialVersionUID = -5041922280576623577L;
    
}
