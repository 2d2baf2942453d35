// Stand-in for the host app's span builder: texts, local images and click blocks; remote images show their placeholder.
package com.yy.appbase.span;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.yy.appbase.common.Callback;
import com.yy.base.env.RuntimeContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ChainSpan {
    private final SpannableStringBuilder mText = new SpannableStringBuilder();
    private int mBlockStart;
    private Callback<Spannable> mOnUpdate;
    private Callback<Spannable> mOnFinish;

    public static ChainSpan of() {
        return new ChainSpan();
    }

    /** Appends text with every given span over it. */
    public ChainSpan append(CharSequence text, Object... spans) {
        int start = mText.length();
        mText.append(text);
        for (Object span : spans) {
            mText.setSpan(span, start, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public ChainSpan append(int stringRes, Object... spans) {
        return append(RuntimeContext.sApplicationContext.getString(stringRes), spans);
    }

    /** Appends the drawable at that size. */
    public ChainSpan append(int drawableRes, Size size, MarginInfo margin) {
        int start = mText.length();
        mText.append("\uFFFC");
        mText.setSpan(image(drawableRes, size.width, size.height, margin, null), start, start + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Replaces target in the text so far by the picture at url. Pictures are not downloaded here: the span
     * shows placeholderRes and keeps url as its source.
     */
    public ChainSpan replaceImage(String target, String url, int width, int height, int placeholderRes,
                                  MarginInfo margin) {
        int start = mText.toString().indexOf(target);
        if (start >= 0) {
            mText.replace(start, start + target.length(), "\uFFFC");
            mText.setSpan(image(placeholderRes, width, height, margin, url), start, start + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public ChainSpan newLine() {
        mText.append("\n");
        return this;
    }

    public ChainSpan beginBlock() {
        mBlockStart = mText.length();
        return this;
    }

    public ChainSpan endBlock() {
        mBlockStart = mText.length();
        return this;
    }

    /** Makes the block begun last clickable. */
    public ChainSpan onBlockClick(Runnable action) {
        return onBlockClick(action, false, 0);
    }

    /** Makes the block begun last clickable, in color (0 = keep the text colour). */
    public ChainSpan onBlockClick(Runnable action, boolean underline, int color) {
        mText.setSpan(new ClickSpan(() -> {
            action.run();
            return Unit.INSTANCE;
        }, underline, color), mBlockStart, mText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ChainSpan onUpdate(Callback<Spannable> callback) {
        mOnUpdate = callback;
        return this;
    }

    public ChainSpan onFinish(Callback<Spannable> callback) {
        mOnFinish = callback;
        return this;
    }

    /** Hands the text to onUpdate, then (nothing left to load) to onFinish. */
    public void build() {
        if (mOnUpdate != null) {
            mOnUpdate.onResponse(mText);
        }
        if (mOnFinish != null) {
            mOnFinish.onResponse(mText);
        }
    }

    public SpannableStringBuilder buildSync() {
        return mText;
    }

    private static ImageSpan image(int drawableRes, int width, int height, MarginInfo margin, String source) {
        Drawable drawable = RuntimeContext.sApplicationContext.getDrawable(drawableRes);
        int right = margin == null ? 0 : margin.right;
        Drawable inset = new InsetDrawable(drawable, 0, 0, right, 0);
        inset.setBounds(0, 0, width + right, height);
        return source == null ? new ImageSpan(inset) : new ImageSpan(inset, source);
    }

    public static class ClickSpan extends ClickableSpan {
        private final Function0<Unit> mOnClick;
        private final boolean mUnderline;
        private final int mColor;

        public ClickSpan(Function0<Unit> onClick, boolean underline, int color) {
            mOnClick = onClick;
            mUnderline = underline;
            mColor = color;
        }

        @Override
        public void onClick(View widget) {
            mOnClick.invoke();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (mColor != 0) {
                ds.setColor(mColor);
            }
            ds.setUnderlineText(mUnderline);
        }
    }
}
