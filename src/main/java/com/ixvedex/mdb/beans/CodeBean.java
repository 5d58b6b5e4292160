/*
 * Plain holder pairing a subclass path with a dataset uid; both fields stay null until set.
 */
package com.ixvedex.mdb.beans;

/**
 * 编码规则的小类：name为从大类到小类的路径，以&连接；uid为该小类的Excel数据集
 */
public class CodeBean {

	/** 小类路径 */
	private String name;

	/** 数据集uid */
	private String uid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
