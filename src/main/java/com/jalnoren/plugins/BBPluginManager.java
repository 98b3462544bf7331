/*
 * Keeps one process-wide registry of plugins keyed by name and forwards host lifecycle and result
 * callbacks to them. The holder class creates the single instance on the first call to get.
 * register adds or replaces a plugin by name. Each forwarding method walks all registered plugins
 * in HashMap iteration order, which is not registration order, and passes its arguments through
 * unchanged. The lookups return false or null when no plugin matches the name.
 */
package com.jalnoren.plugins;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BBPluginManager {

    /**
     * Registration and dispatch share this map. Adding a plugin from inside a forwarded callback
     * would break the ongoing loop with a ConcurrentModificationException.
     */
    public Map<String, BBPlugin> plugins = new HashMap<>();

    private BBPluginManager() {

    }

    /**
     * The JVM initialises this holder class, and so the instance, once on first access, without
     * explicit locking.
     */
    private static class BBPluginManagerHolder {
        private static final BBPluginManager INSTANCE = new BBPluginManager();
    }

    public static BBPluginManager get() {
        return BBPluginManagerHolder.INSTANCE;
    }

    /**
     * 注册插件
     */
    public void register(String pluginName, BBPlugin pluginObj) {
        // A duplicate name replaces the earlier plugin, so each name maps to one plugin and that
        // plugin receives each callback once.
        plugins.put(pluginName, pluginObj);
    }

    /**
     * onExResume
     */
    public void onResume() {
        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            // An exception thrown by one plugin ends the loop, so plugins later in iteration order
            // miss this callback.
            bbPlugin.onExResume();
        }
    }

    /**
     * onWelcomeScene
     */
    public void onWelcomeScene() {
        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            bbPlugin.onWelcomeScene();
        }
    }

    /**
     * onExPause
     */
    public void onPause() {
        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            bbPlugin.onExPause();
        }
    }

    /**
     * onStop
     */
    public void onStop() {
        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            bbPlugin.onStop();
        }
    }

    /**
     * onDestory
     */
    public void onDestory() {
        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            bbPlugin.onDestory();
        }
    }

    /**
     * onActivityResult
     */
    public void onActivityResult(int requestCode
            , int resultCode
            , Intent data) {

        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            // Every plugin receives every result, so each plugin has to check for itself whether
            // the requestCode is one of its own.
            bbPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(int requestCode
            , String[] permissions
            , int[] grantResults) {
        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            bbPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * onFinish
     */
    public void onFinish() {
        if (plugins == null) return;
        Set<Map.Entry<String, BBPlugin>> setPlugin = plugins.entrySet();
        for (Map.Entry<String, BBPlugin> pluginEntry : setPlugin) {
            BBPlugin bbPlugin = pluginEntry.getValue();
            bbPlugin.onFinish();
        }
    }

    /**
     * checkPluginIsExist
     */
    public boolean checkPluginIsExist(String pluginName) {
        // For example, with no plugins registered this returns false before containsKey is
        // reached.
        return plugins != null && plugins.size() > 0 && plugins.containsKey(pluginName);
    }

    /**
     * 获取插件对象
     */
    public BBPlugin getPlugin(String pluginName) {
        if (plugins != null && plugins.size() > 0) {
            // Returns null for an unregistered name, as HashMap.get does, and also returns null
            // when the map is empty.
            return plugins.get(pluginName);
        }
        return null;
    }
}
