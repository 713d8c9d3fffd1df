/*
 * Wraps a response status code, a message and a success flag around a GrowthData payload.
 * GrowthData holds a title and four lists of PeopelGrowthItem entries, and each entry carries an
 * id, an image path, a name, a note, a target URL, a sort number and a trackPoint flag. All three
 * classes are serializable plain beans that store values as given with no validation, and no code
 * here orders items by sort.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;
import java.util.List;

public class PeopleGrowthResult implements Serializable {
    /**
     * The accessor names keep the trailing underscore, so under JavaBeans naming the properties
     * are message_, code_ and result_.
     */
    private String message_;
    private int code_;
    private boolean result_;
    /**
     * Serializing the outer result also serializes this payload and its lists, which succeeds only
     * if each assigned List implementation is itself Serializable, as ArrayList is.
     */
    private GrowthData data;
    public int getCode_() {
        return code_;
    }
    public GrowthData getData() {
        return data;
    }
    public String getMessage_() {
        return message_;
    }
    public boolean isResult_() {
        return result_;
    }
    public void setCode_(int code_) {
        this.code_ = code_;
    }
    public void setData(GrowthData data){
        this.data = data;
    }
    public void setMessage_(String message_) {
        this.message_ = message_;
    }
    public void setResult_(boolean result_) {
        this.result_ = result_;
    }

    /**
     * It is a static nested class, so items can be created and serialized without an enclosing
     * result instance.
     */
    public static class PeopelGrowthItem implements Serializable{

        private long id;
        /**
         * 图片存储路径
         */
        private String imagePath;
        private String name;
        private String note;
        private String toUrl;
        /**
         * sort is plain data that defaults to 0; any ordering by it is left to callers.
         */
        private int sort;
        private boolean trackPoint;
        public long getId() {
            return id;
        }
        public String getImagePath() {
            return imagePath;
        }
        public String getName() {
            return name;
        }
        public String getNote() {
            return note;
        }
        public int getSort() {
            return sort;
        }
        public String getToUrl() {
            return toUrl;
        }
        public boolean getTrackPoint() {
            return trackPoint;
        }
        public void setId(long id) {
            this.id = id;
        }
        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
        public void setName(String name) {
            this.name = name;
        }
        public void setNote(String note) {
            this.note = note;
        }
        public void setSort(int sort) {
            this.sort = sort;
        }
        public void setToUrl(String toUrl) {
            this.toUrl = toUrl;
        }
        public void setTrackPoint(boolean trackPoint) {
            this.trackPoint = trackPoint;
        }



    }

    /**
     * Each list is set independently and stays null until its setter is called, so readers must
     * handle null as well as empty lists.
     */
    public static class  GrowthData implements Serializable{

        private String title;
        private List<PeopelGrowthItem> topItems;
        private List<PeopelGrowthItem> middleItems;
        private List<PeopelGrowthItem> bottomItems;
        private List<PeopelGrowthItem> sideItems;

        public void setMiddleItems(List<PeopelGrowthItem> middleItems) {
            this.middleItems = middleItems;
        }

        public List<PeopelGrowthItem> getMiddleItems() {
            return middleItems;
        }
        public void setTopItems(List<PeopelGrowthItem> topItems) {
            this.topItems = topItems;
        }
        public List<PeopelGrowthItem> getTopItems() {
            return topItems;
        }

        public void setSideItems(List<PeopelGrowthItem> sideItems) {
            this.sideItems = sideItems;
        }

        public List<PeopelGrowthItem> getSideItems() {
            return sideItems;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBottomItems(List<PeopelGrowthItem> bottomItems) {
            this.bottomItems = bottomItems;
        }

        public List<PeopelGrowthItem> getBottomItems() {
            return bottomItems;
        }
    }
}
