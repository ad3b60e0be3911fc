/*
 * Practice pad that turns touch input into one black, 8-pixel, round-jointed stroke path drawn on
 * a white background. Touch events add to the path, and each change redraws the view. clearCanvas
 * empties the path, so the pad is blank from its next redraw.
 */
package info.androidx.wordf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Practice pad under the card: the finger draws strokes on it, and clearCanvas wipes them when
 * MainActivity moves to another record.
 */
public class DrawView extends View {

	/**
	 * Holds every stroke since the last clearCanvas, each one as its own subpath.
	 */
	private final Path mPath = new Path();
	private final Paint mPaint = new Paint();

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.BLACK);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(8);
	}

	public void clearCanvas() {
		// Only the path is reset, so the pad shows the wipe when it is next drawn.
		mPath.reset();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each finger-down starts a new subpath with moveTo, so separate strokes are not
			// joined by a line.
			mPath.moveTo(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// Every move and the final lift extend the stroke to the reported point.
			mPath.lineTo(event.getX(), event.getY());
			break;
		default:
			// Any other action, such as a cancel, is declined without a redraw.
			return false;
		}
		invalidate();
		return true;
	}
}
