/*
 * Holds one banner of the game promotion carousel: the stored file key of its image, plus the id
 * and name of the game it leads to. The image field is a storage key, not a URL, so it has to be
 * turned into a download address before display.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 游戏推广Banner的一项: 图片和点开的游戏
 */
public class PromotGameBannerListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String bannerMongodbKey; // Banner图片
	private String gameId; // 游戏id
	private String gameName; // 游戏名

	public String getBannerMongodbKey() {
		return bannerMongodbKey;
	}

	public void setBannerMongodbKey(String bannerMongodbKey) {
		this.bannerMongodbKey = bannerMongodbKey;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
