/*
 * Draws a circular progress view: the constructor reads colors, widths, text size, max and style
 * from the RoundProgressBar attributes or their defaults, setProgress stores a capped value from
 * any thread and requests a redraw, and onDraw paints the full ring, the progress arc and, when
 * enabled, the percentage.
 */
package com.n22.repairtool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sollanex.repairtool.R;

/**
 * A ring with its progress arc and, in STROKE style, the percentage in the middle.
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.BLUE);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, Color.BLACK);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 12);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	public synchronized void setProgress(int progress) {
		// Capped only above: with max 100, 150 becomes 100, while negative values pass through.
		this.progress = Math.min(progress, max);
		// postInvalidate lets threads other than the UI thread update the bar.
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centre = getWidth() / 2f;
		// Inset by half the stroke so the ring stays inside the view; only the width is used, so a
		// square view is assumed: width 100 and roundWidth 10 give centre 50 and radius 45.
		float radius = centre - roundWidth / 2;
		paint.setStrokeWidth(roundWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(roundColor);
		canvas.drawCircle(centre, centre, radius, paint);

		RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
		paint.setColor(roundProgressColor);
		paint.setStyle(style == STROKE ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
		// Starts at 12 o'clock and sweeps clockwise, so 25 of 100 gives 90 degrees; FILL passes
		// useCenter and draws a pie slice.
		canvas.drawArc(oval, -90, 360f * progress / max, style == FILL, paint);

		if (textIsDisplayable && style == STROKE) {
			// Integer division truncates: 2 of 3 shows 66%.
			String text = (100 * progress / max) + "%";
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			canvas.drawText(text, centre - paint.measureText(text) / 2, centre + textSize / 3, paint);
		}
	}

}
