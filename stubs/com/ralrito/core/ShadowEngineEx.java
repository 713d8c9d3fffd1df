/*
 * Stand-in for the native side of the hardware decoder bridge com.ralrito.core.EngineEx (a
 * Robolectric shadow, registered in robolectric.properties): the engine feeds it no stream, so
 * registering its listener succeeds and every other native call returns its type's default.
 */
package com.ralrito.core;

import org.robolectric.annotation.Implements;

@Implements(EngineEx.class)
public class ShadowEngineEx {
}
