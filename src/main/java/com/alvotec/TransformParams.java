/*
 * Holds the settings that TransformController.configure reads. type seeds the active player index,
 * the two styles choose each player's codec style, and the URLs, path, times, size, image gap and
 * cache level are copied into the source and edit JSON. sliceCount is passed as the edit player's
 * style argument.
 */
package com.alvotec;

public class TransformParams {

	private int type = 0;
	private String playUrl  = "";	
	private String picPath = "";	
	private int startTime = 0 ;
	private int endTime = 0 ;	
	private String srcUrl = ""; 	
	/**
	 * Width and height default to 90 and are written as TRSWIDTH and TRSHEIGHT.
	 */
	private int width = 90;
	private int height = 90;
	/**
	 * Written as IMGGAP; defaults to 3000.
	 */
	private int imgGap = 3000;
	/**
	 * Defaults to 2; becomes the edit player's create style and its MEDIASTYLE.
	 */
	private int sliceCount = 2;
	private int editStyle = 0; /*编辑格式*/
	private int playStyle = 0; /*播放格式*/
	/**
	 * Written as CACHELEVEL; defaults to 1.
	 */
	private int cacheLevel = 1;

	public int getEditStyle() {
		return editStyle;
	}

	public void setEditStyle(int editStyle) {
		this.editStyle = editStyle;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public int getCacheLevel() {
		return cacheLevel;
	}

	public void setCacheLevel(int cacheLevel) {
		this.cacheLevel = cacheLevel;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getPlayStyle() {
		return playStyle;
	}

	public void setPlayStyle(int playStyle) {
		this.playStyle = playStyle;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getSrcUrl() {
		return srcUrl;
	}

	public void setImgGap(int imgGap) {
		this.imgGap = imgGap;
	}

	public int getWidth() {
		return width;
	}

	public void setSliceCount(int sliceCount) {
		this.sliceCount = sliceCount;
	}

	public int getHeight() {
		return height;
	}

	public int getImgGap() {
		return imgGap;
	}

	public int getSliceCount() {
		return sliceCount;
	}
	
}
