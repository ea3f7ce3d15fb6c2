/*
 * Builds an ad carousel in code: a ViewPager filling a FrameLayout with a row of dot indicators
 * over it, fed by the image views and ad infos from setData. In cycle mode the page list carries a
 * copy of the last image in front and a copy of the first at the end. The page listener maps those
 * copies to the real pages, and once scrolling settles the pager jumps there without animation.
 * currentPosition is shared by the listener, the indicator, the click handler and the auto-advance
 * runnable, which reposts itself on the handler every time milliseconds.
 */
package com.obberel.kindergarten.view.cycleviewpager;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obberel.kindergarten.model.ADInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：ViewPager加圆点指示，可自动轮播。
 * 循环时传入的图片为[最后一张, 各张..., 第一张]，翻到两端的副本时跳回对应的真实页。
 */
public class CycleFragment extends Fragment {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private ImageCycleViewListener listener;
    /**
     * Must be set before setData, which picks the start page from it.
     */
    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * True while the user drags, so the auto-advance skips that tick.
     */
    private boolean isDragging = false;
    private boolean indicatorCenter = false;
    private int time = 5000;
    /**
     * Pager index of the page treated as current. In cycle mode, after each page selection it lies
     * between 1 and size - 2.
     */
    private int currentPosition = 0;
    private CycleViewPagerHandler handler;

    /**
     * Moves one page per tick while the wheel is on. It reposts itself whether or not it moved, so
     * a single post keeps it running until its callbacks are removed.
     */
    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && viewPager != null && imageViews.size() > 1 && !isDragging) {
                // The modulo wraps a plain list from the last page back to 0. In cycle mode
                // currentPosition + 1 is at most size - 1, the copy of the first image, and the
                // listener maps that copy back.
                viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
            }
            handler.postDelayed(this, time);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        handler = new CycleViewPagerHandler(context);
        FrameLayout root = new FrameLayout(context);
        viewPager = new ViewPager(context);
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        root.addView(indicatorLayout);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example with 3 ads: the pages are [C, A, B, C, A] and max is 4. Selecting 0 sets
                // 3 and selecting 4 sets 1, the real pages behind the copies.
                int max = imageViews.size() - 1;
                currentPosition = position;
                if (isCycle) {
                    if (position == 0) {
                        currentPosition = max - 1;
                    } else if (position == max) {
                        currentPosition = 1;
                    }
                }
                setIndicator();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits for IDLE so the slide onto the copy finishes before the pager
                // swaps to the real page.
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                // 滑到两端的副本后，停下时再跳到真实页
                if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() != currentPosition) {
                    viewPager.setCurrentItem(currentPosition, false);
                }
            }
        });
        // setData may have run before the view existed, when showData returned early; this call
        // shows that stored data.
        showData();
        // The timer starts here because the handler only exists from this point. A setWheel(true)
        // before it only records the flag.
        if (isWheel) {
            setWheel(true);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting runnable so it no longer touches the pager after the fragment
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacks(wheelRunnable);
        }
    }

    /**
     * 是否循环，须在setData之前调用
     */
    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * @param views    循环时为[最后一张, 各张..., 第一张]
     * @param list     广告数据，与真实的各张一一对应
     * @param listener 点击图片的回调，position为ViewPager中的位置
     */
    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        this.imageViews = views;
        this.infos = list;
        this.listener = listener;
        // Starts on the first real page, one past the leading copy in cycle mode.
        currentPosition = isCycle ? 1 : 0;
        showData();
    }

    /**
     * 是否自动轮播
     */
    public void setWheel(boolean wheel) {
        isWheel = wheel;
        // Removing callbacks first avoids a second chain of ticks when this is called twice.
        if (handler != null) {
            handler.removeCallbacks(wheelRunnable);
            if (wheel) {
                handler.postDelayed(wheelRunnable, time);
            }
        }
    }

    /**
     * 轮播间隔，毫秒
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 圆点指示居中显示（默认在右下角）
     */
    public void setIndicatorCenter() {
        indicatorCenter = true;
        showIndicatorGravity();
    }

    /**
     * Rebuilds one dot per ad info rather than per page, so the copies get no dot. It then sets a
     * new adapter and moves to currentPosition without animation. Dots are 8 dp, with 4 dp side
     * margins and 8 dp top and bottom margins.
     */
    private void showData() {
        if (viewPager == null) {
            return;
        }
        indicatorLayout.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < infos.size(); i++) {
            View dot = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicatorLayout.addView(dot, params);
        }
        showIndicatorGravity();
        viewPager.setAdapter(new CyclePagerAdapter());
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator();
    }

    private void showIndicatorGravity() {
        if (indicatorLayout != null) {
            // New params are built each time, so setIndicatorCenter works whether it is called
            // before or after the view exists.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | (indicatorCenter ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT));
            indicatorLayout.setLayoutParams(params);
        }
    }

    private void setIndicator() {
        // The dot index is the pager position minus the leading copy in cycle mode. Example:
        // position 1 lights dot 0.
        int selected = isCycle ? currentPosition - 1 : currentPosition;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets a new oval drawable, so no two dots share a drawable or its colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : Color.argb(0x88, 0x88, 0x88, 0x88));
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Pages are the caller's own ImageView objects, added to and removed from the
            // container rather than inflated.
            final ImageView imageView = imageViews.get(position);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Uses currentPosition rather than the bound position, so tapping a copy
                        // still reports the real page's info. The position passed is the pager
                        // index.
                        listener.onImageClick(infos.get(isCycle ? currentPosition - 1 : currentPosition), currentPosition, imageView);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 轮播图点击回调
     */
    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }
}
