package com.quanotra.MobileCampus.zzu.im.entities;

import java.io.Serializable;

/**
 * One chat message: from a user to a user, or to a group when groupId is set. sent is true once the IM
 * server has taken it.
 */
public class ChatMessageInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String msgId;
	private Long fromUserId;
	private Long toUserId;
	private Long groupId;
	private String content;
	private long time;
	private boolean sent;
	private int operateType;

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public Long getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(Long fromUserId) {
		this.fromUserId = fromUserId;
	}

	public Long getToUserId() {
		return toUserId;
	}

	public void setToUserId(Long toUserId) {
		this.toUserId = toUserId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	/** 0: text, 101: image. */
	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public String getMessage() {
		return content;
	}
}
