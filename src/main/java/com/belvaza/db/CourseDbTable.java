package com.belvaza.db;

/** 课程表: the timetable's courses of the app's database. */
public class CourseDbTable extends DbTable {

	public CourseDbTable() {
		super("course");
	}
}
