package com.belvaza.social.share;

/** What is shared: a title, a text, an image (a URL, or a drawable's id) and the link it opens. */
public class SocialShareBean {

	private final String title;
	private final String content;
	private final Object image;
	private final String url;

	public SocialShareBean(String title, String content, Object image, String url) {
		this.title = title;
		this.content = content;
		this.image = image;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public Object getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
