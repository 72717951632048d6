/*
 * Holds the share data for one game as a list of items, each with a promotion link and a QR code
 * image address. The outer bean only wraps the list. The item class is static, so it needs no
 * outer instance and can be created on its own.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

import java.util.ArrayList;

/**
 * 单个游戏的推广二维码和链接(queryQuickMarkAndUrl.do)
 */
public class SingleGameShareBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private ArrayList<SingleGameShareItemBena> content;

	public ArrayList<SingleGameShareItemBena> getContent() {
		return content;
	}

	public void setContent(ArrayList<SingleGameShareItemBena> content) {
		this.content = content;
	}

	/**
	 * 一项: 游戏的推广链接和二维码图片
	 */
	public static class SingleGameShareItemBena extends BaseBean {

		private static final long serialVersionUID = 1L;

		private String gameShareUrl; // 推广链接
		private String dimensionalCode; // 二维码图片地址

		public String getGameShareUrl() {
			return gameShareUrl;
		}

		public void setGameShareUrl(String gameShareUrl) {
			this.gameShareUrl = gameShareUrl;
		}

		public String getDimensionalCode() {
			return dimensionalCode;
		}

		public void setDimensionalCode(String dimensionalCode) {
			this.dimensionalCode = dimensionalCode;
		}
	}
}
