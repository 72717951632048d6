/*
 * Holds a feed response whose inherited data string is JSON. getData parses it lazily into a
 * CardData that wraps a list of CardContent cards. Each card is a bean of mostly String fields
 * that fastjson fills. A few getters reshape values on the way out: getChannelName shortens the
 * name through channelStrToView, and getIsPraise turns the stored flag into a boolean. The class
 * also declares a set of distinct int TYPE_ codes, plus Tag, a separate bean with public fields
 * for a tag's id, name, count, order and seat.
 */
package com.belvitra.hwcommunity.app.reqdatamode;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;

import java.util.List;

public class NeighborStreamInfoObj extends BaseObj {
	/**
	 * The 27 TYPE_ constants use each integer from 0 to 26 exactly once, though they are declared
	 * out of numeric order. A new code must take an unused value, such as 27, to stay distinct.
	 */
	public static final int TYPE_IMG = 0;
	public static final int TYPE_TXT = 1;
	public static final int TYPE_AUDIO = 2;
	public static final int TYPE_FUNCTION_ONE = 10;
	public static final int TYPE_FUNCTION_ONE_A = 11;
	public static final int TYPE_FUNCTION_ONE_B = 12;
	public static final int TYPE_FUNCTION_ONE_C = 13;
	public static final int TYPE_FUNCTION_ONE_D = 14;
	public static final int TYPE_FUNCTION_ONE_E = 15;
	public static final int TYPE_FUNCTION_ONE_F = 16;
	public static final int TYPE_FUNCTION_ONE_G = 17;
	public static final int TYPE_FUNCTION_ONE_H = 18;
	public static final int TYPE_FUNCTION_ONE_I = 20;
	public static final int TYPE_FUNCTION_ONE_J = 9;
	public static final int TYPE_FUNCTION_TWO = 3;
	public static final int TYPE_FUNCTION_TWO_A = 6;
	public static final int TYPE_FUNCTION_TWO_B = 19;
	public static final int TYPE_FUNCTION_TWO_C = 5;
	public static final int TYPE_TXT_REVIEW = 4;
	public static final int TYPE_TXT_REVIEW_B = 7;
	public static final int TYPE_TXT_REVIEW_C = 8;

	public static final int TYPE_AD = 22;

	public static final int TYPE_NOTICE = 21;
	public static final int TYPE_MSG_IMG = 23;
	public static final int TYPE_MSG_TXT = 24;
	public static final int TYPE_MSG_AUDIO = 25;
	public static final int TYPE_TXT_REVIEW_D = 26;


	private static final long serialVersionUID = -1314083819388508846L;
	
	/**
	 * Public cache for the parsed data. Outside code can assign it, and getData returns whatever
	 * is here when data is empty.
	 */
	public CardData cardData;
	
	
	/**
	 * Parses data only when it is non-empty and nothing is cached yet. Once cached, the same
	 * CardData is returned even if data changes. With empty data it returns the current cardData,
	 * which is null unless it was set directly.
	 */
	public CardData getData(){
		if (!TextUtils.isEmpty(data)){
			if(cardData==null){
				cardData = JSON.parseObject(data,CardData.class);
			}
		}
		return cardData;
	}

	/**
	 * Builds a display form of a channel name. Input that CommonCheckUtil.isEmpty rejects gives a
	 * fixed placeholder label. Input longer than five chars is cut to its first five plus "...".
	 * Anything else is returned as is. For example, "abcdefgh" becomes "abcde...", while "abcde"
	 * comes back unchanged. Length is counted in UTF-16 chars, as String.length counts it.
	 */
	public static String channelStrToView(String channelString){
		String dealCode = "";
		if(CommonCheckUtil.isEmpty(channelString)){
			dealCode = "添加话题";
		}else if( channelString.length()>5){
			dealCode = channelString.substring(0, 5)+"...";
		}else{
			dealCode = channelString;
		}
		return dealCode;
		
	}
	
    public static class CardData{
    	/**
    	 * Public and never initialised here, so it is null when the parsed JSON has no content
    	 * key.
    	 */
    	public List<CardContent> content;
    }

	public static class CardContent{
		/**
		 * topicId, villageId and releaseType start as "0" and keep that value when parsing does
		 * not set them; the other String fields start as null.
		 */
		private String topicId = "0";
		private String nickName;
		private String topicTime;
		private String villageId = "0";
		private String villageName;
		/**
		 * Public, so the raw name can be read here directly, while getChannelName only ever
		 * returns the shortened display form.
		 */
		public String channelName;
		private String channelId;
		private String replyCount;
		private String replyCountStr;
		private String releaseType = "0";
		private String createCity;//发布地点
		private String callTime;
		private String callId;
		private String callName;
		private String callNumber;
		private String createVillageId;
		private String createVillageName;
		
		private String content;
		private String attURL;
		private String isAnonymous;
		private String title;
		/**
		 * A plain int that stays 0 unless the setter or parsing assigns it.
		 */
		private int bgColor;
		//是否点赞
		private String isPraise;
		//赞数量
		private String praiseCount;

		private String viewRange;
		private String isNeighbour;

		private String coStatus;

		private String phoneHistoryId;

		private String soundTime;

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getIsNeighbour() {
			return isNeighbour;
		}

		public void setIsNeighbour(String isNeighbour) {
			this.isNeighbour = isNeighbour;
		}

		public String getSoundTime() {
			return soundTime;
		}

		public void setSoundTime(String soundTime) {
			this.soundTime = soundTime;
		}

		/**
		 * True only when isPraise is exactly "1"; null, empty, "0" or any other text gives false.
		 */
		public boolean getIsPraise() {
			return !CommonCheckUtil.isEmpty(isPraise) && !"0".equals(isPraise) && "1".equals(isPraise);
		}

