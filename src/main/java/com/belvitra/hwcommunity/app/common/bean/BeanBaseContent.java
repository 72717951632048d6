/*
 * Server reply whose data payload is a list-data wrapper of items of type I.
 */
package com.belvitra.hwcommunity.app.common.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

public class BeanBaseContent<I> extends BeanBase<BaseServerRespListData<I>> {

}
