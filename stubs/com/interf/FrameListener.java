/* Stand-in for the media engine's interface com.interf.FrameListener: the receiver of an encoder's frames, handed to it at init. */
package com.interf;

public interface FrameListener {
}
