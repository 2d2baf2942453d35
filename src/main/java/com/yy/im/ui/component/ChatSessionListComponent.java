/*
 * Shows a list of chat sessions backed by a LiveData list, sends taps and long presses to the IM
 * module, and supports a batch edit mode in which taps mark sessions for removal. The adapter
 * calls back each time it binds an item. While the page state is true, each session is reported
 * once through a set of session ids, and that set is cleared whenever the page state changes. When
 * scrolling stops, or when the page state flips, the visible adapter positions are turned into
 * data indices. Those indices drive show reports or a request for users' online state.
 * setPageCallback must be called before any binding reports happen, because onInitItemWithData
 * returns at once while the page state is null.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ISessionMsgUIMapper;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.im.R;
import com.yy.im.databinding.ImSessionListBinding;
import com.yy.im.hiido.OfficialDataReportManager;
import com.yy.im.interfaces.IComponent;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.localpush.CommonPushType;
import com.yy.im.model.BbsNoticeEntranceSession;
import com.yy.im.model.ChannelEntranceMsg;
import com.yy.im.model.ChannelEntranceSession;
import com.yy.im.model.ChannelNoticeEntranceSession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.CommonMsgChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.GamePushChatSession;
import com.yy.im.model.LikeMeSession;
import com.yy.im.model.OfficialAccountChatSession;
import com.yy.im.model.PublicChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerEntranceSession;
import com.yy.im.model.WhoHasSeenMeSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.ChatSessionEventReporter;
import com.yy.im.report.LikeMeSessionEventReporter;
import com.yy.im.session.guide.SessionOperateGuideHandler;
import com.yy.im.ui.adapter.ChatSessionAdapter;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers itself with the adapter as the bind listener, so onInitItemWithData runs for every
 * item the adapter fills with data.
 */
public class ChatSessionListComponent implements IComponent, ChatSessionAdapter.IInitItemWithDataListener {

    private View mRoot;

    private PullToRefreshListView mSessionListView;
    private ChatSessionAdapter mAdapter;

    /**
     * Adapter count at the last height calculation; setListViewHeightBasedOnChildren returns early
     * while the count has not changed.
     */
    private int sessionCount = 0;
    /**
     * Passed unchanged to ImModule's click and long-click handlers.
     */
    private int from;
    /**
     * Created lazily in onInitItemWithData, and only while null; nothing here sets it back to
     * null, so at most one guide is created for each component.
     */
    private SessionOperateGuideHandler mSessionOperateGuideHandler;
    /**
     * Set only by the eight-argument constructor; while null, the session operate guide is never
     * created.
     */
    private ViewGroup mBaseLayer;
    /**
     * Page state supplied by setPageCallback; TRUE enables bind-time reporting, and each change
     * triggers the visible-range work.
     */
    private LiveData<Boolean> mPageState;

    /**
     * The guide is offered only when the first row has at least this many unread messages, for
     * example 10 or 25 but not 9.
     */
    private static final int UNREAD_MSG_LIMIT = 10;

    /**
     * Time of the last idle-scroll event, used for a one-second debounce of idle-scroll handling.
     */
    private long mLastScrollIdleTime = 0;
    /**
     * Time of the last FALSE page-state event, used for the same one-second debounce on that path.
     */
    private long mLastShowTime = 0L;

    /**
     * Sessions picked for removal in edit mode; remove() matches by equals, and entries stay until
     * the edit ends without deleting.
     */
    private List<ChatSession> mReadyToRemoveSessions = new LinkedList<>();
    /**
     * Ids of sessions already reported in the current page-state period, so a row that is bound
     * again does not report twice.
     */
    private final Set<String> reportedChatSessionSet = new HashSet<>();

