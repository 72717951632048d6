/*
 * Pairs one property record with a list of shop records. The setters assign the given references
 * directly, with no null checks.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import java.util.List;

/**
 * 应用商城首页到问进去小区和商户POJO
 * 
 */
public class ServiceIndexListObj extends BaseEntity {

	private static final long serialVersionUID = -910260570571622315L;
	private ServiceIndexListPropertyObj property;
	private List<ServiceIndexListShopObj> shop;
	public ServiceIndexListPropertyObj getProperty() {
		return property;
	}
	public void setProperty(ServiceIndexListPropertyObj property) {
		this.property = property;
	}
	public List<ServiceIndexListShopObj> getShop() {
		return shop;
	}
	public void setShop(List<ServiceIndexListShopObj> shop) {
		this.shop = shop;
	}
	
	
}
