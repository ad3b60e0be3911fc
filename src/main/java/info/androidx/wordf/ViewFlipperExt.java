package info.androidx.wordf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * The card flipper of the main layout (R.id.flipper). MainActivity sets its animations, flips it
 * and listens to its touches.
 */
public class ViewFlipperExt extends ViewFlipper {

	public ViewFlipperExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
