/*
 * Stacks its two children, each measured to the layout's full size. onLayout places the first at 0
 * or at minus the height according to currentPageIndex, with the second directly below.
 * Interception measures vertical travel since the touch went down and captures the shown screen
 * once a drag passes the slop at that screen's scroll edge. The ViewDragHelper then moves the
 * captured child, and onViewPositionChanged drags the other along. On release a target page is
 * chosen and settled through computeScroll. The index changes at release, so a later layout keeps
 * the chosen page.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * The product page's two screens, one above the other, each as high as the layout. Dragging up at
 * the end of the first screen brings the second one in; dragging down at the top of the second
 * screen goes back. The drag to the second screen is allowed while the layout is enabled. The
 * selected screen (0 or 1) goes to the listener; the drag's moves go to a DragStateListener
 * context.
 */
public final class ViewDragLayout extends ViewGroup {

    public interface OnScreenSelectedListener {
        void onScreenSelected(int screenIndex);
    }

    public final ViewDragHelper dragHelper;
    public View firstScreenView;
    public View secondScreenView;
    private OnScreenSelectedListener onScreenSelectedListener;
    /**
     * Drives layout, interception and release; only notifyScreenSelected changes it, and a change
     * from outside moves the screens at the next layout pass.
     */
    private int currentPageIndex;
    private float downY;
    private final int touchSlop;

    public ViewDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by position; measure and layout assume both exist.
        firstScreenView = getChildAt(0);
        secondScreenView = getChildAt(1);
    }

    public void setOnScreenSelectedListener(OnScreenSelectedListener listener) {
        this.onScreenSelectedListener = listener;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void notifyScreenSelected(int screenIndex) {
        currentPageIndex = screenIndex;
        if (onScreenSelectedListener != null) {
            onScreenSelectedListener.onScreenSelected(screenIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        firstScreenView.measure(childWidth, childHeight);
        secondScreenView.measure(childWidth, childHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // With height 1800: on page 0 the first screen is at 0 and the second at 1800; on page 1
        // they are at -1800 and 0.
        int top = currentPageIndex == 0 ? 0 : -height;
        firstScreenView.layout(0, top, width, top + height);
        secondScreenView.layout(0, top + height, width, top + 2 * height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // The down event is fed to the helper so it knows the pointer when a child is
                // captured later. Returning false lets children still get taps.
                dragHelper.shouldInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger up 30 px gives dy -30, which passes a slop of 24 toward the
                // second screen.
                float dy = ev.getY() - downY;
                boolean toSecond = currentPageIndex == 0 && isEnabled() && dy < -touchSlop
                        && !canScroll(firstScreenView, 1);
                boolean toFirst = currentPageIndex == 1 && dy > touchSlop && !canScroll(secondScreenView, -1);
                if (toSecond || toFirst) {
                    // Captures with the first pointer. Returning true routes the rest of the
                    // gesture to onTouchEvent and so to processTouchEvent.
                    dragHelper.captureChildView(currentPageIndex == 0 ? firstScreenView : secondScreenView,
                            ev.getPointerId(0));
                    return true;
                }
                return false;
            }
            default:
                dragHelper.shouldInterceptTouchEvent(ev);
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation by one frame and asks for another until the captured view
        // reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * True when the view, or a shown view inside it, can still scroll in that direction.
     */
    private static boolean canScroll(View view, int direction) {
        // Searched recursively, so a visible nested list not yet at its end blocks the switch even
        // when the outer view cannot scroll.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == firstScreenView || child == secondScreenView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper treat the gesture as a vertical drag and scale
            // settle timing to one screen height.
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getHeight();
            if (child == firstScreenView) {
                // The first screen stays within -height to 0 and the second within 0 to height, so
                // neither leaves the two-page span.
                return Math.max(-height, Math.min(0, top));
            }
            return Math.max(0, Math.min(height, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int height = getHeight();
            if (changedView == firstScreenView) {
                // Keeps the other screen exactly one height away: with height 1800 and the first
                // screen at -600, the second moves to 1200.
                secondScreenView.offsetTopAndBottom(top + height - secondScreenView.getTop());
            } else {
                firstScreenView.offsetTopAndBottom(top - height - firstScreenView.getTop());
            }
            if (getContext() instanceof DragStateListener) {
                ((DragStateListener) getContext()).onDragScrolled(-dy);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int height = getHeight();
            int firstTop = firstScreenView.getTop();
            int target;
            if (currentPageIndex == 0) {
                // With height 1800, from page 0 a release at firstTop -500 is below -450, so the
                // target is 1. From page 1 any downward fling or firstTop above -1350 goes back.
                target = (yvel < 0 || firstTop < -height / 4) ? 1 : 0;
            } else {
                target = (yvel > 0 || firstTop > -height * 3 / 4) ? 0 : 1;
            }
            int settleTop;
            if (releasedChild == firstScreenView) {
                // The same target means different tops for each child: 0 or -height for the first
                // screen, height or 0 for the second.
                settleTop = target == 0 ? 0 : -height;
            } else {
                settleTop = target == 0 ? height : 0;
            }
            dragHelper.settleCapturedViewAt(0, settleTop);
            ViewCompat.postInvalidateOnAnimation(ViewDragLayout.this);
            // Reported at release, before the settle ends, so the listener and the next layout
            // already use the target page.
            notifyScreenSelected(target);
        }
    }
}
