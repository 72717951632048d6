/*
 * Serializable result of checking the cart before submit. It holds two lists of cart items, normal
 * and not normal, plus a repeat-submit flag and a sold-out flag.
 */
package com.belvitra.hwcommunity.app.module.shopping.bean;

import java.io.Serializable;
import java.util.List;

public class CheckShoppingCart implements Serializable {

	private static final long serialVersionUID = 8319764966765169762L;
	private Boolean repeatSubmit;
	private List<ShoppingCartInfo> normalGoods;
	private List<ShoppingCartInfo> noNormalGoods;
	private Boolean isSellOut;
	public Boolean getRepeatSubmit() {
		// A null value reads as false, so this getter never returns null.
		return repeatSubmit == null ? false : repeatSubmit;
	}
	public void setRepeatSubmit(Boolean repeatSubmit) {
		this.repeatSubmit = repeatSubmit;
	}
	public List<ShoppingCartInfo> getNormalGoods() {
		return normalGoods;
	}
	public void setNormalGoods(List<ShoppingCartInfo> normalGoods) {
		this.normalGoods = normalGoods;
	}
	public List<ShoppingCartInfo> getNoNormalGoods() {
		return noNormalGoods;
	}
	public void setNoNormalGoods(List<ShoppingCartInfo> noNormalGoods) {
		this.noNormalGoods = noNormalGoods;
	}
	/**
	 * Unlike getRepeatSubmit, this returns the raw field, which can be null. Unboxing it in a
	 * condition would then throw NullPointerException.
	 */
	public Boolean isSellOut() {
		return isSellOut;
	}
	public void setSellOut(Boolean isSellOut) {
		this.isSellOut = isSellOut;
	}
	
}
