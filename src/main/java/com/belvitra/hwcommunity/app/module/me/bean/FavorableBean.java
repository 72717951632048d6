/*
 * Holds one coupon's details as strings, from ids, counts and pictures to validity times,
 * remaining milliseconds, rules and status. Setters store values as given, while every getter
 * substitutes an empty string for a missing value, so callers can display or concatenate results
 * without null checks. Most getters ask CommonCheckUtil.isEmpty whether to substitute; getShareUrl
 * and getShopName test only for null. Counts and times stay text here and are never parsed.
 */
package com.belvitra.hwcommunity.app.module.me.bean;

import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

public class FavorableBean extends BaseObj {
    
    private String        couponId;
    private String        name;
    private String        count;
    private String        remainCount;
    private String        type;
    private String        listPic;
    private String        detailPic;
    private String        shopName;
    private String        linkUrl;
    private String        validTimeStart;
    private String        validTimeEnd;
    /**
     * Kept as a string like the other numeric-looking fields; turning it into a number for a
     * countdown is left to callers of getRemainMs, which get an empty string when it is missing,
     * so parsing that result needs a guard.
     */
    private String        remainMs;
    private String        getTimeStart;
    private String        offlineTime;
    private String        ruleDesc;
    private String        perCount;
    private String 		status;//券面状态
    private String shareUrl;

    
	/**
	 * Only null is swapped for an empty string here; unlike the getters that use
	 * CommonCheckUtil.isEmpty, any other stored value comes back unchanged.
	 */
	public String getShareUrl() {
		return shareUrl==null?"":shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getRemainMs() {
		return CommonCheckUtil.isEmpty(remainMs)?"":remainMs;
	}

	public void setRemainMs(String remainMs) {
		this.remainMs = remainMs;
	}

	/**
	 * For example, a coupon built without a couponId yields an empty string here, never null.
	 */
	public String getCouponId() {
	    return CommonCheckUtil.isEmpty(couponId)?"":couponId;
    }

	public void setCouponId(String couponId) {
	    this.couponId = couponId;
    }

	public String getName() {
	    return CommonCheckUtil.isEmpty(name)?"":name;
    }

	public void setName(String name) {
	    this.name = name;
    }

	public String getCount() {
	    return CommonCheckUtil.isEmpty(count)?"":count;
    }

	public void setCount(String count) {
	    this.count = count;
    }

	public String getRemainCount() {
	    return CommonCheckUtil.isEmpty(remainCount)?"":remainCount;
    }

	public void setRemainCount(String remainCount) {
	    this.remainCount = remainCount;
    }

	public String getType() {
	    return CommonCheckUtil.isEmpty(type)?"":type;
    }

	public void setType(String type) {
	    this.type = type;
    }

	public String getListPic() {
	    return CommonCheckUtil.isEmpty(listPic)?"":listPic;
    }

	public void setListPic(String listPic) {
	    this.listPic = listPic;
    }

	public String getDetailPic() {
	    return CommonCheckUtil.isEmpty(detailPic)?"":detailPic;
    }

	public void setDetailPic(String detailPic) {
	    this.detailPic = detailPic;
    }

	public String getShopName() {
	    return shopName==null?"":shopName;
    }

	public void setShopName(String shopName) {
	    this.shopName = shopName;
    }

	public String getLinkUrl() {
	    return CommonCheckUtil.isEmpty(linkUrl)?"":linkUrl;
    }

	public void setLinkUrl(String linkUrl) {
	    this.linkUrl = linkUrl;
    }

	public String getValidTimeStart() {
	    return CommonCheckUtil.isEmpty(validTimeStart)?"":validTimeStart;
    }

	public void setValidTimeStart(String validTimeStart) {
	    this.validTimeStart = validTimeStart;
    }

	public String getValidTimeEnd() {
	    return CommonCheckUtil.isEmpty(validTimeEnd)?"":validTimeEnd;
    }

	public void setValidTimeEnd(String validTimeEnd) {
	    this.validTimeEnd = validTimeEnd;
    }

	public String getGetTimeStart() {
	    return CommonCheckUtil.isEmpty(getTimeStart)?"":getTimeStart;
    }

	public void setGetTimeStart(String getTimeStart) {
	    this.getTimeStart = getTimeStart;
    }

	public String getOfflineTime() {
	    return CommonCheckUtil.isEmpty(offlineTime)?"":offlineTime;
    }

	public void setOfflineTime(String offlineTime) {
	    this.offlineTime = offlineTime;
    }

	public String getRuleDesc() {
	    return CommonCheckUtil.isEmpty(ruleDesc)?"":ruleDesc;
    }

	public void setRuleDesc(String ruleDesc) {
	    this.ruleDesc = ruleDesc;
    }

	public String getPerCount() {
	    return CommonCheckUtil.isEmpty(perCount)?"":perCount;
    }

	public void setPerCount(String perCount) {
	    this.perCount = perCount;
    }

	/**
	 * Overrides the status accessor declared by BaseObj so both reading and writing go to this
	 * class's own status field, with the same empty-string fallback as the other getters.
	 */
	@Override
	public String getStatus() {
	    return CommonCheckUtil.isEmpty(status)?"":status;
    }

	@Override
	public void setStatus(String status) {
	    this.status = status;
    }
    
}
