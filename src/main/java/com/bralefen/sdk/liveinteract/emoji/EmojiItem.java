/*
 * Serializable value holding one emoji's text; both factories build the same kind of item, and
 * equality and hashing depend on that text alone.
 */
package com.bralefen.sdk.liveinteract.emoji;

import java.io.Serializable;

public class EmojiItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String text;

	private EmojiItem() {
	}

	public static EmojiItem of(String text) {
		EmojiItem e = new EmojiItem();
		e.text = text;
		return e;
	}

	public static EmojiItem ofText(String text) {
		EmojiItem e = new EmojiItem();
		e.text = text;
		return e;
	}

	public String getText() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		// Separately built items with the same text count as equal.
		return (o instanceof EmojiItem) && text.equals(((EmojiItem)o).text);
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}
}
