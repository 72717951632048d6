package com.belvitra.hwcommunity.app.common.widget.gestureimageview;

/**
 * timeDelta is in milliseconds, as FlingAnimation divides it by 1000.
 */
public interface Animation {

	/**
	 * Called every frame to update the animation.
	 * 
	 * @param imageView
	 *            The image view to update.
	 * @param timeDelta
	 *            The time passed between the last call to update.
	 * @return true if more updates are needed to complete the animation; false
	 *         if all work is done.
	 */
	boolean update(GestureImageView imageView, long timeDelta);

}
