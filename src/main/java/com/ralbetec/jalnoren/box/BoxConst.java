/*
 * Shared constants for the box screens: server URLs, screen size with scale factors against an
 * 800x480 design layout, app category codes, update-check intervals and SD card folders. Because
 * these are non-constant interface fields, they are computed once, when the interface is first
 * used. So the window size and the language taken from DataBaseBo are captured at that moment and
 * not re-read later.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.number.util.SDCardUtil;
import com.wiyun.engine.nodes.Director;

import java.util.Locale;

public interface BoxConst
{
	//checkUpdate的间隔 ms
	public final static long CHECK_UPDATE_INTEVAL = 86400000 * 7;
	
	// 国内 host
	public final static String HOST = "http://android.toybox.example/api/";

	// 国内 host
	public final static String HOST_AD = "http://android.toybox.example/img/ad/";

	public final static String HOST_APK = "http://android.toybox.example/app/";

    //获取屏幕尺寸
    public final static float screen_w = Director.getInstance().getWindowSize().width;
    public final static float screen_h = Director.getInstance().getWindowSize().height;
    /**
     * Layouts use 800x480 design units, so a 1280x720 window gives scale_x = 1.6 and scale_y =
     * 1.5.
     */
    public final static float scale_x = screen_w / 800;
    public final static float scale_y = screen_h / 480;
    // List check更新间隔
	public final static long CHECK_SINGLE_UPDATE_INTEVAL = 86400000 * 7;
	// 广告 check更新间隔
	public final static long CHECK_AD_UPDATE_INTEVAL = 86400000 *3;

	// App: 1.Story; 2.Know; 3.Game; 4.Music; 5.Other
	public final static int STORY = 1;
	public final static int KNOW = 2;
	public final static int GAME = 3;
	public final static int MUSIC = 4;
	public final static int OTHER = 5;
	public final static String language = Locale.getDefault().getLanguage();
	/**
	 * Per-language image folder, with its local mirror under the SD card path on the next line.
	 */
	public final static String HOST_IMG = "http://android.toybox.example/img/"+DataBaseBo.getLanguage()+"/";
	public final static String SDCARD_IMG_PATH = SDCardUtil.getSDPATH()+"/com.ralbetec.jalnoren/"+DataBaseBo.getLanguage()+"/";
	public final static String SDCARD_AD_PATH = SDCardUtil.getSDPATH()+"/com.ralbetec.jalnoren/ad/";
	public final static String SDCARD_APK_PATH = SDCardUtil.getSDPATH()+"/com.ralbetec.jalnoren/apk/";

}
