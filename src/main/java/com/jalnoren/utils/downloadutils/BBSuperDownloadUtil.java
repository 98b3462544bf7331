/*
 * Wraps Android's system DownloadManager to fetch APK files by a key, hand them to the package
 * installer, and report each step as analytics events. A single shared instance from get()
 * registers one receiver for finished downloads and one for newly added packages. download()
 * checks for a cached file and for the manager's status, then posts a request to a handler that
 * enqueues it. When a download finishes, the record saved under its id supplies the ad type, and
 * the file is either installed directly or passed to registered listeners, depending on
 * setCustomize. When a package is added, the path saved by install() is looked up, install
 * listeners are told, and the APK is deleted. onResume and onPause attach and detach a content
 * observer, and onDestory unregisters the receivers.
 */
package com.jalnoren.utils.downloadutils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.base.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.ReflectUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BBSuperDownloadUtil {

	/**
	 * Created and initialised by get(); onDestory never resets it, so after onDestory the
	 * receivers stay unregistered unless init() is called again.
	 */
	private static BBSuperDownloadUtil instance;

	/**
	 * Fetched lazily by whichever method first needs it; every status query and the enqueue in
	 * bbDownload go through it.
	 */
	private android.app.DownloadManager downloadManager;

	/**
	 * Set only inside download() together with the manager; updateDownloadInfo does nothing while
	 * it is null.
	 */
	private BBDownloadManagerPro downloadManagerPro;
	/**
	 * Delivers onChange on downloadObserverHandler, so registerApkDownloadReceiver creates that
	 * handler before this observer.
	 */
	private BBDownloadChangeObserver downloadObserver;
	/**
	 * Non-null only while registered for ACTION_DOWNLOAD_COMPLETE; onDestory sets it back to null
	 * so a later init() can register it again.
	 */
	private BBDownloadCompleteReceiver completeReceiver;
	private BBDownloadChangeObserverHandler downloadObserverHandler;
	/**
	 * Same rule as completeReceiver, for package-added broadcasts.
	 */
	private BBApkInstallReceiver mApkInstallReceiver;

	private String name = ""; // 下载的标题
	private String url = ""; // 下载的链接
	/**
	 * Static, unlike the other request fields, but only one instance exists; each download() call
	 * and each handled request overwrites it.
	 */
	private static String key = ""; // 下载的唯一键
	private String adType = ""; // 广告

	public static final int BELONG_JALNOREN_DOWNLOAD = 9999;

	/**
	 * When false, a finished download is installed at once; when true, it goes to the download
	 * listeners, and an install completion also reaches the install listeners.
	 */
	private boolean custom = false;

	/**
	 * Maps the key returned by ApkUtil.getApkKey to the file handed to the installer; the install
	 * receiver reads and removes the entry so it can delete that file.
	 */
	private Map<String, String> mInstallFilePaths = new HashMap<String, String>();

	/**
	 * Id of the most recently enqueued download, -1 before the first enqueue; updateDownloadInfo
	 * reports only on this id.
	 */
	private long downloadId = -1;
	/**
	 * Key and ad type per download id; entries are removed only on failure, so the install
	 * receiver can still find a finished download's ad type by its key.
	 */
	private Map<Long, BBDownloadPo> webViewDownloadPoMap = new HashMap<Long, BBDownloadPo>();
	/**
	 * Relative folder used both for the cached-file check and as the download destination; for key
	 * "abc" download() checks getSDPATH() + "com.ralbetec.jalnoren/apks/abc.apk".
	 */
	public static final String DOWNLOAD_FOLDER_NAME = "com.ralbetec.jalnoren/apks/";
	/** 持有当前正在下载的key，用来判断 */
	private List<String> mDownloadInfo = new ArrayList<String>();

	/**
	 * Double-checked creation under the class lock; init() runs inside the lock right after
	 * construction, so each instance registers its receivers once.
	 */
	public static BBSuperDownloadUtil get() {
		if (instance == null) {
			synchronized (BBSuperDownloadUtil.class) {
				if (instance == null) {
					instance = new BBSuperDownloadUtil();
					instance.init();
				}
			}
		}
		return instance;
	}

	private BBSuperDownloadUtil() {

	}

	/**
	 * Shows the "message" string of each message as a short toast; Handler() binds to the Looper
	 * of the creating thread, so the first get() must run on a thread that has a Looper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			String content = msg.getData().getString("message");
			ToastUtil.toastShort(content);
		}
	};
	private String dlApkPath;

	public void download(String url, String key, String name, String adtype) {
		this.adType = adtype;

		LogUtil.e("bbsuperdownload", "adtype == " + adtype);

		this.url = url;
		BBSuperDownloadUtil.key = key;
		this.name = name;

		// 若本地缓存有当前key的apk
		File file = new File(SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME
				+ key + ".apk");
		// A cached file is either still being written by a paused or running download, or it is
		// complete and goes straight to the installer.
		if (file.exists()) {
			Log.e("Superdownload", "exists =============");
			/** 下载状态为反馈：暂停，中，完毕 不进行下载处理 */
			if (isDownloadInPaused(key) || isDownloadInRunning(key)) {
				if (isDownloadInRunning(key)) {
					Message m = new Message();
					Bundle data = new Bundle();
					data.putString("message", "^_^ "
							+ UIUtil.getString("bb_downloading"));
					m.setData(data);
					mHandler.sendMessage(m);
				}
			} else {// 已经下载完毕，直接安装
				// The three-argument install also stores a record carrying the ad type, so the
				// install receiver can report it.
				install(App.get(),
						SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME + key
								+ ".apk", adtype);
				/** 开始拉起安装程序，发送统计事件 */
				sendUmeng4InstallApk(adtype);
			}
		} else {// 状态为等待，执行中，集合，中，有当前key值情况，不进行下载处理
			// A new download starts only if the manager has no pending or running download for the
			// key and no earlier call has claimed it in mDownloadInfo. The claim covers repeat
			// calls made before the posted request is enqueued.
			if (!isDownloadInPending(key) && !isDownloadInRunning(key)
					&& !(mDownloadInfo.contains(key))) {
				Log.e("Superdownload", "download =============" + url);
				if (!mDownloadInfo.contains(key))
					mDownloadInfo.add(key);
				// Runs only while downloadManager is still null: it fetches the service, wraps it
				// in BBDownloadManagerPro and creates the folders.
				if (downloadManager == null) {
					downloadManager = (android.app.DownloadManager) App.get()
							.getSystemService(Context.DOWNLOAD_SERVICE);
					downloadManagerPro = new BBDownloadManagerPro(
							downloadManager);
					// 没有BabyBus文件夹，创建 BabyBus文件夹
					if (!SDCardUtil.checkDirExist(
							SDCardUtil.getSDPATH() + SDCardUtil.JALNOREN_PATH)) {
						// The parent folder is created first, then the apks folder inside it.
						SDCardUtil.createDir2SDCard(
								SDCardUtil.getSDPATH() + SDCardUtil.JALNOREN_PATH);
					}
					// 没有apks文件夹，创建apks文件夹
					if (!SDCardUtil
							.checkDirExist(SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME)) {
						SDCardUtil.createDir2SDCard(
								SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME);
					}

				}
				// The request travels with the message, so a second download before it runs
				// does not replace it.
				mBBDownloadHandler.obtainMessage(0,
						new String[] { url, key, name, adtype }).sendToTarget();
				/** 开始下载，发送统计事件 */
				sendUmeng4DownloadApk(adtype);
			} else {
				// No new download: the toast shows only when the key is running or claimed, so a
				// pending download that was not claimed here shows nothing.
				if (isDownloadInRunning(key) || mDownloadInfo.contains(key)) {
					Log.e("Superdownload", "download =============" + url);
					Message m = new Message();
					Bundle data = new Bundle();
					data.putString(
							"message",
							"^_^ "
							+ App.get()
									.getResources()
									.getString(
											R.string.bb_downloading));
					m.setData(data);
					mHandler.sendMessage(m);
				}
			}
		}
	}

	/**
	 * 通过下载管理器是否存在下载成功的资源
	 * 
	 * @param appKey
	 *            特殊标识符
	 * @return true 存在 false 不存在
	 */
	public boolean isDownloadSuccess(String appKey) {
		// A null or empty key answers false without querying.
		if (appKey == null || "".equals(appKey)) {
			return false;
		}
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			// Scans every successful download and matches when its local URI contains the folder
			// plus the key. Any exception during the scan is printed and the answer is false; the
			// cursor is closed in finally.
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String localPath = c.getString(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
					if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 通过下载管理器是否存在下载失败的资源
	 * 
	 * @param downloadid
	 *            下载id
	 * @return true 存在 false 不存在
	 */
	@SuppressWarnings("unused")
	private boolean isDownloadFailed(long downloadid) {
		// Matches by download id rather than by path; the completion receiver uses it to detect a
		// failed download.
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_FAILED));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
					if (id == downloadid) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 通过下载管理器是否存在上次下载成功的的资源
	 * 
	 * @param downloadid
	 *            下载id
	 * @return true 存在 false 不存在
	 */
	@SuppressWarnings("unused")
	private boolean isDownloadSuccess(long downloadid) {
		// Id-based counterpart for successful downloads; the completion receiver calls it first.
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
					if (id == downloadid) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 获取下载成功的文件路径
	 * 
	 * @param downloadid
	 * @return
	 */
	@SuppressWarnings("unused")
	private String getDownloadSuccessLocalFilePath(long downloadid) {
		// Returns COLUMN_LOCAL_FILENAME for a successful id, or "" when nothing matches or the
		// query throws; with an empty path the file check in install fails.
		String localFilePath = "";
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
					if (id == downloadid) {
						localFilePath = c
								.getString(c
										.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_FILENAME));
						return localFilePath;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return localFilePath;
	}

	/**
	 * 获取下载失败的文件路径
	 * 
	 * @param downloadid
	 * @return
	 */
	@SuppressWarnings("unused")
	private String getDownloadFailedLocalFilePath(long downloadid) {
		// Same lookup restricted to failed downloads; it returns "" when nothing matches.
		String localFilePath = "";
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_FAILED));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_ID));
					if (id == downloadid) {
						localFilePath = c
								.getString(c
										.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_FILENAME));
						return localFilePath;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return localFilePath;
	}

	/**
	 * 通过下载管理器是否存在上次下载但还在等待中的资源
	 * 
	 * @param appKey
	 *            特殊标识符
	 * @return true 存在 false 不存在
	 */
	private boolean isDownloadInPending(String appKey) {
		if (appKey == null || "".equals(appKey)) {
			return false;
		}
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			// Same path match as isDownloadSuccess, restricted to STATUS_PENDING.
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_PENDING));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String localPath = c.getString(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
					if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 通过下载管理器是否存在上次下载但暂停中的资源
	 * 
	 * @param appKey
	 *            特殊标识符
	 * @return true 存在 false 不存在
	 */
	private boolean isDownloadInPaused(String appKey) {
		if (appKey == null || "".equals(appKey)) {
			return false;
		}
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			// Same path match, restricted to STATUS_PAUSED.
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_PAUSED));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String localPath = c.getString(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
					if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * 通过下载管理器是否存在正在下载的资源
	 * 
	 * @param appKey
	 *            特殊标识符
	 * @return true 存在 false 不存在
	 */
	private boolean isDownloadInRunning(String appKey) {
		if (appKey == null || "".equals(appKey)) {
			return false;
		}
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		Cursor c = null;
		try {
			// Same path match, restricted to STATUS_RUNNING.
			c = downloadManager
					.query(new android.app.DownloadManager.Query()
							.setFilterByStatus(android.app.DownloadManager.STATUS_RUNNING));
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String localPath = c.getString(c
							.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
					if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * Unpacks msg.obj in the order download() packed it (url, key, name, ad type) into the fields,
	 * which bbDownload then reads.
	 */
	private Handler mBBDownloadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String[] request = (String[]) msg.obj;
			url = request[0];
			key = request[1];
			name = request[2];
			adType = request[3];
			bbDownload();
		}
	};

	/**
	 * Enqueues the request held in the fields, or opens the market for the key when no url is
	 * given or enqueuing fails.
	 */
	private void bbDownload() {
		String content = "^_^ "
				+ App.get().getResources()
						.getString(R.string.bb_ready_to_download);
		// The ready toast shows even when the pending check below skips the download.
		Toast.makeText(App.get(), content, Toast.LENGTH_SHORT).show();
		// Checked again at handling time; if the manager already has a pending download for the
		// key, nothing is enqueued.
		if (!isDownloadInPending(key)) {
			if (!TextUtils.isEmpty(url)) {
				try {
					LogUtil.e("下载 url" + url);
					LogUtil.e("下载 key" + key);
					android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(
							Uri.parse(url));
					// The manager's local URI then contains DOWNLOAD_FOLDER_NAME + key, which is
					// what the status queries match on.
					request.setDestinationInExternalPublicDir(
							DOWNLOAD_FOLDER_NAME, key + ".apk");
					request.setTitle(name);
					/** 下载通知栏持续显示 */
					request.setNotificationVisibility(
							android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					/** 在手机下载列表显示 */
					request.setVisibleInDownloadsUi(true);

					// With no manager the request is dropped and no record is stored.
					if (downloadManager != null) {

						downloadId = downloadManager.enqueue(request);
						// The record lets the completion receiver map the finished id back to its
						// key and ad type.
						addDownloadPo(downloadId, key, adType);
					}
				} catch (Exception e) {
					// Any failure building or enqueuing the request first tries
					// PluginWebView.openMarket through reflection with the trimmed key, then falls
					// back to MarketUtil.openMarket.
					LogUtil.e("下载有问题 根据包名跳转市场");
					try {
						Object owner = ReflectUtil
								.newInstance("com.jalnoren.plugin.webview.PluginWebView");
						ReflectUtil.invokeMethod(owner, "openMarket",
								new Object[] { key.trim() });
					} catch (Exception ee) {
						MarketUtil.openMarket(key);
					}
				}
			} else {

				// An empty url goes straight to the market with the key.
				MarketUtil.openMarket(key);
			}
		}
	}

	private void addDownloadPo(long id, String key, String adType) {
		BBDownloadPo po = new BBDownloadPo();
		po.setId(id);
		po.setKey(key);
		po.setAdType(adType);
		// put replaces any earlier record with the same id.
		webViewDownloadPoMap.put(id, po);
	}

	private void removeDownloadPo(long id) {
		// The boxed Long equals the autoboxed map key, so the matching record is removed.
		webViewDownloadPoMap.remove(new Long(id));

	}

	/**
	 * get() calls this once on creation; call it again after onDestory to register the receivers
	 * again.
	 */
	public void init() {
		registerApkDownloadReceiver();
		registerApkInstallReceiver();
	}

	/**
	 * Receives the ad type of the finished download, or "8" from setDlApkPath, together with the
	 * local path.
	 */
	public interface ApkDownloadCompleteListener {
		/**
		 * 通知web下载apk完成
		 * 
		 * @param sourcetype
		 * @param apkPath
		 */
		public void onComplete(String sourcetype, String apkPath);
	}

	/**
	 * Called with the ad type found by getInstallApkAdType and the APK path, before that file is
	 * deleted.
	 */
	public interface ApkInstallCompleteListener {
		/**
		 * 通知web安装apk完成
		 * 
		 * @param sourcetype
		 * @param apkPath
		 */
		public void onComplete(String sourcetype, String apkPath);
	}

	/**
	 * Listeners stay until onDestory clears them; adding the same listener twice makes it run
	 * twice.
	 */
	private List<ApkDownloadCompleteListener> mApkDownloadCompleteListenerList = new ArrayList<BBSuperDownloadUtil.ApkDownloadCompleteListener>();
	private List<ApkInstallCompleteListener> mApkInstallCompleteListenerList = new ArrayList<BBSuperDownloadUtil.ApkInstallCompleteListener>();

	/**
	 * Appends rather than replaces; a null listener is stored but skipped on dispatch.
	 */
	public void setApkDownloadCompleteListener(
			ApkDownloadCompleteListener listener) {
		if (mApkDownloadCompleteListenerList != null) {
			mApkDownloadCompleteListenerList.add(listener);
		}
	}

	public void setApkInstallCompleteListener(ApkInstallCompleteListener li) {
		if (mApkInstallCompleteListenerList != null) {
			mApkInstallCompleteListenerList.add(li);
		}
	}

	/**
	 * Calls each listener in the order it was added.
	 */
	private void executeApkDownloadCompleteListener(String sourcetype,
			String apkpath) {
		if (mApkDownloadCompleteListenerList != null
				&& mApkDownloadCompleteListenerList.size() > 0) {
			for (ApkDownloadCompleteListener listener : mApkDownloadCompleteListenerList) {
				if (listener != null)
					listener.onComplete(sourcetype, apkpath);
			}
		}
	}

	private void executeApkInstallCompleteListener(String sourcetype,
			String apkpath) {
		if (mApkInstallCompleteListenerList != null
				&& mApkInstallCompleteListenerList.size() > 0) {
			for (ApkInstallCompleteListener listener : mApkInstallCompleteListenerList) {
				if (listener != null)
					listener.onComplete(sourcetype, apkpath);
			}
		}
	}

	/** 下载回调 */
	private class BBDownloadCompleteReceiver extends BroadcastReceiver {
		/**
		 * Runs for every ACTION_DOWNLOAD_COMPLETE the app receives, including downloads not
		 * started here, for which po is null.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.t("--bb-- onApkDonwnloadComplete 111");
			// Clears every claimed key, not only the finished one, so any key can be downloaded
			// again after any completion.
			mDownloadInfo.clear();
			// 获取下载成功的downloadid
			long completeDownloadId = intent.getLongExtra(
					android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			BBDownloadPo po = webViewDownloadPoMap
					.get(new Long(completeDownloadId));

			// 判断是否成功下载
			if (isDownloadSuccess(completeDownloadId)) {
				// 发送统计--下载成功
				try {
					// A null po throws here; the catch skips analytics and processing continues.
					// Both the download-complete event and the install-start event are sent.
					if (!TextUtils.isEmpty(po.getAdType())) {
						sendUmeng4DownloadApkComplete(po.getAdType());
						sendUmeng4InstallApk(po.getAdType());
					}
				} catch (Exception e) {
					LogUtil.e("error po");
				}

				// 获取下载成功后的文件路径
				String localFilePath = getDownloadSuccessLocalFilePath(completeDownloadId);

				// Not customised: install at once; the record from bbDownload already holds the ad
				// type.
				if (!getCustomize()) {
					install(context, localFilePath);
				} else {
					// In customised mode, a download without a record reaches no listener.
					if (po != null) {
						LogUtil.t("--bb--  po.getAdType:" + po.getAdType()
								+ ",localFilePath:" + localFilePath);
						executeApkDownloadCompleteListener(po.getAdType(),
								localFilePath);
					}
				}

			} else if (isDownloadFailed(completeDownloadId)) {
				// On failure the key opens in the market and the record is dropped; successful
				// records are kept for the install receiver.
				if (po != null) {
					MarketUtil.openMarket(po.getKey());
					removeDownloadPo(po.getId());
				}
			}
		}
	}

	public void setCustomize(boolean custom) {
		this.custom = custom;
	}

	public boolean getCustomize() {
		return custom;
	}

	/**
	 * Watches BBDownloadManagerPro.CONTENT_URI and its descendants; pair each call with onPause so
	 * the observer is not registered twice.
	 */
	public void onResume() {
		if (downloadObserver != null) {
			App.get().getContentResolver()
					.registerContentObserver(BBDownloadManagerPro.CONTENT_URI, true,
							downloadObserver);
		}
	}

	public void onPause() {

		if (downloadObserver != null) {
			App.get().getContentResolver().unregisterContentObserver(downloadObserver);
		}
	}

	/**
	 * Unregisters both receivers and clears both listener lists; the observer and the instance are
	 * left as they are.
	 */
	public void onDestory() {
		if (mApkInstallReceiver != null) {
			App.get().unregisterReceiver(mApkInstallReceiver);
			mApkInstallReceiver = null;
		}

		if (completeReceiver != null) {
			App.get().unregisterReceiver(completeReceiver);
			completeReceiver = null;
		}
		if (mApkDownloadCompleteListenerList != null) {
			mApkDownloadCompleteListenerList.clear();
		}
		if (mApkInstallCompleteListenerList != null) {
			mApkInstallCompleteListenerList.clear();
		}

	}

	public void updateDownloadInfo() {
		if (downloadManagerPro != null) {
			// Indexes 0 and 1 go out as arg1 and arg2, and index 2 goes out boxed as obj, which
			// the handler reads as the status.
			int[] bytesAndStatus = downloadManagerPro
					.getBytesAndStatus(downloadId);
			if (downloadObserverHandler != null) {
				downloadObserverHandler.sendMessage(downloadObserverHandler
						.obtainMessage(BBDownloadChangeObserverHandler.UPDATEVIEW,
								bytesAndStatus[0], bytesAndStatus[1],
								Integer.valueOf(bytesAndStatus[2])));
			}

		}
	}

	/**
	 * 是否在正在下载状态
	 * 
	 * @param downloadManagerStatus
	 * @return ture 正在下载
	 */
	public static boolean isDownloading(int downloadManagerStatus) {

		// STATUS_RUNNING, STATUS_PAUSED and STATUS_PENDING give true; STATUS_SUCCESSFUL or
		// STATUS_FAILED give false.
		return downloadManagerStatus == android.app.DownloadManager.STATUS_RUNNING
				|| downloadManagerStatus == android.app.DownloadManager.STATUS_PAUSED
				|| downloadManagerStatus == android.app.DownloadManager.STATUS_PENDING;

	}

	class BBDownloadChangeObserver extends ContentObserver {
		public BBDownloadChangeObserver() {
			// Passing the handler makes onChange run on that handler's thread.
			super(downloadObserverHandler);

		}

		@Override
		public void onChange(boolean selfChange) {
			// Any change under the watched URI triggers a fresh query for downloadId.
			updateDownloadInfo();
		}

	}

	private class BBDownloadChangeObserverHandler extends Handler {
		public static final int UPDATEVIEW = 0;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATEVIEW:
				// Unboxes the status that updateDownloadInfo packed into obj.
				int status = (Integer) msg.obj;
				if (isDownloading(status)) {
					if (msg.arg2 < 0) {
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}

	public boolean install(Context context, String filePath) {
		String appKey = ApkUtil.getApkKey(filePath);
		// The path is recorded even if no installer starts, so a later package-added broadcast can
		// still delete the file.
		mInstallFilePaths.put(appKey, filePath);
		Intent i = new Intent(Intent.ACTION_VIEW);
		boolean install = false;
		File file = new File(filePath);
		// length() is 0 for a missing file, so a missing or empty file skips the installer and
		// returns false.
		if (file.length() > 0 && file.exists() && file.isFile()) {
			i.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			// Needed because the context may be the application or a receiver context, and
			// starting an activity from a non-Activity context requires a new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			install = true;
		}

		return install;
	}

	public boolean install(Context context, String filePath, String adType) {
		String appKey = ApkUtil.getApkKey(filePath);
		mInstallFilePaths.put(appKey, filePath);
		int type = 0;
		try {
			// If the ad type cannot be parsed, type stays 0 and the record goes under id -1.
			type = ADUtil.getADType(adType);
		} catch (Exception e1) {
			LogUtil.t("adType异常");
		}
		// Kept under a negative id: DownloadManager's ids are positive, so no download's record
		// is overwritten.
		addDownloadPo(-1 - type, appKey, adType);
		Intent i = new Intent(Intent.ACTION_VIEW);
		boolean install = false;
		File file = new File(filePath);
		if (file.length() > 0 && file.exists() && file.isFile()) {
			i.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			install = true;
		}

		return install;
	}

	private void registerApkInstallReceiver() {
		if (mApkInstallReceiver == null) {
			// With the "package" data scheme, only broadcasts whose data is a package: URI match
			// this filter.
			IntentFilter intentFilter = new IntentFilter(
					Intent.ACTION_MEDIA_MOUNTED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addDataScheme("package");
			mApkInstallReceiver = new BBApkInstallReceiver();
			App.get().registerReceiver(mApkInstallReceiver, intentFilter);
		}
	}

	private class BBApkInstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 安装信息
			String appKey = getInstallAppKey(intent);
			// The path is looked up and removed before the action is checked, so any matching
			// broadcast for the key drops it.
			String deleteFilePath = mInstallFilePaths.get(appKey);
			mInstallFilePaths.remove(appKey);

			LogUtil.t("appKey:" + appKey + ",path:" + deleteFilePath);

			// Without an import, DownloadManager here is a class from this package, not
			// android.app.DownloadManager; it is told about every broadcast received.
			DownloadManager.get().installComplete(appKey);

			// Only a package-added broadcast for a recorded path gets reports and deletion.
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
					&& !TextUtils.isEmpty(deleteFilePath)) {
				File file = new File(deleteFilePath);
				if (file.length() > 0 && file.exists() && file.isFile()) {
					// Under isWonderland, analytics and listeners are skipped, but the file is
					// still deleted.
					if (!ApkUtil.isWonderland()) {
						String adType = getInstallApkAdType(deleteFilePath);
						sendUmeng4Installcomplete(adType);
						if (getCustomize()) {
							executeApkInstallCompleteListener(adType,
									deleteFilePath);
						}
					}
					// 删除安装成功的apk
					SDCardUtil.deleteFile4SDCard(file.getPath());
				}
			}
		}
	}

	private void registerApkDownloadReceiver() {
		LogUtil.t("--bb-- registerApkDownloadReceiver 111");

		// Each part is created only if it is null, so repeated calls reuse existing objects; the
		// handler comes first because the observer's constructor passes it on.
		if (downloadObserverHandler == null) {
			downloadObserverHandler = new BBDownloadChangeObserverHandler();
		}

		if (downloadObserver == null) {
			downloadObserver = new BBDownloadChangeObserver();
		}
		// 注册广播
		if (completeReceiver == null) {
			LogUtil.t("--bb-- registerApkDownloadReceiver 222");
			completeReceiver = new BBDownloadCompleteReceiver();
			App.get().registerReceiver(
					completeReceiver,
					new IntentFilter(
							android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

	}

	/** 统计事件-- 下载apk */
	private void sendUmeng4DownloadApk(String adtype) {
		LogUtil.e("下载apk统计 下载apk" + adtype);
		// If the ad type cannot be parsed, type stays 0; ADUtil.isAd then picks the third-party
		// table or the own-ad table.
		int type = 0;
		try {
			type = ADUtil.getADType(adtype);

		} catch (Exception e) {
			LogUtil.t("adType异常");
		}

		if (ADUtil.isAd(adtype)) {
			download4Ad(type, adtype);
		} else {
			download4SelfAd(type, adtype);
		}

	}

	/** 统计事件-- 下载完成 */
	private void sendUmeng4DownloadApkComplete(String adtype) {
		LogUtil.e("下载apk统计 下载完成" + adtype);
		// Same dispatch for the download-complete event.
		int type = 0;
		try {
			type = ADUtil.getADType(adtype);

		} catch (Exception e) {
			LogUtil.t("adType异常");
		}

		if (ADUtil.isAd(adtype)) {
			downloadComplete4Ad(type, adtype);
		} else {
			downloadComplete4SelfAd(type, adtype);
		}

	}

	/** 统计事件-- 安装apk */
	private void sendUmeng4InstallApk(String adtype) {
		LogUtil.e("下载apk统计 安装apk" + adtype);
		// Same dispatch for the install-start event.
		int type = 0;
		try {
			type = ADUtil.getADType(adtype);

		} catch (Exception e) {
			LogUtil.t("adType异常");
		}

		if (ADUtil.isAd(adtype)) {
			install4Ad(type, adtype);
		} else {
			install4SelfAd(type, adtype);
		}

	}

	/** 统计事件-- 安装完成 */
	private void sendUmeng4Installcomplete(String adtype) {
		// Same dispatch for the install-complete event.
		int type = 0;
		LogUtil.e("下载apk统计 安装完成" + adtype);
		try {
			type = ADUtil.getADType(adtype);

		} catch (Exception e) {
			LogUtil.t("adType异常");
		}

		if (ADUtil.isAd(adtype)) {
			installComplete4Ad(type, adtype);
		} else {
			installComplete4SelfAd(type, adtype);
		}
	}

	/**
	 * 统计事件--bb联盟广告 action_log
	 */
	private void download4SelfAd(int type, String adType) {
		// Maps the type to an event id; any unlisted type, such as the fallback 0, leaves key
		// empty and nothing is sent.
		String key = "";
		switch (type) {
		case 1:
			key = "d716026a67684c4895e7ff0db8917512";
			break;
		case 2:
			key = "aeb35d2b061641c58cd7ae90d5d09b85";
			break;
		case 3:
			key = "47bc5f5a68794230b2951bc2becb7da4";
			break;
		case 4:
			key = "197E95300C8A815ED700341882333136";
			break;
		case 7:
			key = "c95192fa815b4fb99d6107ded3dbf451";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	private void downloadComplete4SelfAd(int type, String adType) {
		// Same table shape, with type 12 added.
		String key = "";
		switch (type) {
		case 1:
			key = "418e3b49b3ba493dae094fa0d55e434c";
			break;
		case 2:
			key = "ce0cb2ba893141279cfd1b2037759d8f";
			break;
		case 3:
			key = "ae74ab1a57ff43e78195b5c93089ec61";
			break;
		case 4:
			key = "660AFD568192E1F9D8FB48222CCE589E";
			break;
		case 7:
			key = "dc0a381f997f44079be4af424e9195f0";
			break;
		case 12:
			key = "66bbf29f0322412bbfe52fcc0bc96e6c";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	private void install4SelfAd(int type, String adType) {
		// Same types as download4SelfAd: 1, 2, 3, 4 and 7.
		String key = "";
		switch (type) {
		case 1:
			key = "0a61410f0f0e482192367048c552944d";
			break;
		case 2:
			key = "6d892f1805c24e87b1c2874fe9e11812";
			break;
		case 3:
			key = "14064e42231447ea9bb53c75c4d309e4";
			break;
		case 4:
			key = "78114F2CD1490EC2C242639999597EE4";
			break;
		case 7:
			key = "7348a86a8dcf461f95bfda43e2e46c09";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	private void installComplete4SelfAd(int type, String adType) {
		// Widest table: it also covers types 8, 12, 20 and 21.
		String key = "";
		switch (type) {
		case 1:
			key = "b166bb0133864069b0e59fced80d472b";
			break;
		case 2:
			key = "0ac06b84f9db40af997102c13e6d0902";
			break;
		case 3:
			key = "d216e70441ed4889b127cba5a53abeee";
			break;
		case 4:
			key = "644828FAEA3E62B2ECCF974B998076B2";
			break;
		case 7:
			key = "d95ecf79eebf4e07981e7ba1153658bb";
			break;
		case 8:
			key = "6a46a24d45134409adf8154859f27bbd";
			break;
		case 12:
			key = "d4e9e80e14b249fa9870168d8d6fceaa";
			break;
		case 20:
			key = "64668AD6E127937DEA9305F103011857";
			break;
		case 21:
			key = "CA8684377176AF03EC9ECAC957E3F723";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	/**
	 * 友盟统计--第三方广告
	 */
	private void download4Ad(int type, String adtype) {
		// Only type 4 sends an event, with the value from ADUtil.getAdId; every other type sends
		// nothing.
		String key = "";
		String adId = "";
		switch (type) {
		case 4:
			adId = ADUtil.getAdId(adtype);
			key = "506fc43f480f4041b7de0f70f3474a45";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, adId);
		}
	}

	private void downloadComplete4Ad(int type, String adtype) {
		// Same rule: only type 4 sends.
		String key = "";
		String adId = "";
		switch (type) {
		case 4:
			adId = ADUtil.getAdId(adtype);
			key = "0a0fc36e654d4a3da017da3f8cd85abf";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, adId);
		}
	}

	private void install4Ad(int type, String adtype) {
		// Same rule: only type 4 sends.
		String key = "";
		String adId = "";
		switch (type) {
		case 4:
			adId = ADUtil.getAdId(adtype);
			key = "90d37c348db042468964b36dbc1c30d7";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, adId);
		}
	}

	private void installComplete4Ad(int type, String adtype) {
		// Same rule: only type 4 sends.
		String key = "";
		String adId = "";
		switch (type) {
		case 4:
			adId = ADUtil.getAdId(adtype);
			key = "72714c0024874531b47474af4525d33c";
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, adId);
		}
	}

	public void setDlApkPath(String dlApkPath) {
		this.dlApkPath = dlApkPath;
		// Notifies the download listeners immediately with source type "8", whether or not
		// customised mode is on.
		executeApkDownloadCompleteListener("8", dlApkPath);
	}

	private String getPathFromInstallFilePaths(String appKey) {
		if (ApkUtil.isWonderland()) {
			// Under isWonderland, "a.b.c" is looked up as "a_b_c".
			appKey = appKey.replace(".", "_");
		}
		return mInstallFilePaths.get(appKey);
	}

	private String getInstallAppKey(Intent intent) {
		// "package:com.x.y" becomes "com.x.y".
		return intent.getDataString().replace("package:", "");
	}

	private String getInstallApkAdType(String deleteFilePath) {
		try {
			// Returns the ad type of the first record whose key equals the APK's key. HashMap
			// order is unspecified, so with several matches any one may be returned; the result is
			// "" for an empty key, no match, or an exception.
			String appKey = ApkUtil.getApkKey(deleteFilePath);
			if (!TextUtils.isEmpty(appKey)) {

				for (Map.Entry<Long, BBDownloadPo> entry : webViewDownloadPoMap
						.entrySet()) {
					if (appKey.equals(entry.getValue().getKey())) {
						return entry.getValue().getAdType();
					}
				}
			} else {
				return "";
			}
		} catch (Exception e) {
			return "";
		}
		return "";
	}

}
