/*
 * Hosts a ViewPager2 filling the frame and drives it with mLoopTask, which moves forward one page
 * and reposts itself mLoopTime ms later. The adapter wraps its list with a copy at each end; when
 * a scroll settles on a copy, the page callback jumps without animation to the real page, so
 * turning forward never reaches an end. Only start and stop set mStarted. Attaching, setAdapter
 * and the owner's onStart can call start, while detaching, onStop and onDestroy call stop; touches
 * postpone the next turn.
 */
package com.lorretia.app.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.lorretia.app.R;
import com.lorretia.app.view.banner.adapter.BannerAdapter;
import com.lorretia.app.view.banner.util.BannerLifecycleObserver;
import com.lorretia.app.view.banner.util.BannerLifecycleObserverAdapter;

/**
 * A horizontal carousel of BannerAdapter pages that loops endlessly and turns to the next page every
 * banner_loopTime ms (3000 by default). The turning pauses while a finger is down, while the view is
 * detached and while its lifecycle owner is stopped.
 */
public class Banner extends FrameLayout implements BannerLifecycleObserver {
    private final ViewPager2 mViewPager2;
    private final long mLoopTime;
    private BannerAdapter<?, ?> mAdapter;
    private boolean mStarted;
    private LifecycleOwner mLifecycleOwner;
    private BannerLifecycleObserverAdapter mLifecycleObserver;

    private final Runnable mLoopTask = new Runnable() {
        @Override
        public void run() {
            // Reposts only after turning, so with one page or none the loop ends here until start
            // runs again.
            if (mAdapter != null && mAdapter.getItemCount() > 1) {
                mViewPager2.setCurrentItem(mViewPager2.getCurrentItem() + 1, true);
                postDelayed(this, mLoopTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Banner, defStyleAttr, 0);
        mLoopTime = a.getInt(R.styleable.Banner_banner_loopTime, 3000);
        a.recycle();
        mViewPager2 = new ViewPager2(context);
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager2.SCROLL_STATE_IDLE || mAdapter == null) {
                    return;
                }
                // With 3 items the positions run 0 to 4: settling on 0, a copy of item 2, jumps to
                // 3, and settling on 4, a copy of item 0, jumps to 1.
                int count = mAdapter.getRealCount();
                int current = mViewPager2.getCurrentItem();
                // On a loop copy, jump to the item it copies.
                if (count > 1 && current == 0) {
                    mViewPager2.setCurrentItem(count, false);
                } else if (count > 1 && current == count + 1) {
                    mViewPager2.setCurrentItem(1, false);
                }
            }
        });
        addView(mViewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(BannerAdapter<?, ?> adapter) {
        // Cancels any pending turn before the pages are replaced.
        stop();
        mAdapter = adapter;
        mViewPager2.setAdapter(adapter);
        // Position 1 is the first real item when the list is wrapped; a list of one or none starts
        // at 0.
        mViewPager2.setCurrentItem(adapter.getRealCount() > 1 ? 1 : 0, false);
        if (isAttachedToWindow()) {
            start();
        }
    }

    private void start() {
        // Removing a pending post first keeps repeated starts from stacking loop tasks.
        stop();
        mStarted = true;
        postDelayed(mLoopTask, mLoopTime);
    }

    private void stop() {
        mStarted = false;
        removeCallbacks(mLoopTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down cancels the pending turn but leaves mStarted set, so lifting or
            // cancelling the touch posts a fresh full delay; while stopped, touches never restart
            // the loop.
            removeCallbacks(mLoopTask);
        } else if (mStarted && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(mLoopTask);
            postDelayed(mLoopTask, mLoopTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(this);
        // Comparing with the stored owner keeps a reattach under the same owner from adding a
        // second observer.
        if (owner != null && owner != mLifecycleOwner) {
            mLifecycleOwner = owner;
            mLifecycleObserver = new BannerLifecycleObserverAdapter(owner, this);
            owner.getLifecycle().addObserver(mLifecycleObserver);
        }
        if (mAdapter != null) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (mAdapter != null && isAttachedToWindow()) {
            start();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        stop();
        // Forgetting the owner lets a later attach register again.
        owner.getLifecycle().removeObserver(mLifecycleObserver);
        mLifecycleOwner = null;
        mLifecycleObserver = null;
    }
}
