/*
 * Builds and shows a read-only statistics table as soon as it is constructed. init first lays out
 * the header, writing each bean's column index into it with setColumNum. It then walks every
 * target revision, each form related under Ac5_GYSCBD and each referenced table row, reading
 * values back into those indices. The beans are therefore changed by this dialog, and the header
 * pass has to run before the row pass.
 */
package com.ixvedex.mbd.dialogs;

import com.ixvedex.mdb.beans.GeneralBean;
import com.ixvedex.mdb.beans.GyscbdBean;
import com.ixvedex.mdb.beans.TableBean;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * 审查统计：每个版本的每张协同审查单的每个表格行占一行，列为序号、版本属性(General)、
 * 审查单属性(GyscbdProp)和表格属性(Table)
 */
public class ReviewstatisticalDialog extends AbstractAIFDialog {

	private static final long serialVersionUID = 1L;

	JTable table;
	DefaultTableModel model = null;
	JButton closeButton;
	/**
	 * Count of table-property columns reserved in the header; it has to cover every bean across
	 * all of tableList's prop lists, since each one takes the next index.
	 */
	private int realPropSize;
	private InterfaceAIFComponent[] targets;
	List<GeneralBean> generalList; // 版本属性
	List<TableBean> tableList; // 表格属性
	List<GyscbdBean> gyscbdList; // 审查单属性

	public ReviewstatisticalDialog(TCSession session, List<GeneralBean> generalList, List<TableBean> tableList,
			int realPropSize, InterfaceAIFComponent[] targets, List<GyscbdBean> gyscbdList) {
		super(false);
		this.generalList = generalList;
		this.tableList = tableList;
		this.realPropSize = realPropSize;
		this.targets = targets;
		this.gyscbdList = gyscbdList;
		init();
	}

	private void init() {
		setTitle("审查统计");
		setLayout(new BorderLayout());

		// Columns run in this order: sequence, general, form, then table properties; e.g. 2
		// general beans, 1 form bean and realPropSize 4 give 8 columns.
		Object[] objs = new Object[1 + generalList.size() + gyscbdList.size() + realPropSize];
		// A width of zero, as the sequence column always has, keeps the table's default width.
		int[] sizes = new int[objs.length]; // 列宽
		objs[0] = "序号";
		int index = 1;
		for (GeneralBean bean : generalList) {
			objs[index] = bean.getDisplayName();
			sizes[index] = bean.getColumSize();
			bean.setColumNum(index++);
		}
		for (GyscbdBean bean : gyscbdList) {
			objs[index] = bean.getDisplayName();
			sizes[index] = bean.getColumSize();
			bean.setColumNum(index++);
		}
		for (TableBean tableBean : tableList) {
			for (GeneralBean bean : tableBean.getPropList()) {
				objs[index] = bean.getDisplayName();
				sizes[index] = bean.getColumSize();
				bean.setColumNum(index++);
			}
		}
		model = new DefaultTableModel(objs, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(model);
		// Auto-resize is off so the preferred widths are kept and a wide table scrolls
		// horizontally instead of squeezing.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int i = 0; i < sizes.length; i++) {
			if (sizes[i] > 0) {
				table.getColumnModel().getColumn(i).setPreferredWidth(sizes[i]);
			}
		}
		try {
			// 版本 - 协同审查单 - 表格行
			for (InterfaceAIFComponent target : targets) {
				TCComponent rev = (TCComponent) target;
				for (TCComponent form : rev.getRelatedComponents("Ac5_GYSCBD")) {
					for (TableBean tableBean : tableList) {
						for (TCComponent tableRow : form.getTCProperty(tableBean.getPropName()).getReferenceValueArray()) {
							Object[] row = new Object[objs.length];
							// The sequence is 1-based and keeps counting across all targets and
							// forms.
							row[0] = model.getRowCount() + 1;
							for (GeneralBean bean : generalList) {
								row[bean.getColumNum()] = rev.getProperty(bean.getPropName());
							}
							for (GyscbdBean bean : gyscbdList) {
								row[bean.getColumNum()] = form.getProperty(bean.getPropName());
							}
							for (GeneralBean bean : tableBean.getPropList()) {
								row[bean.getColumNum()] = tableRow.getProperty(bean.getPropName());
							}
							model.addRow(row);
						}
					}
				}
			}
		} catch (TCException e) {
			// A failing property read stops the whole walk; rows added so far stay and the dialog
			// still opens.
			e.printStackTrace();
		}

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(800, 500));
		closeButton = new JButton("关闭");
		closeButton.addActionListener(e -> dispose());
		JPanel bottom = new JPanel();
		bottom.add(closeButton);
		add(scrollPane, BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		pack();
		centerToScreen();
		showDialog();
	}
}
