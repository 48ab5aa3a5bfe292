/*
 * Draws text with an outline by pairing this view with a hidden second TextView built from the
 * same attributes. Layout params, text, measurement and layout are mirrored onto that copy so it
 * fills the same box. At draw time the copy is painted first with a stroked paint in the outline
 * colour. This view then paints its normal filled text on top, so only the stroke's outer edge
 * shows around each glyph.
 */
package com.alsalin.sdk.account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.R;

/** 自定义View 增加描边效果 */
public class StrokeTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Never added to a parent; it exists only to be drawn into this view's canvas, so this view
     * drives its measure, layout and draw by hand.
     */
    private final TextView outlineTextView;
    private TextPaint strokePaint;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The same attrs and style give the copy the same text size and padding, so its glyphs
        // line up with this view's.
        outlineTextView = new TextView(context, attrs, defStyle);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this,  changeQuickRedirect, false, 506, new Class[]{ViewGroup.LayoutParams.class}, void.class).isSupported) {
            return;
        }

        outlineTextView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,  changeQuickRedirect, false, 507, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }

        // Text is copied here rather than in setText, so a change reaches the outline on the next
        // measure pass; postInvalidate makes sure a redraw follows.
        CharSequence textStr = outlineTextView.getText();
        if (textStr == null || !textStr.equals(this.getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this,  changeQuickRedirect, false, 508,
                new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }

        outlineTextView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this,  changeQuickRedirect, false, 509, new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }

        TextPaint paint = outlineTextView.getPaint();
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(getResources().getColor(R.color.hq_sdk_color_text_stroke_282a36));
        outlineTextView.setGravity(getGravity());
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
