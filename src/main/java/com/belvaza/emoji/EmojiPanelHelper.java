package com.belvaza.emoji;

/** The emoji panel's helper that an input screen keeps beside its panel; the panel itself does the work. */
public class EmojiPanelHelper {
}
