/*
 * Holder for two parse results: the flat list of CodeBean leaves and, keyed by top-level class
 * name, each MenuBean tree; both stay null until set.
 */
package com.ixvedex.mdb.beans;

import java.util.List;
import java.util.Map;

/**
 * 编码规则解析结果：小类集合和大类名到类树的映射
 */
public class MenuCodeBean {

	/** 小类集合 */
	private List<CodeBean> codeBeanList;

	/** 大类名 - 类树 */
	private Map<String, MenuBean> menuMap;

	public List<CodeBean> getCodeBeanList() {
		return codeBeanList;
	}

	public void setCodeBeanList(List<CodeBean> codeBeanList) {
		this.codeBeanList = codeBeanList;
	}

	public Map<String, MenuBean> getMenuMap() {
		return menuMap;
	}

	public void setMenuMap(Map<String, MenuBean> menuMap) {
		this.menuMap = menuMap;
	}

}
