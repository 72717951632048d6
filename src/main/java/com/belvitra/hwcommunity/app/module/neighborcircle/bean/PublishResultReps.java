/*
 * A comment-publish response whose data is a single PublishResult.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

/**
 * 评论发布响应
 */
public class PublishResultReps extends BaseServerResp<PublishResult> {

	private static final long serialVersionUID = -2503930829213377604L;

}
