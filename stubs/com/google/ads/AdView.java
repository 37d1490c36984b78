// Stand-in for AdMob's banner view (com.google.ads), an ad service that can't be had here.
// It serves no ads: loadAd shows a plain placeholder so that the banner's slot shows.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		TextView placeholder = new TextView(getContext());
		placeholder.setText(request.testing ? "Ad (test)" : "Ad");
		placeholder.setTextColor(Color.BLACK);
		placeholder.setBackgroundColor(Color.LTGRAY);
		placeholder.setPadding(8, 8, 8, 8);
		removeAllViews();
		addView(placeholder);
	}
}
