package com.belvaza.splashscreen.model;

import lombok.Getter;
import lombok.Setter;

/** A splash photo the server schedules: its image, the page it opens, when it is shown, and its type. */
@Getter
@Setter
public class SplashscreenPhoto {
	private long id;
	private int type;
	private String image;
	private String toUrl;
	private long startStamp;
	private long endStamp;
}
