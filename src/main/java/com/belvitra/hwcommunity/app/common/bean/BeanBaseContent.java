package com.belvitra.hwcommunity.app.common.bean;

/**
 * Response whose data is a BaseServerRespListData holding items of type I.
 */
public class BeanBaseContent<I> extends BeanBase<BaseServerRespListData<I>> {

}
