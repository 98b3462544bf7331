// Stand-in for the WiEngine class of this name: a public method of a target, named like
// "name(float)", called by reflection for timers, schedules and buttons.
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private final Object mTarget;
	private final String mSelector;
	private final Object[] mArgs;
	private Method mMethod;
	private boolean mHasFloat;

	public TargetSelector(Object target, String selector, Object[] args) {
		mTarget = target;
		mSelector = selector;
		mArgs = args;
		int open = selector.indexOf('(');
		String name = open < 0 ? selector.trim() : selector.substring(0, open).trim();
		String params = open < 0 ? "" : selector.substring(open + 1, selector.indexOf(')', open)).trim();
		try {
			if (params.length() == 0) {
				mMethod = target.getClass().getMethod(name);
			} else if (params.equals("float")) {
				mMethod = target.getClass().getMethod(name, float.class);
				mHasFloat = true;
			} else {
				System.out.println("[engine] selector not supported: " + selector);
			}
			if (mMethod != null)
				mMethod.setAccessible(true);
		} catch (NoSuchMethodException e) {
			System.out.println("[engine] no public method " + selector + " on " + target.getClass().getName());
		}
	}

	/** Engine side: calls the method with the argument given at construction (buttons). */
	public void invoke() {
		float arg = 0;
		if (mArgs != null && mArgs.length > 0 && mArgs[0] instanceof Number)
			arg = ((Number) mArgs[0]).floatValue();
		invoke(arg);
	}

	/** Engine side: calls the method with the frame delta (timers, schedules). */
	public void invoke(float delta) {
		if (mMethod == null)
			return;
		try {
			if (mHasFloat)
				mMethod.invoke(mTarget, delta);
			else
				mMethod.invoke(mTarget);
		} catch (InvocationTargetException e) {
			// game code failed: show it, the frame loop goes on
			System.out.println("[engine] exception in " + mSelector);
			e.getCause().printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
