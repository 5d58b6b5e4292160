/*
 * Holds one GyscbdProp property from the preference: property name, display label, editable flag
 * and optional column size. It has the same fields as GeneralBean but is kept in its own list.
 */
package com.ixvedex.mdb.beans;

public class GyscbdBean {

	/** 属性名 */
	private String propName;

	/** 显示名 */
	private String displayName;
	/** 是否可编辑 */
	private boolean isEditable;
	/** 所属列 */
	private int ColumNum;
	/**
	 * Column size from the optional third part of the entry; 0 when absent.
	 */
	private int ColumSize;	
	public int getColumSize() {
		return ColumSize;
	}

	public void setColumSize(int columSize) {
		ColumSize = columSize;
	}
	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public int getColumNum() {
		return ColumNum;
	}

	public void setColumNum(int columNum) {
		ColumNum = columNum;
	}


	/**
	 * The output is labelled "GeneralBean" and leaves out ColumSize.
	 */
	@Override
	public String toString() {
		return "GeneralBean [propName=" + propName + ", displayName=" + displayName + ", isEditable=" + isEditable
				+ ", ColumNum=" + ColumNum + "]";
	}

	

}
