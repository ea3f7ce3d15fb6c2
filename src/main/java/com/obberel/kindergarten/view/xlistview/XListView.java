/*
 * Extends ListView with a pull-down header and a tap-or-pull-up footer, both TextViews whose
 * heights are changed by hand. While the list is at the top, touch moves grow the header at a
 * damped rate. On release, a header taller than its full height starts a refresh; otherwise it
 * collapses. An upward move at the last row, or a tap on the footer, starts a load, but not while
 * a refresh runs. The caller ends either one with stopRefresh or stopLoadMore.
 */
package com.obberel.kindergarten.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表；刷新头部固定在第0行
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this, so a 180-pixel drag grows the header by 100 pixels.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private TextView mHeaderView;
    private TextView mFooterView;
    private LinearLayout mFooterRow;
    /**
     * Full header height of 60 dp. Pulling past it arms a refresh, and a running refresh holds the
     * header at this height.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    /**
     * -1 means no touch Y has been recorded yet.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    public IXListViewListener mListViewListener;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (48 * density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        // Added in the constructor, so the header is row 0 and counts in getHeaderViewsCount.
        addHeaderView(wrap(mHeaderView));
        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer row is only added in setAdapter.
        mFooterRow = wrap(mFooterView);
    }

    /** A row whose content height is set exactly (a list row of height 0 would be measured as wrap). */
    private LinearLayout wrap(TextView content) {
        LinearLayout row = new LinearLayout(getContext());
        // The starting height of 0 keeps the header and footer hidden until their heights are set.
        row.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        return row;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the first adapter, as a non-selectable row.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterRow, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mPullLoading = false;
        // When enabled, shows the footer at 48 dp with its label; when disabled, sets its height
        // to 0 with no text.
        mFooterView.setText(enable ? "查看更多" : "");
        setFooterHeight(enable ? mFooterHeight : 0);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
        // Also ends any load, so one call resets both states.
        stopLoadMore();
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setText("查看更多");
        }
    }

    public void updateHeaderHeight(float delta) {
        // Changes the header height by delta, never going below 0 (see setHeaderHeight).
        setHeaderHeight((int) delta + mHeaderView.getLayoutParams().height);
        if (mEnablePullRefresh && !mPullRefreshing) {
            // The label flips at the full height, past which a release will refresh.
            mHeaderView.setText(mHeaderView.getLayoutParams().height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
        }
        // Keeps the list scrolled to the top while the header grows.
        setSelection(0);
    }

    public void updateFooterHeight(float delta) {
        // Grows or shrinks the footer's bottom padding by delta, with a floor of 0.
        int bottom = Math.max(0, mFooterView.getPaddingBottom() + (int) delta);
        mFooterView.setPadding(0, 0, 0, bottom);
    }

    private void setHeaderHeight(int height) {
        mHeaderView.getLayoutParams().height = Math.max(0, height);
        mHeaderView.requestLayout();
    }

    private void setFooterHeight(int height) {
        mFooterView.getLayoutParams().height = height;
        mFooterView.requestLayout();
    }

    private void startLoadMore() {
        // A load starts only when enabled, not already loading and not refreshing. mPullLoading
        // stays true until stopLoadMore or setPullLoadEnable clears it.
        if (mEnablePullLoad && !mPullLoading && !mPullRefreshing) {
            mPullLoading = true;
            mFooterView.setText("正在加载...");
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no recorded down starts measuring from this point, with a delta of
                // 0.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Grows the header when the list is at the top and either the finger pulls down or
                // the header is already open. An upward move therefore shrinks an open header
                // before the list scrolls.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getLayoutParams().height > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    startLoadMore();
                }
                break;
            // Up, cancel and any other action end the gesture.
            default:
                mLastY = -1;
                // Example: a header at 70 dp, over the 60 dp full height, starts the refresh and
                // snaps back to 60 dp; a header at 50 dp closes to 0.
                if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getLayoutParams().height > mHeaderHeight) {
                    mPullRefreshing = true;
                    mHeaderView.setText("正在刷新...");
                    setHeaderHeight(mHeaderHeight);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // The list still receives every event, so it scrolls and handles clicks as usual.
        return super.onTouchEvent(ev);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
