/*
 * A progress bar that paints its own label. setText stores the string and asks for a redraw. Each
 * onDraw first lets ProgressBar draw the bar, then measures the label and paints it centred over
 * the bar.
 */
package com.valneren.ukjv_reborn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that draws the text given to setText over the bar, centred.
 */
public class TextProgressBar extends ProgressBar {
	private String text = "";
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.BLACK);
		// Label size is 16 scaled pixels, so it follows the user's font scale.
		textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public synchronized void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		// The label is centred horizontally; for example, a 200 px wide bar and 60 px of text give
		// x = 70. The baseline sits half the text height below the middle. This centres text that
		// sits on its baseline, and letters with descenders hang a little lower. text must not be
		// null, since its length is read here.
		canvas.drawText(text, (getWidth() - bounds.width()) / 2f, (getHeight() + bounds.height()) / 2f, textPaint);
	}
}
