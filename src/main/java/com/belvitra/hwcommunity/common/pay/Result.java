package com.belvitra.hwcommunity.common.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Alipay's answer to PayTask.pay, e.g. resultStatus={9000};memo={...};result={...}. parseResult
 * reads it and sets isSignOk only for a successful payment (status 9000, success="true") whose
 * result is signed by Alipay's key (Keys.PUBLIC); parseErrorResult reads a failed one.
 */
public class Result {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	private String mResult;
	String resultStatus = null;
	public String memo = null;
	String result = null;
	public boolean isSignOk = false;

	public Result(String result) {
		this.mResult = result;
	}

	/**
	 * The result status, e.g. "9000", or null when the answer has none.
	 */
	public String getResult() {
		resultStatus = getContent(mResult, "resultStatus={", "}");
		return resultStatus;
	}

	public void parseResult() {
		resultStatus = getContent(mResult, "resultStatus={", "}");
		memo = getContent(mResult, "memo={", "}");
		result = getContent(mResult, "result={", "}");
		isSignOk = "9000".equals(resultStatus) && result != null && result.contains("success=\"true\"")
				&& checkSign(result);
	}

	public void parseErrorResult() {
		resultStatus = getContent(mResult, "resultStatus={", "}");
		memo = getContent(mResult, "memo={", "}");
		result = getContent(mResult, "result={", "}");
		isSignOk = false;
	}

	/**
	 * The signed part is the text before &sign_type=, the signature the quoted value of sign=.
	 */
	private static boolean checkSign(String result) {
		int signTypeIndex = result.indexOf("&sign_type=");
		int signIndex = result.indexOf("sign=\"", signTypeIndex < 0 ? 0 : signTypeIndex);
		if (signTypeIndex < 0 || signIndex < 0) {
			return false;
		}
		String content = result.substring(0, signTypeIndex);
		String sign = result.substring(signIndex + "sign=\"".length());
		if (sign.endsWith("\"")) {
			sign = sign.substring(0, sign.length() - 1);
		}
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(Keys.PUBLIC,
					Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	private static String getContent(String src, String startTag, String endTag) {
		if (src == null) {
			return null;
		}
		int start = src.indexOf(startTag);
		if (start < 0) {
			return null;
		}
		start += startTag.length();
		int end = src.indexOf(endTag, start);
		if (end < 0) {
			return null;
		}
		return src.substring(start, end);
	}
}