		public void setIsPraise(String isPraise) {
			this.isPraise = isPraise;
		}

		public String getPraiseCount() {
			return praiseCount;
		}

		public void setPraiseCount(String praiseCount) {
			this.praiseCount = praiseCount;
		}

		/**
		 * Returns the shortened name, not the stored one. Copying a card through getChannelName
		 * and setChannelName therefore keeps only the display form: "abcdefgh" is stored back as
		 * "abcde...". Because that text is 8 chars long, a later read gives "abcde..." again. An
		 * empty name is stored back as the placeholder label.
		 */
		public String getChannelName() {
			return channelStrToView(channelName);
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}

		public String getReplyCountStr() {
			return replyCountStr;
		}

		public void setReplyCountStr(String replyCountStr) {
			this.replyCountStr = replyCountStr;
		}

		public String getViewRange() {
			return viewRange;
		}

		public void setViewRange(String viewRange) {
			this.viewRange = viewRange;
		}
		public void setBgColor(int bgColor) {
			this.bgColor = bgColor;
		}
		
		public int getBgColor() {
			
			return bgColor;
		}

		public String getCoStatus() {
			return coStatus;
		}

		public void setCoStatus(String coStatus) {
			this.coStatus = coStatus;
		}

		public void setPhoneHistoryId(String phoneHistoryId) {
			this.phoneHistoryId = phoneHistoryId;
		}
		public String getPhoneHistoryId() {
			return phoneHistoryId;
		}
		
		public String getCallId() {
			return callId;
		}

		public void setCallId(String callId) {
			this.callId = callId;
		}

		public String getCallName() {
			return callName;
		}

		public void setCallName(String callName) {
			this.callName = callName;
		}

		public String getCallNumber() {
			return callNumber;
		}

		public void setCallNumber(String callNumber) {
			this.callNumber = callNumber;
		}

		public String getCreateVillageId() {
			return createVillageId;
		}

		public void setCreateVillageId(String createVillageId) {
			this.createVillageId = createVillageId;
		}

		public String getCreateVillageName() {
			return createVillageName;
		}

		public void setCreateVillageName(String createVillageName) {
			this.createVillageName = createVillageName;
		}
		
		public void setCallTime(String callTime) {
			this.callTime = callTime;
		}
		
		public String getCallTime() {
			return callTime;
		}
		
		public void setCreateCity(String createCity) {
			this.createCity = createCity;
		}
		
		public String getCreateCity() {
			return createCity;
		}

		public String getTopicId() {
			return topicId;
		}
		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}
		public String getNickName() {
			return nickName;
		}
		public void setNickName(String nickName) {
			this.nickName = nickName;
		}
		public String getTopicTime() {
			return topicTime;
		}
		public void setTopicTime(String topicTime) {
			this.topicTime = topicTime;
		}
		public String getVillageId() {
			return villageId;
		}
		public void setVillageId(String villageId) {
			this.villageId = villageId;
		}
		public String getVillageName() {
			return villageName;
		}
		public void setVillageName(String villageName) {
			this.villageName = villageName;
		}
		public String getReplyCount() {
			return replyCount;
		}
		public void setReplyCount(String replyCount) {
			this.replyCount = replyCount;
		}
		public String getReleaseType() {
			return releaseType;
		}
		public void setReleaseType(String releaseType) {
			this.releaseType = releaseType;
		}
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getAttURL() {
			return attURL;
		}
		public void setAttURL(String attURL) {
			this.attURL = attURL;
		}
		public String getIsAnonymous() {
			return isAnonymous;
		}
		public void setIsAnonymous(String isAnonymous) {
			this.isAnonymous = isAnonymous;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * Lists only the identifying and content fields; call, channel, praise, colour and the
		 * remaining fields do not appear in the text.
		 */
		@Override
		public String toString() {
			return "CardContent [topicId=" + topicId + ", nickName=" + nickName
					+ ", topicTime=" + topicTime + ", villageId=" + villageId
					+ ", villageName=" + villageName + ", replyCount="
					+ replyCount + ", releaseType=" + releaseType
					+ ", content=" + content + ", attURL=" + attURL
					+ ", isAnonymous=" + isAnonymous + ", title=" + title + "]";
		}

	}
	/**
	 * A bean with public fields and matching accessors. tagCount starts as "0", and tagOrder and
	 * tagSeat start at 0.
	 */
	public static class Tag{
		public long tagId;
		public String tagName;
		public String tagCount = "0";
		public int tagOrder = 0;
		public int  tagSeat = 0;
		
		
		public int getTagSeat() {
			return tagSeat;
		}
		public void setTagSeat(int tagSeat) {
			this.tagSeat = tagSeat;
		}
		public long getTagId() {
			return tagId;
		}
		public void setTagId(long tagId) {
			this.tagId = tagId;
		}
		public String getTagCount() {
			return tagCount;
		}
		public void setTagCount(String tagCount) {
			this.tagCount = tagCount;
		}
		public int getTagOrder() {
			return tagOrder;
		}
		public void setTagOrder(int tagOrder) {
			this.tagOrder = tagOrder;
		}
		public String getTagName() {
			return tagName;
		}
		public void setTagName(String tagName) {
			this.tagName = tagName;
		}
		/**
		 * tagSeat is left out of this text even though it has accessors.
		 */
		@Override
		public String toString() {
			return "Tag [tagId=" + tagId + ", tagName=" + tagName
					+ ", tagCount=" + tagCount + ", tagOrder=" + tagOrder + "]";
		}
		
	}

}
