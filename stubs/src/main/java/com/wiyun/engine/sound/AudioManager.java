// Stand-in for the WiEngine class of this name: no audio device. It records what is preloaded,
// each effect played and the current background music, and prints one line for each call.
// Names: a raw resource's entry name, or a path's file name without folder and extension.
package com.wiyun.engine.sound;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.List;

public class AudioManager {
	private static final List<String> sPreloaded = new ArrayList<String>();
	private static final List<String> sEffects = new ArrayList<String>();
	private static String sMusic;

	public static synchronized void preloadBackgroundMusic(String path, boolean isFile) {
		preloaded(name(path));
	}

	public static synchronized void preloadEffect(String path) {
		preloaded(name(path));
	}

	public static synchronized void preloadEffect(int resId) {
		preloaded(name(resId));
	}

	public static synchronized void playBackgroundMusic(String path, boolean isFile, int repeat) {
		music(name(path));
	}

	public static synchronized void playBackgroundMusic(int resId) {
		music(name(resId));
	}

	public static synchronized void stopBackgroundMusic() {
		sMusic = null;
		System.out.println("[engine] music stopped");
	}

	public static synchronized void playEffect(String path) {
		effect(name(path));
	}

	public static synchronized void playEffect(int resId) {
		effect(name(resId));
	}

	// ---- for tests ----

	public static synchronized List<String> getPreloaded() {
		return new ArrayList<String>(sPreloaded);
	}

	public static synchronized List<String> getEffects() {
		return new ArrayList<String>(sEffects);
	}

	/** The background music playing now, null when stopped. */
	public static synchronized String getBackgroundMusic() {
		return sMusic;
	}

	public static synchronized void clearRecord() {
		sPreloaded.clear();
		sEffects.clear();
		sMusic = null;
	}

	// ---- record and print ----

	private static void preloaded(String name) {
		sPreloaded.add(name);
		System.out.println("[engine] preload " + name);
	}

	private static void effect(String name) {
		sEffects.add(name);
		System.out.println("[engine] effect " + name);
	}

	private static void music(String name) {
		sMusic = name;
		System.out.println("[engine] music " + name);
	}

	private static String name(String path) {
		String n = path.substring(path.lastIndexOf('/') + 1);
		int dot = n.lastIndexOf('.');
		return dot > 0 ? n.substring(0, dot) : n;
	}

	private static String name(int resId) {
		Context c = Director.getInstance().getContext();
		try {
			return c.getResources().getResourceEntryName(resId);
		} catch (Exception e) {
			return "res_" + resId;
		}
	}
}
