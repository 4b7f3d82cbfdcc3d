package com.n22.repairtool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The check's progress bar; its look comes from the layout's style.
 */
public class MyProgress extends ProgressBar {

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
