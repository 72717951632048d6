/*
 * Carries one page of list items; content stays null until setContent is called, so callers must
 * handle null.
 */
package com.belvitra.hwcommunity.common.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 列表数据，content为一页的条目
 */
public class BaseServerRespListData<I> implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<I> content;

	public List<I> getContent() {
		return content;
	}

	public void setContent(List<I> content) {
		this.content = content;
	}
}
