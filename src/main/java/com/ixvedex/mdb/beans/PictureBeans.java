package com.ixvedex.mdb.beans;

import java.io.File;

/**
 * 选择的审查图片文件
 */
public class PictureBeans {

	/** 图片文件 */
	private File f;

	public File getF() {
		return f;
	}

	public void setF(File f) {
		this.f = f;
	}

}
