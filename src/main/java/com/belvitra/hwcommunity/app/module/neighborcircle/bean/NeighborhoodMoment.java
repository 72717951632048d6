/*
 * Holds one neighbor-circle moment: topic text, counts, author, village, channel and an optional
 * sound file. Its 27 int type codes take each value from 0 to 26 exactly once, so a new code needs
 * an unused value such as 27 to stay distinct. Only some getters replace missing values with a
 * default; the boxed Long and Integer fields come back as stored and may be null. Three playback
 * flags use the same mutually clearing setters as ChannelThemeBean.
 */
package com.belvitra.hwcommunity.app.module.neighborcircle.bean;

import android.text.TextUtils;

import com.belvitra.hwcommunity.app.common.AppConstant;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.module.me.bean.BaseBean;

/**
 * 描述 邻里圈动态数据
 *
 */
public class NeighborhoodMoment extends BaseBean {
	 
	//功能点类型STR_FUNTIONONE_J:点击图片查看更多
	public static final int TYPE_FUNCTION_ONE_J = 9;
	
	//功能点类型STR_FUNTIONONE:同一话题，图片类型（所有图片类型，包括广告）
	public static final int TYPE_FUNCTION_ONE = 10;
	//功能点类型STR_FUNTIONONE_A:语音类型
	public static final int TYPE_FUNCTION_ONE_A = 11;
	//功能点类型STR_FUNTIONONE_B:点击查看更多
	public static final int TYPE_FUNCTION_ONE_B = 12;
	//功能点类型STR_FUNTIONONE_C:abcd四图类型（包括E 5个图）
	public static final int TYPE_FUNCTION_ONE_C = 13;
	//功能点类型STR_FUNTIONONE_D:点击fgij四图查看更多
	public static final int TYPE_FUNCTION_ONE_D = 14;
	//功能点类型STR_FUNTIONONE_E:点击e图查看更多
	public static final int TYPE_FUNCTION_ONE_E = 15;
	//功能点类型STR_FUNTIONONE_F:点击ABCD后等动态
	public static final int TYPE_FUNCTION_ONE_F = 16;
	//功能点类型STR_FUNTIONONE_G:点击语音查看更多
	public static final int TYPE_FUNCTION_ONE_G = 17;
	//功能点类型STR_FUNTIONONE_H:点击文字查看更多
	public static final int TYPE_FUNCTION_ONE_H = 18;
	//功能点类型STR_FUNTIONONE_I:点击右三角
	public static final int TYPE_FUNCTION_ONE_I = 20;
	
	//功能点类型STR_FUNTIONTWO_B:点击查看标题
	public static final int TYPE_FUNCTION_TWO_B = 19;
	//功能点类型STR_FUNTIONTWO:同一话题，评论语音类型
	public static final int TYPE_FUNCTION_TWO = 3;
	//功能点类型STR_FUNTIONTWO_A:点击查看全文
	public static final int TYPE_FUNCTION_TWO_A = 6;
	//功能点类型STR_FUNTIONTWO_C:点击评论
	public static final int TYPE_FUNCTION_TWO_C = 5;
	
	//功能点类型STR_AD:广告类型
	public static final int TYPE_AD = 22;
	//功能点类型STR_NOTICE:公告类型
	public static final int TYPE_NOTICE = 21;
	
	//功能点类型STR_MSG_IMG:消息图片类型
	public static final int TYPE_MSG_IMG = 23;
	
	//功能点类型STR_MSG_TXT:消息文字类型
	public static final int TYPE_MSG_TXT = 24;
	
	//功能点类型STR_MSG_AUDIO:消息语音类型
	public static final int TYPE_MSG_AUDIO = 25;
	

	//主题图片（有可能为多图）
	public static final int TYPE_IMG = 0;
	
	//主题语音（只能有一个语音）
	public static final int TYPE_AUDIO = 2;
	
	//主题文字（只能有一个文字,无标题,有内容）
	public static final int TYPE_TXT = 1;
	//主题文字（只能有一个文字,有标题,有内容）
	public static final int TYPE_TXT_REVIEW = 4;
	//主题文字（只能有一个文字,有标题,有内容，只显示标题）
	public static final int TYPE_TXT_REVIEW_B = 7;
	//主题文字（只能有一个文字,有标题,有内容，只显示标题,另一条文本内容）。只有我的话题显示自己发送的消息的时候，此参数为反馈返回值。
	public static final int TYPE_TXT_REVIEW_C = 8;
	// 主题文字（只能有一个文字,有标题,有内容，只显示内容,另一条文本内容），发表评论、发表话题，用此参数
	public static final int TYPE_TXT_REVIEW_D = 26;
	
	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -2832405178811817387L;
	
