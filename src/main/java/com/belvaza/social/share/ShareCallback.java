package com.belvaza.social.share;

/** The name some screens use for {@link OnShareListener}. */
public interface ShareCallback extends OnShareListener {
}
