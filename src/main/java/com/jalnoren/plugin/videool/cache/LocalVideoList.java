/*
 * Keeps a video list as JSON under a fixed preference key and loads it into memory when
 * constructed. Gson parses the stored JSON, and getVideoList returns the result, or null if
 * nothing was stored. fetchVideoList queues a network request and hands the response to the
 * caller's callback. saveVideoList writes the list back to storage.
 */
package com.jalnoren.plugin.videool.cache;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtils;
import com.jalnoren.utils.ConfigUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.net.Callback;
import com.jalnoren.plugin.videool.dl.VideoListApi;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述: 本地保存的视频列表
 */
public class LocalVideoList implements VideoListSource {
    private List<VideoListBean.VideoItem> videoList;
    private Gson gson;

    /**
     * Created on first use and reused for both parsing and saving.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }


    public LocalVideoList() {
        String json = SpUtils.getString("IQIYI_JSON", "");
        // A missing or empty entry leaves videoList null.
        if (!TextUtils.isEmpty(json)) {
            Logger.e(json);
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build VideoItem objects.
            videoList = getGson().fromJson(json, new TypeToken<List<VideoListBean.VideoItem>>() {
            }.getType());
        }
    }

    @Override
    public List<VideoListBean.VideoItem> getVideoList() {
        return videoList;
    }


    @Override
    public void fetchVideoList(String url, Callback<VideoListBean> callback) {
        // A null or empty url falls back to the URL configured for the app key.
        if (TextUtils.isEmpty(url)) {
            url = ConfigUtils.getUrl(App.get().appKey);

        }
        VideoListApi.get().getVideoList(url).enqueue(callback);
    }

    @Override
    public void saveVideoList(List<VideoListBean.VideoItem> videoList) {
        // Only null is rejected; an empty list passes and is stored as an empty JSON array.
        if (videoList != null && videoList.size() >= 0) {
            SpUtils.putString("IQIYI_JSON", getGson().toJson(videoList));
            // Memory is filled only when empty, so later saves update storage but not getVideoList
            // until a new instance is built.
            if (this.videoList == null) {
                this.videoList = videoList;
            }
        }
    }
}
