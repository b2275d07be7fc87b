package com.symerel.eassimulator.gui.editEASAlert;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A view for displaying a color swatch in a GridView
 */
public class ColorChooserDialogFragmentGridViewItem extends AppCompatImageView {

	/**
	 * Create the view
	 * @param context Current application context
	 * @param attrs The view's attributes
	 */
	public ColorChooserDialogFragmentGridViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The view should be square!
	 * @param widthMeasureSpec Android's width measurement
	 * @param heightMeasureSpec Android's height measurement
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both dimensions are measured from the height spec, so the swatch's width follows its
		// height.
		super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}
}
