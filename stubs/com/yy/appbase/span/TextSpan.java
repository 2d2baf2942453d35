// Stand-in for the host app's text style span: text size (dp) and colour.
package com.yy.appbase.span;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TextSpan extends MetricAffectingSpan {
    private final int mSizeDp;
    private final Integer mColor;

    private TextSpan(int sizeDp, Integer color) {
        mSizeDp = sizeDp;
        mColor = color;
    }

    public static Builder of() {
        return new Builder();
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        if (mSizeDp > 0) {
            paint.setTextSize(mSizeDp * Resources.getSystem().getDisplayMetrics().density);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updateMeasureState(paint);
        if (mColor != null) {
            paint.setColor(mColor);
        }
    }

    public static class Builder {
        private int mSizeDp;
        private Integer mColor;

        public Builder size(int dp) {
            mSizeDp = dp;
            return this;
        }

        public Builder color(int color) {
            mColor = color;
            return this;
        }

        public TextSpan build() {
            return new TextSpan(mSizeDp, mColor);
        }
    }
}
