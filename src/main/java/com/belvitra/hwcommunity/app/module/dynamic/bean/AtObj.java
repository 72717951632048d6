/*
 * Two-stage lazy parse with fastjson: getData turns the inherited data string into an AtDataObj on
 * first call and caches it in dataJson, then AtDataObj.getContentList turns its own content string
 * into a list of AtContentObj, also cached. Each stage parses only when its cache is null and its
 * source text is non-empty, so an empty response yields null at that stage instead of a parse
 * attempt. Once a stage is cached, later changes to its source string are not picked up.
 */
package com.belvitra.hwcommunity.app.module.dynamic.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.util.List;

/**
 * Response wrapper of the "@me" list; its data string is parsed into AtDataObj only when first
 * asked for, as in DiscussObj.
 */
public class AtObj extends BaseObj {

    private static final long serialVersionUID = 4171396271630284517L;

    /**
     * Public, so anything stored here directly is returned by getData without reparsing data.
     */
    public AtDataObj dataJson;

    public AtDataObj getData() {
        // A non-null cache wins; otherwise a null or empty data string makes this return null.
        if (dataJson == null && !TextUtils.isEmpty(data)) {
            dataJson = JSON.parseObject(data, AtDataObj.class);
        }
        return dataJson;
    }

    /**
     * One page of @ messages; the items arrive as a JSON array string in content.
     */
    public static class AtDataObj {

        public String content;
        public List<AtContentObj> contentList;

        public List<AtContentObj> getContentList() {
            // An empty content leaves contentList null, so callers must null-check the result
            // before iterating.
            if (contentList == null && !CommonCheckUtil.isEmpty(content)) {
                contentList = JSON.parseArray(content, AtContentObj.class);
            }
            return contentList;
        }
    }

    /**
     * One post in which the current user was mentioned.
     */
    public static class AtContentObj {

        /**
         * topicId, isRead and releaseType are primitives, so a key missing from the JSON leaves
         * them 0 rather than null.
         */
        private long topicId;// 帖子id
        private int isRead;// 是否已读
        private int releaseType;// 帖子类型
        private String nickName;
        private String headUrl;
        private String createTimeStr;
        private String topicContent;
        private String topicAttUrl;// 图片
        private String replyContent;
        private String soundTime;// 语音时长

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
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

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getSoundTime() {
            return soundTime;
        }

        public void setSoundTime(String soundTime) {
            this.soundTime = soundTime;
        }
    }
}
