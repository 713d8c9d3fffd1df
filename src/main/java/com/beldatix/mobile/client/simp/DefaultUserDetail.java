package com.beldatix.mobile.client.simp;

import com.beldatix.mobile.client.UserDetail;

/** The stored user details. */
public class DefaultUserDetail implements UserDetail {
}
