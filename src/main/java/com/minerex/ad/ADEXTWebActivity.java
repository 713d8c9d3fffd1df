/*
 * Activity whose onCreate only delegates to PluginEXTWebAdActivity.
 */
package com.minerex.ad;

import android.os.Bundle;

public class ADEXTWebActivity extends PluginEXTWebAdActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
