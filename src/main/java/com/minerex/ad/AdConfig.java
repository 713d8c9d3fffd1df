package com.minerex.ad;

import com.minerex.puse.PluginManager;

/**
 * Ad list endpoint. The debug flag switches it to the test host when the class is loaded.
 */
public class AdConfig {

    public static String listUrl = "http://api.adservice.example/advise/stream/list/v2";

    static {
        if (PluginManager.debug) {
            listUrl = "http://api.test.adservice.example/advise/stream/list/v2";
        }
    }

}
