/*
 * Loads the system build.prop file under the Android root directory into Properties and answers
 * lookups with a caller-supplied default.
 */
package com.bralefen.sdk.hjbase.buildprop;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

	private final Properties props;

	private BuildProperties() throws IOException {
		props = new Properties();
		File file = new File(Environment.getRootDirectory(), "build.prop");
		props.load(new FileInputStream(file));
	}

	/**
	 * Each call builds a new instance and re-reads the file, so an unreadable file shows up here
	 * as an IOException.
	 */
	public static BuildProperties getInstance() throws IOException {
		return new BuildProperties();
	}

	public String getBuildProperty(String value, String def) {
		return props.getProperty(value, def);
	}
}
