package com.belvitra.hwcommunity.app.module.me.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The overlay can be set as a color, drawable or bitmap; progress is read back as a scratched
 * ratio.
 */
public interface IWScratchView {
	
	public void setOverlayColor(int color);

	/**
	 * Remove all drawing for restarting whole state
	 */
	public void resetView();

	/**
	 * Sets reveal paint size
	 */
	public void setRevealSize(int revealSize);

	/**
	 * Whether to enable antialias for scratch path paint
	 */
	public void setAntiAlias(boolean antiAlias);

	/**
	 * Sets the callback notified about scratching
	 */
	public void setOnScratchCallback(WScratchView.OnScratchCallback onScratchCallback);

	/**
	 * Whether views blocks user interaction while still showing background
	 */
	public void setScratchable(boolean scratchable);

	/**
	 * Returns current mode is scratch mode or disabled
	 */
	public boolean isScratchable();

	/**
	 * Sets scratch overlay drawable
	 */
	public void setScratchDrawable(Drawable scratchDrawable);

	/**
	 * Sets scratch overlay bitmap
	 */
	public void setScratchBitmap(Bitmap scratchBitmap);

	/**
	 * Returns scratched ratio of current reveal view
	 */
	public float getScratchedRatio();

	/**
	 * Returns scratched ratio, sampling every given pixel step
	 */
	public float getScratchedRatio(int pixelStep);
}
