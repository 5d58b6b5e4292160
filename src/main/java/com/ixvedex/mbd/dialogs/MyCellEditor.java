/*
 * Edits a cell in one shared text area with line wrapping: the value goes in as text, null as
 * empty, and whatever the area holds comes back as a String.
 */
package com.ixvedex.mbd.dialogs;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

/**
 * 在文本域中编辑单元格（可多行），文本域的内容即单元格的值；鼠标双击开始编辑，单击只选中行
 */
public class MyCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	private JTextArea textArea;

	public MyCellEditor(JTextArea textArea) {
		this.textArea = textArea;
		this.textArea.setLineWrap(true);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		textArea.setText(value == null ? "" : value.toString());
		return textArea;
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		// A single click has click count 1, so this returns false and the row is only selected;
		// non-mouse events, null included, start editing.
		return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
	}

	@Override
	public Object getCellEditorValue() {
		return textArea.getText();
	}
}
