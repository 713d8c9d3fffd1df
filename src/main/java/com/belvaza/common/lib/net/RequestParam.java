package com.belvaza.common.lib.net;

/** One named part of a form request. */
public class RequestParam<T> {

	private final String name;
	private final T value;

	public RequestParam(String name, T value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public T getValue() {
		return value;
	}
}
