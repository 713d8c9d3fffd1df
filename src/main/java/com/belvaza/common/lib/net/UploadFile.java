package com.belvaza.common.lib.net;

import java.io.File;

/** A file sent as a named part of a form request. */
public class UploadFile extends RequestParam<File> {

	public UploadFile(String name, String path) {
		super(name, new File(path));
	}
}
