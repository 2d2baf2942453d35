/*
 * Shows the chat-session tab page: a title bar, a content area holding the session list, and a
 * loading layout, all stacked vertically. While the page is attached, it observes the
 * session-state LiveData and the suggested-friends LiveData. Each change rebuilds the list view's
 * header (empty or binding tips, bind-contact and add-friends banners, a divider, a
 * notification-permission tip, channel recommendations) and its footer (bottom recommendations).
 * Until loading ends, incoming data is cached and replayed by the hide-loading task. Header views
 * are tracked in allViews; each rebuild collects the chosen ones in visibleViews and hides the
 * rest.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.ui.widget.status.LoadingStatusLayout;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.NotificationsUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.TimeUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.hiyo.im.base.data.ITabPageView;
import com.yy.im.R;
import com.yy.im.interfaces.IComponent;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.module.room.callback.IChatSessionPageCallback;
import com.yy.im.ui.component.AddFriendsHeaderComponent;
import com.yy.im.ui.component.BindFaceBookHeaderComponent;
import com.yy.im.ui.component.ChannelGroupRecommendComponent;
import com.yy.im.ui.component.ChatSessionListComponent;
import com.yy.im.ui.component.FbTipsComponent;
import com.yy.im.ui.component.ImBottomRecommendComponent;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.CrawlerGroupModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatSessionPage extends YYFrameLayout implements ITabPageView {

    private static final String TAG = "ChatSessionPageWindow";

    private ViewGroup mRoot;
    private View mTitleBar;
    private YYLinearLayout llContent;
    private LoadingStatusLayout mLoadingStatusLayout;
    private ViewGroup mBaseLayer;
    private IChatSessionPageCallback mCallBacks;
    private ChatSessionViewModel mViewModel;
    private SuggestedFriendViewModel mSuggestedFriendViewModel;
    private ChannelGroupRecommendViewModel mChannelGroupRecommendViewModel;
    private OnItemDataClickListener mSessionClickListener;
    private OnItemDataLongClickListener mLongClickListener;
    private ITitleBarListener mTitleBarListener;

    /**
     * Loading gate: once true, showLoading does nothing and onDataChanged applies data at once
     * instead of caching it. Only resetWhenAccountChange sets it back to false.
     */
    private boolean hasHideLoading = false;
    /**
     * Header views chosen in the current onDataChanged pass; unShowAllViews hides every tracked
     * view that is not in this set.
     */
    private Set<View> visibleViews = new HashSet<>();

    /**
     * Hides the content and shows the loading layout. It first removes its own pending posts so
     * repeated showLoading calls do not run it again later.
     */
    private Runnable mShowLoadingTask = new Runnable() {
        @Override
        public void run() {
            YYTaskExecutor.removeRunnableFromMainThread(mShowLoadingTask);
            MLog.info(TAG, "mShowLoadingTask execute!!!mLoadingStatusLayout:%s, llContent:%s,hasHideLoading:%b",
                mLoadingStatusLayout, llContent, hasHideLoading);
            if (mLoadingStatusLayout == null || llContent == null) {
                return;
            }

            // A show task that runs after the hide task has finished must not cover the content
            // again.
            if (hasHideLoading) {
                return;
            }

            llContent.setVisibility(View.GONE);

            mLoadingStatusLayout.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Ends loading exactly once. Removing its own pending posts cancels the 2000 ms fallback that
     * showLoading queued when hideLoading runs earlier.
     */
    private Runnable mHideLoadingTask = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "mHideLoadingTask execute!!!mLoadingStatusLayout:%s, llContent:%s,hasHideLoading:%b",
                mLoadingStatusLayout, llContent, hasHideLoading);
            YYTaskExecutor.removeRunnableFromMainThread(mHideLoadingTask);
            if (mLoadingStatusLayout == null || llContent == null) {
                return;
            }

            if (hasHideLoading) {
                return;
            }
            // Set before the replay so the replayed onDataChanged passes its loading check instead
            // of caching the state again.
            hasHideLoading = true;

            // A cached state replayed here builds the header and makes llContent visible. When
            // nothing arrived during loading, the content is shown as it is.
            if (mCacheState != null) {
                onDataChanged(mCacheState, mCacheFriendSize);
                mCacheState = null;
                mCacheFriendSize = 0;
            } else {
                llContent.setVisibility(View.VISIBLE);
            }

            mLoadingStatusLayout.setVisibility(View.GONE);

        }
    };

    /**
     * Latest state and friend count that onDataChanged deferred while loading. A newer state
     * overwrites an older one; null means nothing is pending.
     */
    private ChatSessionViewModel.SessionDataState mCacheState = null;
    private int mCacheFriendSize ;

    /**
     * Posts the show task now and the hide task after 2000 ms, so loading ends even if hideLoading
     * is never called. For example, with show at t=0 and hideLoading at t=500, the hide runs at
     * 500 and removes the pending 2000 ms copy.
     */
    public void showLoading() {
        MLog.info(TAG, "showLoading hasHideLoading:%b", hasHideLoading);
        if (!hasHideLoading) {
            YYTaskExecutor.postToMainThread(mShowLoadingTask);
            YYTaskExecutor.postToMainThread(mHideLoadingTask, 2000);
        }
    }

    public void hideLoading() {
        MLog.info(TAG, "hideLoading");
        YYTaskExecutor.postToMainThread(mHideLoadingTask);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Pairs the new session state with the current suggested-friend count, using 0 when the list
     * has no value yet.
     */
    private Observer<ChatSessionViewModel.SessionDataState> mViewStateObs = new Observer<ChatSessionViewModel.SessionDataState>() {
        @Override
        public void onChanged(@Nullable ChatSessionViewModel.SessionDataState sessionDataState) {
            MLog.info("vanda", "onChanged sessionDataState = " + sessionDataState);
            List<SuggestFriendData> friendDatas = mSuggestedFriendViewModel.getSuggestedFriendDatas().getValue();
            int friendSize = friendDatas == null ? 0 : friendDatas.size();
            onDataChanged(sessionDataState, friendSize);
        }
    };

    /**
     * Pairs the new friend count with the current session state; if the state has no value yet,
     * onDataChanged returns without changes.
     */
    private Observer<List<SuggestFriendData>> mFriendObs = new Observer<List<SuggestFriendData>>() {
        @Override
        public void onChanged(@Nullable List<SuggestFriendData> friends) {
            int friendsSize = friends == null ? 0 : friends.size();
            onDataChanged(mViewModel.getSessionDataState().getValue(), friendsSize);
        }
    };

    /**
     * Holds true while the page is shown and false while it is hidden; the session list component
     * receives it through setPageCallback.
     */
    private MutableLiveData<Boolean> mPageState = new MutableLiveData<>();

    /**
     * Stores the collaborators and builds the views at once. The LiveData observers are registered
     * only later, in onAttach.
     */
    public ChatSessionPage(Context context, IChatSessionPageCallback callBacks, ChatSessionViewModel viewModel,
        SuggestedFriendViewModel suggestedFriendViewModel,
        ChannelGroupRecommendViewModel channelGroupRecommendViewModel, CrawlerGroupModel crawlerGroupModel,
        OnItemDataClickListener sessionClickListener, ITitleBarListener titleBarListener,
        OnItemDataLongClickListener longClickListener, ViewGroup baseLayer) {
        super(context);
        mBaseLayer = baseLayer;

        mCallBacks = callBacks;
        mViewModel = viewModel;
        mSuggestedFriendViewModel = suggestedFriendViewModel;
        mChannelGroupRecommendViewModel = channelGroupRecommendViewModel;
        mSessionClickListener = sessionClickListener;
        mLongClickListener = longClickListener;
        mTitleBarListener = titleBarListener;

        createView();
    }

    /**
     * Builds the root as title bar, llContent and loading layout, in that order. llContent is
     * MATCH_PARENT in a vertical LinearLayout, so the loading layout after it gets room only while
     * llContent is GONE, which the show task arranges.
     */
    private void createView() {
        mRoot = new YYLinearLayout(getContext());
        // Inflated without a parent, so its layout params are set explicitly below, with the
        // height taken from a dimension resource.
        mTitleBar = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_session_top_bar, null);
        llContent = new YYLinearLayout(getContext());
        mLoadingStatusLayout = new LoadingStatusLayout(getContext());

        ((YYLinearLayout) mRoot).setOrientation(LinearLayout.VERTICAL);
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
            , ResourceUtils.getDimen(R.dimen.chatsession_title_bar));
        mTitleBar.setLayoutParams(layoutParams);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
            , LinearLayout.LayoutParams.MATCH_PARENT);
        llContent.setLayoutParams(layoutParams);
        llContent.setOrientation(LinearLayout.VERTICAL);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
            , LinearLayout.LayoutParams.MATCH_PARENT);
        mLoadingStatusLayout.setLayoutParams(layoutParams);


        mTitleBar.setId(R.id.chat_tb_session);
        mTitleBar.setVisibility(VISIBLE);

        llContent.setId(R.id.chat_ll_content);

        mLoadingStatusLayout.setId(R.id.chat_status_layout);


        mRoot.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        mRoot.addView(mTitleBar);
        mRoot.addView(llContent);
        mRoot.addView(mLoadingStatusLayout);

        addView(mRoot);

        // The search icon maps to the left-button callback and the friend icon to the right-button
        // callback; clicks are ignored while no listener is set.
        mTitleBar.findViewById(R.id.iv_search).setOnClickListener( v-> {
            if(mTitleBarListener != null) {
                mTitleBarListener.onLeftBtnClick(v);
            }
        });
        mTitleBar.findViewById(R.id.iv_friend).setOnClickListener( v-> {
            if(mTitleBarListener != null) {
                mTitleBarListener.onRightBtnClick(v);
            }
        });

        // These two components are created eagerly so that onAttach, onShow and onHide can forward
        // to them. The other components are created lazily during onDataChanged.
        getChannelGroupRecommendComponent();
        getBottomRecommendComponent();
    }

    private IComponent mBindContactComponent;
    /**
     * Lazy getter: creates the bind-contact header once, on mRoot's context with the session view
     * model, and returns the same instance afterwards.
     */
    private IComponent getBindContactView() {
        if (mBindContactComponent == null) {
            mBindContactComponent = new BindFaceBookHeaderComponent(getContext(), mRoot, mViewModel);
        }

        return mBindContactComponent;
    }

    private IComponent mAddFriendsComponent;
    /**
     * Lazy getter for the add-friends header component, created once and reused.
     */
    private IComponent getAddFriendsView() {
        if (mAddFriendsComponent == null) {
            mAddFriendsComponent = new AddFriendsHeaderComponent(getContext(), mRoot, mViewModel);
        }
        return mAddFriendsComponent;
    }

    private IComponent mChatSessionListComponent;
    /**
     * Lazy getter for the session list. It wires the click listeners, the session LiveData and the
     * IM module's message mapper, and hands over mPageState so the list can follow page
     * visibility.
     */
    private IComponent getChatSessionView() {
        if (mChatSessionListComponent == null) {
            mChatSessionListComponent = new ChatSessionListComponent(getContext(), mRoot, mSessionClickListener, mViewModel.getChatSessionList(),
                mLongClickListener,
                KvoModuleManager.getModule(ImModule.class).getSessionMsgUIMapper(1),
                1,
                mBaseLayer);
            mChatSessionListComponent.setPageCallback(mPageState);
        }
        return mChatSessionListComponent;
    }

    private FbTipsComponent mFbTipsComponent;
    /**
     * Lazy getter for the tips component that onDataChanged restyles as either the empty state or
     * the binding guide.
     */
    private FbTipsComponent getFbTipsComponent() {
        if (mFbTipsComponent == null) {
            mFbTipsComponent = new FbTipsComponent(getContext(), mRoot, mViewModel);
        }
        return mFbTipsComponent;
    }

    private IComponent mChannelRecommendComponent;
    private IComponent getChannelGroupRecommendComponent() {
        if (mChannelRecommendComponent == null) {
            mChannelRecommendComponent = new ChannelGroupRecommendComponent(getContext(), mChannelGroupRecommendViewModel);
        }
        return mChannelRecommendComponent;
    }

    private IComponent mBottomRecommendComponent;
    private IComponent getBottomRecommendComponent() {
        if (mBottomRecommendComponent == null) {
            mBottomRecommendComponent = new ImBottomRecommendComponent(getContext(), mViewModel);
        }

        return mBottomRecommendComponent;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    /**
     * observeForever is not tied to a lifecycle, so both observers must be removed in onDetached.
     * If the LiveData already holds a value, it is delivered at once and triggers onDataChanged.
     * Components that exist at this point are told about the attach.
     */
    public void onAttach() {
        if (mCallBacks != null) {
            mCallBacks.onAttached();
        }
        if (mViewModel != null) {
            mViewModel.getSessionDataState().observeForever(mViewStateObs);
        }
        if (mSuggestedFriendViewModel != null) {
            mSuggestedFriendViewModel.getSuggestedFriendDatas().observeForever(mFriendObs);
        }

        if (mChatSessionListComponent != null) {
            mChatSessionListComponent.onWindowAttach();
        }


        if (mChannelRecommendComponent != null) {
            mChannelRecommendComponent.onWindowAttach();
        }


        if (mBottomRecommendComponent != null) {
            mBottomRecommendComponent.onWindowAttach();
        }
    }

    /**
     * Undoes onAttach and also drops fbCloseCallback, which checkShowNotificationSwitchTipView may
     * have registered.
     */
    public void onDetached() {
        if (mCallBacks != null) {
            mCallBacks.onDetached();
        }
        if (mViewModel != null) {
            mViewModel.mClickCloseBindFb.removeOnPropertyChangedCallback(fbCloseCallback);
            mViewModel.getSessionDataState().removeObserver(mViewStateObs);
        }
        if (mSuggestedFriendViewModel != null) {
            mSuggestedFriendViewModel.getSuggestedFriendDatas().removeObserver(mFriendObs);
        }

        if (mChatSessionListComponent != null) {
            mChatSessionListComponent.onWindowDetach();
        }


        if (mChannelRecommendComponent != null) {
            mChannelRecommendComponent.onWindowDetach();
        }


        if (mBottomRecommendComponent != null) {
            mBottomRecommendComponent.onWindowDetach();
        }
    }

    /**
     * Re-arms loading: the next showLoading shows the overlay again, and incoming data is cached
     * until the hide task runs.
     */
    public void resetWhenAccountChange() {
        hasHideLoading = false;
    }

    /**
     * Marks the page as shown and starts loading; after the first hide, showLoading does nothing.
     * It then notifies the components and the IM module and reports page and session statistics.
     */
    @Override
    public void onShow(boolean fromTab) {
        mPageState.setValue(true);
        showLoading();
        if (mChannelRecommendComponent != null) {
            ((ChannelGroupRecommendComponent)mChannelRecommendComponent).onImPageShow();
        }

        if (mBottomRecommendComponent != null) {
            ((ImBottomRecommendComponent)mBottomRecommendComponent).onPageShow();
        }


        KvoModuleManager.getModule(ImModule.class).onChatPageShow();

        IMTabReport.INSTANCE.msgPageShow();
        reportSessionNum();
    }

    /**
     * Reports the visible entry counts. A visible channel recommendation counts as one extra
     * entry. Example: recommendation visible and 5 sessions, 3 of them single chats and 1 pinned,
     * reports (6, 3, 1).
     */
    private void reportSessionNum() {
        List<ChatSession> sessions = mViewModel.getChatSessionList().getValue();

        int total = 0;
        int singleChatNum = 0;
        int stickTopNum = 0;

        if (mChannelRecommendComponent != null && mChannelRecommendComponent.getRoot().getVisibility() == View.VISIBLE) {
            total ++;
        }

        if (sessions != null) {
            total += sessions.size();
            for (ChatSession chatSession : sessions) {
                if (chatSession instanceof SingleChatSession) {
                    singleChatNum ++;
                }

                if (chatSession.isStickTop()) {
                    stickTopNum ++;
                }
            }
        }

        IMTabReport.INSTANCE.reportSingleMsgNum(total, singleChatNum, stickTopNum);
    }

    /**
     * Notifies the IM module first, then clears the page state and tells the recommendation
     * components that the page is hidden.
     */
    @Override
    public void onHide(boolean fromTab) {
        KvoModuleManager.getModule(ImModule.class).onChatPageHide();

        mPageState.setValue(false);

        if (mChannelRecommendComponent != null) {
            ((ChannelGroupRecommendComponent)mChannelRecommendComponent).onImPageHide();
        }

        if (mBottomRecommendComponent != null) {
            ((ImBottomRecommendComponent)mBottomRecommendComponent).onPageHide();
        }
    }

    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
    }

    /**
     * A negative count hides both badges, zero shows a plain dot, and a positive count shows the
     * number capped as text. For example, 7 shows "7" and 150 shows "99+".
     */
    @Override
    public void onFriendRedPoint(int count) {
        if(mTitleBar != null) {
            TextView redCount = mTitleBar.findViewById(R.id.red_point_count);
            View redPoint = mTitleBar.findViewById(R.id.red_point);
            if(count < 0) {
                redCount.setVisibility(View.GONE);
                redPoint.setVisibility(View.GONE);
            }else if(count == 0) {
                redCount.setVisibility(View.GONE);
                redPoint.setVisibility(View.VISIBLE);
            }else {
                String reds;
                if(count > 99) {
                    reds = "99+";
                }else {
                    reds = String.valueOf(count);
                }
                redCount.setText(reds);
                redCount.setVisibility(View.VISIBLE);
                redPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示了那种样式的列表，需要考虑loading，那个开关，通道推荐等
     */
    private View mChatLvDividerView;
    private YYLinearLayout mChatHeaderContainer;
    private YYLinearLayout mChatFooterContainer;
    /**
     * Rebuilds the list header and footer from the session state and the friend count. A null
     * state is ignored, and while loading is active only the latest state is cached. Each pass
     * chooses visible header views, hides the others, and reattaches the header and footer to the
     * ListView.
     */
    private void onDataChanged(@Nullable ChatSessionViewModel.SessionDataState sessionDataState, int friendSize) {
        MLog.info(TAG,"onDataChanged state:%s, friendSize:%d, hasHideLoading:%b", sessionDataState, friendSize, hasHideLoading);
        if (sessionDataState == null) {
            return;
        }

        if (!hasHideLoading) {
            mCacheState = sessionDataState;
            mCacheFriendSize = friendSize;
            return;
        }
        if(!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "update: " + sessionDataState.mContactState +", "
                + sessionDataState.mSessionState +", " +sessionDataState.mFbState);
        }



        // Created once and reused as the ListView header for the life of the page.
        if (mChatHeaderContainer == null) {
            mChatHeaderContainer = new YYLinearLayout(mRoot.getContext());
            mChatHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        }

        // Cleared each pass, so a view chosen last time but not now is hidden by unShowAllViews.
        visibleViews.clear();
        if(1 == sessionDataState.mSessionState) {
            // 没有会话 显示无数据的view,未绑定通讯录或Zalo时显示绑定引导
            boolean isShowZaloLogo = AccountUtil.isShowZaloBind() && sessionDataState.mZaloState == CheckStatus.UNAUTH;
            // Contact state 2 or an authorised Zalo state shows the empty style (2). Otherwise the
            // binding guide is shown, in its Zalo variant (style 4) when Zalo binding should be
            // offered and is unauthorised, else the contact variant (style 3).
            if(2 == sessionDataState.mContactState || sessionDataState.mZaloState == CheckStatus.AUTH) {
                // 显示无数据的view
                getFbTipsComponent().funcStyle(2)
                    .icon(R.drawable.icon_message_empty)
                    .iconTopMargin(ResolutionUtils.dip2Px(25))
                    .tip1TopMargin(ResolutionUtils.dip2Px(20))
                    .tip2TopMargin(ResolutionUtils.dip2Px(16))
                    .tips1Text(ResourceUtils.getString(R.string.play_with_friends))
                    .tips2Text(ResourceUtils.getString(R.string.chat_tips3));
                addAndShow(getFbTipsComponent().getRoot(), -1);
                visibleViews.add(getFbTipsComponent().getRoot());
            }else {
                // 显示需要绑定通讯录或Zalo的
                getFbTipsComponent().funcStyle(isShowZaloLogo ? 4 : 3)
                    .icon(isShowZaloLogo ? R.drawable.zalo_firends : R.drawable.icon_add_contact_friend)
                    .iconTopMargin(ResolutionUtils.dip2Px(35))
                    .tip1TopMargin(ResolutionUtils.dip2Px(25))
                    .tip2TopMargin(ResolutionUtils.dip2Px(16))
                    .tips1Text(ResourceUtils.getString(isShowZaloLogo ? R.string.chat_zalo_tips1 : R.string.chat_contact_tips1))
                    .tips2Text(ResourceUtils.getString(isShowZaloLogo ? R.string.chat_zalo_tips2 : R.string.chat_contact_tips2));
                addAndShow(getFbTipsComponent().getRoot(), -1);
                visibleViews.add(getFbTipsComponent().getRoot());
            }
        }else {
            // 有会话
            if(friendSize == 0
                && 1 == sessionDataState.mContactState) {
                // The bind-contact banner is skipped only when the close flag is explicitly true;
                // a null field or value still shows it.
                boolean notShowClose = mViewModel.mClickCloseBindFb != null
                    && mViewModel.mClickCloseBindFb.get() != null
                    && mViewModel.mClickCloseBindFb.get();
                if (!notShowClose) {
                    addAndShow(getBindContactView().getRoot(), 0);
                    visibleViews.add(getBindContactView().getRoot());
                }

            }

            if(2 == sessionDataState.mContactState) {
                // A null value counts as closed, so the add-friends banner appears only when the
                // flag is explicitly false. The show event is reported on every pass that shows
                // it.
                Boolean hasClosed = mViewModel.mAddFriendsHasClosed.get();
                if (hasClosed != null && !hasClosed) {
                    addAndShow(getAddFriendsView().getRoot(), 0);
                    visibleViews.add(getAddFriendsView().getRoot());
                    HiidoStatis.reportEvent(HiidoEvent.obtain()
                        .eventId("20024335")
                        .put("function_id", "add_friend_show"));
                }
            }

            // Inflated once; it goes to the end of the header whenever sessions exist.
            if (mChatLvDividerView == null) {
                mChatLvDividerView = LayoutInflater.from(mRoot.getContext()).inflate(R.layout.layout_chat_lv_divider, null);
            }
            addAndShow(mChatLvDividerView, -1);
            visibleViews.add(mChatLvDividerView);

        }
        // May place the notification-permission tip at index 0 of the header.
        checkShowNotificationSwitchTipView();

        // Moved to the end of the header on each pass. This view is never put into allViews, so
        // unShowAllViews leaves its visibility to the component.
        View root = getChannelGroupRecommendComponent().getRoot();
        addToHeader(root, -1);

        // Runs after every view for this pass has been added and made visible, so only views left
        // out of this pass go GONE.
        unShowAllViews();
        ListView lv = ((ChatSessionListComponent)getChatSessionView()).getPullToRefreshListView().getRefreshableView();
        // Removing before adding keeps the header attached exactly once across repeated passes;
        // the footer below follows the same pattern.
        lv.removeHeaderView(mChatHeaderContainer);
        lv.addHeaderView(mChatHeaderContainer);


        if (mChatFooterContainer == null) {
            mChatFooterContainer = new YYLinearLayout(mRoot.getContext());
            mChatFooterContainer.setOrientation(LinearLayout.VERTICAL);
        }


        ImBottomRecommendComponent bottomRecommendComponent = (ImBottomRecommendComponent) getBottomRecommendComponent();
        // The bottom recommendation is put in the footer only while enabled. Removing it first
        // avoids adding a view that already has a parent.
        if (bottomRecommendComponent.isEnable()) {
            mChatFooterContainer.removeView(bottomRecommendComponent.getRoot());
            mChatFooterContainer.addView(bottomRecommendComponent.getRoot());
        } else {
            mChatFooterContainer.removeView(mBottomRecommendComponent.getRoot());
        }
        lv.removeFooterView(mChatFooterContainer);
        lv.addFooterView(mChatFooterContainer);


        // The list is added to llContent only on the first pass.
        if (getChatSessionView().getRoot().getParent() == null) {
            llContent.addView(getChatSessionView().getRoot());
        }

        MLog.info(TAG, "llContent setVisibility hasHideLoading:%b, size:%d", hasHideLoading, llContent.getChildCount());
        // Loading has always ended by this point, since the earlier branch returned otherwise, so
        // the content becomes visible.
        llContent.setVisibility(hasHideLoading ? View.VISIBLE : View.GONE);

    }

    /**
     * Fires when the bind-contact close flag changes. Once it turns true, the notification tip
     * check runs again after a 618 ms delay posted on this view.
     */
    private final Observable.OnPropertyChangedCallback fbCloseCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ObservableField<Boolean> hasClick = mViewModel.mClickCloseBindFb;
            if (hasClick != null) {
                Boolean click = hasClick.get();
                if (click != null && click) {
                    postDelayed(()-> {
                        checkShowNotificationSwitchTipView();
                        }, 618);

                }
            }
        }
    };

    private View notificationSwitchTipView;
    /**
     * While the close flag is explicitly false, the tip is held back and a callback is registered
     * to retry when the flag changes. Otherwise the tip appears only when notifications are
     * disabled, sessions exist, unread counts sum above zero, and the last dismissal was at least
     * a day ago. Example: dismissed at T, checked at T+23h returns; at T+25h it shows.
     */
    private void checkShowNotificationSwitchTipView() {
        ObservableField<Boolean> hasClick = mViewModel.mClickCloseBindFb;
        if (hasClick != null) {
            Boolean click = hasClick.get();
            if (click != null && !click) {
                hasClick.addOnPropertyChangedCallback(fbCloseCallback);
                return;
            }
        }


        if (NotificationsUtils.isNotificationEnabled(getContext())) {
            // 有权限不显示
            return;
        }


        List<ChatSession> chatSessionList = mViewModel.getChatSessionList().getValue();
        int unreadTotalCount = 0;
        if (FP.empty(chatSessionList)) {
            return;
        } else {
            for (ChatSession chatSession: chatSessionList) {
                unreadTotalCount += chatSession.getUnReadCounts();
            }
        }

        if (unreadTotalCount == 0) {
            return;
        }


        // The default of -1 means the tip was never dismissed, so the one-day check is skipped.
        long tipDisappearTime = SettingFlags.getLongValue("tip_im_pop_disappear_time", -1);
        if (tipDisappearTime != -1 && System.currentTimeMillis() - tipDisappearTime < TimeUtils.DAYS.toMillis(1)) {
            return;
        }


        showNotificationPrTipView();
    }

    /**
     * Inflated once against llContent for layout params but not attached to it. The description
     * text is replaced only when the synchronous message returns a String. Detaching it from any
     * parent lets addAndShow insert it again at the top of the header.
     */
    private void showNotificationPrTipView() {
        if (notificationSwitchTipView == null) {
            notificationSwitchTipView = LayoutInflater.from(getContext()).inflate(R.layout.im_notification_permission_tip_layout, llContent, false);
        }

        TextView tvDesc = notificationSwitchTipView.findViewById(R.id.tv_desc);

        Object message = MsgDispatcher.getInstance().sendMessageSync(ImBaseMsgDef.GET_PUSH_FLOAT_ALERT_TEST);
        if (message instanceof String) {
            tvDesc.setText((String) message);
        }

        if (notificationSwitchTipView.getParent() != null) {
            ((ViewGroup) notificationSwitchTipView.getParent()).removeView(notificationSwitchTipView);
        }
        addAndShow(notificationSwitchTipView, 0);
        notificationSwitchTipView.setVisibility(View.VISIBLE);
        visibleViews.add(notificationSwitchTipView);

        // Opening the settings also dismisses the tip, so it stays hidden for a day like an
        // explicit close.
        notificationSwitchTipView.findViewById(R.id.iv_open).setOnClickListener( v -> {
            NotificationsUtils.openNotificationSetting(getContext());
            disappearNotificationPrTipsView();
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20025571")
                .put("function_id", "notification_pr_dialog_click")
                .put("location", String.valueOf(5)));
        });

        notificationSwitchTipView.findViewById(R.id.iv_close).setOnClickListener( v -> {
            disappearNotificationPrTipsView();
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20025571")
                .put("function_id", "notification_pr_dialog_close")
                .put("location", String.valueOf(5)));
        });

        // The show event is reported each time this runs, that is on every rebuild pass where the
        // conditions hold.
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("20025571")
            .put("function_id", "notification_pr_dialog_show")
            .put("location", String.valueOf(5)));
    }

    /**
     * Records the dismissal time that checkShowNotificationSwitchTipView compares against.
     * Removing the tip from visibleViews keeps it hidden on the next unShowAllViews pass.
     */
    private void disappearNotificationPrTipsView() {
        SettingFlags.setLongValue("tip_im_pop_disappear_time", System.currentTimeMillis());
        notificationSwitchTipView.setVisibility(View.GONE);
        visibleViews.remove(notificationSwitchTipView);
    }



    /**
     * Every view ever inserted through addAndShow; unShowAllViews walks this set.
     */
    private Set<View> allViews = new HashSet<>();
    /**
     * Moves the target within the header to the given index, where -1 appends, so repeated calls
     * keep it at that position.
     */
    private void addToHeader(View target, int index) {
        if (target == null || mChatHeaderContainer == null) {
            return;
        }
        if (target.getParent() != null) {
            mChatHeaderContainer.removeView(target);
        }
        mChatHeaderContainer.addView(target, index);

    }

    /**
     * Inserts the target only when it has no parent, so a view already in the header keeps its
     * place; index 0 puts it first and -1 appends. The view is recorded in allViews and always
     * made visible.
     */
    private void addAndShow(View target, int index) {
        if (target == null || mChatHeaderContainer == null) {
            return;
        }

        if (target.getParent() == null) {
            mChatHeaderContainer.addView(target, index);
            allViews.add(target);
        }
        target.setVisibility(View.VISIBLE);

    }

    /**
     * Sets every tracked view that was not chosen in this pass to GONE, without removing it from
     * the header.
     */
    private void unShowAllViews() {
        for (View view : allViews) {
            if (view != null && !visibleViews.contains(view)) {
                view.setVisibility(View.GONE);
            }
        }
    }


}
