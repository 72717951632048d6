/*
 * A response whose data is a nested RedDot holding one boolean.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import com.belvitra.hwcommunity.common.http.bean.BaseServerResp;

import java.io.Serializable;

/**
 * 邻里圈是否有新动态(红点)
 */
public class RedDotResp extends BaseServerResp<RedDotResp.RedDot> {

	private static final long serialVersionUID = -5100153004366785441L;

	public static class RedDot implements Serializable {

		private static final long serialVersionUID = 6305591233880245370L;

		/**
		 * If the reply leaves this out, it stays false, which reads as no new posts.
		 */
		private boolean result;

		public boolean isResult() {
			return result;
		}
	}
}
