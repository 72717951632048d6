/*
 * Holds one wallet record, with amount, time, id, date, type, client, description and direction,
 * all kept as strings. Most getters turn a null or empty value into a default. money and time fall
 * back to "0", so code that parses them as numbers gets zero, while the other fields fall back to
 * "". getDate is the exception and returns the stored value unchanged, which may be null.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

/**
 * Description	:钱包记录
 */
public class WalletBean extends BaseBean {
	private String money;
	private String time;
	private String recordId;
	private String date;
	private String type;
	private String client;
	private String description;
	private String direct;

	/**
	 * No empty check here, unlike the other getters, so callers must handle null.
	 */
	public String getDate() {
		return date;
	}
	
	
	
	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * 主键id
	 * @return
	 */
	public String getRecordId() {
		return CommonCheckUtil.isEmpty(recordId) ? "" : recordId;
	}
	
	/**
	 * 主键id
	 * @param recordId void
	 */
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	
	/**
	 * 金额
	 * @return
	 */
	public String getMoney() {
		// Defaults to "0" rather than "", so an unset amount parses as 0 instead of failing; for
		// example, setMoney(null) followed by getMoney() gives "0".
		return CommonCheckUtil.isEmpty(money) ? "0" : money;
	}
	
	/**
	 * 金额
	 * @param money
	 */
	public void setMoney(String money) {
		this.money = money;
	}
	
	/**
	 * 时间
	 * @return
	 */
	public String getTime() {
		// Also defaults to "0", so an unset time reads as zero and not as blank text.
		return CommonCheckUtil.isEmpty(time) ? "0" : time;
	}
	
	/**
	 * 时间
	 * @param time
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
	/**
	 * type
	 */
	public String getType() {
		return CommonCheckUtil.isEmpty(type) ? "" : type;
	}

	/**
	 * type
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getClient() {
		return CommonCheckUtil.isEmpty(client) ? "" : client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getDescription() {
		return CommonCheckUtil.isEmpty(description) ? "" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Any meaning of the direction value comes from the caller; this getter only maps empty to "".
	 */
	public String getDirect() {
		return CommonCheckUtil.isEmpty(direct) ? "" : direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}
}
