/*
 * Draws every cell as the same caption button. The button is green when column 1 of the row holds
 * a non-empty value, and in its original colour otherwise.
 */
package com.ixvedex.mbd.dialogs;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class MyButtonRender implements TableCellRenderer {
	private JPanel panel;

	/**
	 * One button is shared by every cell, so each render call must set the content-area fill and
	 * the background in both branches.
	 */
	private JButton button = new JButton("浏览/选择");

	/**
	 * Taken once at construction so the else branch can restore the look-and-feel background after
	 * a green row.
	 */
	private final Color background = button.getBackground();

	public final static DefaultTableCellRenderer DEFAULT_RENDERER = new DefaultTableCellRenderer();

	public MyButtonRender(){
		this.initButton();
		this.initPanel();
		this.panel.add(button);
	}

	/**
	 * 设置button
	 */
	private void initButton() {
		button.setBounds(0, 0, 50, 15);
	}

	/**
	 * 设置panel
	 */
	private void initPanel() {
		panel = new JPanel();
		panel.setLayout(null);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Tests column 1 of the row, not the cell's own value, so every column using this renderer
		// colours by that column.
		if(table.getValueAt(row, 1) != null && !table.getValueAt(row, 1).equals("")){
			// With content fill off and the button opaque, the plain background colour shows as
			// green.
			button.setContentAreaFilled(false);
			button.setOpaque(true);
			button.setBackground(Color.GREEN);
		}else{
			button.setContentAreaFilled(true);
			button.setBackground(background);
		}
        return button;
	}

}
