// Stand-in for the PLM client's file object (stubs/): the dataset's local file.
package com.teamcenter.rac.kernel;

import java.io.File;

public class TCComponentTcFile {
	private final File file;

	TCComponentTcFile(File file) {
		this.file = file;
	}

	public File getFmsFile() throws TCException {
		return file;
	}
}
