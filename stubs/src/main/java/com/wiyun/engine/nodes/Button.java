// Stand-in for the WiEngine class of this name: a node the size of its normal state that calls
// its selector when a touch ends inside it (see Director) while it is visible and enabled.
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private final Node mNormal, mSelected, mDisabled, mFocused;
	private final TargetSelector mSelector;

	protected Button(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		mNormal = normal;
		mSelected = selected;
		mDisabled = disabled;
		mFocused = focused;
		mSelector = selector;
		if (normal != null)
			setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selected, disabled, focused, selector);
	}

	void click() {
		if (mSelector != null)
			mSelector.invoke();
	}
}
