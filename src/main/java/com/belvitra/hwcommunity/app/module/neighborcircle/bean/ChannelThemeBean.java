/*
 * Holds one channel topic post: author, title, text, counts, times, village, channel, anonymity
 * and an optional sound file with its duration. Every plain String getter turns null or empty into
 * "", so callers can display the value without a null check. The exceptions are getHeadUrl, which
 * routes the stored value through AppConstant.getFileURL, and getSoundTime, which formats a
 * seconds count. Three flags track the sound's playback state, and their setters keep at most one
 * of them true.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

public class ChannelThemeBean extends BaseBean{
	
	private static final long serialVersionUID = 1L;

	// 是否匿名 0:实名  1:匿名
	public static final int NOT_ANONYMOUS = 0;
    public static final int ANONYMOUS = 1;
    
	/**
	 * 创建人的昵称
	 */
	private String nickName;
	
	/**
	 * 创建人的头像
	 */
	private String headUrl;
	
	/**
	 * 话题分享内容信息的标题
	 */
	private String title;
	/**
	 * 话题分享内容信息的标识id
	 */
	private String topicId;
	/**
	 * 话题分享内容
	 */
	private String content;
	/**
	 * 评论数
	 */
	private String replyCount;
	/**
	 * 赞数
	 */
	private String praiseCount;
	/**
	 * 发布时间
	 */
	private String createTime;
	
	/**
	 * 发布时间描述
	 */
	private String createTimeStr;
	
	/**
	 * 创建人的id
	 */
	private String userId;
	
	/**
	 * 发布的类型
	 */
	private String releaseType;
	
	/**
	 * 创建人的小区名
	 */
	private String villageName;
	/**
	 * 创建人的小区ID
	 */
	private String villageId;
	/**
	 * 当前请求用户是否对该条动态点赞，1：点赞，0：未点赞
	 */
	private String hasPraise;
	
	/**
	 * 文件名
	 */
	private String fileName;
	
	/**
	 * 文件在资源服务器上的唯一标识
	 */
	private String mongodbKey;
	
	/**
	 * 时长
	 */
	private String soundTime;
	
	/**
	 * 频道
	 */
	private String channelName;
	
	/**
	 * 频道ID
	 */
	private String channelId;
	
	/**
	 * 是否匿名，0否1是
	 */
	private int isAnonymous;
	
	/**
	 * Like the fields above, topicMongodbKey and topicContent read back as "" when null or empty.
	 */
	private String topicMongodbKey;
    
    private String topicContent;
    
    /**
     *  播放状态
     */
    private  boolean isPlaying = false;
    
    /**
     *  下载状态
     */
    private  boolean isDownloading = false;
    
    /**
     *  没有播放的状态
     */
    private  boolean isSleeping = false;

	public String getFileName() {
		if(TextUtils.isEmpty(fileName)){
			return "";
		}
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Formats a whole number of seconds as minutes and seconds. For example, "125" gives 125/60 =
	 * 2 ("2'") and 125%60 = 5, returning "2'5''", while "45" has no minute part and gives "45''".
	 * Seconds are not zero-padded. When CommonCheckUtil.isEmpty reports the value empty, the
	 * method returns "" before parsing; otherwise soundTime must hold a decimal integer, or
	 * Integer.parseInt throws NumberFormatException.
	 */
	public String getSoundTime() {
		if(CommonCheckUtil.isEmpty(soundTime)){
			return "";
		}
		int time=Integer.parseInt(soundTime);
		String mTime="";
		if((time/60)>0){
			mTime=(time/60)+"'";
		}
		return mTime+(time%60)+"''";
	}

	public void setSoundTime(String soundTime) {
		this.soundTime = soundTime;
	}

	public String getTopicId() {
		if(TextUtils.isEmpty(topicId)){
			return "";
		}
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getTitle() {
		if(TextUtils.isEmpty(title)){
			return "";
		}
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		if(TextUtils.isEmpty(content)){
			return "";
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplyCount() {
		if(TextUtils.isEmpty(replyCount)){
			return "";
		}
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public String getPraiseCount() {
		if(TextUtils.isEmpty(praiseCount)){
			return "";
		}
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getCreateTime() {
		if(TextUtils.isEmpty(createTime)){
			return "";
		}
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUserId() {
		if(TextUtils.isEmpty(userId)){
			return "";
		}
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReleaseType() {
		if(TextUtils.isEmpty(releaseType)){
			return "";
		}
		return releaseType;
	}

	public void setReleaseType(String releaseType) {
		this.releaseType = releaseType;
	}

	public String getVillageName() {
		if(TextUtils.isEmpty(villageName)){
			return "";
		}
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	public String getVillageId() {
		if(TextUtils.isEmpty(villageId)){
			return "";
		}
		return villageId;
	}

	public void setVillageId(String villageId) {
		this.villageId = villageId;
	}

	/**
	 * Any non-empty value other than "0" counts as praised, so both "1" and "2" return true. A
	 * value that CommonCheckUtil.isEmpty reports empty returns false.
	 */
	public boolean getHasPraise() {
		if(!CommonCheckUtil.isEmpty(hasPraise)){
			return hasPraise.equals("0") ? false : true;
		}
		return false;
	}

	public void setHasPraise(String hasPraise) {
		this.hasPraise = hasPraise;
	}

	public String getMongodbKey() {
		if(TextUtils.isEmpty(mongodbKey)){
			return "";
		}
		return mongodbKey;
	}

	public void setMongodbKey(String mongodbKey) {
		this.mongodbKey = mongodbKey;
	}

	/**
	 * Exposes the class's serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Setting true clears isDownloading and isSleeping, while setting false clears only this flag.
	 * The three setters are the only writers and every flag starts false, so at most one flag is
	 * true at a time, though all three may be false together.
	 */
	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
		if (isPlaying) {
			isDownloading =  false;
			isSleeping = false;
		}
	}

	public boolean isDownloading() {
		return isDownloading;
	}

	/**
	 * Same rule as setPlaying: true here clears isSleeping and isPlaying.
	 */
	public void setDownloading(boolean isDownloading) {
		this.isDownloading = isDownloading;
		if(isDownloading){
			isSleeping = false;
			isPlaying =  false;
		}
	}
	
	public boolean isSleeping() {
		return isSleeping;
	}

	/**
	 * true here clears isDownloading and isPlaying; false leaves them untouched.
	 */
	public void setSleeping(boolean isSleeping) {
		this.isSleeping = isSleeping;
		if(isSleeping){
			isDownloading = false;
			isPlaying = false;
		}
	}

	/**
	 * Unlike the other String getters, there is no "" fallback here: the result is whatever
	 * AppConstant.getFileURL returns for the stored headUrl.
	 */
	public String getHeadUrl() {
		return AppConstant.getFileURL(headUrl);
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getNickName() {
		if(TextUtils.isEmpty(nickName)){
			return "";
		}
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCreateTimeStr() {
		if(TextUtils.isEmpty(createTimeStr)){
			return "";
		}
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	public String getChannelName() {
		if(TextUtils.isEmpty(channelName)){
			return "";
		}
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelId() {
		if(TextUtils.isEmpty(channelId)){
			return "";
		}
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Returned as a raw int, meant to be compared with NOT_ANONYMOUS and ANONYMOUS.
	 */
	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getTopicMongodbKey() {
		if(TextUtils.isEmpty(topicMongodbKey)){
			return "";
		}
		return topicMongodbKey;
	}

	public void setTopicMongodbKey(String topicMongodbKey) {
		this.topicMongodbKey = topicMongodbKey;
	}

	public String getTopicContent() {
		if(TextUtils.isEmpty(topicContent)){
			return "";
		}
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

}
