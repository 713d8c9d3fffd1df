package com.belvaza.rest.entities.my;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** A friend as the contact lists show him, ordered by his section letter and name; selected when picked. */
@Getter
@Setter
public class FriendInfo implements Serializable, Comparable<FriendInfo> {
	private static final long serialVersionUID = 1L;

	private long id;
	private String friendName;
	private String friendNickName;
	private String sex;
	private String customName_;
	private boolean selected;

	/** The side bar's letter: the name's first letter, "#" for any other first sign. */
	public String getLetter() {
		String name = friendName == null ? "" : friendName.trim().toUpperCase();
		return !name.isEmpty() && name.charAt(0) >= 'A' && name.charAt(0) <= 'Z' ? name.substring(0, 1) : "#";
	}

	@Override
	public int compareTo(FriendInfo other) {
		int byLetter = getLetter().equals("#") == other.getLetter().equals("#") ? getLetter().compareTo(other.getLetter())
				: getLetter().equals("#") ? 1 : -1;
		return byLetter != 0 ? byLetter : String.valueOf(friendName).compareTo(String.valueOf(other.friendName));
	}
}
