package com.beldatix.mobile.client;

/** The signed-in user's account details. */
public interface UserDetail {
}
