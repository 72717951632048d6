/*
 * Adds the lastPage flag to the list data. A reply that leaves the flag out reads false, which
 * means more pages remain.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerRespListData;

/**
 * 点赞的人分页数据；lastPage 表示已是最后一页
 */
public class PraiseListItemDataResp extends BaseServerRespListData<PraiseListItem> {

	private static final long serialVersionUID = -7425706411998322658L;

	private boolean lastPage;

	public boolean getLastPage() {
		return lastPage;
	}
}
