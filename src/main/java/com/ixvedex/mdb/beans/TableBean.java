/*
 * Describes one Table entry from the preference: the table property name, the type name used for
 * new rows (taken from the parentheses in the entry key), and the column beans in the order they
 * were written.
 */
package com.ixvedex.mdb.beans;

import java.util.List;

public class TableBean {

	/** 属性名 */
	private String propName;

	/**
	 * Column definitions for this table; the handler stores the list it built here without copying
	 * it.
	 */
	private List<GeneralBean> propList;
	
	/** 新建表行的类型名 */
	private String tableRow;

	public String getTableRow() {
		return tableRow;
	}

	public void setTableRow(String tableRow) {
		this.tableRow = tableRow;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public List<GeneralBean> getPropList() {
		return propList;
	}

	public void setPropList(List<GeneralBean> propList) {
		this.propList = propList;
	}

	/**
	 * tableRow is not included in the output.
	 */
	@Override
	public String toString() {
		return "TableBean [propName=" + propName + ", propList=" + propList + "]";
	}
	

}
