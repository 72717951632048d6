package com.belvitra.hwcommunity.app.module.photo;

/**
 * 选图, 拍照, 看图的请求码和图片来源类型
 */
public class PhotoUtil {

	/** 结果 Intent 中图片列表(ArrayList&lt;PhotoItem&gt;)的键 */
	public static final String EXTRA_IMGS = "imgs";

	/**
	 * startActivityForResult 的请求码
	 */
	public enum PhotoCode {
		/** 从相册选图, 结果的 "imgs" 为所选图片 */
		PHOTOALBUM(110),
		/** 拍照, 照片在 PhotoHelper.sendCamera 返回的 Uri */
		CAMERA(111),
		/** 看图并可删除, 结果的 "imgs" 为删除后剩下的图片 */
		DELETE(112);

		private final int code;

		PhotoCode(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * 图片来源: 本地文件或网络地址
	 */
	public enum PhotoImgType {
		LOCAL(0), NETWORK(1);

		private final int value;

		PhotoImgType(int value) {
			this.value = value;
		}

		public int getIntVlue() {
			return value;
		}
	}
}
