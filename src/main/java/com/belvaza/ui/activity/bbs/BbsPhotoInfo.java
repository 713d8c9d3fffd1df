package com.belvaza.ui.activity.bbs;

import lombok.Getter;
import lombok.Setter;

/** One photo of a post: the post's photo base path and the photo's own name under it. */
@Getter
@Setter
public class BbsPhotoInfo {
	private String photosPath;
	private String url;
}
