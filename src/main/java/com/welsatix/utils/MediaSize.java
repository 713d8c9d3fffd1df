/*
 * Immutable width and height pair that parses from and prints to a "WxH" text form, with value
 * equality.
 */
package com.welsatix.utils;

public final class MediaSize implements Cloneable {

	private static final String TAG = "MTSize";

	public final int width, height;

	public MediaSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	//解析形如 "宽*高" 或 "宽x高" 的字符串，空字符串返回 null
	public static MediaSize parse(String s) throws NumberFormatException {
		int p;
		if (s.isEmpty()) {
			return null;
		}
		// '*' is tried before 'x', and parseInt accepts no spaces. So "1280x720" gives 1280 by
		// 720, while "1280 x 720" throws.
		p = s.indexOf('*');
		if (p < 0) {
			p = s.indexOf('x');
		}
		if (p < 0) {
			throw invalidSizeException(s);
		}
		try {
			return new MediaSize(Integer.parseInt(s.substring(0, p)), Integer.parseInt(s.substring(p + 1)));
		} catch (NumberFormatException e) {
			throw invalidSizeException(s);
		}
	}

	private static NumberFormatException invalidSizeException(String s) {
		// This helper throws by itself, so the throw at each call site is never reached.
		throw new NumberFormatException("Invalid Size: \"" + s + "\"");
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public MediaSize copy() throws CloneNotSupportedException {
		return (MediaSize) super.clone();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		if (this == o) {
			return true;
		}
		if (!(o instanceof MediaSize)) {
			return false;
		}
		MediaSize other = (MediaSize) o;
		return this.width == other.width && this.height == other.height;
	}

	@Override
	public int hashCode() {
		// Swaps the two 16-bit halves of width and then XORs height. For example, 1280 by 720
		// gives 0x05000000 ^ 0x2D0 = 0x050002D0.
		return (width << 16 | width >>> 16) ^ height;
	}

	@Override
	public String toString() {
		// The "x" separator lets parse read this output back.
		return width + "x" + height;
	}
}
