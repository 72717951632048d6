/*
 * Models a server reply listing the user's own topics and supplies the rows that ThemeAdapter
 * shows. ThemeObj lazily parses the inherited data text into a ThemeDataObj, which lazily parses
 * its content text into ThemeContentObj rows; both results are cached in public fields after the
 * first call. ThemeAdapter relies on the row getters: getTopicId serves as the row id and delete
 * key, and getNickName, getTopicAttUrl and getSoundTime return defaults instead of empty values.
 */
package com.belvitra.hwcommunity.app.module.dynamic.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.util.List;

public class ThemeObj extends BaseObj {

    private static final long serialVersionUID = -5662279874369097897L;

    /**
     * Cache for getData; setting it directly skips parsing data.
     */
    public ThemeDataObj dataJson;

    /**
     * Null when nothing is cached and data is empty; otherwise data is parsed by fastjson on the
     * first call, and that one object is returned from then on.
     */
    public ThemeDataObj getData() {
        if (dataJson == null && !TextUtils.isEmpty(data)) {
            dataJson = JSON
                    .parseObject(data, ThemeDataObj.class);
        }
        return dataJson;
    }

    /**
     * One page of topics: paging counts from the reply plus the rows as unparsed JSON text in
     * content.
     */
    public static class ThemeDataObj {

        private int number;
        private int numberOfElements;
        private int size;
        private int totalElements;
        private int totalPages;

        public String content;
        public List<ThemeContentObj> contentList;

        /**
         * First call turns content into a list and caches it; a null result means content was
         * empty and no list had been set.
         */
        public List<ThemeContentObj> getContentList() {
            if (contentList == null && !CommonCheckUtil.isEmpty(content)) {
                contentList = JSON
                        .parseArray(content, ThemeContentObj.class);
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
            // Lists the raw content text and the cached list, which is null until getContentList
            // has run.
            return "DataObj [number=" + number + ", numberOfElements="
                    + numberOfElements + ", size=" + size + ", totalElements="
                    + totalElements + ", totalPages=" + totalPages
                    + ", content=" + content + ", contentList=" + contentList
                    + "]";
        }

    }

    /**
     * One topic row as shown in ThemeAdapter: author, time, text, optional picture or sound
     * length, and a release type that selects the row layout.
     */
    public static class ThemeContentObj {

        /**
         * ThemeAdapter compares this with fixed values (0, 23, 2, 25) to choose the image, sound
         * or text-only block; any other value gets the text-only layout.
         */
        private int releaseType;
        private String createTime;// 发帖时间
        private String createTimeStr;// 发帖日期时间
        private String headUrl;// 发帖人头像
        private String mongodbKey;// 发帖人mongodbKey
        private String nickName;// 发帖人昵称

        private String soundTime;// 语音时长
        private String topicAttUrl;// 帖子图片

        private String topicContent;// 帖子内容
        /**
         * Long here, but ThemeAdapter narrows it to int before sending a delete request.
         */
        private long topicId;// 帖子id
        private String topicMongodbKey;// 帖子内容mongodbKey
        private String userId;// 发帖人id

        public int getReleaseType() {
            return releaseType;
        }

        public void setReleaseType(int releaseType) {
            this.releaseType = releaseType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getMongodbKey() {
            return mongodbKey;
        }

        public void setMongodbKey(String mongodbKey) {
            this.mongodbKey = mongodbKey;
        }

        public String getNickName() {
            // "" for a missing nickname, so ThemeAdapter can join it into the sound caption
            // without printing null.
            return CommonCheckUtil.isEmpty(nickName) ? "" : nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTopicAttUrl() {
            // "" for a missing attachment; ThemeAdapter still passes it to the image loader for
            // every row.
            return CommonCheckUtil.isEmpty(topicAttUrl) ? "" : topicAttUrl;
        }

        public void setTopicAttUrl(String topicAttUrl) {
            this.topicAttUrl = topicAttUrl;
        }

        public String getTopicContent() {
            return topicContent;
        }

        public void setTopicContent(String topicContent) {
            this.topicContent = topicContent;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public String getTopicMongodbKey() {
            return topicMongodbKey;
        }

        public void setTopicMongodbKey(String topicMongodbKey) {
            this.topicMongodbKey = topicMongodbKey;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSoundTime() {
            // "0" for a missing length; ThemeAdapter then shows 0".
            return CommonCheckUtil.isEmpty(soundTime) ? "0" : soundTime;
        }

        public void setSoundTime(String soundTime) {
            this.soundTime = soundTime;
        }

        @Override
        public String toString() {
            // Prints raw fields, so the "" and "0" defaults from the getters do not appear.
            return "ContentObj [releaseType=" + releaseType + ", createTime=" + createTime + ", createTimeStr=" + createTimeStr + ", headUrl=" + headUrl + ", mongodbKey=" + mongodbKey + ", nickName=" + nickName
                    + ", soundTime=" + soundTime + ", topicAttUrl=" + topicAttUrl + ", topicContent=" + topicContent + ", topicId=" + topicId + ", topicMongodbKey=" + topicMongodbKey + ", userId=" + userId + "]";
        }

    }

}
