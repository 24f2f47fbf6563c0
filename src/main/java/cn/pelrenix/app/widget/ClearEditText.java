/*
 * Widens the right padding by the label width so typed text never runs under the label. onDraw
 * paints the label only when there is text. onTouchEvent claims touches in that strip while text
 * exists.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有文字时右侧显示“清除”，点它清空输入。
 */
public class ClearEditText extends EditText {

	private static final String CLEAR = "清除";
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mClearWidth;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(getTextSize() * 0.85f);
		mPaint.setColor(0xFF999999);
		// Strip width is the label width plus twice the left padding: a 40px label with 10px
		// padding reserves 60px.
		mClearWidth = (int) mPaint.measureText(CLEAR) + getPaddingLeft() * 2;
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + mClearWidth, getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (length() > 0) {
			// The scroll offsets keep the label fixed at the right edge when long text scrolls the
			// canvas. It starts half the left padding into the strip.
			float x = getScrollX() + getWidth() - mClearWidth + getPaddingLeft() / 2f;
			// ascent is negative, so this puts the baseline where the text is vertically centered.
			float y = getScrollY() + (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f;
			canvas.drawText(CLEAR, x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for the down event keeps the rest of that touch coming here. The text is
		// cleared only on ACTION_UP.
		if (length() > 0 && event.getX() > getWidth() - mClearWidth) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				setText("");
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
