/*
 * A tree node: nesting MenuBean inside its own list builds a tree of any depth, and the list stays
 * null until set.
 */
package com.ixvedex.mdb.beans;

import java.util.List;

/**
 * 检查项类树的节点：名称和子节点
 */
public class MenuBean {

	/** 节点名称 */
	private String name;

	/** 子节点 */
	private List<MenuBean> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MenuBean> getList() {
		return list;
	}

	public void setList(List<MenuBean> list) {
		this.list = list;
	}

}
