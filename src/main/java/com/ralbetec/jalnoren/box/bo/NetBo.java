/*
 * Runs three background checks against the server text files and applies their results.
 * checkAppUpdate compares this package's versionCode in the app list with the installed one and,
 * on the UI thread, asks whether to open the store. checkSingleAppUpdate replaces the current
 * language's rows through DataBaseBo and then has the layer's scheduler call refreshList on the
 * engine. checkADUpdate saves the show_admob value through SharedPreBo. All three share isDue,
 * getAppList and get, and each records its time key only after the fetched data was usable, so a
 * failed check is tried again on the next call.
 */
package com.ralbetec.jalnoren.box.bo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxLayer3;
import com.ralbetec.jalnoren.number.R;
import com.ralbetec.jalnoren.number.common.CommonData;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.utils.TargetSelector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 盒子的联网检查：应用列表、广告开关、本应用的新版本。
 * Each check runs on its own thread (BoxLayer3's constructor does not wait), and only when its
 * BoxConst interval has passed since its last successful check. The server keeps plain text files
 * under BoxConst.HOST:
 *   applist_<lang>.txt  one app per line  appKey|name|type|versionCode  (# starts a comment)
 *   ad_<lang>.txt       show_admob=0|1    (0 = show the banner)
 * A failure (no network, not 200, nothing usable) is logged and changes nothing.
 */
public class NetBo {

	static final String TAG = "NetBo";

	//上次成功检查的时间 (SharedPreBo, ms)
	public static final String KEY_APP_TIME = "check_app_time";
	public static final String KEY_LIST_TIME = "check_list_time";
	public static final String KEY_AD_TIME = "check_ad_time";

	/**
	 * Taken from the Director when the object is made, so a NetBo must be created after the
	 * Director has a context; askUpdate casts it to Activity.
	 */
	Context context;
	//要刷新的界面
	BoxLayer3 layer;

	public NetBo(){
		context = Director.getInstance().getContext();
	}

	/**
	 * 本应用有新版本时询问是否更新
	 */
	public void checkAppUpdate(){
		// Returns at once if the user declined an update earlier in this run, or if the interval
		// has not passed since the last recorded check.
		if(CommonData.cancelUpdate||!isDue(KEY_APP_TIME, BoxConst.CHECK_UPDATE_INTEVAL)){
			return;
		}
		new Thread("NetBo.checkAppUpdate"){
			public void run(){
				try {
					List<String[]> apps = getAppList(DataBaseBo.getLanguage());
					if(apps.isEmpty()){
						Log.w(TAG, "checkAppUpdate: empty list");
						return;
					}
					// The time is recorded as soon as a non-empty list arrives, before the
					// versions are compared.
					SharedPreBo.setValueLong(context, KEY_APP_TIME, System.currentTimeMillis());
					int serverVersion = 0;
					// If the package is listed more than once, the last line wins; if it is
					// missing, serverVersion stays 0 and no dialog appears for a non-negative
					// installed versionCode.
					for (String[] app : apps) {
						if(IoBo.PACKAGE_NAME.equals(app[0])){
							serverVersion = Integer.parseInt(app[3]);
						}
					}
					int version = context.getPackageManager().getPackageInfo(IoBo.PACKAGE_NAME, 0).versionCode;
					Log.i(TAG, "version: server " + serverVersion + ", installed " + version);
					// cancelUpdate is checked again because the user may have declined in another
					// dialog while this thread was fetching.
					if(serverVersion>version&&!CommonData.cancelUpdate){
						askUpdate();
					}
				} catch (Exception e) {
					Log.w(TAG, "checkAppUpdate: " + e);
				}
			}
		}.start();
	}

	//在UI线程上弹出对话框
	void askUpdate(){
		// The dialog is built inside the Runnable because it needs the UI thread, and the activity
		// may have started finishing while the list was fetched.
		final Activity act = (Activity)context;
		act.runOnUiThread(new Runnable() {
			public void run() {
				if(CommonData.cancelUpdate||act.isFinishing()){
					return;
				}
				new AlertDialog.Builder(act)
					.setTitle(R.string.update_title)
					.setMessage(R.string.update_message)
					.setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String id = IoBo.PACKAGE_NAME;
							try {
								act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+id)));
							} catch (ActivityNotFoundException e) {
								//没有安装market则打开网页版
								act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+id)));
							}
						}
					})
					.setNegativeButton(R.string.update_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//本次运行不再询问
							CommonData.cancelUpdate = true;
						}
					})
					.show();
			}
		});
	}

	/**
	 * 用服务器的列表替换数据库中当前语言的应用，然后刷新界面
	 */
	public void checkSingleAppUpdate(BoxLayer3 layer){
		// The layer is stored even when the interval has not passed.
		this.layer = layer;
		if(!isDue(KEY_LIST_TIME, BoxConst.CHECK_SINGLE_UPDATE_INTEVAL)){
			return;
		}
		new Thread("NetBo.checkSingleAppUpdate"){
			public void run(){
				try {
					String lang = DataBaseBo.getLanguage();
					List<String[]> apps = getAppList(lang);
					if(apps.isEmpty()){
						Log.w(TAG, "checkSingleAppUpdate: empty list, nothing changed");
						return;
					}
					List<String[]> rows = new ArrayList<String[]>();
					for (String[] app : apps) {
						// Drops the versionCode field, which leaves the {appKey, name, type} rows
						// that replaceApps expects.
						rows.add(new String[]{app[0], app[1], app[2]});
					}
					new DataBaseBo().replaceApps(lang, rows);
					SharedPreBo.setValueLong(context, KEY_LIST_TIME, System.currentTimeMillis());
					Log.i(TAG, "app list: " + rows.size() + " apps (" + lang + ")");
					//在引擎线程上刷新
					NetBo.this.layer.scheduleOnce(new TargetSelector(NetBo.this, "refreshList(float)", new Object[]{0.0f}), 0);
				} catch (Exception e) {
					Log.w(TAG, "checkSingleAppUpdate: " + e);
				}
			}
		}.start();
	}

	//刷新列表和未安装数 (TargetSelector)
	public void refreshList(float t){
		// Called through the TargetSelector string "refreshList(float)", so renaming this method
		// or changing its parameter stops the refresh.
		BoxLayer3Bo bo = new BoxLayer3Bo(layer);
		bo.showNotInstallIcon();
		//当前显示的分类
		int type;
		// The shown category is read from the first sprite in the list; with no sprites, this
		// app's own category is used, or 0 if its row is missing.
		if(layer.spritelist!=null&&layer.spritelist.size()>0){
			type = layer.spritelist.get(0).type;
		}else{
			type = new DataBaseBo().getAppType(IoBo.PACKAGE_NAME);
		}
		bo.addAppList(type);
		//应用信息层打开时下面的列表保持不可点
		if(StringUtils.isNotEmpty(layer.url)){
			bo.changeTouchStatus(false);
		}
	}

	/**
	 * 保存服务器的广告开关 show_admob_语言
	 */
	public void checkADUpdate(){
		if(!isDue(KEY_AD_TIME, BoxConst.CHECK_AD_UPDATE_INTEVAL)){
			return;
		}
		new Thread("NetBo.checkADUpdate"){
			public void run(){
				try {
					String lang = DataBaseBo.getLanguage();
					String text = get(BoxConst.HOST + "ad_" + lang + ".txt");
					for (String line : text.split("\n")) {
						line = line.trim();
						// Only the first show_admob= line counts; a value that is not a number
						// throws and is logged, and neither key is written.
						if(line.startsWith("show_admob=")){
							int show = Integer.parseInt(line.substring("show_admob=".length()).trim());
							// The value is stored per language, e.g. show_admob_de, so each
							// language keeps its own switch, and an unsaved key reads as 0.
							SharedPreBo.setValueInt(context, "show_admob_"+lang, show);
							SharedPreBo.setValueLong(context, KEY_AD_TIME, System.currentTimeMillis());
							Log.i(TAG, "show_admob_" + lang + "=" + show);
							return;
						}
					}
					Log.w(TAG, "checkADUpdate: no show_admob, nothing changed");
				} catch (Exception e) {
					Log.w(TAG, "checkADUpdate: " + e);
				}
			}
		}.start();
	}

	//间隔是否已过
	boolean isDue(String key, long interval){
		long last = SharedPreBo.getValueLong(context, key);
		// A key that was never saved reads as 0, so the first check is due; if the clock is set
		// back, the difference turns negative and the check waits.
		return System.currentTimeMillis() - last >= interval;
	}

	//应用列表: {appKey, name, type, versionCode}，坏行跳过
	List<String[]> getAppList(String lang) throws IOException {
		String text = get(BoxConst.HOST + "applist_" + lang + ".txt");
		List<String[]> apps = new ArrayList<String[]>();
		for (String line : text.split("\n")) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped without a warning.
			if(line.length()==0||line.startsWith("#")){
				continue;
			}
			String[] app = line.split("\\|");
			// A line needs at least four |-separated fields and a non-blank package name, e.g.
			// "com.a.b|Name|2|7" gives {"com.a.b", "Name", "2", "7"}; any extra fields are kept.
			if(app.length<4||app[0].trim().length()==0){
				Log.w(TAG, "bad line: " + line);
				continue;
			}
			for (int i = 0; i < app.length; i++) {
				app[i] = app[i].trim();
			}
			try {
				// Both type and versionCode must parse as ints, and type must lie between STORY
				// and OTHER inclusive; versionCode is only validated here and is parsed again in
				// checkAppUpdate.
				int type = Integer.parseInt(app[2]);
				Integer.parseInt(app[3]);
				if(type<BoxConst.STORY||type>BoxConst.OTHER){
					Log.w(TAG, "bad type: " + line);
					continue;
				}
			} catch (NumberFormatException e) {
				Log.w(TAG, "bad line: " + line);
				continue;
			}
			apps.add(app);
		}
		return apps;
	}

	//GET 一个文本文件，不是200就抛异常
	static String get(String address) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		// With 10-second connect and read timeouts, an unreachable server ends the worker thread
		// with an IOException instead of blocking it.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			int code = conn.getResponseCode();
			if(code!=HttpURLConnection.HTTP_OK){
				throw new IOException("HTTP " + code + " " + address);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while((n = in.read(buf))!=-1){
				out.write(buf, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8, so app names in the files must be stored in that
			// encoding.
			return out.toString("UTF-8");
		} finally {
			// disconnect runs on every path, including the throw for a non-200 status.
			conn.disconnect();
		}
	}
}
