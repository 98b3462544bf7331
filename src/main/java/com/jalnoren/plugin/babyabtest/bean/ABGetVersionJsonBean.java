/*
 * Read-only holder for a reply with a status, an info text and a string-to-string data map. With
 * no setters or constructor, fields stay null unless filled field by field.
 */
package com.jalnoren.plugin.babyabtest.bean;

import java.util.Map;

public class ABGetVersionJsonBean {
    private String status;
    private Map<String,String> data;
    private String info;

    public String getStatus() {
        return status;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }
}
