package com.belvaza.ui.activity.guide;

/** The guide pages the user has seen. */
public class GuideInfo {
}
