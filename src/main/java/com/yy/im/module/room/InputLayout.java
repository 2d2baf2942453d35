/*
 * Builds the chat input bar from its layout and switches between the emoticon panel, the game
 * panel and the soft keyboard. Taps on the bar's seven controls go through onClick, and text-box
 * touches go through a touch listener. Both ask the interceptor first, then act on the panels or
 * forward to the callback. Panel and keyboard work is delegated to the EmoticonViewHandler and the
 * BottomGameTab, while keyboard visibility is reported from outside through onKeyboardShown. The
 * callback's extra emoticon pages are added only when setInputLayoutCallback runs.
 */
package com.yy.im.module.room;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.utils.SettingFlags;
import com.yy.hiyo.emotion.base.EmoticonViewHandler;
import com.yy.hiyo.emotion.base.container.page.IPageSelectListener;
import com.yy.im.R;
import com.yy.im.gift.free.ImFreeGiftNotifyInfo;
import com.yy.im.module.room.data.EmojiTypeData;
import com.yy.im.module.room.game.pkgame.BottomGameTab;
import com.yy.im.module.room.sticker.view.WhatsAppStickerPanel;

/**
 * The chat input bar (record, text box, face, game, gift, photo, send) with the emoticon panel and the
 * game panel under it. Clicks and text-box touches pass the interceptor first, then reach the callback.
 */
public class InputLayout extends LinearLayout implements View.OnClickListener {
    /** Set once the guide on the game icon was dismissed. */
    public static final String KEY_GAME_GUIDE_SHOWN = "im_game_icon_guide_shown";

    /**
     * Set through setInputInterceptor. With none set, every event goes straight on.
     */
    public interface IInputInterceptor {
        /** true swallows the click. */
        boolean interceptInputClick(int viewId);

        /** true swallows the touch on the text box. */
        boolean interceptInputTouch(int viewId, MotionEvent event);
    }

    /**
     * Receives the bar's actions. setInputLayoutCallback also asks it for the extra emoticon
     * pages.
     */
    public interface IInputLayoutCallback {
        void sendMessage(String content);

        void clickGift();

        void clickGameIcon();

        void clickEmoji(EmojiTypeData data);

        void selectPhoto();

        void createRecordView();

        void onEditTextClick();

        void beforeEmoticonShow();

        void beforeInputShow();

        void hideFastInput();

        View getBigFacePage(Context context);

        WhatsAppStickerPanel getWhatsAppPage(Context context);
    }

