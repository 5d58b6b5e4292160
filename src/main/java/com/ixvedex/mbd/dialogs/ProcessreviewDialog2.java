/*
 * Shows a dialog that edits a Teamcenter form as one table, reading and writing through
 * TCComponent properties. init lays out the columns from the GeneralBean list (values held on the
 * form itself and repeated on every row) and the TableBean lists (each row a component referenced
 * by a table property of the form), then initTable loads one model row per referenced component.
 * Rows are added by hand or from the 检查项 popup, which JCXinit fills from a code tree and an Excel
 * dataset read by getRecords. On OK, saveMethod writes every model row back, updating existing
 * components by row index and creating the rest in one batch, and datasets of removed rows are
 * deleted afterwards. The model, tableCompList and removeList must stay index-aligned between
 * these steps.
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
import com.teamcenter.rac.kernel.TCProperty;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCTypeService;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core._2008_06.DataManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Construction runs init, which builds the table, loads the rows and shows the dialog, so callers
 * need nothing after the constructor.
 */
public class ProcessreviewDialog2 extends AbstractAIFDialog {
	JButton plusButton;
	JButton removeButton;
	JButton checkButton;// 检查项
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
	 * Model columns that are read-only, one per non-editable property; isCellEditable, the cell
	 * renderers and the OK handler consult it.
	 */
	List<Integer> enableList = null;

	private TCComponentForm form;
	private AIFComponentContext revision;
	/**
	 * Static, so every constructor overwrites it and createDataSet, getRecords and the code lookup
	 * use the session of the latest dialog.
	 */
	private static TCSession session;
	private JScrollPane scrollPane;
	private int realPropSize;
	private String picProp;
	private String picParentProp;
	/**
	 * Main-table column that receives chosen check items; init sets it to the column of the table
	 * property shown as 检查项.
	 */
	private int JCXindex = 0;

	/**
	 * Column of the check-item table whose value is copied into column JCXindex of the main table.
	 */
	private int FTindex = 3;
	/**
	 * Header of the check-item table, filled by getRecords with a trailing 是否勾选 checkbox column;
	 * null until a leaf has been read.
	 */
	private String[] columnNames = null;
	private GetCodeBean getcode;
	/**
	 * Rows of the check-item table from the last getRecords call; null clears the table.
	 */
	private Object[][] beans;
	private DefaultTableModel model2;
	private JTable qryTable;
	/**
	 * Write permission; without it rows cannot be added or removed, OK saves nothing and only the
	 * picture column stays editable.
	 */
	private boolean okToModify;

	public ProcessreviewDialog2(List<GeneralBean> list, TCComponentForm form, AIFComponentContext revisions,
			TCSession session, List<TableBean> tableList, int realPropSize, boolean okToModify) {
		// Field initializers run before the rest of this body, so the lists assigned here replace
		// the empty ones declared below.
		super(false);
		generalList = list;
		this.form = form;
		this.revision = revisions;
		this.session = session;
		this.tableList = tableList;
		this.realPropSize = realPropSize;
		this.okToModify = okToModify;
		this.init();
	}

	List<GeneralBean> generalList = new ArrayList<GeneralBean>();
	List<TableBean> tableList = new ArrayList<TableBean>();
	/**
	 * Entry i is the stored row component behind model row i; model rows past the end of this list
	 * are new and are created on save.
	 */
	List<TCComponent> tableCompList = new ArrayList<TCComponent>();
	/**
	 * Datasets of rows removed with the - button; they are detached and deleted only when OK
	 * succeeds.
	 */
	List<TCComponent> removeList = new ArrayList<TCComponent>();
	/**
	 * Maps each loaded row index to the item revision, for the picture editor of column 1.
	 */
	HashMap<Integer, TCComponent> tableRowRefList = new HashMap<Integer, TCComponent>();

