package com.quanotra.MobileCampus.zzu.im.group;

/** Runs a group load off the main thread. */
public class GroupLoadThread extends Thread {

	public GroupLoadThread(GroupLoadTask task) {
		super(task, "group-load");
	}
}
