/*
 * A Swing dialog that shows a form's table-property rows and its general properties in one
 * editable grid, adds check-item rows from an Excel sheet picked in a category tree, and writes
 * everything back on OK. The constructor fills the opinion combo box from a preference and then
 * init builds the columns, loads existing rows through initTable, builds the tree and wires the
 * buttons. Row i of the model is kept aligned with entry i of tableCompList, which saveMethod
 * relies on to decide whether a row updates an existing object or creates a new one. Picture
 * datasets of cleared rows wait in removeList until OK deletes them.
 */
package com.ixvedex.mbd.dialogs;

import com.ixvedex.mdb.beans.CodeBean;
import com.ixvedex.mdb.beans.GeneralBean;
import com.ixvedex.mdb.beans.GetCodeBean;
import com.ixvedex.mdb.beans.MenuBean;
import com.ixvedex.mdb.beans.TableBean;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentDatasetType;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCProperty;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCTypeService;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core._2008_06.DataManagement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ProcessreviewDialog extends AbstractAIFDialog {

	JButton plusButton;
	JButton removeButton;
	JButton okButton;
	JButton celButton;
	JButton okBut2;
	JButton celBut2;
	JButton chooseButton;
	JTable table;
	DefaultTableModel model = null;
	Map<String, String> prefMap = null;
	Map<String, String> parentMap = null;
	Map<String, Map<String, String>> tablePropMap = null;
	Map<Integer, String> propMap = null;
	/**
	 * Model column indexes whose bean is not editable; isCellEditable and the general-property
	 * save both check it.
	 */
	List<Integer> enableList = null;
	/**
	 * Column indexes whose header text contains "*"; OK refuses to save while any row has one of
	 * these blank.
	 */
	List<Integer> mustList = null;
	private TCComponentForm form;
	private AIFComponentContext revision;
	/**
	 * Static so that createDataSet can reach it; each new dialog replaces the value.
	 */
	private static TCSession session;
	private JScrollPane scrollPane;
	private int realPropSize;
	private String picProp; // 图片属性
	private String picParentProp; // 所属属性
	private int JCXindex = 0; // 检查项的列索引
	private int TJindex = 0; // 推荐/强制 的列索引
	private TCPreferenceService service;
	private GetCodeBean getcode;
	private boolean okToModify;
	/**
	 * Editor for column 5, filled from the preference values in the constructor.
	 */
	private final JComboBox ideaBox = new JComboBox();
	List<GeneralBean> generalList = new ArrayList<GeneralBean>(); // 属性值

	List<TableBean> tableList = new ArrayList<TableBean>(); // 表格值
	/**
	 * Row objects in model row order; an index with no entry means the row is new and saveMethod
	 * will create it.
	 */
	List<TCComponent> tableCompList = new ArrayList<TCComponent>();

	List<TCComponent> removeList = new ArrayList<TCComponent>(); // 删除行的数据集

	/**
	 * Maps every loaded row index to the revision; handed to the picture column's button editor.
	 */
	HashMap<Integer, TCComponent> tableRowRefList = new HashMap<Integer, TCComponent>();

	/**
	 * If the opinion preference is missing or empty, a message is shown and init never runs, so no
	 * dialog is built or shown.
	 */
	public ProcessreviewDialog(List<GeneralBean> generalList, TCComponentForm form, AIFComponentContext revisions,
			TCSession session, List<TableBean> tableList, int realPropSize, boolean okToModify) {
		super(false);
		this.generalList = generalList;
		this.form = form;
		this.revision = revisions;
		this.session = session;
		this.tableList = tableList;
		this.realPropSize = realPropSize;
		this.okToModify = okToModify;
		service = session.getPreferenceService();
		String[] values = service.getStringValues("Connor_AVIC_idea_defaulValue");
		if (values == null || values.length == 0) {
			MessageBox.post("首选项【Connor_AVIC_idea_defaulValue】配置有误,请联系管理员!", "INFO", 2);
			return;
		}
		for (int i = 0; i < values.length; i++) {
			ideaBox.addItem(values[i]);
		}
		init();
	}

	/**
	 * Builds the whole dialog and ends by showing it, so everything the listeners need must be set
	 * up before showDialog is reached.
	 */
	private void init() {

		setTitle("协同性审查");
		setLayout(new BorderLayout());

		plusButton = new JButton("+");
		removeButton = new JButton("全部清除");
		okButton = new JButton("确定");
		celButton = new JButton("取消");
		chooseButton = new JButton("浏览/选择");

		// The minus one reflects that the picture bean maps onto column 1 instead of a slot of its
		// own. Example: two general beans and realPropSize 5 give 8 header slots, where column 0
		// is the number, 1 the picture, 2 and 3 the general beans and 4 to 7 four other table
		// properties.
		int size = generalList.size() + realPropSize - 1;
		System.out.println(size);
		Object[] objs = new Object[2 + size];
		objs[0] = "序号";
		objs[1] = "审查图片";
		this.enableList = new ArrayList<Integer>();
		this.mustList = new ArrayList<Integer>();
		this.propMap = new HashMap<Integer, String>();
		this.parentMap = new HashMap<String, String>();
		int index = 2;
		for (GeneralBean bean : generalList) {
			objs[index] = bean.getDisplayName();
			bean.setColumNum(index);
			if (!bean.isEditable()) {
				enableList.add(index);
			}
			index++;
		}
		// Starts from the user's right to modify and is turned off if any picture bean is
		// read-only; only the picture editor uses it.
		boolean picFlag = okToModify; // 图片列是否可修改
		for (TableBean tableBean : tableList) {

			List<GeneralBean> realPropList = tableBean.getPropList();

			for (GeneralBean bean : realPropList) {
				// The picture property shares column 1 for every table bean, so it takes no new
				// header slot and the index is not advanced.
				if (bean.getDisplayName().equals("审查图片")) {
					bean.setColumNum(1);
					if (!bean.isEditable()) {
						picFlag = false;
					}
					continue;
				} else {
					objs[index] = bean.getDisplayName();
					System.out.println("objs[index]============" + objs[index]);
					if ("检查项".equals(bean.getDisplayName())) {
						JCXindex = index;
					} else if ("强制/推荐".equals(bean.getDisplayName())) {
						TJindex = index;
					} else if (bean.getDisplayName().contains("*")) {
						mustList.add(index);
					}
					bean.setColumNum(index);
					if (!bean.isEditable()) {
						enableList.add(index);
					}
					index++;
				}
			}

		}

		for (Object obj : objs) {
			System.out.println(obj);
		}
		model = new DefaultTableModel(objs, 0) {
			// Without modify rights only column 1 passes the first test; column 0 is never
			// editable and neither is any column in enableList.
			public boolean isCellEditable(int row, int column) {
				if (!okToModify) {
					if (column != 1) {
						return false;
					}
				}
				if (column == 0) {
					return false;
				}
				for (int i = 0; i < enableList.size(); i++) {
					if (enableList.get(i).equals(column)) {
						return false;
					}
				}

				return true;
			}
		};
		table = new JTable(model);
		// The widths set in setColumnSize are kept and the table scrolls sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		initTable();
		// ---滚动Pane
		scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(800, 500));
		JPanel contentPanel = new JPanel();
		contentPanel.add("1.1.center.top", scrollPane);
		// ---滚动Pane

		// --树组件
		TitledBorder border = new TitledBorder("检查项类型");
		border.setTitleJustification(TitledBorder.LEFT);
		border.setTitlePosition(TitledBorder.TOP);
		JPanel typepanel = new JPanel(new BorderLayout());
		typepanel.setBorder(border);
		typepanel.setPreferredSize(new Dimension(200, 500));

		// Supplies both the category tree and the lookup from a tree path to the code bean that
		// holds the Excel dataset UID.
		getcode = new GetCodeBean(session);
		MenuBean menuBean = getcode.getMenuBean("检查项类型");
		JTree tree = getTree(menuBean);

		tree.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e) {
				// Null when the click is not on a node, which ends the handler.
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path == null) {
					return;
				}
				TreeNode node = (TreeNode) path.getLastPathComponent();
				int childCount = node.getChildCount();
				System.out.println("当前被选中的节点: " + node + "   子节点数量:" + childCount);
				// Only leaf nodes react; a click on a node with children just expands or collapses
				// it.
				if (childCount > 0)
					return;
				int clickCount = e.getClickCount();
				System.out.println("clickCount====" + clickCount);
				if (clickCount == 2) {
					doubleClick(node);
				}
			}

			private void doubleClick(TreeNode treeNode) {
				System.out.println("继续操作");
				// Builds the key from root to leaf joined by "&", which getCodebean looks up.
				String names = getNode(treeNode, "");
				CodeBean selCodeBean = getcode.getCodebean(names);
				if (selCodeBean != null) {
					String uid = selCodeBean.getUid();
					List<List<String>> beans = getRecords(uid);
					if (beans != null) {
						for (int i = 0; i < beans.size(); i++) {
							List<String> list = beans.get(i);
							// One row is added per record; without modify rights the message is
							// posted once for every record instead.
							if (okToModify) {
								model.addRow(new Object[model.getColumnCount()]);
								model.setValueAt(model.getRowCount(), model.getRowCount() - 1, 0);
								try {
									for (GeneralBean bean : generalList) {
										String value = form.getProperty(bean.getPropName());
										// Each new row repeats the form's current general values,
										// trimmed, so every row shows the same header data.
										model.setValueAt(value.trim(), model.getRowCount() - 1, bean.getColumNum());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								// Indexes 3 and 4 are the sheet's 4th and 5th columns; getRecords
								// reads a blank cell as "".
								model.setValueAt(list.get(3), model.getRowCount() - 1, JCXindex);
								model.setValueAt(list.get(4), model.getRowCount() - 1, TJindex);
							} else {
								MessageBox.post("当前用户无修改权限", "", 1);
							}

						}
					} else {
						MessageBox.post("excel数据配置错误,请联系管理员查看!!!", "提示", 2);
					}

				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}
		});

		JScrollPane scr1 = new JScrollPane(tree);
		scr1.setPreferredSize(new Dimension(250, 250));
		typepanel.add(scr1, BorderLayout.CENTER);

		JSplitPane splitPane = new JSplitPane();
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);

		splitPane.setLeftComponent(typepanel);
		splitPane.setRightComponent(contentPanel);

		// --树组件

		// --初始化revision list
		try {
			// Counts the existing rows of every table property in the same order as initTable, so
			// keys 0 to n-1 match those model rows.
			int i = 0;
			for (TableBean tableBean : tableList) {
				TCProperty property = this.form.getTCProperty(tableBean.getPropName());
				TCComponent[] tableRows = property.getReferenceValueArray();
				for (TCComponent tableRow : tableRows) {
					i++;
					tableRowRefList.put(i - 1,
							(TCComponent) this.revision.getComponent());
				}
			}
		} catch (TCException e2) {
			e2.printStackTrace();
		}
		// --初始化revision list

		// --setcellrender
		for (int j = 0; j < model.getColumnCount(); j++) {
			if (j != 1) {

				// Column 1 is skipped here because it gets the button renderer and editor below.
				table.getColumnModel().getColumn(j).setCellRenderer(new MyCellRender(this.okToModify, null, enableList));
				table.getColumnModel().getColumn(j).setCellEditor(new MyCellEditor(new JTextArea()));
			}

		}
		// Replaces the text-area editor set in the loop above, so column 5 is edited through the
		// opinion combo box.
		table.getColumnModel().getColumn(5).setCellEditor(new DefaultCellEditor(ideaBox));

		table.getColumnModel().getColumn(1).setCellRenderer(new MyButtonRender());
		table.getColumnModel().getColumn(1)
				.setCellEditor(new MyButtonEditor(table, picFlag, null, tableRowRefList));
		// --setcellrender

		// --事件
		plusButton.addActionListener(e -> {
			// A new row has no entry in tableCompList, so saveMethod will create an object for it.
			if (okToModify) {
				model.addRow(new Object[model.getColumnCount()]);
				model.setValueAt(model.getRowCount(), model.getRowCount() - 1, 0);
				try {
					for (GeneralBean bean : generalList) {
						String value = form.getProperty(bean.getPropName());
						model.setValueAt(value, model.getRowCount() - 1, bean.getColumNum());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} else {
				MessageBox.post("当前用户无修改权限", "", 1);
			}
		});

		okButton.addActionListener(e -> {
			try {
				if (okToModify) {
					int rows = model.getRowCount();
					StringBuilder mustSB = new StringBuilder();
					// The label makes a failing row move on to the next row, so each missing row
					// is listed once; both null and the text "null" count as blank. Example: rows
					// 1 and 3 empty gives "序号1序号3".
					l2: for (int i = 0; i < rows; i++) {
						Object val1 = table.getValueAt(i, JCXindex);
						if (val1 == null) {
							mustSB.append("序号" + (i + 1));
							continue l2;
						}
						System.out.println("isMustValue1====" + val1);
						if ("".equals(val1.toString().trim()) || "null".equals(val1.toString().trim())) {
							mustSB.append("序号" + (i + 1));
							continue l2;
						}
						for (int j = 0; j < mustList.size(); j++) {
							val1 = table.getValueAt(i, mustList.get(j));
							if (val1 == null) {
								mustSB.append("序号" + (i + 1));
								continue l2;
							}
							System.out.println("isMustValue2====" + val1);
							if ("".equals(val1.toString().trim()) || "null".equals(val1.toString().trim())) {
								mustSB.append("序号" + (i + 1));
								continue l2;
							}

						}
					}
					String err = mustSB.toString();
					if (!"".equals(err.trim())) {
						MessageBox.post(this, "请填写必填属性::  " + err + "[带*列值]!!!!", "", 1);
						return;
					}
					// Commits the cell still being edited so its text reaches the model before
					// saveMethod reads it.
					if (table.isEditing()) {
						int row = table.getEditingRow();
						int col = table.getEditingColumn();
						TableCellEditor editor = table.getCellEditor(row, col);
						editor.stopCellEditing();
					}

					// Table rows are saved before the general values and before datasets are
					// deleted; an exception here skips the rest and shows the failure message.
					for (TableBean tableBean : tableList) {
						saveMethod(tableBean.getPropName(), tableBean.getPropList(), tableBean.getTableRow());
					}

					// Every row writes the same form property in turn, so the form ends up holding
					// the value from the last row.
					for (GeneralBean generalBean : generalList) {
						for (int i = 0; i < model.getRowCount(); i++) {
							if (!this.enableList.contains(generalBean.getColumNum())) {
								String value = (String) model.getValueAt(i, generalBean.getColumNum());
								form.lock();
								try {
									form.setProperty(generalBean.getPropName(), value);
									form.save();
								} finally {
									form.unlock();
								}
							}
						}
					}

					// Datasets are detached from the revision's Ac5_Jctp relation before deletion,
					// and only after the rows have been saved.
					for (TCComponent dateSet : removeList) {
						TCComponentItemRevision rev = (TCComponentItemRevision) this.revision.getComponent(); // 获取 revision
						rev.remove("Ac5_Jctp", dateSet);
						dateSet.delete(); // 删除数据集
					}

					removeList.clear();
					MessageBox.post(this, "保存成功", "", 2);

					setVisible(false);
				} else {
					MessageBox.post(this, "当前用户无修改权限", "", 1);
				}

			} catch (Exception e1) {
				// On failure the dialog stays open and removeList keeps its entries for another
				// try.
				MessageBox.post(this, "保存失败:" + e1.getMessage(), "", 1);
				e1.printStackTrace();
			}
		});

		celButton.addActionListener(e -> setVisible(false));

		removeButton.addActionListener(e -> {
			if (okToModify) {
				// Rows are removed from last to first so removing one does not shift the indexes
				// still to be visited.
				int rowCount = table.getRowCount();
				System.out.println("列表总行数======" + rowCount);
				for (int i = rowCount - 1; i >= 0; i--) {

					System.out.println("开始删除第" + i + "行数据");
					// Column 1 holds a dataset UID once saved; such datasets are queued and only
					// deleted when OK succeeds.
					String uid = (String) table.getValueAt(i, 1);
					try {
						if (uid != null && !"".equals(uid.trim())) {
							TCComponentDataset dateSet = (TCComponentDataset) session.stringToComponent(uid);
							if (dateSet != null) {

								removeList.add(dateSet);

							}
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					model.removeRow(i);
					// Removing the same index keeps tableCompList aligned with the model rows.
					if (tableCompList.size() > i) {
						if (tableCompList.get(i) != null) {
							tableCompList.remove(i); // 同时删除列表中的值
						}
					}
				}
			} else {
				MessageBox.post("当前用户无修改权限", "", 1);
			}

		});

		JPanel center = new JPanel();
		// Thirteen equal slots with glue above keep the two side buttons small and near the top.
		center.setLayout(new GridLayout(13, 1, 5, 5));
		center.setAlignmentY(JPanel.TOP_ALIGNMENT);
		center.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		center.add(Box.createVerticalGlue());
		center.add(Box.createVerticalGlue());
		center.add(Box.createVerticalGlue());
		center.add(plusButton);
		center.add(removeButton);
		center.add(Box.createVerticalGlue());
		JPanel bottom = new JPanel();
		bottom.add(okButton);
		bottom.add(Box.createHorizontalStrut(30));
		bottom.add(celButton);
		add(splitPane, BorderLayout.WEST);
		add(center, BorderLayout.EAST);
		add(bottom, BorderLayout.SOUTH);
		pack();
		centerToScreen();
		setAlwaysOnTop(false);

		showDialog();

	}

	/**
	 * The dataset is named after the file name without its last extension, if it has one. If the
	 * file does not exist, the dataset is still created, just with no file attached.
	 */
	public static TCComponentDataset createDataSet(String path) throws TCException {
		// Uses the static session, so a dialog must have been constructed first.
		TCTypeService type = session.getTypeService();
		TCComponentDatasetType datasettype = (TCComponentDatasetType) type.getTypeComponent("Dataset");
		File file = new File(path);
		// Example: "scan.v2.png" gives "scan.v2", and "readme" stays "readme".
		String filename = file.getName().lastIndexOf(".") < 0 ? file.getName()
				: file.getName().substring(0, file.getName().lastIndexOf("."));

		// Created as an Image dataset, and the file is attached under the "Image" reference.
		TCComponentDataset dataset = datasettype.create(filename, "", "Image");

		String[] filePathNames = new String[1];
		String[] filenames = new String[1];
		if (file.exists()) {
			filePathNames[0] = file.getAbsolutePath();
			filenames[0] = "Image";
			System.out.println(filePathNames[0]);
			dataset.setFiles(filePathNames, filenames);
		} else {
			System.out.println("路径下没有该文件");
		}

		return dataset;
	}

	/**
	 * Applies each bean's stored width to its column; beans with a width of zero or less keep the
	 * default width.
	 */
	private void setColumnSize() {
		TableColumnModel colModel = table.getColumnModel();
		JTableHeader header = table.getTableHeader();
		for (TableBean tableBean : tableList) {
			for (GeneralBean bean : tableBean.getPropList()) {
				if (bean.getColumSize() > 0) {
					header.setResizingColumn(colModel.getColumn(bean.getColumNum()));
					colModel.getColumn(bean.getColumNum()).setWidth(bean.getColumSize());
				}
			}
		}
		for (GeneralBean bean : generalList) {
			if (bean.getColumSize() > 0) {
				header.setResizingColumn(colModel.getColumn(bean.getColumNum()));
				colModel.getColumn(bean.getColumNum()).setWidth(bean.getColumSize());
			}
		}
	}

	/**
	 * Each referenced row object of each table property becomes one model row in reference order,
	 * then the form's general values are copied into every row; on a TCException the table is left
	 * as far as it got.
	 */
	private void initTable() {
		try {
			TableColumnModel colModel = table.getColumnModel();
			JTableHeader header = table.getTableHeader();
			for (TableBean tableBean : tableList) {
				TCProperty property = this.form.getTCProperty(tableBean.getPropName());
				TCComponent[] tableRows = property.getReferenceValueArray();
				for (TCComponent tableRow : tableRows) {
					model.addRow(new Object[2 + this.generalList.size() + this.realPropSize]);
					tableCompList.add(tableRow); // 固定好 列表中的值的顺序
					model.setValueAt(model.getRowCount(), model.getRowCount() - 1, 0);
					for (GeneralBean bean : tableBean.getPropList()) {
						String value = tableRow.getProperty(bean.getPropName());
						model.setValueAt(value, model.getRowCount() - 1, bean.getColumNum());
					}
				}
			}
			// Runs after all rows exist so that every loaded row receives the general values.
			for (GeneralBean bean : generalList) {
				String value = this.form.getProperty(bean.getPropName());
				for (int i = 0; i < model.getRowCount(); i++) {
					model.setValueAt(value, i, bean.getColumNum());
				}
			}
			setColumnSize();
		} catch (TCException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes every model row into one table property: rows with an object at the same index in
	 * tableCompList are updated in place, others are created in one batch of type tableRow. The
	 * property is then set to the kept objects followed by the new ones and the form is saved. Any
	 * exception is printed and rethrown so the OK handler reports it.
	 */
	private void saveMethod(String tablePropName, List<GeneralBean> beanList, String tableRow) throws Exception {
		try {
			List<TCComponent> c = new ArrayList<>();
			// Keeps only current references still present in tableCompList, so rows cleared by the
			// user drop out of the property.
			TCComponent[] refs = this.form.getTCProperty(tablePropName).getReferenceValueArray();
			for (int j = 0; j < refs.length; j++) {
				if (tableCompList.indexOf(refs[j]) != -1) {
					c.add(refs[j]);
				}
			}

			System.out.println("c的长度" + c.size());
			DataManagementService service = DataManagementService
					.getService((TCSession) AIFUtility.getCurrentApplication().getSession());

			List<DataManagement.CreateIn> newInList = new ArrayList<>();

			for (int i = 0; i < model.getRowCount(); i++) {

				DataManagement.CreateIn in = new DataManagement.CreateIn();
				Map<String, String> propMap = new HashMap<>();

				for (int j = 0; j < beanList.size(); j++) {
					// Column 1 is the picture: empty stores "", a value that resolves to a
					// component stores its UID, and otherwise the value is taken as a file path.
					if (beanList.get(j).getColumNum() == 1) {
						String path = (String) model.getValueAt(i, beanList.get(j).getColumNum());
						if (path == null || path.equals("")) {
							propMap.put(beanList.get(j).getPropName(), "");
						} else {
							TCComponentDataset comp = (TCComponentDataset) session
									.stringToComponent(path);
							if (comp == null) {
								// A new dataset is made from the path and attached to the revision
								// under Ac5_Jctp.
								TCComponentDataset dateSet = createDataSet(path); // 创建数据集
								TCComponentItemRevision rev = (TCComponentItemRevision) this.revision
										.getComponent(); // 获取 revision
								System.out.println(rev);
								String uid = "";
								if (dateSet != null) {
									rev.add("Ac5_Jctp", dateSet);
									uid = dateSet.getUid();
								}

								// Writes the UID back into the cell so a later save finds the
								// existing dataset instead of creating another.
								model.setValueAt(uid, i, 1);
								propMap.put(beanList.get(j).getPropName(), uid);
							} else {
								String uid = comp.getUid();
								propMap.put(beanList.get(j).getPropName(), uid);
							}
						}

					} else {
						String propValue = (String) model.getValueAt(i, beanList.get(j).getColumNum());
						propMap.put(beanList.get(j).getPropName(), propValue);
					}
				}
				// An index past the end of tableCompList, or a null entry, means the row was added
				// in the dialog.
				if (tableCompList.size() > i) {
					if (tableCompList.get(i) != null) {
						tableCompList.get(i).lock();
						try {
							tableCompList.get(i).setProperties(propMap);
							tableCompList.get(i).save();
						} finally {
							tableCompList.get(i).unlock();
						}
					} else { // 创建新的 table 对象
						in.data.boName = tableRow;
						in.data.stringProps = propMap;
						newInList.add(in);
					}
				} else { // 创建新的 table 对象
					in.data.boName = tableRow;
					in.data.stringProps = propMap;
					newInList.add(in);
				}

			}
			try {
				// Created objects are read from output in order and appended to both c and
				// tableCompList, so new rows line up with the model rows that follow the existing
				// ones.
				DataManagement.CreateIn[] newIn = newInList.toArray(new DataManagement.CreateIn[newInList.size()]);
				DataManagement.CreateResponse response = service.createObjects(newIn);
				System.out.println(response.serviceData.sizeOfCreatedObjects());
				if (response.serviceData.sizeOfCreatedObjects() > 0) {
					System.out.println("创建CreateResponse");

					int length = response.serviceData.sizeOfCreatedObjects();
					for (int i = 0; i < length; i++) {
						c.add(response.output[i].objects[0]);
						tableCompList.add(response.output[i].objects[0]); // 记录新建的 table 行
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			this.form.lock();
			try {
				// Replaces the whole reference list, which both drops removed rows and adds the
				// new ones.
				this.form.getTCProperty(tablePropName).setReferenceValueArray(c.toArray(new TCComponent[c.size()]));
				this.form.save();
			} finally {
				this.form.unlock();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Sets each column's preferred width to its widest cell plus its header width and picks the
	 * resize mode from the total. Example: spacing 1 with columns of 100 and 50 gives 1 + 101 + 51
	 * + 1 = 154; auto-resize is turned off when that exceeds the scroll pane's width.
	 */
	public void resizeTable(boolean useCurrentSize) {
		// 获取scrollPane的宽

		Dimension containerwidth = null;
		if (!useCurrentSize) // 为 false 时使用 getPreferredSize()
			containerwidth = scrollPane.getPreferredSize();
		else
			// 为 true 时使用当前实际尺寸 getSize()
			containerwidth = scrollPane.getSize();
		int allwidth = table.getIntercellSpacing().width;

		// 得到每个字段的最大长度
		for (int j = 0; j < table.getColumnCount(); j++) {
			int max = 0;
			for (int i = 0; i < table.getRowCount(); i++) {
				int width = table
						.getCellRenderer(i, j)
						.getTableCellRendererComponent(table, table.getValueAt(i, j), false, false, i, j)
						.getPreferredSize().width;
				if (width > max)
					max = width;
			}

			// 获取当前字段的头部长度
			int headerwidth = table
					.getTableHeader()
					.getDefaultRenderer()
					.getTableCellRendererComponent(table, table.getColumnModel().getColumn(j).getIdentifier(), false,
							false, -1, j).getPreferredSize().width;
			// The header width is added to the widest cell rather than compared with it.
			max = max + headerwidth;

			// 设置当前字段的长度
			table.getColumnModel().getColumn(j).setPreferredWidth(max);
			allwidth += max + table.getIntercellSpacing().width;

		}
		allwidth += table.getIntercellSpacing().width;

		if (allwidth > containerwidth.width)
			// 表长度超出scrollPane的宽度时关闭自动调整
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		else
			// 否则自动调整后续列的宽度
			table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

	}

	/**
	 * Builds the tree from the menu bean depth first; the root carries the bean's own name.
	 */
	private JTree getTree(MenuBean menuBean) {
		String treenodename = menuBean.getName(); // 树节点名称
		List<MenuBean> list = menuBean.getList(); // 存放子节点的list
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(treenodename); // 创建树节点

		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				getRecursion(list.get(i), rootNode);
			}
		}
		JTree tree = new JTree(rootNode);
		tree.setShowsRootHandles(true);

		return tree;
	}

	/**
	 * Adds one node for menuBean under rootNode and recurses into its children; a bean with a null
	 * or empty list becomes a leaf.
	 */
	private void getRecursion(MenuBean menuBean, DefaultMutableTreeNode rootNode) {
		String treenodename = menuBean.getName(); // 树节点名称
		List<MenuBean> list = menuBean.getList(); // 存放子节点的list
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(treenodename); // 创建树节点
		rootNode.add(node);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				getRecursion(list.get(i), node);
			}
		} else {
			return;
		}
	}

	/**
	 * Walks up to the root, putting each ancestor's name in front. Example: leaf B under A under
	 * root R gives "B", then "A&B", then "R&A&B".
	 */
	private String getNode(TreeNode treeNode, String names) {
		if (!names.equals("")) {
			names = "&" + names;
		}
		names = treeNode.toString() + names;
		TreeNode parent = treeNode.getParent();
		if (parent != null) {
			return getNode(parent, names);
		} else {
			return names;
		}
	}

	/**
	 * Reads the first sheet of the dataset's first file into lists of trimmed strings; any error
	 * is printed and the rows read so far are returned, so the result is never null.
	 */
	private List<List<String>> getRecords(String uid) {
		List<List<String>> allList = new ArrayList<List<String>>();
		try {
			TCComponentDataset excel = (TCComponentDataset) session.stringToComponent(uid);
			File file = excel.getTcFiles()[0].getFmsFile();
			try (FileInputStream is = new FileInputStream(file); XSSFWorkbook wb = new XSSFWorkbook(is)) {
				XSSFSheet sheet = wb.getSheetAt(0);
				// getLastRowNum is zero-based, so the loop runs up to and including it; row 0 is
				// the header and is skipped.
				int rows = sheet.getLastRowNum();
				XSSFRow topRow = sheet.getRow(0);
				// The header's cell count fixes the length of every list, so a blank cell still
				// holds its place as "".
				int cells = topRow.getLastCellNum(); // 获取 行的属性名称数量

				for (int i = 1; i <= rows; i++) {
					XSSFRow row = sheet.getRow(i);
					if (row == null) { // 空行
						continue;
					}
					List<String> list = new ArrayList<String>();
					for (int j = 0; j < cells; j++) {
						XSSFCell cell = row.getCell(j);
						String value = ""; // 空单元格占位，保持列的位置
						if (cell != null) {
							// Forcing the string type lets numeric and date cells be read as text.
							cell.setCellType(Cell.CELL_TYPE_STRING);
							value = cell.getStringCellValue().trim();
						}
						list.add(value);
					}
					// Rows whose cells are all empty are dropped.
					if (!String.join("", list).isEmpty()) {
						allList.add(list);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allList;
	}
}
