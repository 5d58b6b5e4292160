/*
 * Renders each cell as text and, when the cell isn't selected, paints it light grey if it can't be
 * changed and white otherwise; selected cells keep the selection colour the default renderer set.
 */
package com.ixvedex.mbd.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 以文本显示单元格的值；不可修改的单元格（无修改权限、unableList中的行、enableList中的列）显示为灰色
 */
public class MyCellRender extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	private boolean okToModify;

	private List<Integer> unableList; // 不可修改的行

	private List<Integer> enableList; // 不可修改的列

	public MyCellRender(boolean okToModify, List<Integer> unableList, List<Integer> enableList) {
		this.okToModify = okToModify;
		this.unableList = unableList;
		this.enableList = enableList;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected) {
			// Row and column are the view indices passed in; a null list adds no restriction, and
			// with okToModify false every cell is grey.
			boolean unable = !okToModify || (unableList != null && unableList.contains(row))
					|| (enableList != null && enableList.contains(column));
			setBackground(unable ? Color.LIGHT_GRAY : Color.WHITE);
		}
		return this;
	}
}
