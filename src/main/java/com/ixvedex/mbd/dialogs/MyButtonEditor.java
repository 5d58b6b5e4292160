/*
 * Edits a table cell by showing one button; a click cancels the cell edit and opens a
 * picture-selection window for the table's selected row. The table, the row-lock list and the
 * row-to-component map given to the constructor are passed on to that window. The permission
 * worked out when editing starts also travels with it. getTableCellEditorComponent runs before any
 * click, so rowModify matches the row being edited.
 */
package com.ixvedex.mbd.dialogs;

import com.ixvedex.mdb.beans.PictureBeans;
import com.teamcenter.rac.kernel.TCComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class MyButtonEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -6546334664166791132L;

	private JPanel panel;

	private JButton button;

	private boolean okToModify;

	private boolean rowModify; // 当前编辑行是否可修改图片

	public PictureBeans bean;

	private JTable table;

	private List<Integer> unableList;
	
	private HashMap<Integer, TCComponent> tableRowRefList;

	public MyButtonEditor(JTable table, boolean okToModify, List<Integer> unableList, HashMap<Integer, TCComponent> tableRowRefList){
		super(new JTextField());
		// One click starts editing, so a single press on the cell reaches the button.
		this.setClickCountToStart(1);
		button = new JButton("浏览/选择");
		this.table = table;
		this.okToModify = okToModify;
		this.unableList = unableList;
		this.tableRowRefList = tableRowRefList;
		this.initButton();
		this.initPanel();
		this.panel.add(button);
	}

	/**
	 * 设置button
	 */
	private void initButton() {
		button.setBounds(0, 0, 50, 15);

		button.addActionListener(new ActionListener() {
			// 点击按钮 事件
			@Override
			public void actionPerformed(ActionEvent e) {
				// Editing is cancelled first, so the table stores no value from this editor; the
				// dialog writes column 1 itself.
				fireEditingCanceled();
				// A new bean is made on each click, so each dialog fills its own bean.
				bean = new PictureBeans();
				SelectpictureDialog selectpictureDialog = new SelectpictureDialog(bean, table, rowModify, tableRowRefList);
				selectpictureDialog.setAlwaysOnTop(true);
			}
		});
	}

	/**
	 * 设置panel
	 */
	private void initPanel() {
		panel = new JPanel();
		panel.setLayout(null);
	}

	// 不可修改的行禁止修改图片
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Set anew for every row, from the editor's own flag.
		rowModify = okToModify && !(unableList != null && unableList.contains(row));
		// With okToModify true and unableList holding 2, row 2 gives false and row 3 gives true. A
		// null list locks no row.
		return button;
	}
	@Override
	public Object getCellEditorValue() {
		return button.getText();
	}
}
