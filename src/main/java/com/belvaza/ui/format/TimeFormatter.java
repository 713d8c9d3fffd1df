package com.belvaza.ui.format;

/** The name some screens use for {@link com.belvaza.ui.util.TimeFormatter}. */
public class TimeFormatter extends com.belvaza.ui.util.TimeFormatter {
}
