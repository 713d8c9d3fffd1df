package com.minerex.comm.download;

import lombok.Getter;
import lombok.Setter;

/** One file to download: key (the package), URL, its source (org) and channel, version, size; path once it is done. */
@Getter
@Setter
public class DownloadBean {
    private String key;
    private String postfix;
    private String url;
    private String org;
    private String version;
    private String path;
    private String channel;
    private long length;
}
