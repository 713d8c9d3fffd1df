/*
 * Holds one banner entry as a serializable bean: text fields, image and link addresses, a numeric
 * id and timestamp, and start and end stamps kept as strings. Each field is read and written only
 * through its own accessor pair, and no method checks or converts values, so callers must agree on
 * the formats themselves.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

public class BannerInfo implements Serializable{

    /**
     * The fixed version number keeps serialized instances readable after recompiling, as long as
     * the field layout stays compatible; change it only when that layout breaks.
     */
    private static final long serialVersionUID = -4259491302461164922L;
    private String desc;
    /**
     * endStamp and startStamp are strings, while timeStamp is a long; nothing here relates them or
     * enforces start before end.
     */
    private String endStamp;
    private long id;
    private String imageUrl;
    private String index;
    private String name;
    private String picture;
    private String startStamp;
    private long timeStamp;
    private String url;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndStamp() {
        return endStamp;
    }

    public void setEndStamp(String endStamp) {
        this.endStamp = endStamp;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getStartStamp() {
        return startStamp;
    }

    public void setStartStamp(String startStamp) {
        this.startStamp = startStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
