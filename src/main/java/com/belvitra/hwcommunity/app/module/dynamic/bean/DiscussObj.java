/*
 * Models a server reply listing replies to the user's topics, parsed from JSON text in two lazy
 * steps. DiscussObj turns the inherited data text into a DiscussDataObj on first getData call, and
 * that object turns its content text into DiscussContentObj items on first getContentList call.
 * Each step keeps its result in a public field, so repeated calls parse once and later changes to
 * the source text are not seen. Several getters replace empty strings with a default so display
 * code gets no null.
 */
package com.belvitra.hwcommunity.app.module.dynamic.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.util.List;

public class DiscussObj extends BaseObj {

    private static final long serialVersionUID = -5662279874369097897L;

    /**
     * Cache for getData; public, so it can also be set directly, and then data is never parsed.
     */
    public DiscussDataObj dataJson;

    /**
     * Returns null when nothing is cached and data is empty; otherwise parses data with fastjson
     * once and returns the same object on every later call.
     */
    public DiscussDataObj getData() {
        if (dataJson == null && !TextUtils.isEmpty(data)) {
            dataJson = JSON
                    .parseObject(data, DiscussDataObj.class);
        }
        return dataJson;
    }

    /**
     * One page of results: the paging counts come from the JSON fields of the same names, and the
     * rows arrive as text in content.
     */
    public static class DiscussDataObj {

        /**
         * Plain paging numbers copied from the reply; nothing here checks them against the list
         * size.
         */
        private int number;
        private int numberOfElements;
        private int size;
        private int totalElements;
        private int totalPages;

        /**
         * Raw JSON array text of the rows, parsed on demand by getContentList.
         */
        public String content;
        /**
         * Cache for getContentList; a value set here directly wins over content.
         */
        public List<DiscussContentObj> contentList;

        /**
         * Parses content into a list on the first call and keeps it; when content is empty and
         * nothing is cached, the result is null, not an empty list.
         */
        public List<DiscussContentObj> getContentList() {
            if (contentList == null && !CommonCheckUtil.isEmpty(content)) {
                contentList = JSON
                        .parseArray(content, DiscussContentObj.class);
            }
            return contentList;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getNumberOfElements() {
            return numberOfElements;
        }

        public void setNumberOfElements(int numberOfElements) {
            this.numberOfElements = numberOfElements;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        @Override
        public String toString() {
            // Prints the raw fields, so both the unparsed content text and the cached list appear,
            // the list as null before the first getContentList call.
            return "DataObj [number=" + number + ", numberOfElements="
                    + numberOfElements + ", size=" + size + ", totalElements="
                    + totalElements + ", totalPages=" + totalPages
                    + ", content=" + content + ", contentList=" + contentList
                    + "]";
        }

    }

    /**
     * One reply row, pairing the reply's author, text and time with the topic it answers; fastjson
     * fills it through the setters.
     */
    public static class DiscussContentObj {

        private String replyId;
        private String replyUserId;// 回帖人id

        private String topicUserHeadUrl;// 帖主头像
        private String replyUserHeadUrl;// 回帖人头像

        private String topicContent;// 标题
        private String topicAttUrl;// 图片
        private String soundTime;// 语音时长

        /**
         * Creation time of the topic as text, next to the reply's own time below.
         */
        private String topicCreateTimeStr;
        private String replyCreateTimeStr;// 回复时间

        private String replyContent;// 回复内容
        private String topicUserId;// 帖主id
        private long topicId;// 帖子id
        private int isRead;// 是否已读

        private String topicUserNickName;
        private String replyUserNickName;// 回帖人昵称

        /**
         * Carried as a plain number; ThemeAdapter uses the same kind of value to choose a row
         * layout.
         */
        private int releaseType;

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getReplyUserId() {
            // Returns "" instead of an empty or missing id.
            return CommonCheckUtil.isEmpty(replyUserId) ? "" : replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getTopicUserHeadUrl() {
            return topicUserHeadUrl;
        }

        public void setTopicUserHeadUrl(String topicUserHeadUrl) {
            this.topicUserHeadUrl = topicUserHeadUrl;
        }

        public String getReplyUserHeadUrl() {
            return replyUserHeadUrl;
        }

        public void setReplyUserHeadUrl(String replyUserHeadUrl) {
            this.replyUserHeadUrl = replyUserHeadUrl;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public String getTopicAttUrl() {
            return topicAttUrl;
        }

        public void setTopicAttUrl(String topicAttUrl) {
            this.topicAttUrl = topicAttUrl;
        }

        public String getSoundTime() {
            // Gives "0" for a missing duration, so text such as soundTime + "\"" reads 0" rather
            // than null".
            return CommonCheckUtil.isEmpty(soundTime) ? "0" : soundTime;
        }

        public void setSoundTime(String soundTime) {
            this.soundTime = soundTime;
        }

        public String getTopicCreateTimeStr() {
            return topicCreateTimeStr;
        }

        public void setTopicCreateTimeStr(String topicCreateTimeStr) {
            this.topicCreateTimeStr = topicCreateTimeStr;
        }

        public String getReplyCreateTimeStr() {
            return replyCreateTimeStr;
        }

        public void setReplyCreateTimeStr(String replyCreateTimeStr) {
            this.replyCreateTimeStr = replyCreateTimeStr;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getTopicUserId() {
            return topicUserId;
        }

        public void setTopicUserId(String topicUserId) {
            this.topicUserId = topicUserId;
        }

        public String getTopicUserNickName() {
            // Returns "" for a missing nickname so it can be joined into display text safely.
            return CommonCheckUtil.isEmpty(topicUserNickName) ? ""
                    : topicUserNickName;
        }

        public void setTopicUserNickName(String topicUserNickName) {
            this.topicUserNickName = topicUserNickName;
        }

        public String getReplyUserNickName() {
            return replyUserNickName;
        }

        public void setReplyUserNickName(String replyUserNickName) {
            this.replyUserNickName = replyUserNickName;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getReleaseType() {
            return releaseType;
        }

        public void setReleaseType(int releaseType) {
            this.releaseType = releaseType;
        }

        @Override
        public String toString() {
            // Reads fields directly, so defaults from the getters such as "0" or "" do not appear
            // here.
            return "ContentObj [replyId=" + replyId + ", replyUserId="
                    + replyUserId + ", topicUserHeadUrl=" + topicUserHeadUrl
                    + ", replyUserHeadUrl=" + replyUserHeadUrl
                    + ", topicContent=" + topicContent + ", topicAttUrl="
                    + topicAttUrl + ", soundTime=" + soundTime
                    + ", topicCreateTimeStr=" + topicCreateTimeStr
                    + ", replyCreateTimeStr=" + replyCreateTimeStr
                    + ", replyContent=" + replyContent + ", topicUserId="
                    + topicUserId + ", topicId=" + topicId + ", isRead="
                    + isRead + ", topicUserNickName=" + topicUserNickName
                    + ", replyUserNickName=" + replyUserNickName
                    + ", releaseType=" + releaseType + "]";
        }

    }

}
