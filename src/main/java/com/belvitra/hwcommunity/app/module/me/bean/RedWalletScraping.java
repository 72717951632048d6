package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * Result of opening a red packet (activity/openRedPackage.do): recordStatus "0" failed, else the money got and the service fee taken.
 */
public class RedWalletScraping extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String recordStatus;
	private String money;
	private String serviceMoney;

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getServiceMoney() {
		return serviceMoney;
	}

	public void setServiceMoney(String serviceMoney) {
		this.serviceMoney = serviceMoney;
	}

}
