/*
 * Shows one recommendation entry on the IM page, either a discover-group row or a room row, and
 * keeps it in step with a LiveData supplied by ChannelGroupRecommendViewModel. onImPageShow
 * attaches the view model's recommend() stream through the recommendLiveData setter, and
 * onImPageHide detaches it. Each RecommendItem it emits goes to onRecommendDataUpdate, which picks
 * the visible layout, fills the room texts and icons, and reports show events. A null item hides
 * the whole component, which also starts hidden. Taps go to recommendVM.click(), while a long
 * press opens a one-button popup whose delete action reports an event and calls
 * recommendVM.delete().
 */
package com.yy.im.ui.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import biz.PluginType

import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.extensions.toThumb
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.IMSocialRoomRecommendConfig
import com.yy.appbase.user.official.HagoOfficialLabel
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.im.R
import com.yy.im.interfaces.IComponent
import com.yy.im.utils.HotRecommendConfigUtil
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel
import com.yy.im.viewmodel.RecommendItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

import java.util.ArrayList

/**
 * Acts as its own root view through getRoot. The view model is the only source of data and the
 * only target of click and delete actions.
 */
class ChannelGroupRecommendComponent(context: Context, private val recommendVM: ChannelGroupRecommendViewModel)
    : YYFrameLayout(context), IComponent {
    /**
     * Starts null without running the setter, so nothing is observed until onImPageShow assigns a
     * stream.
     */
    private var recommendLiveData: LiveData<RecommendItem>? = null
        set(value) {
            // Removing the observer from the old stream before adding it to the new one keeps at
            // most one stream driving the views. Because observeForever is not bound to a
            // lifecycle, the observer stays registered until this setter receives null or another
            // stream.
            field?.removeObserver(onRecommendDataUpdate)
            // LiveData delivers its current value to a newly added observer, so re-observing a
            // stream that holds an item renders it again and sends its show events again.
            value?.observeForever(onRecommendDataUpdate)
            field = value
        }

    /**
     * Declared before the view fields but only invoked after construction, so those fields are
     * already set whenever it runs.
     */
    private val onRecommendDataUpdate = Observer<RecommendItem> onDataUpdate@{ recommendRes ->
        if (recommendRes == null) {
            // Null hides the whole component, not just one of its two layouts.
            setGone(this)
            return@onDataUpdate
        }

        // Group rows bind no data here: only the layout switch and a show event with
        // discoverd_group_source 4.
        if (recommendRes is RecommendItem.Group) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799")
                .put("function_id", "channel_im_discoverygroup_show")
                .put("discoverd_group_source", "4"))
            setVisible(mDiscoverGroupLayout)
            setGone(mChannelLayout)
            setVisible(this)

        } else if (recommendRes is RecommendItem.Room) {
            val roomTabItem = recommendRes.roomTabItem
            MLog.debug("IM_RECOMMEND", "name=${roomTabItem.name}")
            // Name and avatar come straight from the room item for all three room kinds.
            mTvName.text = roomTabItem.name
            mTvSubtitle.text = roomTabItem.text
            ImageLoader.loadImage(mIvIcon, roomTabItem.url)

            // Each branch sets the tag and subtitle and chooses between the small fixed icon and
            // the big remote one. It hides the other icon so that state from an earlier item does
            // not linger.
            when (recommendRes) {
                is RecommendItem.Room.Communication -> {
                    mTvTag.text = "[${ResourceUtils.getString(R.string.btn_invite_contact_person)}]"
                    mTvSubtitle.setText(R.string.desc_chat_session_recommend_communicate_room)
                    recommendRoomSmallIcon.setImageResource(R.drawable.icon_im_recommend_coumunicate_room)
                    recommendRoomSmallIcon.visibility = View.VISIBLE
                    recommendRoomBigIcon.visibility = View.GONE
                }
                is RecommendItem.Room.GangUp -> {
                    mTvTag.text = "[${ResourceUtils.getString(R.string.btn_invite_contact_person)}]"
                    mTvSubtitle.setText(R.string.desc_chat_session_recommend_ganp_up_room)
                    // The big icon is looked up by game id in the gang-up config. A missing
                    // config, a missing entry or a blank URL hides it; otherwise a 50x50 thumbnail
                    // is loaded.
                    val config = UnifyConfig.getConfigData(BssCode.IM_SOCIAL_ROOM_RECOMMEND_GANG_UP_ICON) as? IMSocialRoomRecommendConfig
                    val gangUpIcon = config?.getIcon(roomTabItem.gameid)
                    if (gangUpIcon.isNullOrBlank()) {
                        recommendRoomBigIcon.visibility = View.GONE
                    } else {
                        ImageLoader.loadImage(recommendRoomBigIcon, gangUpIcon.toThumb(50, 50))
                        recommendRoomBigIcon.visibility = View.VISIBLE
                    }
                    recommendRoomSmallIcon.visibility = View.GONE
                }
                is RecommendItem.Room.Hot -> {
                    // Hot rooms are labelled by plugin type. The KTV and fallback cases show the
                    // game name for roomTabItem.gameid, or an empty subtitle when the service or
                    // the game info is missing.
                    when {
                        roomTabItem.plugin_type == PluginType.PT_CHAT.value -> {
                            mTvTag.setText(R.string.chat_session_recommend_plugin_chat)
                            mTvSubtitle.setText(R.string.chat_session_recommend_plugin_chat_name)
                        }
                        roomTabItem.plugin_type == PluginType.PT_MAKEFRIENDS.value -> {
                            mTvTag.setText(R.string.chat_session_recommend_plugin_date)
                            mTvSubtitle.setText(R.string.chat_session_recommend_plugin_date_name)
                        }
                        roomTabItem.plugin_type == PluginType.PT_KTV.value -> {
                            val gameInfo = ServiceManagerProxy.getServiceManager()?.
                                getService(IGameInfoService::class.java)?.getGameInfoByGid(roomTabItem.gameid)
                            mTvTag.setText(R.string.chat_session_recommend_plugin_sing)
                            mTvSubtitle.text = gameInfo?.gname ?: ""
                        }
                        roomTabItem.plugin_type == PluginType.PT_RADIO.value -> {
                            mTvTag.text = "[${ResourceUtils.getString(R.string.chat_session_recommend_plugin_live)}]"
                            mTvSubtitle.setText(R.string.chat_session_recommend_plugin_lve_name)
                        }
                        else -> {
                            val gameInfo = ServiceManagerProxy.getServiceManager()?.
                                getService(IGameInfoService::class.java)?.getGameInfoByGid(roomTabItem.gameid)
                            mTvTag.setText(R.string.chat_session_recommend_plugin_game)
                            mTvSubtitle.text = gameInfo?.gname ?: ""
                        }
                    }

                    recommendRoomSmallIcon.setImageResource(R.drawable.icon_im_chat_session_hot)
                    recommendRoomSmallIcon.visibility = View.VISIBLE
                    recommendRoomBigIcon.visibility = View.GONE
                }
            }

            // The overlay follows the video flag: the live icon when true, the voice-room icon
            // otherwise.
            if (roomTabItem.video) {
                pluginTypeOfRoom.setImageResource(R.drawable.im_page_online_state_live)
            } else {
                pluginTypeOfRoom.setImageResource(R.drawable.im_page_online_state_voice_room)
            }

            // Only Hot items bump the show count in HotRecommendConfigUtil, and this happens on
            // every delivery, including the redelivery when the stream is observed again.
            if (recommendRes is RecommendItem.Room.Hot) {
                HotRecommendConfigUtil.todayAddShowCount()
            }
            setGone(mDiscoverGroupLayout)
            setVisible(mChannelLayout)

            // recommend_reason encodes the room subtype: Hot sends 1, Communication 2 and GangUp
            // 3.
            HiidoStatis.reportEvent(
                HiidoEvent.obtain().eventId("20023799")
                    .put("function_id", "channel_im_recommend_show")
                    .put("gid", roomTabItem.gameid)
                    .put("room_id", roomTabItem.id)
                    .put("token", recommendRes.token)
                    .put("recommend_reason", when (recommendRes) {
                        is RecommendItem.Room.Hot -> "1"
                        is RecommendItem.Room.Communication -> "2"
                        is RecommendItem.Room.GangUp -> "3"
                    })
            )

            HiidoStatis.reportEvent(
                HiidoEvent.obtain()
                    .eventId("20023781")
                    .put("function_id", "message_show")
                    .put("message_type", "14"))

            setVisible(this)

            // The official label is settled asynchronously from the owner's uid. Group items never
            // touch it.
            updateHagoOfficial(roomTabItem.owner)
        }
    }

    init {
        // Must run before the findViewById initializers below, because property initializers and
        // init blocks execute in declaration order and the lookups need the inflated layout.
        View.inflate(context, R.layout.im_channel_group_recommend_component, this)
    }

    private val mDiscoverGroupLayout: ViewGroup = findViewById(R.id.mDiscoverGroupLayout)

    private val mChannelLayout: ViewGroup = findViewById(R.id.mChannelLayout)
    private val mTvName: TextView = findViewById(R.id.mTvName)
    private val mTvSubtitle: TextView = findViewById(R.id.mTvSubtitle)
    private val recommendRoomSmallIcon: YYImageView = findViewById(R.id.recommendRoomSmallIcon)
    private val recommendRoomBigIcon: YYImageView = findViewById(R.id.recommendRoomBigIcon)
    private val mTvTag: YYTextView = findViewById(R.id.mTvTag)
    private val pluginTypeOfRoom : YYImageView = findViewById(R.id.pluginTypeOfRoom)
    private val mIvIcon: CircleImageView = findViewById(R.id.mIvIcon)
    private val hagoOfficialIv: HagoOfficialLabel = findViewById(R.id.hagoOfficialIv)
    /**
     * Created once per component and reused for every long-press popup.
     */
    private val mDialogLinkManager = DialogLinkManager(context)

    /**
     * 查询用户是否是官方认证
     */
    fun updateHagoOfficial(uid: Long) {
        // The call fails if no IUserInfoService is registered.
        val userInfoService = ServiceManagerProxy.getService(IUserInfoService::class.java)
        // onSuccess shows the label only for an authenticated account. onFailed hides it, so a
        // failed query clears any label left from an earlier owner.
        userInfoService.requestOfficialAccountAuth(uid, object : IOfficialAccountAuthCallback {
            override fun onSuccess(officialAccountAuth: Boolean) {
                if (hagoOfficialIv == null) {
                    return
                }
                hagoOfficialIv.visibility = if (officialAccountAuth) View.VISIBLE else View.GONE
            }

            override fun onFailed() {
                if (hagoOfficialIv == null) {
                    return
                }
                hagoOfficialIv?.visibility = View.GONE
            }

        })
    }

    init {
        // Click handling is left entirely to the view model, whatever item is shown.
        setOnClickListener {
            recommendVM.click()
        }

        // Returns true even when there is no item, so the long press is always consumed and no
        // click follows it. The press event and popup appear only when a value is present. Group
        // items report 35 and room items 34.
        setOnLongClickListener {
            if (recommendLiveData?.value != null) {
                HiidoStatis.reportEvent(
                    HiidoEvent.obtain().eventId("20023781")
                        .put("function_id", "message_press")
                        .put("message_group_type", "3")
                        .put("message_group_type_detail", if (recommendLiveData?.value is RecommendItem.Group) "35" else "34")
                )
                showDialogBottom()
            }
            return@setOnLongClickListener true
        }

        // Starts hidden. Only the observer makes it visible, once a non-null item arrives.
        setGone(this)
    }

    fun onImPageShow() {
        // Pair with onImPageHide, because the observer is registered forever and only the setter
        // removes it.
        recommendLiveData = recommendVM.recommend()
    }

    fun onImPageHide() {
        recommendLiveData = null
    }

    override fun getRoot(): ChannelGroupRecommendComponent {
        return this
    }

    /**
     * Window callbacks only log; observation follows the page show and hide calls instead.
     */
    override fun onWindowAttach() {
        MLog.debug("IM_RECOMMEND", "onWindowAttach")
    }

    override fun onWindowDetach() {
        MLog.debug("IM_RECOMMEND", "onWindowDetach")
    }

    private fun showDialogBottom() {
        // Holds only the delete action.
        val buttonList = ArrayList<ButtonItem>(1)
        val deleteButton = ButtonItem(ResourceUtils.getString(R.string.button_delete),
                object : ButtonItem.OnClickListener {
                    override fun onClick() {
                        // The detail value is read when the button is clicked, so it reflects the
                        // item current at that moment rather than when the popup opened.
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781")
                            .put("function_id", "message_press_click")
                            .put("message_group_type", "3")
                            .put("message_press_type_detail", "1")
                            .put("message_group_type_detail", if (recommendLiveData?.value is RecommendItem.Group) "35" else "34")
                        )
                        // The component reacts to a deletion only through the observer, for
                        // example by hiding if the stream then emits null.
                        recommendVM.delete()
                    }
                })
        buttonList.add(deleteButton)
        mDialogLinkManager.showCommonPopupDialog(buttonList, true, true)
    }
}
