package com.beldatix.mobile.client;

/** An object sent as JSON text. */
public interface JsonTransfer {

	String toJsonString();
}
