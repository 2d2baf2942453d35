/*
 * Holds one relation list tab's views and state for a presenter. The presenter pushes rows, the
 * count text and loading or status screens in through the public methods. The page calls back into
 * the presenter in three places: request() on a status tap, request() on a pull at the list top,
 * and loadMore() when the list reaches its bottom. mIsLoadingMore and mIsRefreshing stop each
 * trigger from firing again until loadMoreFinish or finishRefresh clears it. Every data method
 * uses the adapter, so a subclass must hand it over through setListAdapter in onCreateView.
 */
package com.yy.im.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.ui.adapter.PagingMultiTypeAdapter;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ResolutionUtils;
import com.yy.im.R;

import java.util.List;
import java.util.Map;

/**
 * A fans/follow tab page: optional header, count title, the list with pull-to-refresh and load more,
 * and the loading / no-network / empty / error states (tapping a state retries).
 * The constructor runs getContainerLayoutId(), onInit() and onCreateView(), in this order.
 */
public abstract class AbsFanFollowPage extends YYFrameLayout {
    /**
     * Pull threshold in pixels, computed once when the class loads; dispatchTouchEvent compares
     * finger travel with it.
     */
    private static final int PULL_DISTANCE = ResolutionUtils.dip2Px(64);

    protected final OnItemActionListener listener;
    protected final int entryType;
    private final IFanFollowPresenter mPresenter;
    private final RecyclerView mList;
    private final TextView mCount;
    private final TextView mStatus;
    private final View mLoading;
    private final View mRefresh;
    private final View mLoadMore;
    private View mContainer;
    private PagingMultiTypeAdapter mAdapter;
    /**
     * Set only through enableLoadMore; while false, which is the default, reaching the bottom
     * never calls loadMore().
     */
    private boolean mLoadMoreEnabled;
    /**
     * True from the loadMore() call until loadMoreFinish, which setData also calls; it stops
     * repeated scroll callbacks from sending more requests.
     */
    private boolean mIsLoadingMore;
    /**
     * True from a pull-triggered request until finishRefresh or a status screen; pulls in between
     * are ignored.
     */
    private boolean mIsRefreshing;
    private float mDownY;

    public AbsFanFollowPage(IFanFollowPresenter presenter, Context context, int entryType,
                            OnItemActionListener listener) {
        super(context);
        mPresenter = presenter;
        this.entryType = entryType;
        this.listener = listener;
        LayoutInflater.from(context).inflate(R.layout.im_fan_follow_page, this, true);
        mList = findViewById(R.id.rv_fan_follow);
        mCount = findViewById(R.id.tv_fan_follow_count);
        mStatus = findViewById(R.id.tv_fan_follow_status);
        mLoading = findViewById(R.id.pb_fan_follow_loading);
        mRefresh = findViewById(R.id.pb_fan_follow_refresh);
        mLoadMore = findViewById(R.id.tv_fan_follow_load_more);
        // Tapping the no-network, empty or error text asks the presenter for the first page again.
        mStatus.setOnClickListener(v -> mPresenter.request());
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Also called after a layout, so a list shorter than the screen loads on as well.
                if (mLoadMoreEnabled && !mIsLoadingMore && !recyclerView.canScrollVertically(1)) {
                    mIsLoadingMore = true;
                    mLoadMore.setVisibility(VISIBLE);
                    mPresenter.loadMore();
                }
            }
        });
        // Runs inside this constructor, so an override runs before the subclass's own fields are
        // set and must not depend on them.
        int containerId = getContainerLayoutId();
        if (containerId != 0) {
            ViewGroup header = findViewById(R.id.fl_fan_follow_header);
            // Inflated without attaching so that the header's layout params apply, then added by
            // hand; an id of 0 leaves mContainer null.
            mContainer = LayoutInflater.from(context).inflate(containerId, header, false);
            header.addView(mContainer);
        }
        // onCreateView registers binders on the adapter that onInit creates, so swapping these
        // calls would leave it without an adapter.
        onInit();
        onCreateView();
    }

    /** Layout shown above the list, 0 for none. */
    protected int getContainerLayoutId() {
        return 0;
    }

    @Nullable
    public View getMContainer() {
        return mContainer;
    }

    /** Creates what onCreateView needs (the adapter). */
    protected abstract void onInit();

    /** Registers the row binders and sets the adapter. */
    protected abstract void onCreateView();

    public void setListAdapter(PagingMultiTypeAdapter adapter) {
        mAdapter = adapter;
        mList.setAdapter(adapter);
    }

    /** A new first page also ends a pending load more. */
    public void setData(List<MemberRelationItem> list) {
        loadMoreFinish();
        // Throws if setListAdapter has not run, because that is the only place mAdapter is
        // assigned.
        mAdapter.setData(list);
    }

    public void appendData(List<MemberRelationItem> list) {
        mAdapter.appendData(list);
    }

    public void setCount(String text) {
        mCount.setText(text);
    }

    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public void loadMoreFinish() {
        mIsLoadingMore = false;
        mLoadMore.setVisibility(GONE);
    }

    public void finishRefresh() {
        mIsRefreshing = false;
        mRefresh.setVisibility(GONE);
    }

    public void loading() {
        mStatus.setVisibility(GONE);
        mList.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    public void hideStatus() {
        mStatus.setVisibility(GONE);
        mLoading.setVisibility(GONE);
        mList.setVisibility(VISIBLE);
    }

    public void noNet() {
        showStatus(R.string.tips_fan_follow_no_net);
    }

    public void noData() {
        showStatus(R.string.tips_fan_follow_empty);
    }

    public void error() {
        showStatus(R.string.tips_fan_follow_error);
    }

    private void showStatus(int text) {
        // Ends a pending pull refresh, so a failed refresh neither leaves its indicator up nor
        // blocks the next pull.
        finishRefresh();
        mLoading.setVisibility(GONE);
        mList.setVisibility(GONE);
        mStatus.setText(text);
        mStatus.setVisibility(VISIBLE);
    }

    public void updateUserOnlineStatus(Map<Long, UserOnlineDBBean> map) {
        // Every adapter item is cast to MemberRelationItem, so the adapter must hold only those
        // rows. Items whose uid is missing from the map keep their old online value.
        for (Object o : mAdapter.getItems()) {
            MemberRelationItem item = (MemberRelationItem) o;
            if (map.containsKey(item.getUid())) {
                item.setOnline(map.get(item.getUid()));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pulling down by PULL_DISTANCE while the list is at its top refreshes it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stored at each touch down, so a pull is measured from where the finger first landed.
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mIsRefreshing
                && !mList.canScrollVertically(-1) && ev.getY() - mDownY > PULL_DISTANCE) {
            // Example: if PULL_DISTANCE is 192 px and the list is at its top, a down at y=100 that
            // moves to y=300 (200 px) starts one refresh.
            mIsRefreshing = true;
            mRefresh.setVisibility(VISIBLE);
            mPresenter.request();
        }
        // The event is always passed on, so the list still scrolls with the same gesture.
        return super.dispatchTouchEvent(ev);
    }
}