    private final EditText mInput;
    private final ImageView mRecord;
    private final View mFaceRed;
    private final View mGameGuide;
    private final TextView mFreeGift;
    private final BottomGameTab mGameTab;
    private final EmoticonViewHandler mEmoticonHandler;
    private IInputInterceptor mInterceptor;
    private IInputLayoutCallback mCallback;
    /**
     * Changed only by onKeyboardShown, and read by getViewState as the keyboard case.
     */
    private boolean mKeyboardShowing;

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates into this layout itself, so the lookups below search its own children.
        inflate(context, R.layout.im_input_layout, this);
        mInput = findViewById(R.id.et_input);
        mRecord = findViewById(R.id.iv_record);
        mFaceRed = findViewById(R.id.v_face_red);
        mGameGuide = findViewById(R.id.tv_game_guide);
        mFreeGift = findViewById(R.id.tv_free_gift);
        mGameTab = findViewById(R.id.game_tab);
        // The handler is tied to mInput and the fl_emoticon container. All keyboard showing and
        // hiding in this class goes through it.
        mEmoticonHandler = new EmoticonViewHandler(context, mInput, (ViewGroup) findViewById(R.id.fl_emoticon));
        // All seven controls share onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.iv_record, R.id.et_input, R.id.iv_face, R.id.iv_game, R.id.iv_gift, R.id.iv_photo, R.id.iv_send}) {
            findViewById(id).setOnClickListener(this);
        }
        // A finger-up on the text box closes both panels before the keyboard comes. Returning
        // false leaves the touch to the EditText, so focus, the cursor and the click that reaches
        // onClick keep working. Only an interceptor returning true consumes the touch.
        mInput.setOnTouchListener((v, event) -> {
            if (mInterceptor != null && mInterceptor.interceptInputTouch(v.getId(), event)) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                beforeInput();
            }
            return false;
        });
        // The guide shows only while the flag reads 0. Nothing here writes the flag, and
        // hideGameGuide hides only this view.
        mGameGuide.setVisibility(SettingFlags.getIntValue(KEY_GAME_GUIDE_SHOWN, 0) == 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // && binds tighter than ||, so the click is dropped when the interceptor swallows it or
        // when no callback is set. With no interceptor, only a missing callback stops it.
        if (mInterceptor != null && mInterceptor.interceptInputClick(id) || mCallback == null) {
            return;
        }
        if (id == R.id.iv_send) {
            // Sends the raw text without clearing the box.
            mCallback.sendMessage(getContent());
        } else if (id == R.id.iv_face) {
            // The face icon toggles: with the emoticon panel open it goes back to the keyboard,
            // otherwise it opens the panel.
            if (mEmoticonHandler.isEmoticonViewVisible()) {
                showInputSoft();
            } else {
                showEmojiPanel();
            }
        } else if (id == R.id.iv_game) {
            // The callback hears the tap before the panel toggles, whichever way it goes, and
            // opening always starts on tab 0.
            mCallback.clickGameIcon();
            if (isGamePanelVisible()) {
                hideGameListPanel();
            } else {
                showGameListPanel(0);
            }
        } else if (id == R.id.iv_gift) {
            // The free-gift hint hides as soon as the gift icon is tapped, until onShowFreeGift
            // shows it again.
            mFreeGift.setVisibility(GONE);
            mCallback.clickGift();
        } else if (id == R.id.iv_photo) {
            mCallback.selectPhoto();
        } else if (id == R.id.iv_record) {
            mCallback.createRecordView();
        } else if (id == R.id.et_input) {
            mCallback.onEditTextClick();
        }
    }

    /** The text box is about to take the keyboard: the panels close. */
    private void beforeInput() {
        // Runs on a finger-up in the text box and from showInputSoft. The callback is warned
        // first, then both panels close.
        if (mCallback != null) {
            mCallback.beforeInputShow();
        }
        hideGameListPanel();
        mEmoticonHandler.hideEmoticonView();
    }

    public void setInputInterceptor(IInputInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    /** The callback's big-face and WhatsApp pages join the emoticon panel. */
    public void setInputLayoutCallback(IInputLayoutCallback callback) {
        // Each call with a non-null callback asks it again for both pages and adds the non-null
        // ones to the emoticon handler.
        mCallback = callback;
        if (callback != null) {
            View bigFace = callback.getBigFacePage(getContext());
            if (bigFace != null) {
                mEmoticonHandler.addExtraPage(bigFace);
            }
            View whatsApp = callback.getWhatsAppPage(getContext());
            if (whatsApp != null) {
                mEmoticonHandler.addExtraPage(whatsApp);
            }
        }
    }

    public void setPageSelectListener(IPageSelectListener listener) {
        mEmoticonHandler.setPageSelectListener(listener);
    }

    public void setGameInviteOperateListener(BottomGameTab.IGameOperateListener listener) {
        mGameTab.setGameOperateListener(listener);
    }

    public EmoticonViewHandler getEmoticonHandler() {
        return mEmoticonHandler;
    }

    public BottomGameTab getGameListTab() {
        return mGameTab;
    }

    public boolean isGamePanelVisible() {
        return mGameTab.getVisibility() == VISIBLE;
    }

    public void hideGameListPanel() {
        mGameTab.setVisibility(GONE);
    }

    /**
     * The emoticon panel and the keyboard close before the game panel shows. selectTab also
     * rebuilds the grid, so the panel shows current data each time it opens.
     */
    public void showGameListPanel(int tabIndex) {
        mEmoticonHandler.hideEmoticonView();
        hideInputSoft();
        mGameTab.selectTab(tabIndex);
        mGameTab.setVisibility(VISIBLE);
    }

    public void showEmojiPanel() {
        if (mCallback != null) {
            mCallback.beforeEmoticonShow();
        }
        mEmoticonHandler.showEmoticonView();
    }

    public void showInputSoft() {
        // Both panels close before the keyboard is requested.
        beforeInput();
        mEmoticonHandler.showSoftKeyboard();
    }

    public void hideInputSoft() {
        mEmoticonHandler.hideSoftKeyboard();
    }

    public void onKeyboardShown(boolean isShowing) {
        // When the keyboard opens, the game panel closes. When it closes, only the flag changes.
        mKeyboardShowing = isShowing;
        if (isShowing) {
            hideGameListPanel();
        }
    }

    /** 0 nothing open, 1 emoticon panel, 2 game panel, 3 keyboard. */
    public int getViewState() {
        // The checks run in order, so the emoticon panel wins over the game panel, and both win
        // over the keyboard. For example, an open game panel with mKeyboardShowing still true
        // returns 2.
        if (mEmoticonHandler.isEmoticonViewVisible()) {
            return 1;
        }
        if (isGamePanelVisible()) {
            return 2;
        }
        return mKeyboardShowing ? 3 : 0;
    }

    public void showFaceRedNotify(boolean visible) {
        mFaceRed.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mInput.setText(text);
        // Puts the cursor at the end. text must not be null, since its length is read.
        mInput.setSelection(text.length());
    }

    public String getContent() {
        return mInput.getText().toString();
    }

    public Rect getRecordIconRect() {
        Rect rect = new Rect();
        // Fills the rect with the record icon's visible area in screen coordinates, so callers can
        // place views over the icon.
        mRecord.getGlobalVisibleRect(rect);
        return rect;
    }

    /** status 0 = idle, else recording. */
    public void onMicChanged(int status) {
        // Any nonzero status shows the recording icon.
        mRecord.setImageResource(status == 0 ? R.drawable.im_mic : R.drawable.im_mic_recording);
    }

    public void setRecordValid(boolean valid) {
        mRecord.setVisibility(valid ? VISIBLE : GONE);
    }

    public void onShowFreeGift(ImFreeGiftNotifyInfo info) {
        // The count is formatted into the string resource. The hint stays until the gift icon is
        // tapped.
        mFreeGift.setText(getResources().getString(R.string.im_free_gift_count, info.getCount()));
        mFreeGift.setVisibility(VISIBLE);
    }

    public boolean isGifSearchOpened() {
        return mEmoticonHandler.isGifSearchOpened();
    }

    public int getCurrentPageType() {
        return mEmoticonHandler.getCurrentPageType();
    }

    public void hideGameGuide() {
        mGameGuide.setVisibility(GONE);
    }
}
