/*
 * Mutable static flags and one integer index shared game-wide; any class may read or change them
 * at any time.
 */
package com.ralbetec.jalnoren.number.common;

public class CommonData {
	public static boolean isMenuDownTouchable = true;
	public static boolean isFishingReturn = false;
	public static boolean isMenuUpTouchable = true;
	public static boolean isFirstLoad = true;//第一次加载沙滩界面
	public static boolean isFirstLoadingBeach = true;
	public static int lastIndex = 0;	
	public static boolean cancelUpdate = false;
	
}
