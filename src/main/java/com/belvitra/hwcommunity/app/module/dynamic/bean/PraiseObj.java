/*
 * Models a server reply listing likes on the user's topics, parsed from JSON text in two lazy
 * steps. PraiseObj turns the inherited data text into a PraiseDataObj on the first getData call,
 * and that object turns its content text into PraiseContentObj rows on the first getContentList
 * call. Each result is cached in a public field, so parsing happens once and later changes to the
 * source text are ignored. A few getters substitute "" or "0" for empty values.
 */
package com.belvitra.hwcommunity.app.module.dynamic.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.util.List;

public class PraiseObj extends BaseObj {

    private static final long serialVersionUID = -5662279874369097897L;

    /**
     * Cache for getData; when set directly, data is not parsed at all.
     */
    public PraiseDataObj dataJson;

    /**
     * Returns null if nothing is cached and data is empty; otherwise parses data with fastjson on
     * the first call and hands back that same instance afterwards.
     */
    public PraiseDataObj getData() {
        if (dataJson == null && !TextUtils.isEmpty(data)) {
            dataJson = JSON
                    .parseObject(data, PraiseDataObj.class);
        }
        return dataJson;
    }

    /**
     * A page of like records with paging counts taken from the reply; the rows stay as text in
     * content until getContentList is called.
     */
    public static class PraiseDataObj {

        /**
         * Copied as sent by the server; no code here relates them to the parsed list.
         */
        private int number;
        private int numberOfElements;
        private int size;
        private int totalElements;
        private int totalPages;

        /**
         * JSON array text holding the rows.
         */
        public String content;
        /**
         * Filled by getContentList; a list placed here directly is returned as is.
         */
        public List<PraiseContentObj> contentList;

        /**
         * Parses content once and reuses the list; yields null, not an empty list, when content is
         * empty and nothing is cached.
         */
        public List<PraiseContentObj> getContentList() {
            if (contentList == null && !CommonCheckUtil.isEmpty(content)) {
                contentList = JSON
                        .parseArray(content, PraiseContentObj.class);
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
            // Shows the raw content text together with the cached list, which stays null until
            // getContentList has run.
            return "DataObj [number=" + number + ", numberOfElements=" + numberOfElements + ", size=" + size + ", totalElements=" + totalElements + ", totalPages=" + totalPages + ", content=" + content + ", contentList=" + contentList + "]";
        }

    }

    /**
     * One like: who sent it, who received it, when, and the topic it applies to. The id, head
     * image and nickname come in sender and receiver pairs.
     */
    public static class PraiseContentObj {

        private String sendPraiseUserId;// 发点赞者id
        private String receivePraiseUserId;// 被点赞者id

        private String sendPraiseHeadUrl;// 发点赞者头像
        private String receivePraiseHeadUrl;// 被点赞者头像

        private String topicContent;// 标题
        private String topicAttUrl;// 附件url
        private String soundTime;// 语音时长

        private String createTimeStr;// 点赞时间

        private long topicId;// 主题id
        private int isRead;// 是否已读
        private String sendPraiseNickName;// 发点赞者昵称
        private String receivePraiseNickName;// 被点赞者昵称

        /**
         * A bare number with no handling in this class; it is kept for callers that pick a layout
         * from it.
         */
        private int releaseType;

        public String getSendPraiseUserId() {
            // Empty or missing sender id becomes "", while the receiver id getter below returns
            // the field unchanged.
            return CommonCheckUtil.isEmpty(sendPraiseUserId) ? "" : sendPraiseUserId;
        }

        public void setSendPraiseUserId(String sendPraiseUserId) {
            this.sendPraiseUserId = sendPraiseUserId;
        }

        public String getReceivePraiseUserId() {
            return receivePraiseUserId;
        }

        public void setReceivePraiseUserId(String receivePraiseUserId) {
            this.receivePraiseUserId = receivePraiseUserId;
        }

        public String getSendPraiseHeadUrl() {
            return sendPraiseHeadUrl;
        }

        public void setSendPraiseHeadUrl(String sendPraiseHeadUrl) {
            this.sendPraiseHeadUrl = sendPraiseHeadUrl;
        }

        public String getReceivePraiseHeadUrl() {
            return receivePraiseHeadUrl;
        }

        public void setReceivePraiseHeadUrl(String receivePraiseHeadUrl) {
            this.receivePraiseHeadUrl = receivePraiseHeadUrl;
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
            // Substitutes "0" so a duration label never shows null; for example an empty value
            // makes soundTime + "\"" read 0".
            return CommonCheckUtil.isEmpty(soundTime) ? "0" : soundTime;
        }

        public void setSoundTime(String soundTime) {
            this.soundTime = soundTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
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

        public String getSendPraiseNickName() {
            // "" for a missing sender nickname, so joining it into text never produces null; the
            // receiver nickname has no such default.
            return CommonCheckUtil.isEmpty(sendPraiseNickName) ? ""
                    : sendPraiseNickName;
        }

        public void setSendPraiseNickName(String sendPraiseNickName) {
            this.sendPraiseNickName = sendPraiseNickName;
        }

        public String getReceivePraiseNickName() {
            return receivePraiseNickName;
        }

        public void setReceivePraiseNickName(String receivePraiseNickName) {
            this.receivePraiseNickName = receivePraiseNickName;
        }

        public int getReleaseType() {
            return releaseType;
        }

        public void setReleaseType(int releaseType) {
            this.releaseType = releaseType;
        }

        @Override
        public String toString() {
            // Prints fields directly, so getter defaults are not reflected.
            return "ContentObj [sendPraiseUserId=" + sendPraiseUserId + ", receivePraiseUserId=" + receivePraiseUserId + ", sendPraiseHeadUrl=" + sendPraiseHeadUrl + ", receivePraiseHeadUrl=" + receivePraiseHeadUrl + ", topicContent=" + topicContent + ", topicAttUrl=" + topicAttUrl + ", soundTime=" + soundTime + ", createTimeStr=" + createTimeStr + ", topicId=" + topicId + ", isRead=" + isRead + ", sendPraiseNickName=" + sendPraiseNickName + ", receivePraiseNickName=" + receivePraiseNickName + ", releaseType=" + releaseType + "]";
        }

    }

}
