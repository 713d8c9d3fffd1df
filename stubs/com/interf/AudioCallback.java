/* Stand-in for the media engine's interface com.interf.AudioCallback: the PCM listener of audio queries and captures. */
package com.interf;

public interface AudioCallback extends PlayerQueryListener {
}
