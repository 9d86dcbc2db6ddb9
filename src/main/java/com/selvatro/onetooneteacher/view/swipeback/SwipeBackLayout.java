/*
 * Lets the user close an Activity by dragging its content right from the left edge.
 * attachToActivity moves the decor view's first child into this layout and puts this layout into
 * the decor view, so that content becomes the only child ViewDragHelper drags. On release,
 * DragCallback settles the content either back to 0 or out to the full width. mFinishing makes
 * reaching the full width finish the Activity. While content is off to the right, drawChild shades
 * the exposed strip, fainter as the drag goes further.
 */
package com.selvatro.onetooneteacher.view.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回：从屏幕左边缘向右拖动，内容滑出后关闭 Activity
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 拖过宽度的这个比例，松手后关闭
     */
    private static final float FINISH_THRESHOLD = 0.3f;
    /**
     * An ARGB colour. Its alpha byte is scaled by how much of the screen is still covered.
     */
    private static final int SCRIM_COLOR = 0x99000000;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    /**
     * The content's current left edge, updated on every drag step. onLayout and drawChild both
     * read it.
     */
    private int mContentLeft;
    private boolean mEnable = true;
    /**
     * True while the content settles toward the full width. Arrival there then finishes the
     * Activity.
     */
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only drags that start at the left edge can capture the content.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        float density = getResources().getDisplayMetrics().density;
        // A minimum fling speed of 400 dp per second.
        mDragHelper.setMinVelocity(400 * density);
    }

    /**
     * 是否允许侧滑返回
     */
    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 把 Activity 原来的内容（DecorView 的子 View）放进本布局
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // Returns early when the decor view has no child or this layout is already its child, so a
        // second call does not wrap the content again.
        if (decorChild == null || decorChild == this) {
            return;
        }
        // Uses the theme's windowBackground resource when the content has no background of its
        // own. If the theme has none, nothing is set.
        if (decorChild.getBackground() == null) {
            // 内容需要不透明背景，滑动时才看得出移动
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                decorChild.setBackgroundResource(background);
            }
        }
        // The child is removed from the decor view before being added here, because a View can
        // have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * 把内容滑出屏幕并关闭 Activity
     */
    public void scrollToFinishActivity() {
        // When there is no content or no width yet, nothing can slide, so the Activity finishes at
        // once.
        if (mContentView == null || getWidth() == 0) {
            finishActivity();
            return;
        }
        mFinishing = true;
        // Settling to the full width ends in onViewPositionChanged. computeScroll keeps the
        // animation going.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            // Turns off the exit transition, since the content has already slid away.
            mActivity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            // 多指触摸时 ViewDragHelper 偶尔会越界
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returns true so this layout keeps getting the rest of the gesture that ViewDragHelper is
        // tracking.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新布局时保持拖动中的位置
        if (mContentView != null && mContentLeft != 0) {
            // A layout pass puts the child back at its default position, so this moves it back to
            // the dragged left edge.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mContentView && mContentLeft > 0) {
            // 露出的部分画半透明遮罩，越往右越淡
            float percent = 1f - (float) mContentLeft / getWidth();
            int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * percent);
            canvas.save();
            // Only the strip left of the content, which shows what is behind it, is shaded.
            canvas.clipRect(0, 0, mContentLeft, getHeight());
            canvas.drawColor((alpha << 24) | (SCRIM_COLOR & 0xffffff));
            canvas.restore();
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the settle animation one step. Another frame is requested until it
        // stops.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mEnable && child == mContentView
                    && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mEnable && mContentView != null) {
                // Captures the content even when the first touch was not on it, as long as the
                // drag starts at the left edge.
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A range above zero tells ViewDragHelper that this child can be dragged sideways.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its resting place and fully off the right side.
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The content never moves vertically.
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            invalidate();
            // Finishing happens only on a settle that was marked as finishing. A drag by hand to
            // the full width does not finish on its own.
            if (mFinishing && left >= getWidth()) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            // Any fling to the right closes the Activity. A fling to the left goes back. With no
            // velocity, position decides: at width 1080 the threshold is 324, so a release at 400
            // closes.
            mFinishing = xvel > 0 || (xvel == 0 && mContentLeft > width * FINISH_THRESHOLD);
            mDragHelper.settleCapturedViewAt(mFinishing ? width : 0, 0);
            invalidate();
        }
    }
}
