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

	public PictureBeans bean;

	private JTable table;

	private List<Integer> unableList;
	
	private HashMap<Integer, TCComponent> tableRowRefList;

	public MyButtonEditor(JTable table, boolean okToModify, List<Integer> unableList, HashMap<Integer, TCComponent> tableRowRefList){
		super(new JTextField());
		// One click starts editing, so a single click on the cell reaches the button.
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
				// Editing is cancelled first so the table drops this editor before the dialog
				// opens. The chosen path is written back by the dialog through setValueAt, not
				// through getCellEditorValue.
				fireEditingCanceled();
				bean = new PictureBeans();
				SelectpictureDialog selectpictureDialog = new SelectpictureDialog(bean, table, okToModify, tableRowRefList);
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
		// The flag is only ever cleared here and never set back, so it stays false for every later
		// row edited through this same instance.
		if(unableList != null && unableList.contains(row)){
			okToModify = false;
		}
		return button;
	}
	@Override
	public Object getCellEditorValue() {
		// This returns the button caption, not a path. The real cell value in column 1 is set by
		// SelectpictureDialog.
		return button.getText();
	}
}
