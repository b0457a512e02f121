/*
 * Renders a text in a TextView with the first occurrence of each of two target strings made
 * clickable; a tap passes that target's tag to the listener. Call setParam first, and
 * setTargetStyle if needed, then setTextView. setTextView builds a new SpannableString from the
 * stored text each time. The spans read colour and underline from this object whenever they draw,
 * so later style changes show on the next redraw.
 */
package com.welmenix.weiquandriver.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A text with two clickable targets; a tap reports the target's tag.
 */
public class SpannableText {
    private final Context mContext;
    private final ITextListener mListener;
    private String mText;
    private String mTarget1;
    private String mTarget2;
    private String mTag1;
    private String mTag2;
    /**
     * Stays 0, a fully transparent colour, until setTargetStyle is called, so targets would draw
     * invisible.
     */
    private int mColor;
    private boolean mUnderline;

    public SpannableText(Context context, ITextListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setParam(String text, String target1, String target2, String tag1, String tag2) {
        mText = text;
        mTarget1 = target1;
        mTarget2 = target2;
        mTag1 = tag1;
        mTag2 = tag2;
    }

    public void setTargetStyle(int colorRes, boolean underline) {
        mColor = ContextCompat.getColor(mContext, colorRes);
        mUnderline = underline;
    }

    public void setTextView(TextView textView) {
        SpannableString spannable = new SpannableString(mText);
        setTarget(spannable, mTarget1, mTag1);
        setTarget(spannable, mTarget2, mTag2);
        textView.setText(spannable);
        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it, onClick never
        // fires.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the highlight the TextView would otherwise draw over a tapped span.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private void setTarget(SpannableString spannable, String target, final String tag) {
        // Only the first occurrence is marked. If target2 equals target1, both spans cover the
        // same range.
        int start = mText.indexOf(target);
        if (start < 0) {
            return;
        }
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Reports the tag captured for this span, so two targets given the same tag cannot
                // be told apart by the listener.
                mListener.onClickText(tag);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mColor);
                ds.setUnderlineText(mUnderline);
            }
        }, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface ITextListener {
        void onClickText(String tag);
    }
}
