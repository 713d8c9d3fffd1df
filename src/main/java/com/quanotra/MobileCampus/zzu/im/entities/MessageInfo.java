package com.quanotra.MobileCampus.zzu.im.entities;

import java.util.Date;

/** One row of the recent-chat list: a conversation with a user or a group, its last message and count. */
public class MessageInfo {
	private String userId;
	private boolean group;
	private String charter;
	private String msg;
	private Date sendTime;
	private int count;
	private String sex;
	private String schoolName;

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public boolean isGroup() { return group; }
	public void setGroup(boolean group) { this.group = group; }
	public String getCharter() { return charter; }
	public void setCharter(String charter) { this.charter = charter; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public Date getSendTime() { return sendTime; }
	public void setSendTime(Date sendTime) { this.sendTime = sendTime; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getSex() { return sex; }
	public void setSex(String sex) { this.sex = sex; }
	public String getSchoolName() { return schoolName; }
	public void setSchoolName(String schoolName) { this.schoolName = schoolName; }
}
