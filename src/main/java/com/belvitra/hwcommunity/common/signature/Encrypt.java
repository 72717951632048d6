package com.belvitra.hwcommunity.common.signature;

import java.util.Set;
import java.util.TreeSet;

public class Encrypt {

	private TreeSet<String> strings =new TreeSet<String>();
    // The secrets come from the native library encrypt_string, which is not among the sources;
    // where it cannot be loaded the digest is made with an empty secret.
    private static boolean secretLoaded;
    static{
        try {
            System.loadLibrary("encrypt_string");
            secretLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            secretLoaded = false;
        }
    }
    native public String getSecretRedEnvelopes();
    native public String getSecretCommunity();
    
	@SuppressWarnings("unused")
	private Encrypt() {
	}

	/**
	 * 用参数集合构造，参数按字典序排序
	 * @param paramsSet
	 */
	public Encrypt(Set<String> paramsSet) {
		if (null != paramsSet) {
			strings = new TreeSet<String>(paramsSet);
		}
	}
	public Encrypt(String... params) {
		for (String param : params) {
			strings.add(param);
		}
	}

	/**
	 * 针对细分渠道红包的加密
	 * getSignatureRedEnvelopes()
	 */
	public String getSignatureRedEnvelopes() {
		String str = "";
		for (String s : strings) {
			str += s;
		}
		String macSignature = Md5Encrypt.MD5(str + (secretLoaded ? getSecretRedEnvelopes() : "")).toUpperCase();
		return moveLeft(exChange(Base64Encoder.Base64(macSignature)),5);
	}
	/**
	 * 使用社区密钥生成签名
	 * getSignatureCommunity()
	 * @return
	 */
	public String getSignatureCommunity() {
		String str = "";
		for (String s : strings) {
			str += s;
		}
		String macSignature = Md5Encrypt.MD5(str + (secretLoaded ? getSecretCommunity() : "")).toUpperCase();
		return Base64Encoder.Base64(macSignature);
	}
	/*
	 * 反转 reverStr()
	 */
	static String reverStr(String s) {

		int i = s.length() - 1;
		int j = 0;
		char[] temp = new char[s.length()];
		while (j <= i) {
			temp[j] = s.charAt(i);
			temp[i] = s.charAt(j);
			j++;
			i--;
		}
		return String.valueOf(temp);
	}
	
	/**
	 * 旋转或移动字符串
	 * moveLeft()
	 * @param s String 输入的字符串
	 * @param n int 移动的位数
	 * @return String 返回的是 字符串左移后的结果
	 */
	static String moveLeft(String s, int n) {
		//n = 0 表示字符串不移位
		if (n == 0) {
			return s;
		} else if (n > 0) {//n > 0 字符串向左边移位
			n = (n % s.length());
			return reverStr((reverStr(s.substring(0, n)) + reverStr(s
					.substring(n))));
		} else {//n < 0 字符串向右边边移位
			n = (-n % s.length());
			return moveLeft(s, s.length() - n);
		}
	}
	
	/**
	 * 将大小写字母转换，大写变小写，小写变大写，数字加一，其他不变
	 * exChange()
	 * @param input 需要转换的字符串
	 * @return 转换后的字符串
	 */
    public static String exChange(String input) {
        StringBuffer sb = new StringBuffer();
        if (input != null) {
			for (int i = 0; i < input.length(); i++) {
				char c = input.charAt(i);
				if (Character.isUpperCase(c)) {
					sb.append(Character.toLowerCase(c));
				} else if (Character.isLowerCase(c)) {
					sb.append(Character.toUpperCase(c));
				} else {
					try {
						int ints = Integer.parseInt("" + c);
						ints++;
						sb.append(ints);
					} catch (Exception e) {
						sb.append(c);
					}
				}
			}
		}
        return sb.toString();
    }
    

}
