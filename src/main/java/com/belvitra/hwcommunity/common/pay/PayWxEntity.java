package com.belvitra.hwcommunity.common.pay;

import java.io.Serializable;

/**
 * The server's WeChat Pay order (pay code 2): the prepaid order fields PayUtil.sendWxPay hands to
 * WeChat, and, for a cart order, the order id, picture and goods count shown after paying.
 */
public class PayWxEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String prepayid;
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;
	private Long grpBuyOrderId;// 团购订单id
	private String groupImage;// 图片
	private Integer goodsCount;

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * Empty string when grpBuyOrderId is null, otherwise its decimal text.
	 */
	public String getGrpBuyOrderIdStr() {
		return grpBuyOrderId == null ? "" : grpBuyOrderId.toString();
	}

	public String getGroupImage() {
		return groupImage;
	}

	/**
	 * A missing count defaults to 1, as in CreateShoppingOrder.
	 */
	public Integer getGoodsCount() {
		return goodsCount == null ? 1 : goodsCount;
	}
}
