/*
 * Returns the path of the external storage root as a string.
 */
package com.ralbetec.jalnoren.number.util;

import android.os.Environment;

public class SDCardUtil {

	//SD卡根目录
	public static String getSDPATH() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
