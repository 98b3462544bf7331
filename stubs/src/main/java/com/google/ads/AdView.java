// Stand-in for the AdMob SDK class of this name: a View of the banner's size in a solid
// placeholder colour. loadAd only records the request; nothing is fetched.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize mSize;
	private final String mAdUnitId;
	private volatile int mRequests;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		mSize = size;
		mAdUnitId = adUnitId;
		setBackgroundColor(0xFF2E7D32);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		float d = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (mSize.getWidth() * d + 0.5f), (int) (mSize.getHeight() * d + 0.5f));
	}

	public void loadAd(AdRequest request) {
		mRequests++;
		System.out.println("[ads] banner loaded");
	}

	/** For tests: how many times loadAd was called. */
	public int getRequestCount() {
		return mRequests;
	}
}
