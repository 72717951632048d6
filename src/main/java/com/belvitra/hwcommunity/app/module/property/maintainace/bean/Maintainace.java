/*
 * Holds one public repair request as received and turns its raw string fields into display values.
 * The millisecond create time becomes "yyyy-MM-dd HH:mm" text, and the status, result and
 * resultClick codes become boolean checks. Only result and resultClick can change after loading,
 * through their setters.
 */
package com.belvitra.hwcommunity.app.module.property.maintainace.bean;

import com.belvitra.hwcommunity.app.module.property.complaints.bean.Complains;
import com.belvitra.hwcommunity.common.utils.CommonTimeUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 公共报修
 * status 0:等待物业处理 1:物业处理中 2:处理完毕; result 0:不满意 1:满意 其他:未评价;
 * resultClick 1:不满意的评价还可以改
 */
public class Maintainace implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String contentImages;//图片,逗号分隔
	private String createTime;
	private String spendTime;//处理用时(毫秒)
	private String status;
	private String result;
	private String resultClick;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public List<String> getImages() {
		return Complains.getImageList(contentImages);
	}

	/**
	 * Parses createTime as epoch milliseconds. A null or non-numeric value throws inside the try,
	 * and the method returns "" instead of failing the bind.
	 */
	public String getCreateTimeS() {
		try {
			return CommonTimeUtil.format(Long.parseLong(createTime), "yyyy-MM-dd HH:mm");
		} catch (Exception e) {
			return "";
		}
	}

	public String getSpendTimeStr() {
		return Complains.getSpendTimeStr(spendTime);
	}

	/**
	 * Each check compares against a literal, so a null status makes all three false rather than
	 * throwing.
	 */
	public boolean isStatus0() {
		return "0".equals(status);
	}

	public boolean isStatus1() {
		return "1".equals(status);
	}

	public boolean isStatus2() {
		return "2".equals(status);
	}

	public boolean isResult0() {
		return "0".equals(result);
	}

	public boolean isResult1() {
		return "1".equals(result);
	}

	public boolean isResultClick() {
		return "1".equals(resultClick);
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setResultClick(String resultClick) {
		this.resultClick = resultClick;
	}
}
