/*
 * Receives each fling frame's move offset and a signal when the fling ends.
 */
package com.belvitra.hwcommunity.app.common.widget.gestureimageview;

public interface FlingAnimationListener {

	void onMove(float deltaX, float deltaY);

	void onComplete();

}
