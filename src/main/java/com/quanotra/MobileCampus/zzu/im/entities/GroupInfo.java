package com.quanotra.MobileCampus.zzu.im.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A contact group (or chat group) and its members; a clone shares nothing but the member objects. */
public class GroupInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private List<UserInfo> childs;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<UserInfo> getChilds() {
		return childs;
	}

	public void setChilds(List<UserInfo> childs) {
		this.childs = childs;
	}

	@Override
	public Object clone() {
		try {
			GroupInfo copy = (GroupInfo) super.clone();
			copy.childs = childs == null ? null : new ArrayList<UserInfo>(childs);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
