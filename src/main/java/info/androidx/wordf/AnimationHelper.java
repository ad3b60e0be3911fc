package info.androidx.wordf;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the card flipper: the previous record comes in from the left, the next
 * record from the right, and the next word slot from the bottom.
 */
public class AnimationHelper {

	private static final long DURATION = 300;

	private static Animation slide(float fromX, float toX, float fromY, float toY) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		animation.setDuration(DURATION);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	public static Animation inFromLeftAnimation() {
		return slide(-1.0f, 0.0f, 0.0f, 0.0f);
	}

	public static Animation outToRightAnimation() {
		return slide(0.0f, 1.0f, 0.0f, 0.0f);
	}

	public static Animation inFromRightAnimation() {
		return slide(1.0f, 0.0f, 0.0f, 0.0f);
	}

	public static Animation outToLeftAnimation() {
		return slide(0.0f, -1.0f, 0.0f, 0.0f);
	}

	public static Animation inFromButtomAnimation() {
		return slide(0.0f, 0.0f, 1.0f, 0.0f);
	}

	public static Animation outToUpAnimation() {
		return slide(0.0f, 0.0f, 0.0f, -1.0f);
	}
}
