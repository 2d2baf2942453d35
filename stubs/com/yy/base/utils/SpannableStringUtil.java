// Stand-in for the host app's span helper: joins text blocks, each in its own colour.
package com.yy.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableStringUtil {
    public interface ISpannableBlock {
        void appendTo(SpannableStringBuilder builder);
    }

    public static class SpannableStringBlock implements ISpannableBlock {
        private final CharSequence mText;
        private final int mColor;

        public SpannableStringBlock(CharSequence text, int color) {
            mText = text;
            mColor = color;
        }

        @Override
        public void appendTo(SpannableStringBuilder builder) {
            int start = builder.length();
            builder.append(mText == null ? "" : mText);
            builder.setSpan(new ForegroundColorSpan(mColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static CharSequence getSpannableString(ISpannableBlock[] blocks) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ISpannableBlock block : blocks) {
            block.appendTo(builder);
        }
        return builder;
    }
}
