/* Stand-in for the media engine's interface com.interf.PlayerCtrlListener: the same player events as CtrlListener. */
package com.interf;

public interface PlayerCtrlListener extends CtrlListener {
}
