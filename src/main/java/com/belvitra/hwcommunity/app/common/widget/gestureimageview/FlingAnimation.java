/*
 * Glides a flung image with decaying speed. Each update turns the current velocity, in units per
 * second, into a move for the elapsed milliseconds and reports it to the listener. It then
 * multiplies both velocities by factor.
 */
package com.belvitra.hwcommunity.app.common.widget.gestureimageview;

/**
 * Animate the movement the image see moving with some velocity.
 * 
 */
public class FlingAnimation implements Animation {

	private float velocityX;
	private float velocityY;
	private float factor = 0.85f;
	private float threshold = 10f;
	private FlingAnimationListener listener;

	@Override
	public boolean update(GestureImageView view, long timeDelta) {
		boolean moving = false;

		float seconds = timeDelta / 1000f;
		float deltaX = velocityX * seconds;
		float deltaY = velocityY * seconds;

		velocityX *= factor;
		velocityY *= factor;

		// Both axes must stay above threshold. A purely horizontal fling with velocityY 0 reports
		// one move, then completes after its first frame.
		if (Math.abs(velocityX) > threshold
				&& Math.abs(velocityY) > threshold) {
			moving = true;
		}
		if (listener != null) {
			listener.onMove(deltaX, deltaY);
			if (!moving) {
				listener.onComplete();
			}
		}
		return moving;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}

}
