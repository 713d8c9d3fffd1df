package com.quanotra.MobileCampus.zzu.im.entities;

import java.io.Serializable;

/** A contact: type 1 is a group member who is not a friend; regedit tells a registered user. */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long ID;
	private String name;
	private String sex;
	private int type;
	private boolean regedit;
	private String telNum;
	private String icon;
	private String pinyin = "";
	private String pinyinJp = "";

	public Long getID() {
		return ID;
	}

	public void setID(Long id) {
		this.ID = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isRegedit() {
		return regedit;
	}

	public void setRegedit(boolean regedit) {
		this.regedit = regedit;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPinyinJp() {
		return pinyinJp;
	}

	public void setPinyinJp(String pinyinJp) {
		this.pinyinJp = pinyinJp;
	}
}
