package com.quanotra.MobileCampus.zzu.im.entities;

/** A chat group as the local group table keeps it. */
public class ChatGroupInfo {
	private String id;
	private String name;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
