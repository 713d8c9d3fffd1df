package com.belvaza.emoji;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Makes a text with emoji faces ready to show, once per key (its faces are Unicode characters, shown as they are). */
public class EmojiContentFormatter<K> {

	private final Map<K, CharSequence> formatted = new HashMap<K, CharSequence>();

	public EmojiContentFormatter(Context context) {
	}

	public CharSequence format(K key, String content) {
		CharSequence text = formatted.get(key);
		if (text == null || !text.toString().equals(content)) {
			text = content == null ? "" : content;
			formatted.put(key, text);
		}
		return text;
	}
}
