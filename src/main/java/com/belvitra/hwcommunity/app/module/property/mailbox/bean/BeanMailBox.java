/*
 * Response wrapper whose content list holds one page of MailBox entries from the mailbox list
 * endpoints; the activity reads it through getData().getContent() and treats a null list as an
 * empty page.
 */
package com.belvitra.hwcommunity.app.module.property.mailbox.bean;

import com.google.gson.annotations.Expose;
import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

import java.util.List;

public class BeanMailBox extends BaseServerResp<BeanMailBox>{
	private static final long serialVersionUID = 2043573168868697639L;
	
	@Expose private  List<MailBox>	content;

	public BeanMailBox(List<MailBox> content) {
		super();
		this.content = content;
	}

	public List<MailBox> getContent() {
		return content;
	}

	public void setContent(List<MailBox> content) {
		this.content = content;
	}
}
