/*
 * Holds the fields of one wallet deal as plain strings, each with a getter and setter. Nothing
 * here validates, parses or relates the values to each other.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

/**
 * One wallet deal in detail (wallets/dealDetail.do).
 */
public class WalletBeanDetails extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Type and status are raw strings. No code here maps them to meanings, so interpreting them is
	 * left to whoever reads the bean.
	 */
	private String type;
	private String status;
	private String projectName;
	private String customer;
	private String dealopt;
	/**
	 * The deal time is not parsed, so sorting or formatting it is the reader's job.
	 */
	private String dealtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getDealopt() {
		return dealopt;
	}

	public void setDealopt(String dealopt) {
		this.dealopt = dealopt;
	}

	public String getDealtime() {
		return dealtime;
	}

	public void setDealtime(String dealtime) {
		this.dealtime = dealtime;
	}

}
