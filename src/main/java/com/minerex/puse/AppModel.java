package com.minerex.puse;

/** A plug-in app as the host lists it. */
public class AppModel {
    public String packageName;
    public String name;

    public AppModel(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }
}
