/*
 * Describes one sub-application entry: identity, version, icon, launch path and open type, red-dot
 * state, classification, and flags for mobile-number and binding requirements. Instances are built
 * empty for setters to fill, from three values, or through one of two long constructors. compareTo
 * sorts entries by numeric index, puts unindexed entries last and breaks ties by name. Most fields
 * are private with accessor pairs, but id and isDelable are public, so code can also change them
 * directly without the setters.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

public class SubApp implements Serializable,Comparable<SubApp>{

    private static final long serialVersionUID = 2958057668445780521L;
    public String id;//应用ID
    private String name;//应用名
    private String versionName; //版本名称
    private String versionCode;//版本号
    private String icon; //图标
    /**
     * Kept as a string, but compareTo parses it with Integer.parseInt, so when both compared
     * entries have an index, each must be a decimal integer or NumberFormatException is thrown.
     */
    private String index; //顺序号
    private String type; //应用类型
    private String path; //跳转路径
    public boolean isDelable;//是否可删除
    private String openType; //打开方式
    private String appDesc;//应用描述
    private String appVersionDesc;//应用版本描述
    private String appFileSize;//应用的大小
    private String redDotId;//应用小红点id
    private String sn;
    private String fullClassName;
    /**
     * isRedDotShow and redDotId are filled only through setters; no constructor sets them.
     */
    private boolean isRedDotShow;
    private boolean needMobile; //是否需要手机号码
    private boolean isBindEcard;//是否绑定了一卡通
    private boolean isBindStudent;//是否绑定了校园信息

    /**
     * classifyId and classifyOrder stay 0 until set, and compareTo ignores the classify fields
     * entirely.
     */
    private long classifyId;//分类ID
    private String classifyName;//分类名称
    private long classifyOrder;//分类排序

    public SubApp() {

    }

    /**
     * Minimal form. Leaves index null, so compareTo places it after indexed entries and orders it by name.
     */
    public SubApp(String id ,String name ,String appDesc){
        this.id = id;
        this.name = name;
        this.appDesc = appDesc;
    }

    /**
     * Full form, where the parameter needmMobile feeds needMobile. appFileSize, redDotId,
     * isRedDotShow and the classify fields keep their defaults (null, false or 0) for setters to
     * fill later.
     */
    public SubApp(String id, String name, String versionName, String versionCode, String icon, String index,
                  String type, String path, boolean isDelable, String openType, String appDesc,String appVersionDesc,
                  boolean needmMobile, String sn, String fullClassName, boolean isBindEcard, boolean isBindStudent) {
        super();
        this.id = id;
        this.name = name;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.icon = icon;
        this.index = index;
        this.type = type;
        this.path = path;
        this.isDelable = isDelable;
        this.openType= openType;
        this.appDesc= appDesc;
        this.appVersionDesc = appVersionDesc;
        this.needMobile = needmMobile;
        this.sn = sn;
        this.fullClassName = fullClassName;
        this.isBindEcard = isBindEcard;
        this.isBindStudent = isBindStudent;
    }

    /**
     * Same as the longer constructor minus the three boolean flags, so needMobile, isBindEcard and
     * isBindStudent stay false.
     */
    public SubApp(String id, String name, String versionName, String versionCode, String icon, String index,
                  String type, String path, boolean isDelable, String openType, String appDesc,String appVersionDesc,
                  String sn, String fullClassName) {
        super();
        this.id = id;
        this.name = name;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.icon = icon;
        this.index = index;
        this.type = type;
        this.path = path;
        this.isDelable = isDelable;
        this.openType= openType;
        this.appDesc= appDesc;
        this.appVersionDesc = appVersionDesc;
        this.sn = sn;
        this.fullClassName = fullClassName;
    }


    /**
     * Orders entries by index in ascending order. When both entries have an index, the result is
     * the difference of the parsed values: "2" against "5" gives -3, so this entry sorts first.
     */
    @Override
    public int compareTo(SubApp another) {
        if(index != null && another.getIndex() != null){
            int reslt = Integer.parseInt(index) - Integer.parseInt(another.getIndex());
            // Equal indices, such as "3" against "3", fall back to name, so two entries with the
            // same index and name compare as 0, and a sorted set keeps only one of them.
            if(reslt == 0){
                // Both names must be non-null here, because String.compareTo throws on a null
                // receiver or argument.
                return name.compareTo(another.name);
            }
            return reslt;
        }else if(index != null || another.getIndex() != null){
            return index == null ? 1 : -1;
        }else{
            // With neither side indexed the order is by name alone, so the same non-null name rule
            // applies.
            return name.compareTo(another.name);
        }
    }
    public String getAppDesc() {
        return appDesc;
    }

    public String getAppFileSize() {
        return appFileSize;
    }


    public String getAppVersionDesc(){
        return appVersionDesc;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public long getClassifyOrder() {
        return classifyOrder;
    }

    public String getFullClassName() {
        return fullClassName;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public boolean getIsRedDotShow() {
        return isRedDotShow;
    }

    public String getName() {
        return name;
    }

    public String getOpenType() {
        return openType;
    }

    public String getPath() {
        return path;
    }

    public String getRedDotId() {
        return redDotId;
    }

    public String getSn() {
        return sn;
    }

    public String getType() {
        return type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isDelable() {
        return isDelable;
    }

    public boolean isIsBindEcard() {
        return isBindEcard;
    }

    public boolean isIsBindStudent() {
        return isBindStudent;
    }

    public boolean isNeedMobile() {
        return needMobile;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setAppFileSize(String appFileSize) {
        this.appFileSize = appFileSize;
    }

    public void setAppVersionDesc(String appVersionDesc){
        this.appVersionDesc = appVersionDesc;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyOrder(long classifyOrder) {
        this.classifyOrder = classifyOrder;
    }

    /**
     * Writes the public isDelable field; the setter drops the is prefix, while the getter
     * isDelable keeps it.
     */
    public void setDelable(boolean isDelable) {
        this.isDelable = isDelable;
    }

    public void setFullClassName(String fullClassName) {
        this.fullClassName = fullClassName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIsBindEcard(boolean isBindEcard) {
        this.isBindEcard = isBindEcard;
    }

    public void setIsBindStudent(boolean isBindStudent) {
        this.isBindStudent = isBindStudent;
    }

    public void setIsRedDotShow(boolean isRedDotShow) {
        this.isRedDotShow = isRedDotShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedMobile(boolean needMobile) {
        this.needMobile = needMobile;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRedDotId(String redDotId) {
        this.redDotId = redDotId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
