package net.drarara.pay.utils;

import java.util.Map;

/**
 * 把参数表写成日志用的文本。
 */
public class MapFormatter {
	public static String format(Map<String, String> map) {
		StringBuilder text = new StringBuilder("{");
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (text.length() > 1) {
				text.append(", ");
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return text.append('}').toString();
	}
}