    public ChatSessionListComponent(Context context, ViewGroup parent, @Nullable OnItemDataClickListener listener,
                                    LiveData<List<ChatSession>> sessions, @Nullable OnItemDataLongClickListener longClickListener
            , ISessionMsgUIMapper mapper, int from, @Nullable ViewGroup baseLayer) {
        // Delegates all list setup first; the base layer is only stored afterwards, since only the
        // guide logic reads it.
        this(context, parent, listener, sessions, longClickListener, mapper, from);
        this.mBaseLayer = baseLayer;
    }

    public ChatSessionListComponent(Context context, ViewGroup parent, @Nullable OnItemDataClickListener listener,
                                    LiveData<List<ChatSession>> sessions, @Nullable OnItemDataLongClickListener longClickListener
            , ISessionMsgUIMapper mapper, int from) {
        this.from = from;

        // Inflated without attaching to the parent; the caller must add getRoot() to the view tree
        // itself.
        ImSessionListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.im_session_list,
                parent, false);


        // Layout ids per item type come from the mapper; without a mapper the adapter gets an
        // empty map.
        Map<Integer, Integer> map = null;

        if (null != mapper) {
            map = mapper.getLayoutIds();
        } else {
            map = new HashMap<>();
        }

        mAdapter = new ChatSessionAdapter(sessions, map);
        binding.setAdapter(mAdapter);
        mRoot = binding.getRoot();
        mSessionListView = binding.lvSession;
        // The pull-to-refresh gesture is turned off, so the widget only serves as a wrapper around
        // its inner ListView.
        mSessionListView.setPullToRefreshEnabled(false);
        mSessionListView.getRefreshableView()
                .setSelector(ResourceUtils.getDrawable(R.drawable.bg_item_transparent_selector));

        // listListener is a field initializer, and those run before the constructor body, so it is
        // already non-null here.
        mSessionListView.getRefreshableView().setOnScrollListener(listListener);

        mSessionListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 点击的是头部
                if (position < mSessionListView.getRefreshableView().getHeaderViewsCount()) {
                    return;
                }

                //修正pullrefreshListview多头之后带来的数据偏移
                int index = position - mSessionListView.getRefreshableView().getHeaderViewsCount();

                // Edit mode reads the adapter's own list, because the adapter stops observing the
                // LiveData while editing; otherwise the LiveData value is used. Example: with one
                // header, a tap at position 3 gives index 2.
                List<ChatSession> sessionList = mAdapter.isRemovable.get() ? mAdapter.getDatas() : sessions.getValue();

                // Guards against taps on footers or on rows whose data has already changed.
                if (FP.empty(sessionList) || index >= FP.size(sessionList)) {
                    return;
                }

                ChatSession chatSession = sessionList.get(index);

                // In edit mode a tap only toggles the selection and the pending list, and the
                // return skips every normal click effect below.
                if (mAdapter.isRemovable.get()) {// 处于批量编辑状态
                    if (chatSession.getRemoveSelected()) {
                        mReadyToRemoveSessions.remove(chatSession);
                    } else {
                        mReadyToRemoveSessions.add(chatSession);
                    }
                    chatSession.setRemoveSelected(!chatSession.getRemoveSelected());
                    return;
                }


