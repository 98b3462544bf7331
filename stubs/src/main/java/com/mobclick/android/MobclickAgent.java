// Stand-in for the Umeng analytics class of this name: records whether a session is open and
// prints one line per call. Nothing is sent.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	private static volatile boolean sSessionActive;

	public static void onResume(Context context) {
		sSessionActive = true;
		System.out.println("[analytics] session resumed " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		sSessionActive = false;
		System.out.println("[analytics] session paused " + context.getClass().getSimpleName());
	}

	/** For tests: true between onResume and onPause. */
	public static boolean isSessionActive() {
		return sSessionActive;
	}
}
