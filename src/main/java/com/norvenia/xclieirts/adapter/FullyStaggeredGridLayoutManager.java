/*
 * Measures a StaggeredGridLayoutManager so it can wrap its content instead of needing a fixed
 * size. When either dimension is not EXACTLY, onMeasure measures each child through the Recycler
 * with measureChild. It then replays the staggered placement over spanCount columns, first row in
 * order and later items to the shortest column, and reports the tallest column plus padding as the
 * height. childDimensions is shared scratch state: initChildDimensions seeds it, measureChild
 * overwrites it per item, and setOrientation resets it. After setChildSize, onMeasure skips child
 * measurement and reuses the stored dimensions for every item.
 */
package com.norvenia.xclieirts.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;

public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Fallback size in pixels along the scrolling axis, used to seed childDimensions before any
     * child is measured.
     */
    private static final int DEFAULT_CHILD_SIZE = 100;
    /**
     * Index 0 holds the width and index 1 the height of the last measured child, margins and
     * decorations included.
     */
    private final int[] childDimensions = new int[2];

    /**
     * Cached at construction and used for the column replay in onMeasure.
     */
    private int spanCount = 0;

    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        this.spanCount = spanCount;
    }

    private int childSize = DEFAULT_CHILD_SIZE;
    private boolean hasChildSize;
    private final Rect tmpRect = new Rect();
    /**
     * Holds each item's height in the vertical case and is rebuilt on every onMeasure;
     * horizontally its entries stay zero.
     */
    private int[] childColumnDimensions;

    /**
     * A zero-size UNSPECIFIED spec lets a child take its full size along the scrolling axis.
     */
    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }


    public FullyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.spanCount = getSpanCount();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        boolean hasWidthSize = widthMode != View.MeasureSpec.UNSPECIFIED;
        boolean hasHeightSize = heightMode != View.MeasureSpec.UNSPECIFIED;
        boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        boolean isExactHeight = heightMode == View.MeasureSpec.EXACTLY;


        int unspecifiedSpec =makeUnspecifiedSpec();
        // When the parent fixes both sizes there is nothing to wrap, so the stock measurement is
        // used.
        if (exactWidth && isExactHeight){
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        boolean vertical = getOrientation() == RecyclerView.VERTICAL;
        // Seeds childDimensions only when both of its entries are zero.
        initChildDimensions(widthSize, heightSize, vertical);

        // Drops scrapped and cached views before children are fetched for measuring.
        recycler.clear();
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        childColumnDimensions = new int[adapterItemCount];

        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!hasChildSize) {
                    // Positions at or past state.getItemCount() are not measured, so the previous
                    // values in childDimensions are reused for them.
                    if (i < stateItemCount) {
                        measureChild(recycler, i, widthSize, unspecifiedSpec, childDimensions);
                    } else {
                        logMeasureWarning(i);
                    }
                }
                childColumnDimensions[i] = childDimensions[1];
                if (i == 0) {
                    width = childDimensions[0];
                }
                if (hasHeightSize && height >= heightSize)
                    break;
            } else {
                if (!hasChildSize) {
                    if (i < stateItemCount) {
                        measureChild(recycler, i, unspecifiedSpec, heightSize, childDimensions);
                    } else {
                        logMeasureWarning(i);
                    }
                }
                // Horizontally, the width is the sum of the children's widths and the height comes
                // from the first child; the loop stops once the sum reaches a bounded width.
                width = width + childDimensions[0];
                if (i == 0)
                    height = childDimensions[1];
                if (hasWidthSize && width >= widthSize)
                    break;
            }
        }

        int[] spanSize = new int[spanCount];
        // Replays staggered placement: items in the first row go to columns 0 to spanCount-1 in
        // order, and later items go to the column with the smallest running total, with the lowest
        // index winning ties. With 2 spans and heights 100, 200 and 150, the columns become 100
        // and 200, then the third item joins column 0 for 250 and 200.
        for (int i = 0; i < adapterItemCount; i++) {
            int index = i % spanCount;
            if (i < spanCount) {
                spanSize[index] += childColumnDimensions[i];
            } else {
                if (index < spanCount) {
                    int min = spanSize[0];
                    int indexMin = 0;
                    for (int j = 0; j < spanCount; j++) {
                        if (min >spanSize[j]) {
                            min = spanSize[j];
                            indexMin = j;
                        }
                    }
                    spanSize[indexMin] += childColumnDimensions[i];
                }
            }
        }

        //用冒泡排序降高度排序
        for (int k = 0; k < spanCount; k++) {
            for (int i = 0; i < spanCount - k - 1; i++) {
                if (spanSize[i] < spanSize[i + 1]) {
                    int temp = spanSize[i];
                    spanSize[i] = spanSize[i + 1];
                    spanSize[i + 1] = temp;
                }
            }
        }
        // The descending sort leaves the tallest column first; in the example, [250, 200] gives
        // lastSpan 250.
        int lastSpan = spanSize[0];
        // For a width that is not exact, the content width plus horizontal padding is used, capped
        // by the spec size under AT_MOST; vertically that content width is the first child's
        // width.
        if (!exactWidth) {
            width = width + (getPaddingLeft() + getPaddingRight());
            if (hasWidthSize) {
                widthSize = Math.min(width, widthSize);
            } else {
                widthSize = width;
            }
        }
        if (!isExactHeight) {
            // Padding is added once, on top of the tallest column (horizontally, the first child).
            height = (vertical ? lastSpan : height) + (getPaddingTop() + getPaddingBottom());
            // Under AT_MOST the content height is capped at the parent's limit; under UNSPECIFIED
            // it is used as is.
            if (hasHeightSize) {
                heightSize = Math.min(height, heightSize);
            } else {
                heightSize = height;
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    private void logMeasureWarning(int child) {

    }


    private void initChildDimensions(int width, int height, boolean vertical) {
        // Non-zero entries come from an earlier seed or measurement and are kept; setOrientation
        // zeroes them to force a fresh seed.
        if (childDimensions[CHILD_WIDTH] != 0 || childDimensions[CHILD_HEIGHT] != 0) {
            return;
        }
        if (vertical) {
            childDimensions[CHILD_WIDTH] = width;
            childDimensions[CHILD_HEIGHT] = childSize;
        } else {
            childDimensions[CHILD_WIDTH] = childSize;
            childDimensions[CHILD_HEIGHT] = height;
        }
    }


    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize,
                              int heightSize, int[] dimensions) {
        final View child;
        try {
            // getViewForPosition throws for a position the adapter cannot supply; the method then
            // returns and dimensions keeps its earlier values.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int hMargin = lp.leftMargin + lp.rightMargin;
        int vMargin = lp.topMargin + lp.bottomMargin;

        // Marking the insets dirty forces calculateItemDecorationsForChild to recompute the
        // decoration offsets for this view instead of reusing cached ones.
        makeInsetsDirty(lp);
        calculateItemDecorationsForChild(child, tmpRect);
        final int decorationH = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int decorationV = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // Each child spec takes the given size less parent padding, the child's margins and its
        // decorations; with an UNSPECIFIED input the child may size itself freely.
        final int childWidthSpec = getChildMeasureSpec(widthSize, hPadding + hMargin + decorationH, lp.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSize, vPadding + vMargin + decorationV, lp.height, canScrollVertically());

        child.measure(childWidthSpec, childHeightSpec);
        // The stored sizes include decorations and margins, so they match the space the item takes
        // in its column.
        dimensions[CHILD_WIDTH] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        dimensions[CHILD_HEIGHT] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;

        makeInsetsDirty(lp);
        // The insets are marked dirty again and the view goes back to the recycler, so the real
        // layout pass fetches it again and recomputes its decorations.
        recycler.recycleView(child);
    }

    private static final int CHILD_WIDTH = 0;
    private static final int CHILD_HEIGHT = 1;


    /**
     * Shared by all instances; once reflective access fails it is set to false and later calls
     * skip reflection.
     */
    private static boolean canMakeInsetsDirty = true;
    private static Field insetsDirtyField = null;

    private static void makeInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!canMakeInsetsDirty) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                // Reaches the private mInsetsDirty flag of RecyclerView.LayoutParams by reflection
                // and caches the Field after the first lookup.
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            onMakeInsertDirtyFailed();
        }
    }

    private static void onMakeInsertDirtyFailed() {
        canMakeInsetsDirty = false;
    }


    @Override
    public void setOrientation(int orientation) {
        // Resetting only on an actual orientation change lets initChildDimensions seed along the
        // new axis on the next measure.
        if (childDimensions != null && getOrientation() != orientation) {
            childDimensions[CHILD_WIDTH] = 0;
            childDimensions[CHILD_HEIGHT] = 0;
        }
        super.setOrientation(orientation);
    }

    public void clearChildSize() {
        // setChildSize sets hasChildSize and may request a layout; clearing the flag afterwards
        // restores real child measurement.
        setChildSize(DEFAULT_CHILD_SIZE);
        hasChildSize = false;
    }

    public void setChildSize(int childSize) {
        hasChildSize = true;
        // A layout is requested only when the size changes, while hasChildSize is set in every
        // case.
        if (this.childSize != childSize) {
            this.childSize = childSize;
            requestLayout();
        }
    }
}
