/*
 * Receives the x and y offset of each frame of a move.
 */
package com.belvitra.hwcommunity.app.common.widget.gestureimageview;

public interface MoveAnimationListener {

	void onMove(float deltaX, float deltaY);

}
