/*
 * Carries a list of Tip entries through a plain getter and setter, with no checks or copying.
 */
package com.jalnoren.plugin.installtip.po;

import java.util.List;

/**
 * 描    述：安装推广接口实体类
 */


public class InstallTipInfo {
    private List<Tip> tiplist;

    public List<Tip> getTiplist() {
        return tiplist;
    }

    public void setTiplist(List<Tip> tiplist) {
        this.tiplist = tiplist;
    }
}
