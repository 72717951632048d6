/*
 * List payload of Complains items, used as the data of a BeanComplaints response.
 */
package com.belvitra.hwcommunity.app.module.property.complaints.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class ComplainsContent extends BaseServerRespListData<Complains> {
    private static final long serialVersionUID = 7379347296169792385L;


}
