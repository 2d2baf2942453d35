/*
 * Connects the chat input bar (InputLayout) to the other view models held in mvpContext. In
 * initView it registers itself on the layout as interceptor, callback, page listener, game
 * listener and emoticon callback. From then on, user actions such as text, emoji, GIF, custom
 * emoji, photo, record and game invites come back here and are passed on, mostly to imMsgVm,
 * gameVM, imPublicScreenVM, emptyViewVM and hiidoReportVM. onInit can store a preset IM mode and
 * text before any layout exists, and initView applies it again once the layout arrives. Nearly
 * every layout access goes through mInputLayout?., so calls made before initView or without a
 * layout do nothing.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import com.yy.appbase.AppbaseMsgDef.CustomEmojiDef
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.ICreateEmojiCallback
import com.yy.appbase.service.ICustomEmojiService
import com.yy.appbase.service.IEmojiListCallback
import com.yy.appbase.service.IFeatchEmojiListCallback
import com.yy.appbase.service.IHomePlanService
import com.yy.appbase.service.IUserAgeLevelService
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnCameraCallbak
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SingleToastUtil
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.camera.base.ICameraService
import com.yy.hiyo.emotion.base.EmoticonHelper
import com.yy.hiyo.emotion.base.EmoticonViewHandler
import com.yy.hiyo.emotion.base.container.page.IPageSelectListener
import com.yy.hiyo.emotion.base.container.page.PageEntity
import com.yy.hiyo.emotion.base.emoji.EmojiManager
import com.yy.hiyo.emotion.base.gif.bean.GifSet
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem
import com.yy.hiyo.game.base.bean.BasicGameInfo
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.teamgame.TeamModeHelper
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.ImImageUploader
import com.yy.hiyo.login.base.utils.GuestLoginUtils
import com.yy.hiyo.relation.base.IRelationService
import com.yy.hiyo.relation.base.blacklist.IBlacklistService
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatService
import com.yy.hiyo.voice.base.offlinevoice.VoiceScene
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.gift.free.ImFreeGiftNotifyInfo
import com.yy.im.module.room.InputLayout
import com.yy.im.module.room.InteractiveEmojiViewManager
import com.yy.im.module.room.callback.IModeSelectInviteCallback
import com.yy.im.module.room.data.EmojiTypeData
import com.yy.im.module.room.data.InteractiveEmojiTypeHelper
import com.yy.im.module.room.game.pkgame.BottomGameTab
import com.yy.im.module.room.refactor.callback.IKeyBoarListener
import com.yy.im.module.room.sticker.view.WhatsAppStickerPanel
import com.yy.im.module.room.utils.IMTrack

import net.ihago.im.srv.emoji.FavorItem
import net.ihago.im.srv.emoji.Source

/**
 * Each of the five listener interfaces is tied to this instance in initView, through
 * setInputInterceptor, setInputLayoutCallback, setPageSelectListener, setGameInviteOperateListener
 * and addEmoticonHandlerCallback.
 */
class ImInputVM : IMViewModel(), InputLayout.IInputInterceptor, InputLayout.IInputLayoutCallback, IPageSelectListener, EmoticonViewHandler.EmoticonHandlerCallback, BottomGameTab.IGameOperateListener {

    /**
     * Stays null until initView; because every use is null-safe, the forwarding methods quietly do
     * nothing while it is null.
     */
    private var mInputLayout: InputLayout? = null
    /**
     * Written only by the keyboard listener in initView, and left unchanged while GIF search is
     * open; onEmoticonPanelShow reads it to decide whether the empty area should take clicks.
     */
    private var mIsKeyboardShowing = false
    //发送信息最大长度
    private val MAX_SEND_TEXT_SIZE = 1000
    // IM来源信息
    private var mImMode = -1
    /**
     * sendMessage compares sent text against this; it is reset to "" after the first match, so the
     * game panel opens only once.
     */
    private var mImText = ""

    override fun getSource(): Int {
        return mvpContext.mMsgBundle.mSource
    }

