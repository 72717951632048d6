/*
 * Turns a JSON response body into a Result. Method a reads "result" as a long and method b reads
 * it as a string; apart from that the two are the same. A null or empty body gives null rather
 * than a Result. When success is true the Result carries SUCCESS and uses "retcode" as its
 * message. When success is false or absent, or the JSON cannot be parsed, the Result carries
 * SYSTEM_EXCEPTION and an error message.
 */
package com.alibaba.sdk.android.opentrade.b;

import android.text.TextUtils;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.util.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class a {
    /**
     * Example: {"success":true,"retcode":"0","result":42} gives SUCCESS, message "0" and data 42.
     * {"success":false} has no errMsg, so it gives SYSTEM_EXCEPTION with the enum's own message.
     */
    public static Result<Long> a(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        Result<Long> resultResponse = new Result<>();
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.optBoolean("success", false)) {
                resultResponse.code = ResultCode.SUCCESS.code;
                resultResponse.message = JSONUtils.optString(jSONObject, "retcode");
                // optLong falls back to 0 when "result" is missing or not numeric, so a successful
                // response always carries a number here.
                resultResponse.data = jSONObject.optLong("result");
            } else {
                resultResponse.code = ResultCode.SYSTEM_EXCEPTION.code;
                resultResponse.message = jSONObject.optString("errMsg", ResultCode.SYSTEM_EXCEPTION.message);
            }
        } catch (JSONException e) {
            // Only malformed JSON reaches this branch, and the message then carries the parser's
            // error text.
            resultResponse.code = ResultCode.SYSTEM_EXCEPTION.code;
            resultResponse.message = "Response Parser Error:" + e.getMessage();
        }
        return resultResponse;
    }

    public static Result<String> b(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        Result<String> resultResponse = new Result<>();
        try {
            JSONObject jSONObject = new JSONObject(response);
            if (jSONObject.optBoolean("success", false)) {
                resultResponse.code = ResultCode.SUCCESS.code;
                resultResponse.message = JSONUtils.optString(jSONObject, "retcode");
                // optString falls back to the empty string when "result" is missing.
                resultResponse.data = jSONObject.optString("result");
            } else {
                resultResponse.code = ResultCode.SYSTEM_EXCEPTION.code;
                resultResponse.message = jSONObject.optString("errMsg", ResultCode.SYSTEM_EXCEPTION.message);
            }
        } catch (JSONException e) {
            resultResponse.code = ResultCode.SYSTEM_EXCEPTION.code;
            resultResponse.message = "Response Parser Error:" + e.getMessage();
        }
        return resultResponse;
    }
}