                // Without a listener the click does nothing: no report, no module call and no
                // unread reset.
                if (null == listener) {
                    return;
                }
                // This report must run before the unread count is set to zero below, or it would
                // never see a non-zero count.
                if (chatSession.getUnReadCounts() > 0) {
                    ChatSessionEventReporter.INSTANCE.reportMessageAccountUnreadClick(chatSession);
                }
                listener.onClickItem(view, chatSession, index);
                chatSession.setIsNew(false);
                // The module receives the raw list position, which still includes headers, while
                // the listener got the data index.
                KvoModuleManager.getModule(ImModule.class).handleClickItem(chatSession, view, position, from);
                // The unread count is cleared only after the listener and the module have seen the
                // session, and the global notification lets unread badges recount.
                chatSession.setUnReadCounts(0);
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));

                if (chatSession instanceof BbsNoticeEntranceSession) { //点击广场通知则清除未读的广场通知
                    NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.BBS_NOTICE_READ_ALL_MSG));
                    NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.BBS_SQUARE_NOTICE_CLEAR));
                }
            }
        });

        // Always returns true, so the long press is consumed and no item click follows it, even on
        // headers or stale rows.
        mSessionListView.getRefreshableView().setOnItemLongClickListener((adapterView, view, position, id) -> {


            int index = position - mSessionListView.getRefreshableView().getHeaderViewsCount();

            // Reads the LiveData value even in edit mode, unlike the click handler.
            List<ChatSession> list = sessions.getValue();
            // 点击的是头部或没有对应数据
            if (position < mSessionListView.getRefreshableView().getHeaderViewsCount() || FP.empty(list) || index >= list.size()) {
                return true;
            }


            // longClickListener is only checked for null here; the session goes to
            // ImModule.handleLongClickItem together with the raw list position.
            if (null != longClickListener) {
                ChatSession session = list.get(index);
                ChatSessionEventReporter.INSTANCE.reportLongPress(session);
                KvoModuleManager.getModule(ImModule.class).handleLongClickItem(session, view, position, from);
            }

            return true;

        });


        // Only for mapper type 0 does the list's height track its content. observeForever keeps
        // this observer active regardless of any lifecycle.
        if (null != mapper && mapper.getType() == 0) {
            sessions.observeForever(new Observer<List<ChatSession>>() {
                @Override
                public void onChanged(@Nullable List<ChatSession> chatSessions) {
                    setListViewHeightBasedOnChildren();
                }
            });
        }

        // Registered last, after the adapter and listeners are set up.
        mAdapter.setInitItemWithDataListener(this);
    }

    @Override
    public void setPageCallback(LiveData<Boolean> liveData) {
        mPageState = liveData;
        // Every change does the visible-range work below: FALSE leads to show reporting and TRUE
        // leads to an online-state query.
        mPageState.observeForever(aBoolean -> {


            // Turning the page state FALSE removes any guide on screen, but the handler instance
            // is kept.
            if (Boolean.FALSE.equals(aBoolean) && mSessionOperateGuideHandler != null) {
                mSessionOperateGuideHandler.removeGuideView();
            }

            if (Boolean.FALSE.equals(aBoolean)) {

                // Sliding one-second debounce: each skipped event still moves the timestamp.
                // Example: FALSE at 0 ms reports, FALSE at 600 ms is skipped and the stamp moves
                // to 600, and FALSE at 1500 ms is skipped too, since 900 ms have passed.
                if (System.currentTimeMillis() - mLastShowTime < 1000) {
                    mLastShowTime = System.currentTimeMillis();
                    // Returning here also skips the clear of reportedChatSessionSet at the end.
                    return;
                }
                mLastShowTime = System.currentTimeMillis();

                int first = mSessionListView.getRefreshableView().getFirstVisiblePosition();
                int last = mSessionListView.getRefreshableView().getLastVisiblePosition();
                int header = mSessionListView.getRefreshableView().getHeaderViewsCount();


                addReportShow(first, last, header);
            } else {
                // TRUE refreshes the online state of the rows now visible, with headers and
                // footers taken into account.
                int first = mSessionListView.getRefreshableView().getFirstVisiblePosition();
                int last = mSessionListView.getRefreshableView().getLastVisiblePosition();
                int headerCount = mSessionListView.getRefreshableView().getHeaderViewsCount();
                int footerCount = mSessionListView.getRefreshableView().getFooterViewsCount();

                getUserOnlineState(first, last, headerCount, footerCount);
            }
            // Clearing the set lets each session report again the next time it is bound while the
            // page state is TRUE.
            reportedChatSessionSet.clear();
        });
    }

    /**
     * Sums the measured height of every row and sets it as the widget's height, so the list shows
     * all rows at full length. Each getView call is given no convertView, so every row is built
     * anew just to be measured. measure(0, 0) passes UNSPECIFIED specs, so each row takes its
     * natural height. Example: three rows of 100 px with a 2 px divider give 304 px.
     */
    private void setListViewHeightBasedOnChildren() {
        ListAdapter listAdapter = mSessionListView.getRefreshableView().getAdapter();
        if (null == listAdapter) {
            return;
        }
        // With zero rows the count equals the initial sessionCount of 0, so the method returns
        // before the divider factor can become -1.
        if (sessionCount == listAdapter.getCount()) {
            return;
        }

        sessionCount = listAdapter.getCount();
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, mSessionListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = mSessionListView.getLayoutParams();

        params.height = totalHeight + (mSessionListView.getRefreshableView().getDividerHeight()
                * (listAdapter.getCount() - 1));
        mSessionListView.setLayoutParams(params);

    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        return mSessionListView;
    }


    @Override
    public void onWindowAttach() {

        if (mAdapter != null) {
            // Pairs with onWindowDetach: the adapter is started on attach and destroyed on detach.
            mAdapter.onStart();
        }

    }

    @Override
    public void onWindowDetach() {

        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }


    /**
     * Only the idle state is handled; onScroll does nothing.
     */
    private AbsListView.OnScrollListener listListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // 1秒内重复的停止滚动事件不处理
                if (System.currentTimeMillis() - mLastScrollIdleTime < 1000) {
                    mLastScrollIdleTime = System.currentTimeMillis();
                    return;
                }
                // The timestamp is stored before the work, so a second idle event within one
                // second is dropped.
                mLastScrollIdleTime = System.currentTimeMillis();

                // Show reports and the online-state request use the same visible range, turned
                // into data indices inside each helper.
                addReportShow(view.getFirstVisiblePosition(), view.getLastVisiblePosition(), mSessionListView.getRefreshableView().getHeaderViewsCount());

                getUserOnlineState(view.getFirstVisiblePosition(),
                        view.getLastVisiblePosition(),
                        mSessionListView.getRefreshableView().getHeaderViewsCount(),
                        mSessionListView.getRefreshableView().getFooterViewsCount());
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Called by the adapter for each row it binds. Reports are limited to a page state of TRUE,
     * and the guide check waits until after layout.
     */
    @Override
    public void onInitItemWithData(View view, ChatSession chatSession, int position) {
        //页面状态未知时不处理
        if (mPageState == null) {
            return;
        }

        if (Boolean.TRUE.equals(mPageState.getValue())) {
            // Set.add returns false for an id already present, so a session bound many times
            // reports once per page-state period.
            if (reportedChatSessionSet.add(chatSession.getSessionId())) {
                reportChatSession(chatSession);
            }

            // Posted so the check runs after the row is laid out. The conditions are checked again
            // when it runs, since the page state may have changed in between.
            view.post(() -> {
                //第一个显示的item且未读消息数满足条件时显示会话操作引导
                if (chatSession != null && position == 0 && chatSession.getUnReadCounts() >= UNREAD_MSG_LIMIT
                        && mBaseLayer != null && Boolean.TRUE.equals(mPageState.getValue())
                        && mSessionOperateGuideHandler == null) {
                    mSessionOperateGuideHandler = new SessionOperateGuideHandler(mBaseLayer, view);
                    mSessionOperateGuideHandler.showGuide();
                }
            });

        }

    }

    /**
     * Sends one show event chosen by the concrete session type. Only the first matching instanceof
     * branch runs, so a type that extends one listed earlier would be handled by that earlier
     * branch. Types that match no branch report nothing.
     */
    private void reportChatSession(ChatSession chatSession) {
        if (chatSession instanceof GamePublicChatSession) {
            GamePublicChatSession session = (GamePublicChatSession) chatSession;
            boolean isEntryPage = KvoModuleManager.getModule(ImModule.class).getShowGamePublicEntrance();
            // locate is 2 when the module's entrance flag is set and 1 otherwise; the same rule is
            // used for official accounts below.
            int locate = isEntryPage ? 2 : 1;
            if (session.getLastMessage() != null) {
                int jumpType = session.getLastMessage().getJumpType();
                OfficialDataReportManager.INSTANCE.reportMsgShow(session.getLastMessage().getReserve1(),
                        session.getLastMessage().getReserve3(), "1", isEntryPage,
                        locate, jumpType, chatSession.getUnReadCounts());
            }
        } else if (chatSession instanceof OfficialAccountChatSession) {
            boolean isEntryPage = KvoModuleManager.getModule(ImModule.class).getShowOfficialAccountEntrance();
            int locate = isEntryPage ? 2 : 1;
            OfficialAccountChatSession oaChatSession = (OfficialAccountChatSession) chatSession;
            ImMessageDBBean lastMessage = oaChatSession.getLastMessage();

            if (lastMessage != null) {
                int jumpType = lastMessage.getJumpType();
                int source = lastMessage.getReserveInt1();

                String showId = lastMessage.getReserve1();

                // Messages whose source is 3 and that have unread items replace the entrance-based
                // values with locate 5 and isEntryPage false.
                if (source == 3 && chatSession.getUnReadCounts() > 0) {
                    locate = 5;
                    isEntryPage = false;
                }

                //source为3时用reserve1上报，其它用reserve5
                OfficialDataReportManager.INSTANCE.reportMsgShow(source == 3 ? showId : lastMessage.getReserve5(),
                        lastMessage.getExtra(), String.valueOf(lastMessage.getReserveInt1()),
                        isEntryPage, locate, jumpType, chatSession.getUnReadCounts());
            }
        } else if (chatSession instanceof GamePushChatSession) {
            GamePushChatSession session = (GamePushChatSession) chatSession;
            // message_type is "6" when the last message's from type is 2, and "5" for every other
            // value.
            String msgFromType = "5";
            if (session.getLastMessage().getFromType() == 2) {
                msgFromType = "6";
            }
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").
                    put("function_id", "message_show").put("message_type", msgFromType).
                    put("message_id", session.getLastMessage().getReserve3()).
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())).
                    put("is_include_no_action_strategy", "0")
            );
        } else if (chatSession instanceof CommonMsgChatSession) {
            CommonMsgChatSession session = (CommonMsgChatSession) chatSession;
            ImMessageDBBean bean = session.getLastMessage();
            // The type is parsed from the last message's reserve1, or from null when there is no
            // message; a reserve5 that parses as true then replaces it with "7".
            String msgFromType = String.valueOf(CommonPushType.parseCommonTypeByUrl(null == bean ? null : bean.getReserve1()));
            if (null != bean) {
                String isMessageShow = bean.getReserve5();
                if (StringUtils.isNotEmpty(isMessageShow) && StringUtils.safeParseBoolean(isMessageShow)) {
                    msgFromType = "7";
                }
            }
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").
                    put("function_id", "message_show").put("message_type", msgFromType).
                    put("message_id", null == bean ? "" : bean.getReserve3()).
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())).
                    put("is_include_no_action_strategy", "0")
            );
        } else if (chatSession instanceof LikeMeSession) {
            LikeMeSessionEventReporter.reportSessionShow((LikeMeSession) chatSession);
        } else if (chatSession instanceof SingleChatSession) {

            // The personal unread report uses the mapped strategy from parseStrategyType, while
            // the event below uses the raw strategy type only to set a 0 or 1 flag.
            ChatSessionEventReporter.INSTANCE.reportPersonalUnreadShow(chatSession.getUid(), chatSession.getUnReadCounts(), parseStrategyType((SingleChatSession) chatSession));
            UserOnlineDBBean info = chatSession.getUserOnlineDBBean();
            // Stays empty when online info is missing or the user is offline; otherwise it is "3"
            // for an in-room user whose channel plugin is radio_video, "2" for any other in-room
            // user, and "1" for an online user who is not in a room.
            String userOnlineStatus = "";
            if (info != null && info.isOnline()) {
                if (info.isInRoom() && "radio_video".equals(info.getChannelPlugin())) {
                    userOnlineStatus = "3";
                } else if (info.isInRoom()) {
                    userOnlineStatus = "2";
                } else {
                    userOnlineStatus = "1";
                }
            }

            IRelationService service = ServiceManagerProxy.getService(IRelationService.class);
            // Stays empty when the relation service is unavailable; otherwise it is "2" for
            // FOLLOW, "3" for FRIEND and "1" for every other relation.
            String userIdentity = "";

            if (null != service) {
                Relation relationType = service.getRelationLocal(chatSession.getUid()).getRelation();

                if (relationType == Relation.FOLLOW) {
                    userIdentity = "2";
                } else if (relationType == Relation.FRIEND) {
                    userIdentity = "3";
                } else {
                    userIdentity = "1";
                }
            }
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").
                    put("function_id", "message_show").put("message_type", "2").
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())).
                    put("is_include_no_action_strategy", ((SingleChatSession) chatSession).getStrategyType() > 0 ? "1" : "0").
                    put("new_guide_strategy_type", String.valueOf(((SingleChatSession) chatSession).getNewGuideStrategyType())).
                    put("single_status", userOnlineStatus).
                    put("user_indentity", userIdentity));
        } else if (chatSession instanceof StrangerEntranceSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").
                    put("function_id", "message_show").put("message_type", "9").
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())).
                    put("is_include_no_action_strategy", "0"));
        } else if (chatSession instanceof WhoHasSeenMeSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").
                    put("function_id", "message_show").put("message_type", "10").
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())));
        } else if (chatSession instanceof ChannelEntranceSession) {
            // The last message of a channel entrance session is cast to ChannelEntranceMsg before
            // its joined-channel item is read.
            ChannelEntranceMsg msg = (ChannelEntranceMsg) chatSession.getLastMessage();
            if (null != msg && msg.getMyJoinChannelItem() != null) {
                MyJoinChannelItem myJoinChannelBean = msg.getMyJoinChannelItem();
                // The two source checks are independent ifs; an event is sent only for these two
                // source values.
                if (myJoinChannelBean.source.equals("hago.game")) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823").
                            put("function_id", "game_group_imtab_show").
                            put("gameid", myJoinChannelBean.indieGameId));
                }

                if (myJoinChannelBean.source.equals("hago.channel")) {
                    // Only the base plugin reports. A pid missing from the switch leaves
                    // im_expose_type empty, but the event is still sent.
                    if (myJoinChannelBean.mPluginData.getPluginId().equals("base")) {
                        String exposeType = "";
                        switch (((ChannelEntranceSession) chatSession).getPid()) {
                            case "chat":
                                exposeType = "voice chat";
                                break;
                            case "party":
                                exposeType = "party";
                                break;
                            case "ludoyuyinfang":
                                exposeType = "ludo";
                                break;
                            case "nihuawocai_yn":
                                exposeType = "draw&guess";
                                break;
                        }
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", "message_show").
                                put("message_type", "1").put("im_expose_type", exposeType).
                                put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())));
                    }
                }
            }
        } else if (chatSession instanceof PublicChatSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").put("function_id", "message_show").
                    put("message_type", "13").
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())));
        } else if (chatSession instanceof BbsNoticeEntranceSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").put("function_id", "message_show").
                    put("message_type", "11").
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())));
        } else if (chatSession instanceof ChannelNoticeEntranceSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781").put("function_id", "message_show").
                    put("message_type", "12").
                    put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts())));

        }

    }

    /**
     * Maps a session to the strategy value used in the personal unread report. A positive strategy
     * type is kept. Otherwise the new-guide type maps 1 to 4, 2 to 5 and 3 to 3. Any other guide
     * type returns the original value unchanged. Example: strategy 0 with guide type 2 returns 5.
     */
    private int parseStrategyType(SingleChatSession session) {
        int strategy = session.getStrategyType();
        if (strategy <= 0) {
            switch (session.getNewGuideStrategyType()) {
                case 1:
                    strategy = 4;
                    break;
                case 2:
                    strategy = 5;
                    break;
                case 3:
                    strategy = 3;
                    break;
            }
        }
        return strategy;
    }


    /**
     * Turns visible list positions into data indices and queues a show report for each session in
     * that range. A last position below zero means nothing is laid out, so nothing is reported.
     */
    private void addReportShow(int first, int last, int headCount) {
        int start;
        int end;
        start = 0;
        end = 0;
        if (last >= 0) {

            // start stays 0 while the first visible row is a header. Example: with one header,
            // first 0 and last 5 give indices 0 to 4.
            if (first > headCount) {
                start = first - headCount;
            }
            end = last - headCount;

            // 边界保护
            if (start < 0 || end < 0 || start >= this.mAdapter.getDatas().size() || end >= this.mAdapter.getDatas().size()) {
                return;
            }

            for (int i = start; i < end + 1; i++) {
                ChatSessionEventReporter.INSTANCE.addReportMessageAccountShow(mAdapter.getDatas().get(i));
            }

        }
    }

    /**
     * Collects the sessions in the visible range and asks ImModule for their users' online state.
     * Once anything is laid out the module is always called, with an empty list when the range is
     * out of bounds.
     */
    private void getUserOnlineState(int first, int last, int headCount, int footCount) {
        int start = 0;
        int end = 0;
        List<Object> onlineList = new ArrayList<>();
        if (last >= 0) {

            if (first > headCount) {
                start = first - headCount;
            }
            end = last - headCount;
            // When the computed end equals the data size, the footer count is taken off. Example:
            // with ten sessions, one header, one footer and last 11, end goes from 10 to 9.
            if (end == mAdapter.getDatas().size()) {
                end -= footCount;
            }

            // 边界保护
            if (start >= 0 && end >= 0 && start < this.mAdapter.getDatas().size() && end < this.mAdapter.getDatas().size()) {
                for (int i = start; i < end + 1; i++) {
                    onlineList.add(mAdapter.getDatas().get(i));
                }
            }
            KvoModuleManager.getModule(ImModule.class).getUserOnlineState(onlineList);
        }
    }

    /**
     * Entering edit mode with removable true preselects every current session and adds each one to
     * the pending list. Leaving edit mode with delete true passes the pending session ids to
     * deleteStrangerSessions. Leaving with delete false clears the pending list.
     */
    public void setRemovable(boolean removable, boolean delete) {

        if (removable) {
            for (ChatSession chatSession : mAdapter.getDatas()) {
                chatSession.setRemoveSelected(true);
                mReadyToRemoveSessions.add(chatSession);
            }
        }
        // While editing, the adapter stops observing the session source, and it registers again
        // when editing ends; this is why the click handler reads the adapter's own data in edit
        // mode.
        mAdapter.isRemovable.set(removable);
        if (mAdapter.isRemovable.get()) {
            mAdapter.removeObserver();
        } else {
            mAdapter.registerObj();
        }
        if (!removable) { // 只有完成编辑的时候才需要处理要删除的数据
            if (delete) {
                List<String> ids = new ArrayList<>(mReadyToRemoveSessions.size());
                for (ChatSession chatSession : mReadyToRemoveSessions) {
                    ids.add(chatSession.getSessionId());
                }
                KvoModuleManager.getModule(ImModule.class).deleteStrangerSessions(ids);
            } else {
                mReadyToRemoveSessions.clear();
            }
        }

    }

    /**
     * Reports whether the adapter is currently in edit mode.
     */
    public boolean getRemovable() {
        return mAdapter.isRemovable.get();
    }

    /**
     * Returns the live pending list itself, so callers see later selections and any changes they
     * make affect this component.
     */
    public List<ChatSession> getReadyToRemoveSessions() {
        return mReadyToRemoveSessions;
    }
}
