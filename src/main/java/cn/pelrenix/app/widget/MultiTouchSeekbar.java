/*
 * Draws a base line across evenly spaced marks, a highlighted segment between two cursors, and a
 * label under each mark. A touch down picks the nearer cursor. Down and move snap that cursor to
 * the nearest mark, keeping the left index strictly below the right. The listener hears only real
 * index changes. setCursorIndex assigns both indices as given and redraws without notifying the
 * listener.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.pelrenix.app.R;

/**
 * 双游标区间选择条：横线上有若干刻度（刻度文字见 R.array.multitouchseekbar_marks），
 * 左右两个游标只停在刻度上，左游标始终在右游标左边。拖动时移动离手指近的游标。
 */
public class MultiTouchSeekbar extends View {

	/**
	 * Loaded once in the constructor. The number of marks sets the spacing, and markX divides by
	 * length - 1, so at least two marks are needed for meaningful positions.
	 */
	private String[] mTextMarks;
	private int mLeftIndex = 0;
	/**
	 * Set to the last mark in the constructor, so at first the whole range is selected.
	 */
	private int mRightIndex;
	/** 正在拖动的游标：0 无，1 左，2 右 */
	private int mDragging = 0;
	private OnCursorChangeListener mListener;

	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;
	/**
	 * Cursor radius is 12dp, converted with the display density like the other dp sizes here.
	 */
	private final float mCursorRadius;

	public MultiTouchSeekbar(Context context) {
		this(context, null);
	}

	public MultiTouchSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextMarks = context.getResources().getStringArray(R.array.multitouchseekbar_marks);
		mRightIndex = mTextMarks.length - 1;
		mDensity = context.getResources().getDisplayMetrics().density;
		mCursorRadius = 12 * mDensity;

		int accent = context.getResources().getColor(R.color.widget_accent);
		mLinePaint.setColor(context.getResources().getColor(R.color.widget_line));
		mLinePaint.setStrokeWidth(3 * mDensity);
		mRangePaint.setColor(accent);
		mRangePaint.setStrokeWidth(3 * mDensity);
		mCursorPaint.setColor(accent);
		mTextPaint.setColor(context.getResources().getColor(R.color.widget_text));
		// scaledDensity makes the 13sp labels follow the user's font-size setting.
		mTextPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * 设置左右游标所在的刻度
	 */
	public void setCursorIndex(int left, int right) {
		mLeftIndex = left;
		mRightIndex = right;
		invalidate();
	}

	public void setOnCursorChangeListener(OnCursorChangeListener l) {
		mListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is the cursor diameter, plus two text sizes, plus 8dp and the vertical padding;
		// width is whatever the parent offers. At density 2 and font scale 1, that is 48 + 52 + 16
		// = 116 plus padding.
		int desiredHeight = (int) (mCursorRadius * 2 + mTextPaint.getTextSize() * 2 + 8 * mDensity)
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	private float markX(int index) {
		// The track is inset by a cursor diameter on each side so end cursors are not clipped. At
		// width 500, no padding and radius 24, the track runs 48..452, and with 5 marks index 2
		// lands at 250.
		float start = getPaddingLeft() + mCursorRadius * 2;
		float end = getWidth() - getPaddingRight() - mCursorRadius * 2;
		return start + (end - start) * index / (mTextMarks.length - 1);
	}

	private float lineY() {
		// The line sits a cursor radius plus 2dp below the top padding, so the cursor circles fit
		// above it.
		return getPaddingTop() + mCursorRadius + 2 * mDensity;
	}

	/** 离x最近的刻度 */
	private int nearestIndex(float x) {
		int best = 0;
		// On a tie, the strict < keeps the lower index.
		for (int i = 1; i < mTextMarks.length; i++) {
			if (Math.abs(markX(i) - x) < Math.abs(markX(best) - x)) {
				best = i;
			}
		}
		return best;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = lineY();
		// Drawing order: full line, then range line, mark dots and labels, and the cursors last so
		// they cover the dots under them.
		canvas.drawLine(markX(0), y, markX(mTextMarks.length - 1), y, mLinePaint);
		canvas.drawLine(markX(mLeftIndex), y, markX(mRightIndex), y, mRangePaint);
		// Label baseline is 4dp plus one text size below the bottom of the cursor.
		float textY = y + mCursorRadius + 4 * mDensity + mTextPaint.getTextSize();
		for (int i = 0; i < mTextMarks.length; i++) {
			float x = markX(i);
			// Dots inside the selected range use the accent paint.
			canvas.drawCircle(x, y, 3 * mDensity, i >= mLeftIndex && i <= mRightIndex ? mRangePaint : mLinePaint);
			canvas.drawText(mTextMarks[i], x, textY, mTextPaint);
		}
		canvas.drawCircle(markX(mLeftIndex), y, mCursorRadius, mCursorPaint);
		canvas.drawCircle(markX(mRightIndex), y, mCursorRadius, mCursorPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float dl = Math.abs(x - markX(mLeftIndex));
			float dr = Math.abs(x - markX(mRightIndex));
			// 两个游标一样近时，手指在右游标右边就拖右游标
			mDragging = dl < dr || (dl == dr && x < markX(mRightIndex)) ? 1 : 2;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the horizontal drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Moving on down makes a tap jump the chosen cursor to the tapped mark.
			moveCursor(x);
			return true;
		case MotionEvent.ACTION_MOVE:
			moveCursor(x);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// No cursor follows the finger until the next down picks one.
			mDragging = 0;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void moveCursor(float x) {
		int index = nearestIndex(x);
		if (mDragging == 1) {
			// The left index stays at least one below the right: with the right cursor at 2 and
			// the finger nearest mark 3, left becomes 1.
			index = Math.min(index, mRightIndex - 1);
			// Move events that stay on the same mark redraw nothing and fire no callback.
			if (index != mLeftIndex) {
				mLeftIndex = index;
				invalidate();
				if (mListener != null) {
					mListener.onLeftCursorChanged(index, mTextMarks[index]);
				}
			}
		} else if (mDragging == 2) {
			// Mirror of the left clamp: the right index stays at least one above the left.
			index = Math.max(index, mLeftIndex + 1);
			if (index != mRightIndex) {
				mRightIndex = index;
				invalidate();
				if (mListener != null) {
					mListener.onRightCursorChanged(index, mTextMarks[index]);
				}
			}
		}
	}

	/**
	 * 游标移到新刻度时回调
	 */
	public interface OnCursorChangeListener {
		/**
		 * location is the mark index and textMark is that mark's label.
		 */
		void onLeftCursorChanged(int location, String textMark);

		void onRightCursorChanged(int location, String textMark);
	}
}
