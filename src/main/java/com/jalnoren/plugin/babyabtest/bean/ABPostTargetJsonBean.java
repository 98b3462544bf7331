/*
 * Read-only holder for a reply carrying only a status and an info text; both stay null unless
 * filled field by field.
 */
package com.jalnoren.plugin.babyabtest.bean;

public class ABPostTargetJsonBean {
    private String status;
    private String info;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }
}
