package com.belvitra.hwcommunity.app.module.neighborcircle;

/**
 * 发布内容图片的公共参数
 */
public class PublishHelp {
	/**
	 * Height-to-width ratio of a published (cropped) picture: the crop box and the list images are
	 * IMAGE_SCALE times as tall as they are wide.
	 */
	public static final float IMAGE_SCALE = 0.75f;
}
