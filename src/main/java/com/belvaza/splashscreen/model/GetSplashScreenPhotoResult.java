package com.belvaza.splashscreen.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The splash photos the server schedules. */
@Getter
@Setter
public class GetSplashScreenPhotoResult {
	private List<SplashscreenPhoto> rows;
}
