/*
 * Mutable holder for one picture File, null until setFile is called.
 */
package com.ixvedex.mdb.beans;

import java.io.File;

/**
 * 选择的审查图片文件
 */
public class PictureBeans {

	/** 图片文件 */
	private File file;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

}