    // 处理InputLayout的事件
    fun initView(inputLayout: InputLayout?) {
        mInputLayout = inputLayout;

        mInputLayout?.apply {
            // Registering here is what routes the layout's click, touch, page, game and emoticon
            // events into the overrides below.
            setInputInterceptor(this@ImInputVM)
            setInputLayoutCallback(this@ImInputVM)
            setPageSelectListener(this@ImInputVM)
            setGameInviteOperateListener(this@ImInputVM)
            emoticonHandler?.addEmoticonHandlerCallback(this@ImInputVM)

            //点击空白区域收起键盘及面板
            mvpContext.emptyViewVM.addClickListener{
                mInputLayout?.emoticonHandler?.hideEmoticonView()
                mInputLayout?.emoticonHandler?.hideSoftKeyboard()
                mInputLayout?.hideGameListPanel()
            }
        }

        mvpContext.addKeyBoarListenerList(object : IKeyBoarListener {
            override fun onShow(isShowing: Boolean, keyboardHeight: Int) {
                // While GIF search is open, keyboard changes are ignored, so neither
                // mIsKeyboardShowing nor the emoticon panel is touched.
                if (isGifSearchOpened) {
                    return
                }

                mIsKeyboardShowing = isShowing
                if (isShowing) {
                    // Hides the emoticon panel when the keyboard appears, so the two are never
                    // stacked.
                    mInputLayout?.emoticonHandler?.hideEmoticonView();
                }
                mInputLayout?.onKeyboardShown(isShowing)
            }
        })
        // Called here rather than in onInit because checkRecordValid returns at once while
        // mInputLayout is null.
        checkRecordValid()
        // onInit ran before the layout existed: the IM-mode preset text goes in now.
        setImMode(mImMode, mImText)
    }

    fun showFaceRedNotify(visible: Boolean) {
        mInputLayout?.showFaceRedNotify(visible)
    }

