/*
 * Builds a standalone window for browsing check items: a tree of check-item types on the left and
 * an editable, sortable table on the right. The tree comes from the MenuBean named "检查项类型".
 * Double-clicking a leaf joins the names on its path with "&" and looks up a CodeBean by that key.
 * If one is found, rows are read from the first sheet of an Excel workbook into the shared table
 * model, with a trailing Boolean checkbox column. OK prints the fourth-column value of each ticked
 * row and Cancel empties the table. Static fields hold the table, its model, the column names and
 * the loaded rows, and the builder, the listeners and the loaders all share them.
 */
package com.ixvedex.mbd.dialogs;

import com.ixvedex.mdb.beans.CodeBean;
import com.ixvedex.mdb.beans.GetCodeBean;
import com.ixvedex.mdb.beans.MenuBean;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Test {
	
	private static int JCXindex  = 0; //第一列
	private static int FTindex   = 3; //判断列为检查项--第四列
	/**
	 * Header texts of the sheet's first row plus a final checkbox column; null until the first
	 * load.
	 */
	private static String[] columnNames = null;
	private static GetCodeBean getcode;
	/**
	 * Rows of the last load; a click on a node with children sets this to null but leaves the
	 * table as it was.
	 */
	private static Object[][] beans;
	private static DefaultTableModel model2;
	private static JTable qryTable;
	private static long doubleClickInterval = 300;

	public static void main(String[] args) {
		JCXinit();
	}
	
	/*
	 * 检查项界面
	 */
	private static void JCXinit(){
		JButton okBut2 = new JButton("确定");
		JButton celBut2 = new JButton("取消");
		JFrame frame = new JFrame();
		frame.setLayout(new BorderLayout());
		frame.setTitle("检查项");
		frame.setSize(1150, 750);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// This replaces the BorderLayout, so the NORTH and SOUTH constraints used later are
		// ignored and the panels flow from the left.
		frame.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		JPanel contentPanel = new JPanel();//表格页面
		TitledBorder border=new TitledBorder("检查项类型");
		border.setTitleJustification(TitledBorder.LEFT);
		border.setTitlePosition(TitledBorder.TOP);
		TitledBorder border2=new TitledBorder("检查项内容");
		border2.setTitleJustification(TitledBorder.LEFT);
		border2.setTitlePosition(TitledBorder.TOP);
		contentPanel.setBorder(border2);
		
		JPanel typepanel = new JPanel(new BorderLayout());//树页面
		typepanel.setBorder(border);
		typepanel.setPreferredSize(new Dimension(200, 620));
		
		// Every cell is editable, including the checkbox column.
		model2 = new DefaultTableModel() {
			private static final long serialVersionUID = 6905817304437097181L;

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				//该页面里面的内容可以编辑
				return true;
			}
		};
		
		//设置表格
		qryTable = new JTable(model2) {
			// Shows the full text of the hovered cell as a tooltip; rowAtPoint and getValueAt both
			// use view indices, so sorting keeps them aligned. A null or empty value gives no
			// tooltip.
			public String getToolTipText(MouseEvent e) {
				// 根据鼠标当前的位置获取到它在表格中的位置
				int row = qryTable.rowAtPoint(e.getPoint());
				int col = qryTable.columnAtPoint(e.getPoint());
				String tiptextString = null;
				if (row > -1 && col > -1) {
					// 依照列和行的信息，将当前表格中的内容赋值给tiptextString
					Object value = qryTable.getValueAt(row, col);
					if (value != null && !"".equals(value)) {
						tiptextString = value.toString();
					}
				}
				return tiptextString;
			}
		};
		TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<DefaultTableModel>(model2);
		qryTable.setRowSorter(sorter);
		// Replaced by refreshTable on each load.
		qryTable.setDefaultRenderer(Object.class, new Test.TableCellTextAreaRenderer());

		JScrollPane scr2 = new JScrollPane(qryTable);
		scr2.setPreferredSize(new Dimension(900, 620));
		getcode = new GetCodeBean();
		MenuBean menuBean = getcode.getMenuBean("检查项类型");
		//左侧树面板部分	
		final JTree tree = Test.getTree(menuBean);
		//树点击事件
		tree.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				//鼠标点击选中节点
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if(path != null){
					TreeNode node = (TreeNode) path.getLastPathComponent();
					int childCount = node.getChildCount();
					System.out.println("当前被选中的节点: "+node+"   子节点数量:"+childCount);
						// Only a leaf reached by exactly two clicks loads data; a triple click
						// gives a count of 3 and does nothing.
						if(childCount > 0){//非末尾节点不显示内容
							Test.beans = null;
						}else{
							int clickCount = e.getClickCount();//记录鼠标点击次数
							System.out.println("clickCount===="+clickCount);
							if(clickCount == 2){
								doubleClick(node);
							}
						}
					}
			}
			private void doubleClick(TreeNode treeNode){
				//双击执行的部分
				System.out.println("继续操作");
				// Example: leaf "B" under "A" under root "R" gives the key "R&A&B".
				String names = Test.getNode(treeNode,"");
				CodeBean selCodeBean = getcode.getCodebean(names);
				if(selCodeBean != null){
					String uid = selCodeBean.getUid();
					//获取该节点下所有检查项
					Test.beans = Test.getRecords(uid);
					// getRecords returns null when no data row was read, and the table then keeps
					// its earlier contents.
					if(beans == null){
						MessageBox.post("excel数据配置错误,请联系管理员查看!!!", "提示", 2);
						return;
					}
					//把查到的Test.beans放到表格中
					Test.refreshTable();
				}
			}
		});
		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setPreferredSize(new Dimension(250, 250));
		typepanel.add(scrollPane, BorderLayout.CENTER);	
		// The string is passed as a constraint name, which the panel's default FlowLayout ignores.
		contentPanel.add("1.1.center.top", scr2); //添加表格
		
		//页面居中SplitPane容纳树面板和表格面板
		JSplitPane splitPane = new JSplitPane();
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setLeftComponent(typepanel);//左树	
		splitPane.setRightComponent(contentPanel);//右表格

		JPanel titlePanel = new JPanel();
		// Labels of spaces act as spacers that push the OK and Cancel buttons apart.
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

		//确定按钮点击事件
		okBut2.addActionListener(new ActionListener() { 
			@Override
			public void actionPerformed(ActionEvent e) {
				// This is the view row count, and the loop reads rows by view index.
				int row = qryTable.getRowCount();
				System.out.println("row===="+row);
				for(int i=0;i<row;i++){
					// The loop only runs after a load, since the table has no rows before one, so
					// columnNames is set here. The last column is the Boolean checkbox column; model
					// columns are mapped to the view, so dragged headers do not matter.
					Object data = qryTable.getValueAt(i, qryTable.convertColumnIndexToView(Test.columnNames.length - 1));
					System.out.println(data);
					// Each value in the checkbox column is Boolean, whether it was set at load or
					// changed by the Boolean editor.
					if((Boolean) data){
						Object JCX = qryTable.getValueAt(i, qryTable.convertColumnIndexToView(FTindex));
						System.out.println("jcx===="+JCX);
					}
				}
			}
		});

		//取消按钮点击事件
		celBut2.addActionListener(new ActionListener() {  
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("取消");
				int rowCount =qryTable.getRowCount();
				System.out.println("列表总行数======"+rowCount);
				for(int i=0;i<rowCount;i++){
				    System.out.println("开始删除第"+i+"行数据");  
				    // 从末行开始删除，避免行号移位
				    int rowNum=rowCount - 1 - i;
				    Test.model2.removeRow(rowNum);
				}
			}
		});
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		frame.setResizable(false);
	}


	/**
	 * The root is named after the given bean and its children are added by getRecursion; a null or
	 * empty list leaves a lone root.
	 */
	private static JTree getTree(MenuBean menuBean) {
		String treenodename = menuBean.getName();
		List<MenuBean> list = menuBean.getList();
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(treenodename);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				getRecursion(list.get(i), rootNode);
			}
		}
		JTree tree = new JTree(rootNode);
		tree.setShowsRootHandles(true);// 显示根节点的句柄
		return tree;
	}

	/**
	 * Adds one node per bean under the given parent, depth first, keeping list order.
	 */
	private static void getRecursion(MenuBean menuBean, DefaultMutableTreeNode rootNode) {
		String treenodename = menuBean.getName();
		List<MenuBean> list = menuBean.getList();
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(treenodename);
		rootNode.add(node);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				getRecursion(list.get(i), node);
			}
		}
	}

	/**
	 * 截取某个节点的所有父节点
	 * 
	 * @param treeNode
	 * @return
	 */
	private static String getNode(TreeNode treeNode, String names) {
		// Walks from the node up to the root, putting each ancestor's name in front of what has
		// been built so far.
		if(!names.equals("")){
			names = "&"+names;
		}
		names = treeNode.toString()+names;
		 TreeNode parent = treeNode.getParent();
		 if(parent != null){
			 return getNode(parent,names);
		 }else{
			 return names;
		 }
	}
	
	/**
	 * Row 0 of the first sheet supplies headers and rows 1 through getLastRowNum supply data; the
	 * result is null when no data row has a non-blank cell.
	 */
	private static Object[][] getRecords(String uid) {
		List<List<String>> allList = new ArrayList<>();
		List<String> btList = new ArrayList<>();
		Object[][] res = null;
		try {
			File file = new File("C:\\Users\\demo\\Desktop\\新建文件夹\\测试.xlsx");
			// 创建Excel工作簿，读完后关闭
			try (FileInputStream is = new FileInputStream(file); XSSFWorkbook wb = new XSSFWorkbook(is)) {
				// 只获取第一个sheet页的数据
				XSSFSheet sheet = wb.getSheetAt(0);
				// 最后一行的行号
				int rows = sheet.getLastRowNum();
				// 列数
				XSSFRow topRow = sheet.getRow(0);
				// getLastCellNum is one past the last cell index, so it serves as the column
				// count.
				int cells = topRow.getLastCellNum();
				// 获取表头
				for (int i = 0; i < cells; i++) {
					XSSFCell cell = topRow.getCell(i);
					if (cell != null) {
						// Forcing the string type lets numeric cells be read as their text form.
						cell.setCellType(Cell.CELL_TYPE_STRING);
						String value = cell.getStringCellValue();
						// Blank headers are skipped, so columnNames can be shorter than the
						// sheet's column count.
						if (value != null && !"".equals(value.trim())) {
							btList.add(value);
						}
					}
				}
				columnNames = new String[btList.size() + 1];
				for (int i = 0; i < btList.size(); i++) {
					columnNames[i] = btList.get(i);
				}
				columnNames[columnNames.length - 1] = "是否勾选";
				// 获取表格数据
				for (int i = 1; i <= rows; i++) {
					XSSFRow row = sheet.getRow(i);
					if (row == null) { // 空行
						continue;
					}
					List<String> list = new ArrayList<>();
					for (int j = 0; j < cells; j++) {
						XSSFCell cell = row.getCell(j);
						if (cell != null) {
							cell.setCellType(Cell.CELL_TYPE_STRING);
							String value = cell.getStringCellValue();
							if (value != null && !"".equals(value.trim())) {
								// Blank cells are skipped rather than kept, so later values move
								// left: cells "a", "", "c" fill columns 0 and 1 with "a" and "c".
								list.add(value);
							}
						}
					}
					if (list.size() > 0) {
						allList.add(list);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageBox.post("读取Excel出错:" + e.getMessage(), "错误", 1);
			}
			// Cells no value reached stay null; the last column is set to Boolean.TRUE, so every
			// loaded row starts ticked.
			res = new Object[allList.size()][columnNames.length];
			if(allList.size()>0){
				for (int i = 0; i < allList.size(); i++) {
					List<String> list = allList.get(i);
					for (int j = 0; j < list.size(); j++) {
						res[i][j] = list.get(j);
					}
					res[i][columnNames.length-1] = Boolean.TRUE;
				}
			}else{
				return null;
			}
		} catch (Exception e) {
			// The trace is printed and res is returned as it stood, null if the failure came
			// before it was built.
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 刷新表格
	 */
	private static void refreshTable(){
		qryTable.removeAll();
		// setDataVector replaces rows and columns and rebuilds the column model, so widths,
		// renderers and editors must be set again after it.
		model2.setDataVector(beans, columnNames);
		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer();
		tcr.setHorizontalAlignment(SwingConstants.CENTER);
		qryTable.setDefaultRenderer(Object.class, tcr);
		// The loop below also starts at column 1 and resets its width to 120; column 0 keeps the
		// centred default renderer.
		qryTable.getColumnModel().getColumn(1).setPreferredWidth(20);
		// With 5 headers, columnNames has 6 entries, and columns 1 to 4 get the wrapping renderer.
		for(int i = 1; i < columnNames.length - 1; i ++){
			qryTable.getColumnModel().getColumn(i).setPreferredWidth(120);
			qryTable.getColumnModel().getColumn(i).setCellRenderer(new Test.TableCellTextAreaRenderer());
		}
		qryTable.getColumnModel().getColumn(columnNames.length - 1).setPreferredWidth(40);
		TableColumn column = qryTable.getColumnModel().getColumn(columnNames.length - 1);
		// The Boolean editor and renderer make the last column show and toggle as checkboxes.
		column.setCellEditor(qryTable.getDefaultEditor(Boolean.class));
		//勾选列使用Boolean的默认渲染器
		column.setCellRenderer(qryTable.getDefaultRenderer(Boolean.class));
	}
	
	/**
	 *
	 * JTable的表格中自动换行
	 * 
	 */
	private static class TableCellTextAreaRenderer extends JTextArea implements TableCellRenderer {
	
		private static final long serialVersionUID = -7149062901533662226L;

		/**
		 * Line wrapping at word boundaries lets long cell text break across several lines.
		 */
		public TableCellTextAreaRenderer() {
	
			setLineWrap(true);
	
			setWrapStyleWord(true);
	
		}
	
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
	
			if (isSelected) {
	
				setBackground(new Color(51, 153, 255));
	
				setForeground(new Color(255, 255, 255));
	
			} else {
	
				setBackground(table.getBackground());
	
				setForeground(table.getForeground());
	
			}
	
			// 改变列宽加入,计算出改列下每行的长度，与之相比较，调整JTable显示完整的列内容
	
			int maxPreferredHeight = 0;
	
			// The row height is the tallest wrapped height found by laying out each value of the
			// row at its own column's width, so every column gives the same height.
			for (int i = 0; i < table.getColumnCount(); i++) {
	
				// "" + value measures a null cell as the text "null".
				setText("" + table.getValueAt(row, i));
	
				// Fixing the width, with room for any height, makes getPreferredSize return the
				// wrapped height for that width.
				setSize(table.getColumnModel().getColumn(i).getWidth(), Short.MAX_VALUE);
	
				maxPreferredHeight = Math.max(maxPreferredHeight, getPreferredSize().height);
	
			}
	
			// setRowHeight triggers a new layout and repaint, which renders the row again, so it
			// is called only when the height changes.
			if (table.getRowHeight(row) != maxPreferredHeight)// 少了这行则处理器瞎忙
	
				table.setRowHeight(row, maxPreferredHeight);
	
			// The loop left the text of the last column in place, so the cell's own value is set
			// back before returning.
			setText(value == null ? "" : value.toString());
	
			return this;
	
		}
	
	}
	
}
