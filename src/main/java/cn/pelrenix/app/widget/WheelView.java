/*
 * A vertical wheel picker that draws its adapter's items as rows around a center row and treats
 * that center row as the selection. Touch input feeds scrollOffset, a sub-row pixel offset;
 * scrollByOffset turns every half row of drag into a call to setCurrentItem, and releasing the
 * finger resets the offset to zero so the wheel snaps to a row. setCurrentItem is the single place
 * that wraps or rejects indexes and notifies the registered listeners, so drags, taps and outside
 * callers all pass through the same rules. Text sizes are reapplied from the public TEXT_SIZE
 * field on every measure and draw.
 */
package cn.pelrenix.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.pelrenix.app.R;
import cn.pelrenix.app.adapter.WheelAdapter;
import cn.pelrenix.app.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：中间一项为选中项。上下拖动换项（松手对齐到一项），点击上面或下面的项直接选中它。
 */
public class WheelView extends View {

	/** 显示的项数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 文字大小（px） */
	public int TEXT_SIZE;

	/**
	 * May stay null; getItemsCount then reports zero and drawing, tapping and dragging do nothing
	 * beyond the divider lines.
	 */
	private WheelAdapter adapter;
	private String label;
	private boolean isCyclic = false;
	/**
	 * Kept within 0..count-1 by setAdapter and setCurrentItem; it is 0 when there are no items.
	 */
	private int currentItem = 0;
	/**
	 * Notified from setCurrentItem, so listeners also fire for each row crossed during a drag, not
	 * only on release.
	 */
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** 拖动中未满一项的偏移（px），向下为正 */
	private int scrollOffset = 0;
	/**
	 * downY is where the gesture started and decides whether it is a drag; lastY is the previous
	 * counted position, used for incremental offsets.
	 */
	private float downY, lastY;
	private boolean moved;
	/**
	 * Pixel distance a finger must travel before a press counts as a drag instead of a tap.
	 */
	private final int touchSlop;
	private final float density;

