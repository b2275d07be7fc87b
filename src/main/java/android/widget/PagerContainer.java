/*
 * Wraps a ViewPager so that touches anywhere in the container drive the pager. onFinishInflate
 * takes the pager from the first child, and onSizeChanged stores the container's centre.
 * onTouchEvent shifts every event of a gesture by one fixed offset, then hands it to the pager.
 */
package android.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Holds a ViewPager narrower than itself as its first child, so the neighbouring pages show at
 * the sides. Touches on the sides are handed to the pager, so a swipe there turns the pages too.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager pager;
    /**
     * Both points are reused across events instead of being allocated per touch.
     */
    private Point center = new Point();
    private Point initialTouch = new Point();

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pages beside the current one lie outside the pager's bounds.
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pager must be the first child in the layout; any other view there makes this cast
        // throw.
        pager = (ViewPager) getChildAt(0);
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This is the container's centre, recomputed on each resize.
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The gesture is moved so that it starts at the pager's centre.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            initialTouch.x = (int) ev.getX();
            initialTouch.y = (int) ev.getY();
        }
        // initialTouch is set only on ACTION_DOWN, so the whole gesture keeps one offset. Example:
        // in a 1000x400 container the centre is (500,200), and a press at (100,50) gives an offset
        // of (400,150). A move to (60,50) then reaches the pager as (460,200), so the drag keeps
        // its direction and length.
        ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
        return pager.dispatchTouchEvent(ev);
    }
}
