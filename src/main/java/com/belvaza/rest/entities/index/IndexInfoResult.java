/*
 * Aggregates the data for one index response: five banner lists, talent entries, one school
 * record, recommendation slots, a sub-application list, a numeric id and the string
 * newBannerResult. It is a plain serializable bean whose setters store the given list reference
 * itself, so later changes to a caller's list show through this object. Fields left unset stay
 * null, and id stays 0.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;
import java.util.List;

public class IndexInfoResult implements Serializable{

    private static final long serialVersionUID = 2451089693763218044L;

    /**
     * The banner lists are typed as BannerInfo, so they can also hold subclass instances such as
     * IflyBannerInfo; a reader must check the runtime type to reach subclass fields.
     */
    private List<BannerInfo> bannerInfo;

    private List<BannerInfo> chuanXBannerInfo;

    private List<TalentInfo> talentInfo;

    private SchoolInfo schoolInfo;

    /**
     * 讯飞广告平台信息
     */
    private List<BannerInfo> iflyBannerInfo;

    private List<BannerInfo> adHubBannerInfo;

    private List<BannerInfo> liTongLiBannerInfo;
    /**
     * 推荐位信息
     */
    private List<RecommendPosiInfo> recommendPosiInfo;

    /**
     * Java serialization of the whole result requires every element type and each assigned list
     * implementation to be Serializable; SubApp and BannerInfo are.
     */
    private List<SubApp> subApps;

    private long id;

    /**
     * 最新的Banner信息
     */
    private String newBannerResult;

    public long getId() {
        return this.id;
    }

    public String getNewBannerResult(){
        return newBannerResult;
    }

    public SchoolInfo getSchoolInfo() {
        return schoolInfo;
    }

    public List<SubApp> getSubApps() {
        return subApps;
    }

    public List<RecommendPosiInfo> getRecommendPosiInfo() {
        return recommendPosiInfo;
    }

    public List<BannerInfo> getBannerInfo() {
        return bannerInfo;
    }

    public List<BannerInfo> getChuanXBannerInfo() {
        return chuanXBannerInfo;
    }

    public List<TalentInfo> getTalentInfo() {
        return talentInfo;
    }

    public List<BannerInfo> getIflyBannerInfo() {
        return iflyBannerInfo;
    }

    public List<BannerInfo> getAdHubBannerInfo() {
        return adHubBannerInfo;
    }

    public List<BannerInfo> getLiTongLiBannerInfo() {
        return liTongLiBannerInfo;
    }

    public void setId(long id) {
        this.id = id;
    }
    public void setNewBannerResult(String newBannerResult) {
        this.newBannerResult = newBannerResult;
    }

    public void setSchoolInfo(SchoolInfo schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public void setSubApps(List<SubApp> subApps) {
        this.subApps = subApps;
    }

    public void setRecommendPosiInfo(List<RecommendPosiInfo> recommendPosiInfo) {
        this.recommendPosiInfo = recommendPosiInfo;
    }

    public void setBannerInfo(List<BannerInfo> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public void setChuanXBannerInfo(List<BannerInfo> chuanXBannerInfo) {
        this.chuanXBannerInfo = chuanXBannerInfo;
    }

    public void setTalentInfo(List<TalentInfo> talentInfo) {
        this.talentInfo = talentInfo;
    }

    public void setIflyBannerInfo(List<BannerInfo> iflyBannerInfo) {
        this.iflyBannerInfo = iflyBannerInfo;
    }

    public void setAdHubBannerInfo(List<BannerInfo> adHubBannerInfo) {
        this.adHubBannerInfo = adHubBannerInfo;
    }

    public void setLiTongLiBannerInfo(List<BannerInfo> liTongLiBannerInfo) {
        this.liTongLiBannerInfo = liTongLiBannerInfo;
    }
}
