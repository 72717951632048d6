/*
 * Holds one game row for a full games list: display texts, icon key, commission data, app and
 * channel numbers, a short link, and share and commission counts. The text getters turn null,
 * empty or the literal "null" into an empty string. The count getters reformat their stored value,
 * write it back, and hand it out. Equality and hashing use only gameId, so two beans for the same
 * game count as one entry in hash-based collections whatever else differs. The end and
 * from-history flags are plain caller-set booleans.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.common.utils.CommonCheckUtil;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PromotGameListBean extends BaseObj {

    /**
     * 游戏邻居-全部游戏 类
     */
    private static final long serialVersionUID = -4537967614449976621L;

    private String gameId;

    private String gameName;

    private String iconMongodbKey;

    private String typeDescription;

    private String detailDescription;

    private String commissionList;

    private String appNumber;

    private String channelNumber;

    private String shortUrl;

    private String shareCount;

    private String commissionCount;

    private String totalCount;

    /**
     * Both flags start false and change only through their setters.
     */
    private boolean isEnd = false;

    private boolean isFromHistory = false;

    public boolean isFromHistory() {
        return isFromHistory;
    }

    public void setFromHistory(boolean isFromHistory) {
        this.isFromHistory = isFromHistory;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        // Null, empty and the literal text "null" all become "", so views can show the result
        // directly; the icon key and both description getters below apply the same rule.
        if (gameName != null && !gameName.equals("null") && gameName.length() > 0) {
            return gameName;
        }
        return "";
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getIconMongodbKey() {
        if (iconMongodbKey != null && !iconMongodbKey.equals("null") && iconMongodbKey.length() > 0) {
            return iconMongodbKey;
        }
        return "";
    }

    public void setIconMongodbKey(String iconMongodbKey) {
        this.iconMongodbKey = iconMongodbKey;
    }

    public String getTypeDescription() {
        if (typeDescription != null && !typeDescription.equals("null") && typeDescription.length() > 0) {
            return typeDescription;
        }
        return "";
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public String getDetailDescription() {
        if (detailDescription != null && !detailDescription.equals("null") && detailDescription.length() > 0) {
            return detailDescription;
        }
        return "";
    }

    public void setDetailDescription(String detailDescription) {
        this.detailDescription = detailDescription;
    }

    public String getCommissionList() {
        return commissionList;
    }

    public void setCommissionList(String commissionList) {
        this.commissionList = commissionList;
    }

    public String getAppNumber() {
        return appNumber;
    }

    public void setAppNumber(String appNumber) {
        this.appNumber = appNumber;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getShareCount() {
        // Empty input becomes "0". Otherwise the value is parsed as a double and rounded to a
        // whole number under half-even rounding, so "12.0" is stored and returned as "12". Text
        // that does not parse as a number throws NumberFormatException.
        if (CommonCheckUtil.isEmpty(shareCount)) {
            shareCount = "0";
        } else {
            DecimalFormat df = new DecimalFormat("0");
            shareCount = df.format(Double.parseDouble(shareCount));
        }
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getCommissionCount() {
        if (CommonCheckUtil.isEmpty(commissionCount)) {
            commissionCount = "0.00";
        } else {
            // Locale.ROOT keeps the period as the decimal separator, so "8.5" is stored as "8.50".
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
            commissionCount = df.format(Double.parseDouble(commissionCount));
        }
        // Only the returned string carries the yuan sign; the field keeps the plain number, so a
        // second call can parse it again and returns "￥8.50" once more.
        return "￥" + commissionCount;
    }

    public void setCommissionCount(String commissionCount) {
        this.commissionCount = commissionCount;
    }


    /**
     * Two beans are equal when their gameId values are equal, or when both are null. All other
     * fields are ignored.
     */
    @Override
  public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PromotGameListBean other = (PromotGameListBean) obj;
        if (gameId == null) {
            if (other.gameId != null) {
                return false;
            }
        } else if (!gameId.equals(other.gameId)) {
            return false;
        }
        return true;
  }

    /**
     * Hashes only gameId, with 0 for null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return gameId == null ? 0 : gameId.hashCode();
    }

}
