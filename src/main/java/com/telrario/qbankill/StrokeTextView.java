/*
 * A text view that outlines its text by drawing it twice in one onDraw: first a thick, bold pass
 * in the outer colour, then a thin pass in the inner colour on top. Both colours come from the
 * constructors, either passed directly or read from the StrokeTextView styleable attributes.
 * Switching colours mid-draw would normally ask for a redraw, so onDraw sets a flag that the
 * invalidate override checks to drop those requests.
 */
package com.telrario.qbankill;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrario.qbankilltext.vivo.R;

public class StrokeTextView extends AppCompatTextView {
    int mInnerColor;
    int mOuterColor;
    boolean innerFlag = false;
    boolean outerFlag = false;
    private boolean m_bDrawSideLine = true;
    // True while onDraw switches the text colour, so the invalidate that each switch asks for
    // does not schedule yet another draw.
    private boolean m_bInDraw = false;
    TextPaint m_TextPaint;

    public StrokeTextView(Context context, int outerColor, int innerColor) {
        super(context);

        m_TextPaint = this.getPaint();
        mInnerColor = innerColor;
        mOuterColor = outerColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        m_TextPaint = this.getPaint();
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Index 0 of the styleable is the inner colour and index 1 the outer; either falls back to
        // 0xffffff when the attribute is absent.
        mInnerColor = a.getColor(0,0xffffff);
        mOuterColor = a.getColor(1,0xffffff);
        a.recycle();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int outerColor, int innerColor) {
        super(context, attrs, defStyle);

        m_TextPaint = this.getPaint();
        mInnerColor = innerColor;
        mOuterColor = outerColor;
    }

    protected void onDraw(Canvas canvas) {
        m_bInDraw = true;

        if (m_bDrawSideLine){
            // Outline pass: stroke width 5 with fill-and-stroke widens each glyph, so the later
            // inner pass leaves a rim of this colour around it.
            if (!outerFlag) {
                outerFlag = true;
                this.setTextColor(mOuterColor);
                m_TextPaint.setStrokeWidth(5);
                m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                m_TextPaint.setFakeBoldText(true);
                m_TextPaint.setShadowLayer(1f, 0f, 0f, 0);
                super.onDraw(canvas);
            }

            // Resets the paint for the inner pass. The drawing itself happens in the super.onDraw
            // after this block, which is also the only pass when m_bDrawSideLine is false.
            if (!innerFlag) {
                innerFlag = true;
                this.setTextColor(mInnerColor);
                m_TextPaint.setStrokeWidth(0);
                m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                m_TextPaint.setFakeBoldText(false);
                m_TextPaint.setShadowLayer(0f, 0f, 0f, 0);
            }
        }
        super.onDraw(canvas);
        // Both passes run again on every later draw.
        outerFlag = false;
        innerFlag = false;
        m_bInDraw = false;
    }

    @Override
    public void invalidate() {
        if (!m_bInDraw) {
            super.invalidate();
        }
    }

}
