/*
 * Sends the visitor requests as POSTs through KaoLaHttpClient to paths under BASE_URL plus
 * CENTER_URL: adding an invitation, querying history, modifying a visitor, listing verification
 * records and deleting. Each response string is parsed into a BaseObj, and its isOk decides
 * between parsing the data field into beans and toasting getDetail. The add, modify and delete
 * requests open a loading dialog on the shared BaseActivity in onStart and dismiss it in onFinish;
 * the query and verification requests show none. Results return through the small callback
 * interfaces declared here.
 */
package com.belvitra.hwcommunity.app.module.property.visitor.controller;

import com.melvefen.http.RequestParams;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VerifyRecordBean;
import com.belvitra.hwcommunity.app.module.property.visitor.bean.VisitorInfoBean;
import com.belvitra.hwcommunity.app.reqdatamode.BaseObj;
import com.belvitra.hwcommunity.common.apibase.HttpHandler;
import com.belvitra.hwcommunity.common.apibase.KaoLaHttpClient;
import com.belvitra.hwcommunity.common.basic.BaseActivity;
import com.belvitra.hwcommunity.common.constants.HostConstants;
import com.belvitra.hwcommunity.common.utils.CommonFastjsonUtil;
import com.belvitra.hwcommunity.common.utils.CommonToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 : 访客请求调用控制类
 *
 */
public class VisitorController {

    /**
     * This activity is passed to every KaoLaHttpClient.post call, and its showLoadingDialog and
     * dismissDialog frame the add, modify and delete requests.
     */
    private BaseActivity context;

    public VisitorController(BaseActivity context) {
        this.context = context;
    }

