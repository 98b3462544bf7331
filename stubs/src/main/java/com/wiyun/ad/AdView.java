// Stand-in for the WiYun ad SDK class of this name: a plain View that shows nothing.
package com.wiyun.ad;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}
}
