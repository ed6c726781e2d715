/*
 * Adds load-more at the bottom to the pull-to-refresh layout. Upward drags seen in
 * dispatchTouchEvent and scroll changes from the view tree both go through checkLoadMore. That
 * method fires the listener once when the last child cannot scroll down further and neither a
 * refresh nor a load is running. setLoading keeps isLoading and a footer line in the first
 * ListView under that child in step. setRefreshing(false) also ends loading, so one call closes
 * both. mTouched lets a fling that reaches the bottom after the finger lifts still trigger a load.
 */
package com.privinex.banjubaowy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.banjubaowy.utils.UIFactory;

/**
 * 下拉刷新 + 上拉加载更多：子控件（ListView，或包着列表的 ScrollView）滑到底部时回调 onLoadMore，
 * 加载时在列表底部显示提示文字，刷新/加载结束（setRefreshing(false) 或 setLoading(false)）时去掉
 */
public class SwipeRefreshAndMoreLoadLayout extends SwipeRefreshLayout {

    private View mTarget;//可滚动的子控件
    private ListView mListView;//显示加载提示的列表
    private TextView mFooter;//加载提示
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading = false;
    /**
     * Distance in pixels the finger must move upward from its down point before a move counts as a
     * pull for more.
     */
    private final int mTouchSlop;
    private float mDownY;
    private boolean mTouched;//手指上拉后（含惯性）滚到底部只加载一次；下拉刷新、加载结束去掉提示文字时列表回弹到底部不算

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public SwipeRefreshAndMoreLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshAndMoreLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        // 12 dp above and below the footer text, converted to this screen's pixels.
        int padding = UIFactory.dip2px(context, 12);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setText("加载中...");
    }

    //惯性滑到底部
    private final ViewTreeObserver.OnScrollChangedListener mOnScrollChanged = () -> {
        // Refresh and footer removal also cause scroll changes, so only a scroll following an
        // upward drag (mTouched set) may load. checkLoadMore clears the flag once it loads.
        if (mTouched) {
            checkLoadMore();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so the tree observer stops
        // calling a layout that has left the window.
        getViewTreeObserver().addOnScrollChangedListener(mOnScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChanged);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only after XML inflation, so the layout must be declared in a
        // layout file for mTarget and mListView to be set.
        mTarget = getChildAt(getChildCount() - 1);
        mListView = findListView(mTarget);
    }

    /**
     * Depth-first search, in child order, that returns the first ListView at or below view. It
     * returns null when there is none, and loading then shows no footer.
     */
    private static ListView findListView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView listView = findListView(group.getChildAt(i));
                if (listView != null) {
                    return listView;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts unarmed, and mDownY is the point the upward distance is
                // measured from.
                mDownY = ev.getY();
                mTouched = false;
                break;
            // Down at y=800 and now at y=770 gives 30, which arms the gesture once it exceeds the
            // touch slop. The test runs on every move, so reaching the bottom in mid-drag loads
            // straight away.
            case MotionEvent.ACTION_MOVE:
                //在底部继续上拉
                if (!isLoading && mDownY - ev.getY() > mTouchSlop) {
                    mTouched = true;
                    checkLoadMore();
                }
                break;
        }
        // Every event continues to normal dispatch, so pulling for more never blocks scrolling or
        // refresh.
        return super.dispatchTouchEvent(ev);
    }

    private void checkLoadMore() {
        // canScrollVertically(1) is false at the bottom edge, and also for a child that cannot
        // scroll at all, so a short list loads on any upward drag. setLoading(true) runs before
        // onLoadMore, so moves and scroll events during the callback see isLoading and do not fire
        // again.
        if (mOnLoadMoreListener != null && !isLoading && !isRefreshing() && !mTarget.canScrollVertically(1)) {
            mTouched = false;
            setLoading(true);
            mOnLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        if (mListView != null) {
            // Removing first keeps at most one footer even if setLoading(true) is called twice.
            // The footer is added as not selectable, so tapping it does nothing.
            mListView.removeFooterView(mFooter);
            if (loading) {
                mListView.addFooterView(mFooter, null, false);
            }
        }
    }

    public void setLoadingContext(String text) {
        // Changes only the footer text; the footer stays hidden until setLoading(true) is called.
        mFooter.setText(text);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // Ending a refresh also ends any load, so the data callback can call setRefreshing(false)
        // whichever way the data was requested.
        if (!refreshing) {
            setLoading(false);//数据回来了，加载结束
        }
    }
}
