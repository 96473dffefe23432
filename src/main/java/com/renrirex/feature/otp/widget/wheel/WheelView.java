/*
 * Draws a vertical wheel by filling a LinearLayout that is never attached to this view with item
 * views, and painting it through a translated canvas. onMeasure sizes one row from the current
 * item and makes the view visibleItems rows tall. onDraw rebuilds and lays out enough rows around
 * the shown position on every frame and shifts them by the fractional scroll. scroll moves
 * currentItem at once and animates scrollOffset back to 0, so drawing trails the index.
 */
package com.renrirex.feature.otp.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.renrirex.feature.otp.widget.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items from a {@link WheelViewAdapter}; the current item is shown in the
 * middle, with {@code visibleItems} items in view. {@link #scroll(int, int)} turns the wheel.
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean isCyclic;
    private Interpolator interpolator;

    // items still to turn before the current item is in the middle (animated down to 0)
    private float scrollOffset;
    private ValueAnimator animator;

    private final LinearLayout itemsLayout;
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Height of one row from the last measure; it is 0 with no items, and onDraw then draws
     * nothing.
     */
    private int itemHeight;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views came from the old adapter, so they are dropped before the new adapter fills
        // slots.
        itemViews.clear();
        dataObserver.onChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            // Negative indexes wrap too: with 10 items, -1 becomes 9 and 12 becomes 2. A
            // non-cyclic wheel clamps to 0..count-1 instead.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollOffset = 0;
        currentItem = index;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Turns the wheel by {@code itemsToScroll} items (negative: backwards) over {@code time} ms.
     * The current item is the target at once; the turn is only shown.
     */
    public void scroll(int itemsToScroll, int time) {
        // The offset still shown is kept, so a turn started mid-animation continues from where the
        // wheel is drawn. For example, 0.5 left plus 2 more items animates from 2.5 to 0.
        float shown = scrollOffset;
        setCurrentItem(currentItem + itemsToScroll);
        scrollOffset = shown + itemsToScroll;
        animator = ValueAnimator.ofFloat(scrollOffset, 0f);
        animator.setDuration(time);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            scrollOffset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Fills the items layout with the items from {@code first} on, {@code count} of them.
     */
    private void buildItems(int first, int count) {
        itemsLayout.removeAllViews();
        int itemsCount = itemsCount();
        for (int i = 0; i < count; i++) {
            int index = first + i;
            if (isCyclic && itemsCount > 0) {
                index = ((index % itemsCount) + itemsCount) % itemsCount;
            }
            View cached = i < itemViews.size() ? itemViews.get(i) : null;
            // Slots outside the data on a non-cyclic wheel get the adapter's empty item. That item
            // is not stored in itemViews, so the slot's cached view stays for later.
            View view = index >= 0 && index < itemsCount ? viewAdapter.getItem(index, cached, itemsLayout) : null;
            if (view == null) {
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            } else if (i < itemViews.size()) {
                itemViews.set(i, view);
            } else {
                itemViews.add(view);
            }
            // addView throws for a view that already has a parent, so a reused view is detached
            // first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    itemHeight > 0 ? itemHeight : LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        itemHeight = 0;
        if (itemsCount() > 0) {
            // Measures only the current item, unconstrained in height, and uses its size for every
            // row. For example, a 40 px item with 5 visible items asks for 200 px plus padding.
            buildItems(currentItem, 1);
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = itemsLayout.getMeasuredWidth();
            itemHeight = itemsLayout.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0 || itemHeight == 0) {
            return;
        }
        float position = currentItem - scrollOffset;
        // Starts one row above the first visible row and builds visibleItems + 3 rows, so partly
        // scrolled rows at both edges are filled. For example, position 7.4 with 5 visible gives
        // rows 4 to 11.
        int first = (int) Math.floor(position) - visibleItems / 2 - 1;
        int count = visibleItems + 3;
        buildItems(first, count);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight * count, MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, width, itemHeight * count);

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A row sits at (index - first) * itemHeight in the layout. Shifting up by (position -
        // first) rows, fractional part included, centres the shown position vertically.
        float top = (getHeight() - itemHeight) / 2f - (position - first) * itemHeight;
        canvas.translate(getPaddingLeft(), top);
        itemsLayout.draw(canvas);
        canvas.restore();
    }
}