    /**
     * Only mode 1 with non-empty text sets the mode. This runs before initView, while mInputLayout is
     * still null, so initView puts the text into the input. mImMode and mImText are kept, so
     * sendMessage can match them.
     */
    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        //处理IM模式
        if (mvpContext.mMsgBundle.mode == 1 && !(FP.empty(mvpContext.mMsgBundle.text))) {
            setImMode(mvpContext.mMsgBundle.mode, mvpContext.mMsgBundle.text)
        }
    }


    /**
     * Any mode is stored, but only mode 1 fills the input and raises the keyboard; with the
     * default -1 from initView nothing happens to the layout.
     */
    private fun setImMode(mode: Int, text: String) {
        mImMode = mode
        mImText = text
        if (mImMode == 1) {
            mInputLayout?.setText(text)
            //展示键盘
            mInputLayout?.showInputSoft()
        }

    }

    fun getRecordIconRect(): Rect? {
        return mInputLayout?.getRecordIconRect()
    }

    fun onMicChanged(status: Int) {
        mInputLayout?.onMicChanged(status)
    }

    private fun checkRecordValid() {
        if(mInputLayout == null) {
            return
        }
        // The record button is enabled or disabled from IVoiceChatService's answer for the IM
        // voice scene.
        if (getServiceManager().getService(IVoiceChatService::class.java).isVoiceValid(VoiceScene.IM)) {
            mInputLayout?.setRecordValid(true)
        } else {
            mInputLayout?.setRecordValid(false)
        }
    }

    /**
     * Releases the interactive emoji manager, hides the keyboard, then clears the layout callback
     * and game listener set in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        InteractiveEmojiViewManager.release()
        mInputLayout?.hideInputSoft()
        mInputLayout?.apply {
            setInputLayoutCallback(null)
            setGameInviteOperateListener(null)
        }
    }

    fun sendGameInviteFail(gameId: String?) {
        // Passes false, so the game's row in the list leaves its sending state.
        mInputLayout?.gameListTab?.setSendingInviteState(gameId, false)
    }


    /**
     * The order of checks sets priority: the emoticon panel closes first, then the game panel,
     * then pending game invites. Only when none of them takes the back press is the draft saved
     * and false returned, so the caller goes on with normal back handling.
     */
    fun onBackPressed(): Boolean {
        if (mInputLayout?.getEmoticonHandler()?.isEmoticonViewVisible() == true) {
            mInputLayout?.getEmoticonHandler()?.hideEmoticonView()
            mvpContext.emptyViewVM.showViewClick(false)
            mvpContext.imPublicScreenVM.scrollChatRecyclerViewToBottom(false)
            return true
        } else if (mInputLayout?.isGamePanelVisible == true) {
            mInputLayout?.hideGameListPanel()
            mvpContext.gameVM.hideGameIconGuide()
            mvpContext.imPublicScreenVM.scrollChatRecyclerViewToBottom(false)
            return true
        } else if (mvpContext.gameVM.stopAllGameInvite()) {
            return true
        } else {
            saveDraft()
            return false
        }
    }

    /**
     * 底部按钮状态：
     * 0 普通状态，无消息弹框
     * 1：表情
     * 2：游戏
     * 3：键盘
     */
    fun showBottomPanel(type: Int) {
        // Every request is dropped while the emoticon panel is visible; after that, each type acts
        // only when getViewState() is 0. For example, showBottomPanel(2) in state 0 enables
        // empty-area clicks and opens the game list at the bundle's selectedGameTabIndex; type 0
        // or any other value matches no branch and does nothing.
        if (mInputLayout?.getEmoticonHandler()?.isEmoticonViewVisible() == true) {
            MLog.info("IMViewModel", "showGamePanel error ,isEmoticonViewVisible is true")
            return
        }
        when (type) {
            1 -> {
                if (mInputLayout?.getViewState() == 0) {
                    mvpContext.emptyViewVM.showViewClick(true)
                    mInputLayout?.showEmojiPanel()
                }
            }
            2 -> {
                if (mInputLayout?.getViewState() == 0) {
                    mvpContext.emptyViewVM.showViewClick(true)
                    mInputLayout?.showGameListPanel(mvpContext.mMsgBundle.selectedGameTabIndex)
                }
            }
            3 -> {
                if (mInputLayout?.getViewState() == 0) {
                    mvpContext.emptyViewVM.showViewClick(true)
                    mInputLayout?.showInputSoft()
                }
            }
        }
    }

    fun showGamePanel(){
        showBottomPanel(2)
    }

    fun saveDraft() {
        // Returns early when there is no layout or getContent() gives null; the draft key is the
        // session id built from the own uid and mTargetUid.
        val content = mInputLayout?.getContent() ?: return
        mvpContext.imPublicScreenVM.saveDraft(Utils.getSessionId(AccountUtil.getUid(), mTargetUid), content)
    }

    fun onShowFreeGift(info: ImFreeGiftNotifyInfo?) {
        if (info == null) {
            return
        }
        mInputLayout?.onShowFreeGift(info)
    }

    fun startDownloadGame(gameInfo: GameInfo) {
        mInputLayout?.gameListTab?.startDownloadGame(gameInfo)
    }

    val isGifSearchOpened: Boolean
        get() {
            // Reports false when there is no layout.
            return mInputLayout?.isGifSearchOpened() ?: false
        }

    val extendInfo: Map<String, Any>?
        get() {
            return mInputLayout?.gameListTab?.extendInfo
        }

    fun setSendInviteState(gameInfo: GameInfo) {
        mInputLayout?.gameListTab?.setSendingInviteState(gameInfo.gid, false)
    }

    // 表情面板是否可见
    fun isEmoticonViewVisible(): Boolean {
        return mInputLayout?.emoticonHandler?.isEmoticonViewVisible() ?: false
    }


    /**
     * Returning true consumes the click. The guest-login guide check runs first for every view;
     * after it, face, photo, input and send are blocked, with a toast, while canSendToMinor() is
     * true, and all other views pass through.
     */
    override fun interceptInputClick(viewId: Int): Boolean {
        //游客登录拦截
        if (GuestLoginUtils.checkAndShowGuide(17)) {
            return true
        }
        return when (viewId) {
            R.id.iv_face, R.id.iv_photo, R.id.et_input, R.id.iv_send -> {
                canSendToMinor().apply {
                    if (this) {
                        ToastUtils.showToast(mContext, R.string.tips_forbid_sendmsg_to_minor_new, Toast.LENGTH_SHORT)
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    /**
     * Only touches on the input field are checked. While sending is blocked every touch event is
     * consumed, but the toast is shown only on ACTION_UP, so a single tap gives one toast rather
     * than one per move event.
     */
    override fun interceptInputTouch(viewId: Int, event: MotionEvent?): Boolean {
        if (R.id.et_input == viewId) {
            //游客登录拦截
            if (GuestLoginUtils.checkAndShowGuide(17)) {
                return true
            }
            if (canSendToMinor()) {
                if (event!!.action == MotionEvent.ACTION_UP) {
                    ToastUtils.showToast(mContext, R.string.tips_forbid_sendmsg_to_minor_new, Toast.LENGTH_SHORT)
                }
                return true
            }
        }
        return false
    }

    override fun sendMessage(content: String?) {
        // Null or empty text is ignored, so an empty send neither sends nor triggers the
        // preset-text check.
        if (content.isNullOrEmpty()) {
            return
        }

        val targetInfo = ServiceManagerProxy.getService(IUserInfoService::class.java).getUserInfo(mTargetUid)

        if (content.length <= MAX_SEND_TEXT_SIZE) {
            // Text goes through EmojiManager.getExtendExpressionString before sending; the input
            // is cleared only here, so over-long text stays in the field after its toast.
            mvpContext.imMsgVm.sendTextMsg(EmojiManager.getExtendExpressionString(content), mTargetUid, targetInfo?.avatar, targetInfo?.nick)
            mInputLayout?.setText("")
        } else {
            ToastUtils.showToast(mContext, ResourceUtils.getString(R.string.chat_text_too_long_tips, MAX_SEND_TEXT_SIZE), Toast.LENGTH_SHORT)
        }
        // IM模式下发送预置文本后打开游戏列表
        if (mImMode == 1 && content == mImText) {
            mInputLayout?.hideInputSoft()
            mInputLayout?.showGameListPanel(0)
            mImText = ""
        }
    }

    override fun clickGift() {
    }

    override fun clickGameIcon() {
        mvpContext.hiidoReportVM.gameClick()
        mvpContext.gameVM.hideGameIconGuide()
    }

    override fun clickCustomEmojiItem(entity: FavorItem) {
        // Custom (favourite) emoji are sent with from value 1; hot emoji use 2 and GIFs use 3.
        sendEmojiItem(entity.source, entity.url, entity.width, entity.height, 1)
    }

    // 发送自定义表情图片，Tenor来源的表情按类型1发送
    private fun sendEmojiItem(source: Int, url: String, width: Int, height: Int, from: Int) {
        // Tenor-sourced images are sent as type 1 and all others as 0. The third argument adds the
        // current millis to the url, so sending the same image twice gives two different values;
        // the url also serves as the thumbnail.
        val type = if (source == Source.S_TENOR.value) 1 else 0
        val targetInfo = ServiceManagerProxy.getService(IUserInfoService::class.java).getUserInfo(mTargetUid)
        mvpContext.imMsgVm.sendImgMsg("", url, url + System.currentTimeMillis(), mTargetUid, targetInfo?.avatar, targetInfo?.nick ?: "", width, height, type,
            url, 1, from)
    }

    override fun clickCustomEmojiItem(entity: HotEmojiItem) {
        sendEmojiItem(entity.source, entity.url, entity.width, entity.height, 2)
    }

    override fun hideFastInput() {
    }

    override fun clickEmoji(data: EmojiTypeData?) {
        data ?: return
        // The interactive emoji animation is shown on the base layer first. The message is then
        // sent, the life-event dispatcher gets the same content string, and the send is reported
        // with the discovery tag when the chat came from discovery.
        InteractiveEmojiViewManager.showView(mvpContext.getBaseLayer(), data)
        val targetInfo = ServiceManagerProxy.getService(IUserInfoService::class.java).getUserInfo(mTargetUid)
        mvpContext.imMsgVm
                .sendInEmojiMsg(data.type, InteractiveEmojiTypeHelper.getContentByEmojiData(data), mTargetUid, targetInfo?.avatar, targetInfo?.nick)
        mvpContext.mImLifeEventDispatcher.onSendMsgEvent(mTargetUid, InteractiveEmojiTypeHelper.getContentByEmojiData(data))
        mvpContext.hiidoReportVM
                .reportSendEvent(10, if (mvpContext.mMsgBundle.isFromDiscoveryChange) "discoverpeople" else null)
    }

    override fun clickGif(gifSet: GifSet?) {
        gifSet ?: return
        // The nano GIF is the one sent and the tiny GIF supplies the thumbnail url. With no nano
        // GIF nothing is sent, yet gifSend is still reported, with the tiny url or "".
        val gifForUpload = gifSet.nanoGif
        val gifForThumb = gifSet.tinyGif
        val targetInfo = ServiceManagerProxy.getService(IUserInfoService::class.java).getUserInfo(mTargetUid)
        gifForUpload?.let {
            mvpContext.imMsgVm.sendImgMsg("", it.url ?: "", it.url + System.currentTimeMillis(), mTargetUid, targetInfo?.avatar, targetInfo?.nick ?: "", it.width, it.height, gifSet.type,
                if (gifForThumb != null) gifForThumb.url else "", 0, 3)
        }
        mvpContext.hiidoReportVM.gifSend(gifForThumb?.url ?: "")
    }

    override fun selectPhoto() {
        // The keyboard, emoticon panel and game panel are all closed, and empty-area clicks turned
        // off, before image picking is handed to imBottomVM.
        mInputLayout?.emoticonHandler?.hideSoftKeyboard()
        mInputLayout?.emoticonHandler?.hideEmoticonView()
        mInputLayout?.hideGameListPanel()
        mvpContext.emptyViewVM.showViewClick(false)
        mvpContext.imBottomVM.onSelectedImageButtonClick()
    }

    /**
     * 用户开始调用录音
     */
    override fun createRecordView() {
        mvpContext.recordVM.createRecordView()
    }


    //region 表情
    override fun onSelectPage(pageEntity: PageEntity) {
        // Reports a Tenor entry only when the layout's current page type is 4; other pages are not
        // reported.
        if (mInputLayout?.getCurrentPageType() == 4) {
            mvpContext.hiidoReportVM.tenorEnterClick()
        }
    }

    fun onEmoticonPanelShow(emoticonView: View) {
        // Empty-area clicks are enabled only when the keyboard is down; with the keyboard up, the
        // keyboard listener in initView has already taken over.
        if (!mIsKeyboardShowing) {
            mvpContext.emptyViewVM.showViewClick(true)
        }
        mvpContext.imPublicScreenVM.scrollChatRecyclerViewToBottom(false)
        hideFastInput()
        mvpContext.hiidoReportVM.onReportEvent("emoji_ent")
        // Lets the record view reposition against the emoticon panel; onEmoticonPanelHide makes
        // the same call with false.
        mvpContext.recordVM.adjustRecordView(emoticonView, true)
        mvpContext.gameVM.hideGameIconGuide()
    }

    fun onEmoticonPanelHide(emoticonView: View) {
        mvpContext.emptyViewVM.showViewClick(false)
        mvpContext.imPublicScreenVM.scrollChatRecyclerViewToBottom(false)
        mvpContext.hiidoReportVM.onReportEvent("emoji_ent")
        mvpContext.recordVM.adjustRecordView(emoticonView, false)
    }

    override fun onEditTextClick() {
        mvpContext.hiidoReportVM.onReportEvent("dialog_box")
        mvpContext.gameVM.hideGameIconGuide()
    }

    override fun beforeEmoticonShow() {
        mInputLayout?.hideGameListPanel()
    }

    override fun beforeInputShow() {
        mvpContext.gameVM.hideGameIconGuide()
    }

    /**
     * Always true, so the emoticon handler includes the custom emoji page.
     */
    override fun hasCustomEmoji() = true

    override fun getBigFacePage(context: Context?): View? {
        return mvpContext.imBottomVM.getBigFacePage(context)
    }

    override fun getWhatsAppPage(context: Context?): WhatsAppStickerPanel? {
        return mvpContext.imBottomVM.getWhatsAppEmojiPage(context)
    }


    override fun openEmojiEditPage() {
        MsgDispatcher.getInstance().sendMessage(CustomEmojiDef.OPEN_CUSTOM_EMOJI_EDIT_PAGE, 1)
        IMTrack.reportOpenEmojiEditPage()
    }

    override fun fetchAllEmoji(fromCache: Boolean, callback: IFeatchEmojiListCallback?) {
        // With a null callback no fetch is made at all.
        if (callback != null) {
            getServiceManager().getService(ICustomEmojiService::class.java).fetchAllEmoji(fromCache, callback)
        }
    }

    /**
     * Built on the first openHagoAlbum call that has a non-null callback and reused afterwards, so
     * later calls keep delivering to that first callback.
     */
    private var mCameraCallback: CustomCameraCallback? = null
    override fun openHagoAlbum(callback: IEmojiListCallback?) {
        if (mCameraCallback == null) {
            mCameraCallback = callback?.let { CustomCameraCallback(it) }
        }
        ServiceManagerProxy.getServiceManager()?.getService(ICameraService::class.java)?.apply {
            chooseFromGallery("FTImSelectImage", 5, 1, mCameraCallback);
        }
    }

    /**
     * Runs the chain that turns a gallery image into a custom emoji: chosen path, upload,
     * createCustomEmojis, a cache fetch of all emoji, then callback.showEmojiNew with the
     * refreshed list.
     */
    class CustomCameraCallback(val callback: IEmojiListCallback)  : OnCameraCallbak {

        /**
         * imageWidth and imageHeight are captured by the upload listener. onImageReady fills them
         * and onImageUploadSuccess reads them, so if no ready event comes first the emoji is
         * created with a size based on 0 by 0.
         */
        override fun onFinish(path: String?) {
            //图片宽
            var imageWidth = 0
            //图片高
            var imageHeight = 0

            ImImageUploader().uploader(path, object : ImImageUploader.IImageUpload {

                override fun onImageReady(path: String?, width: Int, height: Int) {
                    imageWidth = width
                    imageHeight = height
                }

                //上传成功
                override fun onImageUploadSuccess(path: String?, url: String?) {
                    MLog.info("CustomEmoji", " upload success,url:%${url}")
                    // A null url stops the chain, and no emoji is created.
                    url?.let {
                        createEmoji(it, callback, imageWidth, imageHeight)
                    }
                }

                //上传失败
                override fun onUploadFail(path: String?, errorCode: Int, exception: Exception?) {
                    MLog.info("CustomEmoji", " upload failed,errod cod:${errorCode}")
                    exception?.printStackTrace()
                }

            })

        }

        //创建表情
        private fun createEmoji(url: String, callback: IEmojiListCallback, width: Int, height: Int) {
            // The create call takes parallel one-element lists (album source, url, size from
            // EmoticonHelper.getEmojiSize). On failure it only logs, so the emoji tab is not
            // refreshed.
            val emojiService = ServiceManagerProxy.getServiceManager()?.getService(ICustomEmojiService::class.java)
            val sourceList = ArrayList<Int>()
            sourceList.add(Source.S_ALBUM.value)
            val urlList = ArrayList<String>()
            urlList.add(url)
            val sizeList = ArrayList<Int>()
            sizeList.add(EmoticonHelper.getEmojiSize(width, height))
            emojiService?.createCustomEmojis(sourceList, urlList, sizeList, object : ICreateEmojiCallback {
                override fun onError(errorCode: Int, errorMsg: String) {
                    MLog.info("CustomEmoji", " createEmoji onError,code:${errorCode} msg:${errorMsg}")
                }

                override fun onSuccess(createItem: MutableList<FavorItem>) {
                    MLog.info("CustomEmoji", " createEmoji success,list:${createItem}")
                    updateEmojiTab(callback)
                }
            })
        }

        private fun updateEmojiTab(callback: IEmojiListCallback) {
            val emojiService = ServiceManagerProxy.getServiceManager()?.getService(ICustomEmojiService::class.java)
            //自定义表情加入库的回调
            emojiService?.fetchAllEmoji(true, object : IFeatchEmojiListCallback {
                override fun onCompileAllFinished() {

                }

                override fun onLoadFinished(list: MutableList<FavorItem>?, from: Int) {
                    EmoticonHelper.getEmojiList(list)?.let {
                        callback.showEmojiNew(it)
                    }
                }
            })
        }

    }

    //endregion

    //region game

    override fun sendGameInvite(
        gameInfo: GameInfo?, rowId: Int, columnId: Int,
        source: Int, isFocusGame: Boolean
    ) {
        // A null game or no network stops here. Otherwise the game is recorded as current and
        // saved before the minimum-version check, so a game rejected by that check still stays
        // recorded.
        MLog.info("MessagePage", "sendGameInvite!")
        if (gameInfo == null) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_error), 0)
            return
        }

        mvpContext.gameVM.setMCurrSendGameInfo(gameInfo)
        mvpContext.gameVM.saveGameInfo(gameInfo, true)

        if(!mvpContext.gameVM.checkMinSupportAppVersion(gameInfo.gid)){
            return
        }

        // The rest runs on the main thread. A blacklisted target only gets a toast. A downloaded
        // multi-mode game opens the mode selector with no callback, a downloaded single-mode game
        // is marked sending and invited, and a game not yet downloaded starts downloading; every
        // branch except the blacklist one is reported.
        YYTaskExecutor.postToMainThread(Runnable {
            val blackList = getServiceManager().getService(IBlacklistService::class.java).getBlacklist()
            if (!blackList.isEmpty() && blackList.contains(mTargetUid)) {
                SingleToastUtil.showToast(mContext, ResourceUtils.getString(R.string.im_add_black_tips))
            } else {
                val gameReady = mvpContext.gameVM.isGameValid(gameInfo)
                // The source is set before branching, so the mode window, the invite and the
                // download all carry it.
                gameInfo.setImGameInviteSource(source)
                if (gameReady) {
                    //游戏已下载
                    MLog.info("MessagePage", "onGameDownloadForSendInvite!")
                    if (TeamModeHelper.isMultiMode(gameInfo)) {
                        //当前游戏支持多模式
                        mvpContext.gameVM.openModeSelectWindow(gameInfo, null)
                    } else {
                        mInputLayout?.gameListTab?.setSendingInviteState(gameInfo.gid, true)
                        mvpContext.gameVM.sendInvite(gameInfo, null)
                    }
                } else {
                    //游戏未下载
                    mInputLayout?.gameListTab?.startDownloadGame(gameInfo)
                }
                mvpContext.hiidoReportVM.gameContentClick(gameReady, gameInfo, columnId, rowId, source, isFocusGame)
            }
        })
    }

    fun gameDownloadSucceed(info: GameInfo?) {
        mInputLayout?.gameListTab?.gameDownloadSucceed(info)
    }

    fun gameDownloadFailed(info: BasicGameInfo?) {
        mInputLayout?.gameListTab?.gameDownloadFailed(info)
    }

    fun inviteGame(info: GameInfo) {
        MLog.info("IMViewModel", "onDownloadSucceed mCurrSendGameInfo")
        // For multi-mode games, marking the row as sending and sending the invite wait until the
        // mode selector calls sendInviteSucceed; single-mode games do both at once.
        if (TeamModeHelper.isMultiMode(info)) {
            mvpContext.gameVM.openModeSelectWindow(info, object : IModeSelectInviteCallback {
                override fun sendInviteSucceed() {
                    mInputLayout?.gameListTab?.setSendingInviteState(info.gid, true)
                    mInputLayout?.gameListTab?.gameDownloadSucceed(info)
                    mvpContext.gameVM.sendInvite(info)
                }
            })
        } else {
            mInputLayout?.gameListTab?.setSendingInviteState(info.gid, true)
            mInputLayout?.gameListTab?.gameDownloadSucceed(info)
            mvpContext.gameVM.sendInvite(info)
        }
    }

    override fun inviteOperate(operate: Int, isTimeout: Boolean, gameInfo: GameInfo?, pkId: String?, ext: MutableMap<String, out Any>?) {
    }

    override fun cancelInvite() {
    }

    //endregion

    fun canSendToMinor(): Boolean {
        //对方未被关注且为小年龄用户时禁止发消息
        if (!getServiceManager().getService(IRelationService::class.java).getRelationLocal(mTargetUid).isFollow()) {
            // True only when the target is not followed, the home-plan service reports enabled and
            // the target's age level is 10 or 0. If either service is missing, the chained calls
            // give null and the result is false.
            if(ServiceManagerProxy.getServiceManager()?.getService(IHomePlanService::class.java)?.isHomePlanEnabled() == true) {
                val ageLevel = ServiceManagerProxy.getServiceManager()?.getService(IUserAgeLevelService::class.java)?.getAgeLevel(mTargetUid)
                if (ageLevel == 10 || ageLevel == 0) {
                    return true
                }
            }
        }
        return false
    }
}
