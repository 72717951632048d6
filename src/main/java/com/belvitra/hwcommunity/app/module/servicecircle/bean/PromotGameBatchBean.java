/*
 * Carries a shareable game URL together with a PromotGamePersonShareBean home page object.
 */
package com.belvitra.hwcommunity.app.module.servicecircle.bean;

import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;

public class PromotGameBatchBean extends BaseObj {

    private static final long serialVersionUID = 6607540128697209652L;

    private String gameShareUrl;

    private PromotGamePersonShareBean homePage;

    public String getGameShareUrl() {
        // A missing value or the literal text "null" becomes an empty string, so callers can use
        // the URL without a null check; homePage gets no such guard.
        if (gameShareUrl != null && !gameShareUrl.equals("null")) {
            return gameShareUrl;
        }
        return "";
    }

    public void setGameShareUrl(String gameShareUrl) {
        this.gameShareUrl = gameShareUrl;
    }

    public PromotGamePersonShareBean getHomePage() {
        return homePage;
    }

    public void setHomePage(PromotGamePersonShareBean homePage) {
        this.homePage = homePage;
    }

}