	/**
	 * itemPaint draws the rows away from the center, selectedPaint draws the center row in bold at
	 * full size, and labelPaint draws the unit text; their sizes are set later by applyTextSize.
	 */
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		// 20 scaled pixels, so it follows the user's font scale; at a scaledDensity of 2 this is
		// 40 px.
		TEXT_SIZE = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		itemPaint.setColor(context.getResources().getColor(R.color.widget_text_light));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setColor(context.getResources().getColor(R.color.widget_text));
		selectedPaint.setTextAlign(Paint.Align.CENTER);
		selectedPaint.setTypeface(Typeface.DEFAULT_BOLD);
		labelPaint.setColor(context.getResources().getColor(R.color.widget_text));
		linePaint.setColor(context.getResources().getColor(R.color.widget_line));
		linePaint.setStrokeWidth(density);
	}

	/**
	 * Pulls currentItem back inside the new range, to the last item if it was past the end or 0
	 * for an empty adapter, and drops any drag offset; no listener is notified of this adjustment.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = count > 0 ? count - 1 : 0;
		}
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * 选中项后面显示的单位文字
	 */
	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	/**
	 * 是否循环滚动（最后一项后面接第一项）
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中某项；超出范围时，循环的滚轮绕回，不循环的不变
	 */
	public void setCurrentItem(int index) {
		// An empty wheel ignores every request, including wrapped ones.
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Double modulo gives a non-negative result for negative input: with 10 items, -1
			// becomes (-1 % 10 + 10) % 10 = 9 and 12 becomes 2.
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			// Iterates over a copy so a listener that adds listeners during onChanged does not
			// cause a ConcurrentModificationException.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	/**
	 * 选中项改变时回调 onChanged(wheel, 原来的项, 新的项)
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// Each row is one and a half times the text size, e.g. 40 px text gives 60 px rows;
		// measuring, drawing, tapping and dragging all use this value.
		return TEXT_SIZE * 3 / 2;
	}

	private void applyTextSize() {
		// Non-selected rows and the label use 85 percent of TEXT_SIZE; the selected row uses the
		// full size.
		itemPaint.setTextSize(TEXT_SIZE * 0.85f);
		selectedPaint.setTextSize(TEXT_SIZE);
		labelPaint.setTextSize(TEXT_SIZE * 0.85f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		applyTextSize();
		float maxWidth = 0;
		// Width comes from the widest item measured with the larger bold paint, so the selected
		// row never clips whichever item is centered.
		for (int i = 0; i < getItemsCount(); i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				maxWidth = Math.max(maxWidth, selectedPaint.measureText(text));
			}
		}
		if (label != null && label.length() > 0) {
			// Adds twice the label width plus a 4 dp gap on top of the widest item.
			maxWidth += 2 * (labelPaint.measureText(label) + 4 * density);
		}
		int width = (int) (maxWidth + 20 * density) + getPaddingLeft() + getPaddingRight();
		// Height fits exactly VISIBLE_ITEMS rows, e.g. 5 × 60 px = 300 px plus padding;
		// resolveSize then lets the parent's spec cap or override both sizes.
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		applyTextSize();
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		// The selected row is centered on the view, so the two lines drawn next mark its top and
		// bottom edges, half a row above and below the center.
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// 选中项上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (count == 0) {
			return;
		}
		// Draws 3 rows on each side (7 in all) although only 5 fit, so rows sliding in from the
		// edges during a drag are already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!isCyclic) {
					continue;
				}
				index = (index % count + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? selectedPaint : itemPaint;
			// Row i sits i rows from the center, shifted by the drag offset; subtracting half of
			// ascent plus descent centers the glyphs vertically on that position.
			float baseline = centerY + i * itemHeight + scrollOffset - (paint.ascent() + paint.descent()) / 2;
			if (i == 0 && label != null && label.length() > 0) {
				// 选中项和单位一起居中
				float textWidth = paint.measureText(text);
				float gap = 4 * density;
				// Centers the whole "text, gap, label" block on the view; because the paint aligns
				// text to its center, x is the block's left edge plus half the text width.
				float x = centerX - (textWidth + gap + labelPaint.measureText(label)) / 2 + textWidth / 2;
				canvas.drawText(text, x, baseline, paint);
				// labelPaint keeps the default left alignment, so the label starts at the text's
				// right edge plus the gap.
				canvas.drawText(label, x + textWidth / 2 + gap, baseline, labelPaint);
			} else {
				canvas.drawText(text, centerX, baseline, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// lastY starts at downY, so the first move counted as a drag adds the whole distance
			// from the press point, including the slop.
			downY = lastY = y;
			moved = false;
			if (getParent() != null) {
				// Keeps scrolling parents from taking over the gesture once the wheel has received
				// the press.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.abs(y - downY) > touchSlop) {
				moved = true;
			}
			if (moved) {
				// Offsets are positive when the finger moves down; scrollByOffset then converts
				// whole half-rows into item changes.
				scrollOffset += (int) (y - lastY);
				lastY = y;
				scrollByOffset();
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap only counts on ACTION_UP when the touch never passed the slop; a cancelled
			// touch just snaps back.
			if (!moved && event.getAction() == MotionEvent.ACTION_UP && getItemsCount() > 0) {
				// 点击：选中被点的那一项
				int steps = Math.round((y - getHeight() / 2f) / getItemHeight());
				// The tap position is converted to a row distance from the center: with a 300 px
				// view and 60 px rows, a tap at y = 220 gives round(70 / 60) = 1, the next item.
				int index = currentItem + steps;
				// A non-cyclic wheel clamps the target to the first or last item so taps past
				// either end still select something; a cyclic one leaves wrapping to
				// setCurrentItem.
				if (!isCyclic) {
					index = Math.max(0, Math.min(getItemsCount() - 1, index));
				}
				setCurrentItem(index);
			}
			// Dropping the leftover offset snaps the drawn rows back onto the selected item after
			// any release or cancel.
			scrollOffset = 0;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** 偏移超过半项时换到上一项或下一项 */
	private void scrollByOffset() {
		// Called after each counted move. Example with 60 px rows: an offset of 35 exceeds 30, so
		// it becomes -25 and the previous item is selected.
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		// Without items or a positive row height there is nothing to step through, and a zero
		// height would make the loops below spin forever.
		if (count == 0 || itemHeight <= 0) {
			scrollOffset = 0;
			return;
		}
		while (scrollOffset > itemHeight / 2) {
			if (!isCyclic && currentItem == 0) {
				// At the first item of a non-cyclic wheel the offset is held at half a row, so the
				// list can be pulled at most half a row past its start.
				scrollOffset = itemHeight / 2;
				break;
			}
			scrollOffset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		// Mirror of the loop above for upward drags: each full row beyond half a row selects the
		// next item, stopping at the last one unless the wheel is cyclic.
		while (scrollOffset < -itemHeight / 2) {
			if (!isCyclic && currentItem == count - 1) {
				scrollOffset = -itemHeight / 2;
				break;
			}
			scrollOffset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
	}
}
