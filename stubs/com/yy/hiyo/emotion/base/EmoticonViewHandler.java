// Stand-in for the host app's emoticon panel; picks go to the callbacks.
package com.yy.hiyo.emotion.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.yy.appbase.service.IEmojiListCallback;
import com.yy.appbase.service.IFeatchEmojiListCallback;
import com.yy.base.imageloader.ImageLoader;
import com.yy.hiyo.channel.base.R;
import com.yy.hiyo.emotion.base.container.page.IPageSelectListener;
import com.yy.hiyo.emotion.base.container.page.PageEntity;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem;
import com.yy.standin.HostData;

import net.ihago.im.srv.emoji.FavorItem;

import java.util.ArrayList;
import java.util.List;

public class EmoticonViewHandler implements IEmojiListCallback {
    public interface EmoticonHandlerCallback {
        void clickCustomEmojiItem(FavorItem entity);

        void clickCustomEmojiItem(HotEmojiItem entity);

        void clickGif(GifSet gifSet);

        boolean hasCustomEmoji();

        void openEmojiEditPage();

        void fetchAllEmoji(boolean fromCache, IFeatchEmojiListCallback callback);

        void openHagoAlbum(IEmojiListCallback callback);
    }

    public interface OnVisibleChangeListener {
        void onVisibleChange(View emoticonView, boolean visible);
    }

    private static final int PAGE_EMOJI = 1;
    private static final int PAGE_GIF = 4;

    private final Context mContext;
    private final EditText mInput;
    private final LinearLayout mPanel;
    private final LinearLayout mTabs;
    private final FrameLayout mPage;
    private final LinearLayout mFavorRow;
    private final EditText mGifSearch;
    private final List<EmoticonHandlerCallback> mCallbacks = new ArrayList<>();
    private final List<View> mPages = new ArrayList<>();
    private IPageSelectListener mPageSelectListener;
    private OnVisibleChangeListener mVisibleListener;
    private int mCurrentPageType;

    public EmoticonViewHandler(Context context, EditText input, ViewGroup panelContainer) {
        mContext = context;
        mInput = input;
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setVisibility(View.GONE);
        mTabs = new LinearLayout(context);
        mPage = new FrameLayout(context);
        mPanel.addView(mTabs);
        mPanel.addView(mPage);
        panelContainer.addView(mPanel);

        LinearLayout emoji = new LinearLayout(context);
        for (String e : EmojiManager.INSTANCE.getEmojis()) {
            emoji.addView(text(e, v -> mInput.getText().insert(Math.max(0, mInput.getSelectionStart()), e)));
        }
        addPage(R.string.emoticon_tab_emoji, emoji);
        mFavorRow = new LinearLayout(context);
        addPage(R.string.emoticon_tab_favor, mFavorRow);
        LinearLayout hot = new LinearLayout(context);
        List<HotEmojiItem> hotItems = HostData.get("hotEmojis", new TypeToken<List<HotEmojiItem>>() { }.getType());
        for (HotEmojiItem item : hotItems == null ? new ArrayList<HotEmojiItem>() : hotItems) {
            hot.addView(image(item.url, item));
        }
        addPage(R.string.emoticon_tab_hot, hot);
        LinearLayout gif = new LinearLayout(context);
        gif.setOrientation(LinearLayout.VERTICAL);
        mGifSearch = new EditText(context);
        mGifSearch.setHint(R.string.emoticon_gif_search);
        gif.addView(mGifSearch);
        LinearLayout gifRow = new LinearLayout(context);
        List<GifSet> gifs = HostData.get("gifs", new TypeToken<List<GifSet>>() { }.getType());
        for (GifSet set : gifs == null ? new ArrayList<GifSet>() : gifs) {
            gifRow.addView(image(set.tinyGif == null ? null : set.tinyGif.url, set));
        }
        gif.addView(gifRow);
        addPage(R.string.emoticon_tab_gif, gif);
        selectPage(PAGE_EMOJI);
    }

    private TextView text(CharSequence text, View.OnClickListener click) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setPadding(16, 16, 16, 16);
        tv.setOnClickListener(click);
        return tv;
    }

    /** A picture of the panel; a tap hands its item (favourite, hot emoji or GIF) to every callback. */
    private ImageView image(String url, Object item) {
        ImageView iv = new ImageView(mContext);
        int size = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        ImageLoader.loadImage(iv, url);
        iv.setOnClickListener(v -> {
            for (EmoticonHandlerCallback cb : mCallbacks) {
                if (item instanceof FavorItem) {
                    cb.clickCustomEmojiItem((FavorItem) item);
                } else if (item instanceof HotEmojiItem) {
                    cb.clickCustomEmojiItem((HotEmojiItem) item);
                } else {
                    cb.clickGif((GifSet) item);
                }
            }
        });
        return iv;
    }

    private void addPage(int titleRes, View page) {
        mPages.add(page);
        int type = mPages.size();
        mTabs.addView(text(mContext.getString(titleRes), v -> selectPage(type)));
    }

    /** An extra page (big faces, stickers), with its own tab after the GIF page. */
    public void addExtraPage(View page) {
        addPage(R.string.emoticon_tab_more, page);
    }

    private void selectPage(int type) {
        mCurrentPageType = type;
        mPage.removeAllViews();
        mPage.addView(mPages.get(type - 1));
        if (mPageSelectListener != null) {
            mPageSelectListener.onSelectPage(new PageEntity(type));
        }
    }

    public int getCurrentPageType() {
        return mCurrentPageType;
    }

    public boolean isGifSearchOpened() {
        return mCurrentPageType == PAGE_GIF && mGifSearch.hasFocus();
    }

    public void setPageSelectListener(IPageSelectListener listener) {
        mPageSelectListener = listener;
    }

    public void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        mVisibleListener = listener;
    }

    public void addEmoticonHandlerCallback(EmoticonHandlerCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void showEmoticonView() {
        hideSoftKeyboard();
        if (!mCallbacks.isEmpty()) {
            mCallbacks.get(0).fetchAllEmoji(true, new IFeatchEmojiListCallback() {
                @Override
                public void onCompileAllFinished() {
                }

                @Override
                public void onLoadFinished(List<FavorItem> list, int from) {
                    List<FavorItem> items = EmoticonHelper.getEmojiList(list);
                    showEmojiNew(items == null ? new ArrayList<FavorItem>() : items);
                }
            });
        }
        setVisible(true);
    }

    public void hideEmoticonView() {
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        if (isEmoticonViewVisible() == visible) {
            return;
        }
        mPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mVisibleListener != null) {
            mVisibleListener.onVisibleChange(mPanel, visible);
        }
    }

    public boolean isEmoticonViewVisible() {
        return mPanel.getVisibility() == View.VISIBLE;
    }

    public void showSoftKeyboard() {
        mInput.requestFocus();
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mInput, 0);
    }

    public void hideSoftKeyboard() {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }

    /** Rebuilds the favourites page: add ("+"), edit, then the favourite pictures. */
    @Override
    public void showEmojiNew(List<?> list) {
        mFavorRow.removeAllViews();
        if (mCallbacks.isEmpty() || !mCallbacks.get(0).hasCustomEmoji()) {
            return;
        }
        EmoticonHandlerCallback first = mCallbacks.get(0);
        mFavorRow.addView(text(mContext.getString(R.string.emoticon_add), v -> first.openHagoAlbum(this)));
        mFavorRow.addView(text(mContext.getString(R.string.emoticon_edit), v -> first.openEmojiEditPage()));
        for (Object item : list) {
            mFavorRow.addView(image(((FavorItem) item).url, item));
        }
    }
}
