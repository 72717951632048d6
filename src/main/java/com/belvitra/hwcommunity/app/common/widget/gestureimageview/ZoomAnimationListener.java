/*
 * Receives each zoom step's scale and focus point, then a completion signal.
 */
package com.belvitra.hwcommunity.app.common.widget.gestureimageview;

public interface ZoomAnimationListener {

	void onZoom(float scale, float focusX, float focusY);

	void onComplete();

}