	/**
	 * Column 0 is a 1-based row number and column 1 the picture (a dataset uid or a local file
	 * path). After them come one column per general property, then one per table property other
	 * than 审查图片, which shares column 1.
	 */
	private void init() {
		this.setTitle("协同性审查");

		this.setLayout(new BorderLayout());
		plusButton = new JButton("+");
		removeButton = new JButton("-");
		checkButton = new JButton("检查项");
		checkButton.setEnabled(true);
		okButton = new JButton("确定");
		celButton = new JButton("取消");

		chooseButton = new JButton("浏览/选择");

		// The header array of 2 + size entries is filled exactly when the non-picture table
		// properties number realPropSize - 1. For example, 3 general properties and realPropSize 5
		// give 9 columns: 0, 1, general 2-4, table 5-8.
		int size = generalList.size() + realPropSize - 1;

		System.out.println(size);

		Object objs[] = new Object[2 + size];
		objs[0] = "序号";
		objs[1] = "审查图片";
		enableList = new ArrayList<Integer>();
		propMap = new HashMap<Integer, String>();
		parentMap = new HashMap<String, String>();
		int index = 2;
		for (GeneralBean bean : generalList) {
			objs[index] = bean.getDisplayName();
			bean.setColumNum(index);
			if (!bean.isEditable()) {
				enableList.add(index);
			}
			index++;
		}
		// The picture column is editable only with modify rights and when no picture property is
		// marked non-editable; the flag goes to the column 1 editor.
		boolean picFlag = this.okToModify;
		for (TableBean tableBean : tableList) {
			List<GeneralBean> realPropList = tableBean.getPropList();
			for (GeneralBean bean : realPropList) {
				// The picture property is mapped onto column 1 and gets no header of its own, so
				// index does not advance.
				if (bean.getDisplayName().equals("审查图片")) {
					bean.setColumNum(1);
					if (!bean.isEditable()) {
						picFlag = false;
					}
				} else {
					objs[index] = bean.getDisplayName();
					System.out.println("objs[index]============" + objs[index]);
					if ("检查项".equals(bean.getDisplayName())) {
						this.JCXindex = index;
					}
					bean.setColumNum(index);
					if (!bean.isEditable()) {
						enableList.add(index);
					}
					index++;
				}

			}
		}

		for (Object obj : objs)
			System.out.println(obj);

		// Without modify rights only column 1 passes the first check, leaving the picture editor
		// to apply picFlag; column 0 and every enableList column are never editable.
		this.model = new DefaultTableModel(objs, 0) {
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
		this.table = new JTable(model);

		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// 自动调整窗口大小禁止
		this.initTable();

		try {

			// Reads the same reference arrays as initTable, so keys 0..n-1 match the loaded rows;
			// every key maps to the same revision.
			int rowIndex =0;
			for (TableBean tableBean : tableList) {

				TCProperty property = form.getTCProperty(tableBean.getPropName());

				TCComponent[] tableRows = property.getReferenceValueArray();

				for (TCComponent tableRow : tableRows) {
					rowIndex++;
					tableRowRefList.put(rowIndex - 1, (TCComponent) this.revision.getComponent());
				}
			}
		} catch (TCException e2) {
			e2.printStackTrace();
		}

		// Every column except 1 gets the text renderer and editor; column 1 gets the button pair,
		// whose editor receives picFlag and the row-to-revision map.
		for (int j = 0; j < model.getColumnCount(); j++) {
			if (j != 1) {
				this.table.getColumnModel().getColumn(j)
						.setCellRenderer(new MyCellRender(this.okToModify, null, enableList));
				this.table.getColumnModel().getColumn(j).setCellEditor(new MyCellEditor(new JTextArea()));
			}
		}
		this.table.getColumnModel().getColumn(1).setCellRenderer(new MyButtonRender());
		this.table.getColumnModel().getColumn(1)
				.setCellEditor(new MyButtonEditor(this.table, picFlag, null, tableRowRefList));

		this.scrollPane = new JScrollPane(this.table);// 解决JTable不显示表头

		 scrollPane.setPreferredSize(new Dimension(800, 500));

		// The new row's number equals the new row count, keeping column 0 a gap-free 1-based
		// sequence; general columns are copied from the form.
		this.plusButton.addActionListener((e) -> {
			if (this.okToModify) {
				model.addRow(new Object[model.getColumnCount()]);
				model.setValueAt(this.model.getRowCount(), this.model.getRowCount() - 1, 0);
				try {

					for (GeneralBean bean : generalList) {
						String value = this.form.getProperty(bean.getPropName());
						model.setValueAt(value, model.getRowCount() - 1, bean.getColumNum());

					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			} else {
				MessageBox.post("当前用户无修改权限", "", 1);
			}
		});

		this.checkButton.addActionListener((e) -> {
			JCXinit();
		});

		this.okButton.addActionListener((e) -> {
			try {
				if (okToModify) {
					// An open cell editor still holds its text; stopping it commits the value to
					// the model before the save reads it.
					if (this.table.isEditing()) {// 首先判断对table这个组件编辑状态
						int row = this.table.getEditingRow();
						int col = this.table.getEditingColumn();
						TableCellEditor editor = this.table.getCellEditor(row, col);
						editor.stopCellEditing();

					}
					for (TableBean tableBean : tableList) {
						saveMethod(tableBean.getPropName(), tableBean.getPropList(), tableBean.getTableRow());

					}
					// Each editable general column is written once per row, locking, saving and
					// unlocking the form each time, so the form keeps the last row's value; with
					// no rows nothing is written.
					for (GeneralBean generalBean : generalList) {
						for (int i = 0; i < model.getRowCount(); i++) {
							if (!enableList.contains(generalBean.getColumNum())) {
								String value = (String) model.getValueAt(i, generalBean.getColumNum());

								form.lock();
								try {
									// 设置表单的字段属性的值
									form.setProperty(generalBean.getPropName(), value);
									// 保存表单

									form.save();
								} finally {
									form.unlock();
								}
							}
						}

					}

					// Removed datasets are detached from the revision's Ac5_Jctp relation and
					// deleted only after the table saves succeed. An exception skips this step and
					// keeps removeList for the next OK.
					for (TCComponent dateSet : removeList) {
						TCComponentItemRevision rev = (TCComponentItemRevision) revision.getComponent();
						rev.remove("Ac5_Jctp", dateSet);
						dateSet.delete();
					}
					removeList.clear();
					MessageBox.post(this, "保存成功", "", 2);
					this.setVisible(false);
				} else {
					MessageBox.post(this, "当前用户无修改权限", "", 1);
				}

			} catch (Exception e1) {
				MessageBox.post(this, "保存失败:" + e1.getMessage(), "", 1);
				e1.printStackTrace();
			}
		});

		this.celButton.addActionListener((e) -> {
			this.setVisible(false);
		});
		removeButton.addActionListener((e) -> {
			if (this.okToModify) {
				int rowNum = table.getSelectedRow();
				if (rowNum < 0) { // 未选中行
					return;
				}
				// Column 1 is tried as a dataset uid; a match is only queued, so the server is
				// unchanged until OK.
				String uid = (String) table.getValueAt(rowNum, 1);
				try {
					TCComponentDataset dateSet = (TCComponentDataset) this.session.stringToComponent(uid);
					if (dateSet != null) {
						removeList.add(dateSet);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				model.removeRow(table.getSelectedRow());
				// Dropping the component at the same index keeps tableCompList aligned with the
				// model rows; a new, unsaved row has no entry to drop.
				if (rowNum < tableCompList.size() && tableCompList.get(rowNum) != null) {
					tableCompList.remove(rowNum);
				}
				// Later rows are renumbered down by one: removing row number 2 of 1, 2, 3, 4 turns
				// 3 and 4 into 2 and 3.
				for (int i = rowNum; i < this.table.getRowCount(); i++) {
					int oldValue = (int) model.getValueAt(i, 0);
					model.setValueAt(oldValue - 1, i, 0);
				}
			} else {
				MessageBox.post("当前用户无修改权限", "", 1);
			}
		});

		JPanel center = new JPanel();

		// Thirteen equal grid rows with only seven components keep each button one thirteenth of
		// the panel height, below three glue cells.
		center.setLayout(new GridLayout(13, 1, 5, 5));
		center.setAlignmentY(Component.TOP_ALIGNMENT);
		center.setAlignmentX(Component.CENTER_ALIGNMENT);

		center.add(Box.createVerticalGlue());
		center.add(Box.createVerticalGlue());
		center.add(Box.createVerticalGlue());
		center.add(plusButton);
		center.add(removeButton);
		center.add(checkButton);
		center.add(Box.createVerticalGlue());

		JPanel bottom = new JPanel();
		bottom.add(okButton);
		bottom.add(Box.createHorizontalStrut(30));
		bottom.add(celButton);

		this.add(scrollPane, BorderLayout.WEST);
		this.add(center, BorderLayout.EAST);
		this.add(bottom, BorderLayout.SOUTH);

		this.pack();
		// 使窗口居中显示
		this.centerToScreen();

		setAlwaysOnTop(false);
		// The dialog is shown from init, as the last step of construction.
		this.showDialog();
	}

	
	
	
	
	public static TCComponentDataset createDataSet(String path) throws TCException {
		// Needs the static session, so a dialog must have been constructed before this is called.
		TCTypeService type = session.getTypeService();
		TCComponentDatasetType datasettype = (TCComponentDatasetType) type.getTypeComponent("Dataset");
		File file = new File(path);// 文件路径（路径+文件名）

		// A file name without a dot is kept whole.
		String fileName = file.getName().lastIndexOf(".") < 0 ? file.getName()
				: file.getName().substring(0, file.getName().lastIndexOf("."));// 去掉文件名后缀，ApiTest.zip改为ApiTest

		// The dataset is created before the file check, so a missing file still yields an Image
		// dataset, just with no file attached. The name is the file name without its last
		// extension: C:/pics/weld.png gives weld, a.b.png gives a.b.
		TCComponentDataset dataset = datasettype.create(fileName, "", "Image");// 第三个参数为数据集类型
		String[] filePaths = new String[1];// 存放文件的绝对路径
		String[] fileTypes = new String[1];// 存放文件类型
		// 判断文件是否存在

		if (file.exists()) {
			filePaths[0] = file.getAbsolutePath();
			fileTypes[0] = "Image";
			System.out.println(filePaths[0]);
			dataset.setFiles(filePaths, fileTypes);
		} else {
			System.out.println("路径下没有该文件");
		}
		return dataset;

	}

	// 调整table宽度
	private void setColumnSize() {
		// Applies each configured width above zero; others keep the default. Column numbers come
		// from init, so this runs only after init has assigned them.
		TableColumnModel colModel = this.table.getColumnModel();
		JTableHeader header = this.table.getTableHeader();

		for (TableBean tableBean : tableList) {
			for (GeneralBean bean : tableBean.getPropList()) {
				if (bean.getColumSize() > 0) {
					// The column is marked as the header's resizing column, as a user drag would
					// mark it, before its width is set.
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

	private void initTable() {
		try {

			TableColumnModel colModel = this.table.getColumnModel();
			JTableHeader header = this.table.getTableHeader();
			for (TableBean tableBean : tableList) {

				TCProperty property = form.getTCProperty(tableBean.getPropName());

				TCComponent[] tableRows = property.getReferenceValueArray();

				for (TCComponent tableRow : tableRows) {
					// Each referenced row component adds a model row, numbered 1-based in column
					// 0. Its property values go to their columns, and the picture property's
					// stored uid lands in column 1.
					this.model.addRow(new Object[2 + generalList.size() + realPropSize]);

					// Adding the component at the same time as the row keeps index i of
					// tableCompList pointing at model row i.
					tableCompList.add(tableRow);
					this.model.setValueAt(this.model.getRowCount(), this.model.getRowCount() - 1, 0);
					for (GeneralBean bean : tableBean.getPropList()) {
						String value = tableRow.getProperty(bean.getPropName());
						this.model.setValueAt(value, this.model.getRowCount() - 1, bean.getColumNum());
					}
				}
			}
			// General values come from the form, so every row shows the same value in these
			// columns.
			for (GeneralBean bean : generalList) {
				String value = this.form.getProperty(bean.getPropName());
				for (int i = 0; i < this.model.getRowCount(); i++) {
					this.model.setValueAt(value, i, bean.getColumNum());
				}
			}
			this.setColumnSize();
		} catch (TCException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存表格数据到表单的表格属性
	 * @param tablePropName 表格属性名
	 * @param beanList 表格单行内属性信息
	 * @param tableRow 新建表行的类型名
	 */
	private void saveMethod(String tablePropName, List<GeneralBean> beanList, String tableRow) throws Exception {
		try {
			// c keeps the form's existing references that are still in tableCompList; rows removed
			// with the - button are left out and drop off the form.
			List<TCComponent> c = new ArrayList<>();
			TCComponent[] refs = form.getTCProperty(tablePropName).getReferenceValueArray();
			for (int j = 0; j < refs.length; j++)// 将原来已有的值放入c中
			{
				if (this.tableCompList.indexOf(refs[j]) != -1) {
					c.add(refs[j]);
				}
			}
			System.out.println("c的长度" + c.size());
			DataManagementService service = DataManagementService
					.getService((TCSession) AIFUtility.getCurrentApplication().getSession());
			List<DataManagement.CreateIn> newInList = new ArrayList<>();
			for (int i = 0; i < this.model.getRowCount(); i++) {

				DataManagement.CreateIn in = new DataManagement.CreateIn();

				Map<String, String> propMap = new HashMap<>();
				for (int j = 0; j < beanList.size(); j++) {
					// Column 1 holds a dataset uid or a local file path. A uid that resolves is
					// stored as is; otherwise the path becomes a new Image dataset under the
					// revision's Ac5_Jctp, and its uid replaces the path in the cell so a second
					// save reuses it. Null or empty stores an empty string.
					if (beanList.get(j).getColumNum() == 1) {
						String path = (String) model.getValueAt(i, beanList.get(j).getColumNum());
						if (path != null && !path.equals("")) {
							TCComponentDataset comp = (TCComponentDataset) this.session.stringToComponent(path);
							if (comp == null) {
								TCComponentDataset dateSet = ProcessreviewDialog2.createDataSet(path);
								TCComponentItemRevision rev = (TCComponentItemRevision) this.revision.getComponent();
								System.out.println(rev);
								String uid = "";
								if (dateSet != null) {
									rev.add("Ac5_Jctp", dateSet);
									uid = dateSet.getUid();
								}
								model.setValueAt(uid, i, 1);

								propMap.put(beanList.get(j).getPropName(), uid);
							} else {
								String uid = comp.getUid();
								propMap.put(beanList.get(j).getPropName(), uid);
							}

						} else {
							propMap.put(beanList.get(j).getPropName(), "");
						}

					} else {

						String propValue = (String) model.getValueAt(i, beanList.get(j).getColumNum());
						propMap.put(beanList.get(j).getPropName(), propValue);
					}
				}

				// Rows with a stored component are updated in place under lock; the rest are
				// queued for creation as type tableRow.
				if (tableCompList.size() > i && tableCompList.get(i) != null) {

					tableCompList.get(i).lock();
					try {
						tableCompList.get(i).setProperties(propMap);
						tableCompList.get(i).save();
					} finally {
						tableCompList.get(i).unlock();
					}
				} else {
					in.data.boName = tableRow;
					in.data.stringProps = propMap;
					newInList.add(in);

				}
			}
			// All new rows are created in one call. Each created object is added to c after the
			// kept references and to the end of tableCompList, matching the new rows at the end of
			// the model, so a later save updates them instead of creating them again.
			try {
				DataManagement.CreateIn[] newIn = newInList.toArray(new DataManagement.CreateIn[newInList.size()]);
				DataManagement.CreateResponse response = service.createObjects(newIn);
				System.out.println(response.serviceData.sizeOfCreatedObjects());
				if (response.serviceData.sizeOfCreatedObjects() > 0) {
					System.out.println("创建CreateResponse");
					int length = response.serviceData.sizeOfCreatedObjects();
					for (int i = 0; i < length; i++) {
						c.add(response.output[i].objects[0]);
						tableCompList.add(response.output[i].objects[0]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			// The form's table property is replaced by c: kept rows in their old order, then the
			// new ones.
			form.lock();
			try {
				form.getTCProperty(tablePropName).setReferenceValueArray(c.toArray(new TCComponent[c.size()]));
				form.save();
			} finally {
				form.unlock();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Each column gets its widest cell plus its header width. For example, a 60-pixel cell and a
	 * 40-pixel header give 100. useCurrentSize false compares against the scroll pane's preferred
	 * size, true against its current size.
	 */
	public void resizeTable(boolean useCurrentSize) {
		Dimension containerwidth = null;
		if (!useCurrentSize) {
			containerwidth = this.scrollPane.getPreferredSize();
		} else {
			containerwidth = this.scrollPane.getSize();
		}
		// Spacing is counted before the first column, after each column and once at the end. With
		// spacing 1 and columns of 100 and 80 the total is 1 + 101 + 81 + 1 = 184.
		int allwidth = this.table.getIntercellSpacing().width;
		for (int j = 0; j < this.table.getColumnCount(); j++) {
			int max = 0;// 最大的数据宽度
			for (int i = 0; i < this.table.getRowCount(); i++) {
				// 如果你使用了不同的cellrender,建议这里重新定义一下prepareRender
				int width = this.table.getCellRenderer(i, j)
						.getTableCellRendererComponent(this.table, this.table.getValueAt(i, j), false, false, i, j)
						.getPreferredSize().width;
				if (width > max) {
					max = width;
				}
			}
			int headerwidth = this.table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(this.table,
					this.table.getColumnModel().getColumn(j).getIdentifier(), false, false, -1, j)
					.getPreferredSize().width;
			max += headerwidth;
			this.table.getColumnModel().getColumn(j).setPreferredWidth(max);
			allwidth = allwidth + max + this.table.getIntercellSpacing().width;
		}
		allwidth += this.table.getIntercellSpacing().width;
		// A total wider than the container keeps the widths and scrolls sideways; a narrower one
		// lets the later columns stretch to fill.
		if (allwidth > containerwidth.width) {
			this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);// 自动调整窗口大小禁止
		} else {
			this.table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);// 自动调整窗口大小
		}

	}

	/**
	 * JCXinit：检查项弹出框
	 */
	private void JCXinit() {

		JButton okBut2 = new JButton("确定");

		JButton celBut2 = new JButton("取消");

		// Each click builds a new frame and replaces model2, qryTable and getcode, so those fields
		// always serve the most recent popup.
		JFrame frame = new JFrame();

		frame.setLayout(new BorderLayout());

		frame.setTitle("检查项");

		frame.setSize(1150, 750);

		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		// This replaces the BorderLayout set above, so the components are placed left to right in
		// the order they are added.
		frame.setLayout(new FlowLayout(FlowLayout.LEFT));

		JPanel contentPanel = new JPanel();

		TitledBorder border = new TitledBorder("检查项类型");

		border.setTitleJustification(TitledBorder.LEFT);

		border.setTitlePosition(TitledBorder.TOP);

		TitledBorder border2 = new TitledBorder("检查项内容");

		border2.setTitleJustification(TitledBorder.LEFT);

		border2.setTitlePosition(TitledBorder.TOP);

		contentPanel.setBorder(border2);

		JPanel typepanel = new JPanel(new BorderLayout());

		typepanel.setBorder(border);

		typepanel.setPreferredSize(new Dimension(200, 620));

		// Every cell is editable, including the checkbox column.
		model2 = new DefaultTableModel() {
			private static final long serialVersionUID = 6905817304437097181L;

			public boolean isCellEditable(int row, int column) {
				return true;

			}
		};

		// The tooltip shows the full text of the cell under the mouse, and none for an empty or
		// null cell.
		qryTable = new JTable(model2) {
			public String getToolTipText(MouseEvent e) {
				int row = qryTable.rowAtPoint(e.getPoint());
				int col = qryTable.columnAtPoint(e.getPoint());
				String tiptextString = null;
				if (row > -1 && col > -1) {
					Object value = qryTable.getValueAt(row, col);
					if (null != value && !"".equals(value)) {
						tiptextString = value.toString();
					}
				}
				return tiptextString;
			}
		};

		// Sorting reorders rows only in the view; the OK handler reads through qryTable, so it
		// walks the rows in view order.
		TableRowSorter sorter = new TableRowSorter(model2);

		qryTable.setRowSorter(sorter);// 排序

		qryTable.setDefaultRenderer(Object.class, new TableCellTextAreaRenderer());

		JScrollPane scr2 = new JScrollPane(qryTable);
		scr2.setPreferredSize(new Dimension(900, 620));

		getcode = new GetCodeBean(session);

		MenuBean menuBean = getcode.getMenuBean("检查项类型");

		JTree tree = getTree(menuBean);

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {

				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();

				int childCount = treeNode.getChildCount();
				System.out.println("当前被选中的节点: " + treeNode + "   子节点数量:" + childCount);

				// Choosing a branch empties the table; before any leaf has been read, columnNames
				// is null and the table is already empty.
				if (childCount > 0) {
					beans = null;
					if (columnNames != null) { // 尚未读取过叶子时表格本就为空
						refreshTable();
					}
				} else {
					System.out.println("继续操作");

					// The lookup key is the path from the root joined by &: leaf B under A under
					// root R gives R&A&B.
					String names = getNode(treeNode, "");
					CodeBean selCodeBean = getcode.getCodebean(names);
					if (selCodeBean != null) {
						String uid = selCodeBean.getUid();
						beans = getRecords(uid);
						if (beans == null) {
							MessageBox.post("excel数据配置错误,请联系管理员查看!!!", "提示", 2);
							return;
						}
						refreshTable();
					}
				}
			}
		});

		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setPreferredSize(new Dimension(250, 250));
		typepanel.add(scrollPane, BorderLayout.CENTER);

		// JPanel's default FlowLayout ignores the name string, so only the add order matters.
		contentPanel.add("1.1.center.top", scr2);

		JSplitPane splitPane = new JSplitPane();
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setLeftComponent(typepanel);
		splitPane.setRightComponent(contentPanel);

		JPanel titlePanel = new JPanel();

		// The blank labels act as spacers whose width depends on their text, pushing the buttons
		// to the right.
		titlePanel.add("1.1.center.center", new JLabel("                   "));
		titlePanel.add("1.2.center.center", new JLabel("                   "));
		titlePanel.add("1.3.center.center", new JLabel("                   "));
		titlePanel.add("1.4.center.center", new JLabel("                   "));
		titlePanel.add("1.5.center.center", new JLabel("                   "));
		titlePanel.add("1.6.center.center", new JLabel("                   "));
		titlePanel.add("1.7.center.center", new JLabel("                   "));
		titlePanel.add("1.8.center.center", okBut2);
		titlePanel.add("1.9.center.center", new JLabel("              "));
		titlePanel.add("1.10.center.center", new JLabel("              "));
		titlePanel.add("1.11.center.center", celBut2);

		frame.add(BorderLayout.NORTH, splitPane);

		frame.add(BorderLayout.SOUTH, titlePanel);

		okBut2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// The frame is disposed first, but qryTable and its model stay readable for the
				// loop below.
				frame.dispose();

				int row = qryTable.getRowCount();
				System.out.println("row====" + row);
				for (int i = 0; i < row; i++) {
					// 获取复选框数据
					Object data = qryTable.getValueAt(i, qryTable.convertColumnIndexToView(columnNames.length - 1));
					System.out.println(data);

					if ((Boolean) data) {
						// Column FTindex (3) of the check-item table, wherever its header was
						// dragged, is copied into the main table's JCXindex column.
						Object JCX = qryTable.getValueAt(i, qryTable.convertColumnIndexToView(FTindex));
						if (okToModify) {
							model.addRow(new Object[model.getColumnCount()]);
							model.setValueAt(model.getRowCount(), model.getRowCount() - 1, 0);
							try {
								for (GeneralBean bean : generalList) {
									String value = form.getProperty(bean.getPropName());
									// A null form property throws at trim; the catch logs it and
									// the check item is still written.
									model.setValueAt(value.trim(), model.getRowCount() - 1, bean.getColumNum());
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							model.setValueAt(JCX, model.getRowCount() - 1, JCXindex);
						} else {
							// Without modify rights this message appears once for every checked
							// row.
							MessageBox.post("当前用户无修改权限", "", 1);
						}
					}

				}

			}
		});

		celBut2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				System.out.println("取消");

				frame.dispose();

			}

		});

		frame.setLocationRelativeTo(null);

		frame.setVisible(true);

		frame.setResizable(false);

		frame.setAlwaysOnTop(true);

	}

	// 构造树
	private JTree getTree(MenuBean menuBean) {

		// The root is the given bean; its children are added depth first in list order, so the
		// tree mirrors the MenuBean nesting. A null or empty list gives a lone root.
		String treenodename = menuBean.getName();

		List<MenuBean> list = menuBean.getList();

		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(treenodename);

		if (list != null && list.size() > 0) {

			// 循环 构造父级节点
			for (int i = 0; i < list.size(); i++) {

				getRecursion(list.get(i), rootNode);
			}
		}

		JTree tree = new JTree(rootNode);

		tree.setShowsRootHandles(true); // 设置根节点显示控制把手

		return tree;
	}

	// 递归构造 树结构
	private void getRecursion(MenuBean menuBean, DefaultMutableTreeNode rootNode) {

		String treenodename = menuBean.getName();

		List<MenuBean> list = menuBean.getList();

		// Each bean becomes a node under its parent, then its own children follow recursively.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(treenodename);

		rootNode.add(node);

		if (list != null && list.size() > 0) {

			// 循环 构造父级节点
			for (int i = 0; i < list.size(); i++) {

				getRecursion(list.get(i), node);
			}
		}
	}

	/**
	 * 从当前节点向上拼接节点路径名称，以&分隔
	 * 
	 * @param treeNode
	 * @param names
	 * @return
	 */
	private String getNode(TreeNode treeNode, String names) {

		// Names grow from the leaf upward: getNode(B, "") gives "B", then "A&B" at A, then "R&A&B"
		// at the root, which has no parent and ends the recursion.
		if ((!(names.equals("")))) {

			names = "&" + names;
		}

		names = treeNode.toString() + names;

		TreeNode parent = treeNode.getParent();

		if (parent != null) {

			return getNode(parent, names);
		}

		return names;
	}

	/**
	 * 读取数据集中Excel的数据
	 * 
	 * @param uid Excel数据集的uid
	 * @return
	 */
	private Object[][] getRecords(String uid) {

		// Reads the first sheet of the dataset's first file. Row 0 gives the headers and later
		// rows the data; the result is null when no data row has content or when the lookup or
		// file fetch fails.
		List<List<String>> allList = new ArrayList<List<String>>();

		List<String> btList = new ArrayList<String>();

		Object[][] res = null;

		try {

			TCComponentDataset excel = (TCComponentDataset) session.stringToComponent(uid);

			File file = excel.getTcFiles()[0].getFmsFile();

			// 读取Excel，获取Excil中的sheet，读完后关闭
			try (FileInputStream is = new FileInputStream(file); XSSFWorkbook wb = new XSSFWorkbook(is)) {

				XSSFSheet sheet = wb.getSheetAt(0);

				// getLastRowNum is the 0-based index of the last row, so the data loop runs from 1
				// through it inclusive.
				int rows = sheet.getLastRowNum();

				XSSFRow topRow = sheet.getRow(0);

				// getLastCellNum is one past the last cell index in the header row, and data rows
				// are read only up to that width.
				int cells = topRow.getLastCellNum();

				for (int i = 0; i < cells; i++) {

					XSSFCell cell = topRow.getCell(i);

					if (cell != null) {

						// Forcing string type lets numeric cells be read with getStringCellValue,
						// which would otherwise fail on them.
						cell.setCellType(Cell.CELL_TYPE_STRING);

						String value = cell.getStringCellValue();

						if (value != null && !"".equals(value.trim())) {

							btList.add(value.trim());
						}
					}
				}

				// Blank header cells are dropped, and one extra slot holds the 是否勾选 checkbox
				// column.
				columnNames = new String[btList.size() + 1];

				for (int i = 0; i < btList.size(); i++) {

					columnNames[i] = btList.get(i);
				}

				columnNames[columnNames.length - 1] = "是否勾选";

				// Excel内容
				for (int i = 1; i <= rows; i++) {

					// A missing (blank) row is skipped.
					XSSFRow row = sheet.getRow(i);
					if (row == null) {
						continue;
					}

					List<String> list = new ArrayList<String>();

					// Blank cells are skipped, so later values shift left: cells A, blank, C fill
					// the first two columns with A and C.
					for (int j = 0; j < cells; j++) {

						XSSFCell cell = row.getCell(j);

						if (cell != null) {

							cell.setCellType(Cell.CELL_TYPE_STRING);

							String value = cell.getStringCellValue();

							if (value != null && !"".equals(value.trim())) {

								list.add(value.trim());
							}
						}
					}

					if (list.size() > 0) {

						allList.add(list);
					}
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			res = new Object[allList.size()][columnNames.length];

			if (allList.size() > 0) {

				for (int i = 0; i < allList.size(); i++) {

					List<String> list = allList.get(i);

					for (int j = 0; j < list.size(); j++) {

						res[i][j] = list.get(j);
					}

					// Every row starts ticked in the checkbox column.
					res[i][columnNames.length - 1] = Boolean.TRUE;
				}

				return res;
			}

			return null;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return res;
	}

	/**
	 * 刷新table表
	 */
	private void refreshTable() {

		qryTable.removeAll();

		// setDataVector rebuilds the table's columns, so widths, renderers and the checkbox editor
		// must be set again after every call. It needs at least one header from the sheet, since
		// column 1 is addressed.
		model2.setDataVector(beans, columnNames);

		qryTable.getColumnModel().getColumn(1).setPreferredWidth(20);

		// Columns 1 through the last text column get a wider width and wrapping text; column 0
		// uses the table's default renderer, which is this same wrapping renderer.
		for (int i = 1; i < columnNames.length - 1; i++) {

			qryTable.getColumnModel().getColumn(i).setPreferredWidth(120);

			qryTable.getColumnModel().getColumn(i).setCellRenderer(new TableCellTextAreaRenderer());
		}

		qryTable.getColumnModel().getColumn(columnNames.length - 1).setPreferredWidth(40);

		// The last column uses the Boolean editor and renderer, so it shows and toggles as a
		// checkbox.
		TableColumn column = qryTable.getColumnModel().getColumn(columnNames.length - 1);

		column.setCellEditor(qryTable.getDefaultEditor(Boolean.class));
		// 设置复选编辑方式

		column.setCellRenderer(qryTable.getDefaultRenderer(Boolean.class));
		// 设置复选显示方式

	}

	/**
	 * 通过换行来实现单个单元格里面多行显示文本（换行符前后的内容理论上是在同一单元格里面，只是通过换行符实现了换行效果）
	 * 
	 *
	 */
	private class TableCellTextAreaRenderer extends JTextArea implements TableCellRenderer {

		private static final long serialVersionUID = -7149062901533662226L;

		/**
		 * Wrapping at word boundaries lets long check-item text grow downward instead of being cut
		 * off.
		 */
		public TableCellTextAreaRenderer() {

			this.setLineWrap(true); // 换行（对应着JTable来说就是换行显示）

			setWrapStyleWord(true); // 换行不断字（对应着JTable来说就是不断字，就是一行字符不多不少，刚好是一行的量）
		}

		public Component getTableCellRendererComponent(JTable table, Object value,

				boolean isSelected, boolean hasFocus, int row, int column) {

			// Selected cells get a fixed blue background with white text; others follow the
			// table's colours.
			if (isSelected) {

				// 被选中的JTable行的背景色，字体颜色部分

				setBackground(new Color(51, 153, 255));

				setForeground(new Color(255, 255, 255));
			} else {

				setBackground(table.getBackground()); // JTable的背景色

				setForeground(table.getForeground()); // JTable的前景色
			}

			int maxPreferredHeight = 0;

			// The row height becomes the tallest wrapped text of any cell in the row, each measured
			// at its own column's width, so every column gives the same height.
			for (int i = 0; i < table.getColumnCount(); i++) {

				setText("" + table.getValueAt(row, i));

				// Fixing the width and allowing any height makes getPreferredSize return the
				// wrapped text's height for that column.
				setSize(table.getColumnModel().getColumn(i).getWidth(), Short.MAX_VALUE);

				maxPreferredHeight = Math.max(maxPreferredHeight, getPreferredSize().height);
			}

			// setRowHeight repaints the table, which calls this renderer again, so setting only a
			// changed height keeps it from repainting without end.
			if (table.getRowHeight(row) != maxPreferredHeight)

				table.setRowHeight(row, maxPreferredHeight);

			// After measuring with every cell's text, the area is reset to this cell's own value,
			// with null shown as empty.
			setText(value == null ? "" : value.toString());

			return this;
		}
	}

}
