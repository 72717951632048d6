/*
 * Callbacks for an image view's position, scale and touch coordinates.
 */
package com.belvitra.hwcommunity.app.common.widget.gestureimageview;

public interface GestureImageViewListener {

	void onPosition(float x, float y);

	void onScale(float scale);

	void onTouch(float x, float y);

}