	/**
     * 话题表主键
     */
	private String topicId;
	/**
     * 话题标题
     */
	private String title;
	/**
     * 文本内容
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
	 * 创建时间的时间戳（发布时间）
	 */
	private Long createTime;
	/**
	 * 创建时间描述
	 */
	private String createTimeStr;

	/**
     * 用户表主键
     */
	private String userId;
	
	/**
	 * 发布类型
	 */
	private Integer releaseType;
	
	/**
	 * 用户昵称
	 */
	private String nickName;
	/**
	 * 头像
	 */
	private String headUrl;
	
	/**
	 * 是否匿名
	 */
	private Integer isAnonymous;
	
	/**
	 * 小区名称
	 */
	private String villageName;
	/**
	 * 小区Id
	 */
	private Long villageId;
	/**
	 * 当前请求用户是否对该条动态点赞，1 ：点赞 0：未点赞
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
	 *  播放状态
	 */
	private boolean isPlaying = false;
	
	/**
	 *  下载状态
	 */
	private  boolean isDownloading = false;
	
	/**
	 *  没有播放的状态
	 */
	private  boolean isSleeping = false;
	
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
	 * Returns topicId as stored, possibly null; unlike the title and content getters, there is no
	 * "" fallback.
	 */
	public String getTopicId() {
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

	/**
	 * A value that CommonCheckUtil.isEmpty reports empty becomes "".
	 */
	public String getContent() {
		if(CommonCheckUtil.isEmpty(content)){
			return "";
		}
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Defaults to "0" rather than "" when null or empty, so the count can be shown directly; a
	 * non-empty value is passed through unchecked.
	 */
	public String getReplyCount() {
		if(TextUtils.isEmpty(replyCount)){
			return "0";
		}
		return replyCount;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	/**
	 * Same "0" default as getReplyCount.
	 */
	public String getPraiseCount() {
		if(TextUtils.isEmpty(praiseCount)){
			return "0";
		}
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	/**
	 * Boxed Long with no default: it is null until set, and unboxing it to long then throws
	 * NullPointerException.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the timestamp only; createTimeStr holds separate display text and is not derived from
	 * this value here.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Boxed Integer, null when unset; check for null or compare with equals before unboxing.
	 */
	public Integer getReleaseType() {
		return releaseType;
	}

	public void setReleaseType(Integer releaseType) {
		this.releaseType = releaseType;
	}

	public String getVillageName() {
		return villageName;
	}

	public void setVillageName(String villageName) {
		this.villageName = villageName;
	}

	/**
	 * Boxed Long, null when unset, with the same unboxing risk as getCreateTime.
	 */
	public Long getVillageId() {
		return villageId;
	}

	public void setVillageId(Long villageId) {
		this.villageId = villageId;
	}

	/**
	 * Reads hasPraise as a boolean: any non-empty value other than "0" is true, so "1" gives true,
	 * while "0", null or "" give false. The setter takes the raw string.
	 */
	public boolean isLiked() {
		if(!TextUtils.isEmpty(hasPraise)){
			return hasPraise.equals("0") ? false : true;
		}
		return false;
	}

	public void setHasPraise(String hasPraise) {
		this.hasPraise = hasPraise;
	}

	public String getMongodbKey() {
		if(CommonCheckUtil.isEmpty(mongodbKey)){
			return "";
		}
		return mongodbKey;
	}

	public void setMongodbKey(String mongodbKey) {
		this.mongodbKey = mongodbKey;
	}

	/**
	 * Same formatting as ChannelThemeBean.getSoundTime: "75" gives 1 minute and 15 seconds,
	 * returning "1'15''", and "9" gives "9''". A non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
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

	public String getFileName() {
		if(CommonCheckUtil.isEmpty(fileName)){
			return "";
		}
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * Setting true clears isDownloading and isSleeping, while false clears only isPlaying. The
	 * setters are the only writers and every flag starts false, so at most one is true at a time.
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
	 * true clears isSleeping and isPlaying.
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
	 * true clears isDownloading and isPlaying; false leaves them as they are.
	 */
	public void setSleeping(boolean isSleeping) {
		this.isSleeping = isSleeping;
		if(isSleeping){
			isDownloading = false;
			isPlaying = false;
		}
	}

	/**
	 * The channel, nickname and creation-time getters here return the stored value, null included,
	 * unlike ChannelThemeBean's versions, which default to "".
	 */
	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * The result is AppConstant.getFileURL of the stored headUrl, not the raw value.
	 */
	public String getHeadUrl() {
		return AppConstant.getFileURL(headUrl);
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getCreateTimeStr() {
		return createTimeStr;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.createTimeStr = createTimeStr;
	}

	/**
	 * Boxed Integer, null until set; check for null before unboxing.
	 */
	public Integer getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(Integer isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

}