    /**
     * 邀请 增加访客
     *
     * @param params
     * @param onvRequestCallBac
     */
    public void invitationVistor(RequestParams params, final onVisitorRequestCallBack onvRequestCallBac) {

        // Posts the caller's params to /visitor/addVisitor.do under BASE_URL plus CENTER_URL.
        KaoLaHttpClient.post(context, HostConstants.BASE_URL + HostConstants.CENTER_URL
                + "/visitor/addVisitor.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                context.showLoadingDialog("正在加载...", false);

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                BaseObj baseObj = CommonFastjsonUtil.jsonToObj(content, BaseObj.class);
                // When isOk is true, the data string is parsed again into a VisitorInfoBean, and a
                // null result reaches no callback. This method never calls the callback's
                // onFailure, so errors reach the user only as toasts.
                if (baseObj.isOk()) {

                    VisitorInfoBean info = CommonFastjsonUtil.jsonToObj(baseObj.data, VisitorInfoBean.class);
                    if (info != null) {
                        onvRequestCallBac.onSuccess(info);
                    }

                } else {
                    CommonToastUtil.show(baseObj.getDetail());
                }
            }

            @Override
            public void onFailure(String content) {
                super.onFailure(content);

                CommonToastUtil.show("网络打瞌睡了，稍后再试");

            }

            @Override
            public void onFinish() {
                super.onFinish();
                context.dismissDialog();

            }
        });
    }


    /**
     * 邀请 访客查询
     *
     * @param params
     * @param onVistorHistoryQ
     */
    public void vistorHistoryQuery(RequestParams params, final OnVistorHistoryQuery onVistorHistoryQ) {

        // Shows no loading dialog. Every call on onVistorHistoryQ is null-guarded, so passing null
        // is allowed.
        KaoLaHttpClient.post(context, HostConstants.BASE_URL + HostConstants.CENTER_URL
                + "/visitor/hisVisitor.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                BaseObj baseObj = CommonFastjsonUtil.jsonToObj(content, BaseObj.class);

                try {

                    if (baseObj.isOk()) {
                        // The payload is two levels deep: data is a JSON object whose content
                        // field holds the array that becomes the list. A missing content key
                        // throws JSONException, which is handled below.
                        JSONObject jsonObject = new JSONObject(baseObj.data);
                        String data = jsonObject.getString("content");
                        List<VisitorInfoBean> list = CommonFastjsonUtil.jsonToList(data, VisitorInfoBean.class);
                        if (onVistorHistoryQ != null) {
                            onVistorHistoryQ.success(list);
                        }
                    } else {
                        // On a server rejection, the listener receives failure with the server's
                        // detail before the same text is toasted.
                        if (onVistorHistoryQ != null) {
                            onVistorHistoryQ.failure(baseObj.getDetail());
                        }
                        CommonToastUtil.show(baseObj.getDetail());

                    }
                } catch (JSONException e) {
                    // Malformed data reports the same fixed message as a network failure, so the
                    // listener cannot tell the two apart.
                    e.printStackTrace();
                    if (onVistorHistoryQ != null) {
                        onVistorHistoryQ.failure("请求超时");
                    }
                }


            }

            @Override
            public void onFailure(String content) {
                super.onFailure(content);

                // Network failures go to the listener only, with no toast, unlike the other
                // requests here.
                if (onVistorHistoryQ != null) {
                    onVistorHistoryQ.failure("请求超时");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * Receives the parsed history list, or a message when the query is rejected, fails or returns
     * malformed data.
     */
    public interface OnVistorHistoryQuery {
        void success(List<VisitorInfoBean> visitorInfos);

        void failure(String msg);
    }

    /**
     * Shared by invitationVistor and delayDateCount. Neither method calls onFailure, so
     * implementations should not depend on it.
     */
    public interface onVisitorRequestCallBack {
        void onSuccess(VisitorInfoBean visitorInfo);

        void onFailure();
    }

    /**
     * 天数延迟
     *
     * @param params
     * @param onvRequestCallBac
     */
    public void delayDateCount(RequestParams params, final onVisitorRequestCallBack onvRequestCallBac) {

        // Posts to /visitor/modifyVisitor.do behind a loading dialog, here opened with the
        // no-argument showLoadingDialog.
        KaoLaHttpClient.post(context, HostConstants.BASE_URL + HostConstants.CENTER_URL
                + "/visitor/modifyVisitor.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                context.showLoadingDialog();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                BaseObj baseObj = CommonFastjsonUtil.jsonToObj(content, BaseObj.class);
                if (baseObj.isOk()) {
                    // Unlike invitationVistor, the parsed bean goes to the callback without a null
                    // check.
                    VisitorInfoBean info = CommonFastjsonUtil.jsonToObj(baseObj.data, VisitorInfoBean.class);
                    onvRequestCallBac.onSuccess(info);
                } else {
                    CommonToastUtil.show(baseObj.getDetail());
                }
            }

            @Override
            public void onFailure(String content) {
                super.onFailure(content);

                CommonToastUtil.show("网络打瞌睡了，稍后再试");

            }

            @Override
            public void onFinish() {
                super.onFinish();
                context.dismissDialog();
            }
        });
    }


    /**
     * 二维码，列表验证记录
     *
     * @param params
     * @param onvRequestCallBac
     */
    public void verifyRecord(RequestParams params, final onVisitorVerifyRecordCallBack onvRequestCallBac) {

        // Posts to /visitor/findByDetailsList.do with no loading dialog. The callback is used
        // unguarded, so it must not be null.
        KaoLaHttpClient.post(context, HostConstants.BASE_URL + HostConstants.CENTER_URL
                + "/visitor/findByDetailsList.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                BaseObj baseObj = CommonFastjsonUtil.jsonToObj(content, BaseObj.class);
                if (baseObj.isOk()) {

                    // The data string becomes a single VerifyRecordBean, not a list.
                    VerifyRecordBean info = CommonFastjsonUtil.jsonToObj(baseObj.data, VerifyRecordBean.class);

                    onvRequestCallBac.onSuccess(info);

                } else {
                    CommonToastUtil.show(baseObj.getDetail());
                    // Both a rejection and a network failure call onFailure, so the caller hears
                    // about every unsuccessful outcome.
                    onvRequestCallBac.onFailure();
                }
            }

            @Override
            public void onFailure(String content) {
                super.onFailure(content);

                onvRequestCallBac.onFailure();

                CommonToastUtil.show("网络打瞌睡了，稍后再试");

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }



    /**
     * Callback for verifyRecord. onFailure carries no message because the handler toasts the
     * reason itself.
     */
    public interface onVisitorVerifyRecordCallBack {
        void onSuccess(VerifyRecordBean info);

        void onFailure();
    }


    /**
     * Posts to /visitor/deleteVisitor.do behind a loading dialog. The callback is called without a
     * null check in every branch, so it must not be null.
     */
    public void deleteVisitor(RequestParams params, final onVisitorDeleteVisitorCallBack onviVisitorDeleteVisitorCallBack) {

        KaoLaHttpClient.post(context, HostConstants.BASE_URL + HostConstants.CENTER_URL
                + "/visitor/deleteVisitor.do", params, new HttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                context.showLoadingDialog("正在删除...", false);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                BaseObj baseObj = CommonFastjsonUtil.jsonToObj(content, BaseObj.class);
                if (baseObj.isOk()) {
                    // Success toasts a fixed message before notifying the callback; a rejection
                    // notifies first and then toasts the server's detail.
                    CommonToastUtil.show("删除成功");
                    onviVisitorDeleteVisitorCallBack.onSuccess();
                } else {
                    onviVisitorDeleteVisitorCallBack.onFailure();
                    CommonToastUtil.show(baseObj.getDetail());
                }
            }

            @Override
            public void onFailure(String content) {
                super.onFailure(content);
                onviVisitorDeleteVisitorCallBack.onFailure();
                CommonToastUtil.show("网络打瞌睡了，稍后再试");

            }

            @Override
            public void onFinish() {
                super.onFinish();
                context.dismissDialog();
            }
        });
    }
    /**
     * Outcome callback for deleteVisitor. Neither method carries data, since the handler already
     * shows the message.
     */
    public interface onVisitorDeleteVisitorCallBack {
        void onSuccess();

        void onFailure();
    }
}
