/*
 * Drives the check-item picker two ways: through a ProcessreviewDialog2 built directly on form G1,
 * and through the frame that Test.main opens. Both pick records from a class tree and confirm. The
 * first test then checks how picked rows land in the dialog and are saved; the second checks what
 * the frame prints for checked records.
 */
package com.ixvedex.mbd.dialogs;

import static com.ixvedex.mbd.TestHost.*;
import static org.junit.Assert.*;

import com.ixvedex.mdb.beans.GeneralBean;
import com.ixvedex.mdb.beans.TableBean;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;

/** J6 and J9: the check-item picker of ProcessreviewDialog2 and the stand-alone frame of Test.main. */
public class CheckItemPickerTest {

	@After
	public void close() throws Exception {
		closeAll();
	}

	/**
	 * Every column built here is editable.
	 */
	private static GeneralBean bean(String displayName, String propName) {
		GeneralBean bean = new GeneralBean();
		bean.setDisplayName(displayName);
		bean.setPropName(propName);
		bean.setEditable(true);
		return bean;
	}

	private static void select(JTree tree, String leaf) throws Exception {
		edt(() -> {
			// Row count is re-read each pass because expanding a node adds rows below it, so every
			// level gets opened.
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}
			// If several nodes share the name, the last one stays selected.
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath path = tree.getPathForRow(i);
				if (path.getLastPathComponent().toString().equals(leaf)) {
					tree.setSelectionPath(path);
				}
			}
		});
	}

	@Test
	public void pickedCheckItemsBecomeRowsAndAreSaved() throws Exception {
		TCSession session = load();
		// Gives AIFUtility a current application tied to this session before the dialog is built.
		AIFUtility.setCurrentApplication(new AbstractAIFUIApplication(session, new InterfaceAIFComponent[0]));
		TCComponent form = get(session, "G1");
		TCComponent revision = get(session, "R1");
		List<GeneralBean> general = new ArrayList<>(Arrays.asList(bean("审查阶段", "ac5_stage")));
		TableBean table = new TableBean();
		table.setPropName("ac5_GyscbdTable");
		table.setTableRow("Ac5_GyscbdRow");
		table.setPropList(new ArrayList<>(Arrays.asList(bean("审查图片", "ac5_picture"),
				bean("检查项", "ac5_checkItem"), bean("问题描述*", "ac5_problem"))));
		ProcessreviewDialog2[] opened = new ProcessreviewDialog2[1];
		edt(() -> opened[0] = new ProcessreviewDialog2(general, (TCComponentForm) form,
				new AIFComponentContext(revision), session, Arrays.asList(table), 3, true));
		ProcessreviewDialog2 dialog = opened[0];
		// The two rows are G1's existing table rows.
		assertEquals(2, dialog.model.getRowCount());
		// 行对象保存失败时不报成功
		session.getTCAccessControlService().setReadOnly(get(session, "T1"));
		edt(() -> dialog.okButton.doClick());
		waitPrinted("保存失败:没有修改权限");
		assertTrue(dialog.isVisible());

		edt(() -> dialog.checkButton.doClick());
		JFrame picker = window(JFrame.class, f -> "检查项".equals(f.getTitle()));
		select(find(picker, JTree.class, t -> true), "结构设计");
		JTable records = find(picker, JTable.class, t -> true);
		// The picked class holds three records.
		assertEquals(3, records.getRowCount());
		edt(() -> {
			// The last column is the check box; unchecking record 1 leaves two to add, so 2 rows
			// become 4.
			records.setValueAt(false, 1, records.getColumnCount() - 1);
			button(picker, "确定").doClick();
		});
		assertEquals(4, dialog.model.getRowCount());
		// Column 3 holds the check item; column 2, the stage, is filled on the new rows too.
		assertEquals("零件应标注材料牌号", dialog.model.getValueAt(2, 3));
		assertEquals("倒角圆角应统一标注", dialog.model.getValueAt(3, 3));
		assertEquals("方案阶段", dialog.model.getValueAt(3, 2));

		// 单击第1行的检查项选中该行，不应打开编辑器
		edt(() -> {
			Rectangle cell = dialog.table.getCellRect(0, 3, false);
			// A press and release with click count 1 is what a single click sends; MyCellEditor
			// refuses to edit on it, so the table only changes selection.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				dialog.table.dispatchEvent(new MouseEvent(dialog.table, id, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
			}
		});
		assertEquals(0, dialog.table.getSelectedRow());
		// Removing the selected row 0 renumbers the rest, so the new third row shows 3.
		edt(() -> dialog.removeButton.doClick());
		assertEquals(3, dialog.model.getRowCount());
		assertEquals(3, dialog.model.getValueAt(2, 0));
		// Row 0 was T1, so with it gone nothing read-only is saved and this save succeeds; T2
		// moves to the front.
		edt(() -> dialog.okButton.doClick());
		waitPrinted("保存成功");
		TCComponent[] rows = form.getTCProperty("ac5_GyscbdTable").getReferenceValueArray();
		assertEquals(3, rows.length);
		assertSame(get(session, "T2"), rows[0]);
		assertEquals("关键尺寸应标注公差", rows[0].getProperty("ac5_checkItem"));
		assertEquals("倒角圆角应统一标注", rows[2].getProperty("ac5_checkItem"));
	}

	@Test
	public void standAloneFramePrintsTheCheckedItems() throws Exception {
		// Copies of the sample rule file and check workbook are written to these fixed paths for
		// the frame, and removed in finally.
		File xml = new File("C:\\Users\\demo\\Desktop\\新建文件夹\\编码规则.xml");
		File excel = new File("C:\\Users\\demo\\Desktop\\新建文件夹\\测试.xlsx");
		Files.copy(new File(SAMPLE_DIR, "code-rule.xml").toPath(), xml.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(new File(SAMPLE_DIR, "check-structure.xlsx")));
				OutputStream out = new FileOutputStream(excel)) {
			Sheet sheet = workbook.getSheetAt(0);
			sheet.shiftRows(2, sheet.getLastRowNum(), 1); // 第二条记录前空一行
			workbook.write(out);
		}
		try {
			load();
			edt(() -> com.ixvedex.mbd.dialogs.Test.main(new String[0]));
			JFrame frame = window(JFrame.class, f -> "检查项".equals(f.getTitle()));
			ProcessreviewDialogTest.doubleClick(find(frame, JTree.class, t -> true), "加工工艺性");
			JTable records = find(frame, JTable.class, t -> true);
			// The blank row inserted above is skipped: still three records.
			assertEquals(3, records.getRowCount());
			// 用户把一列拉窄后，各列算出的行高相同
			int[] heights = new int[2];
			edt(() -> {
				// Marking column 3 as the one being resized makes doLayout keep its 30-pixel width
				// instead of spreading it.
				records.getTableHeader().setResizingColumn(records.getColumnModel().getColumn(3));
				records.getColumnModel().getColumn(3).setWidth(30);
				records.doLayout();
				records.paintImmediately(records.getVisibleRect());
				// Columns 1 and 3 land in heights[0] and heights[1] (1/2 is 0, 3/2 is 1).
				for (int column = 1; column <= 3; column += 2) {
					records.prepareRenderer(records.getCellRenderer(0, column), 0, column);
					heights[column / 2] = records.getRowHeight(0);
				}
			});
			assertEquals(heights[0], heights[1]);
			// 勾选列被拖到最前
			edt(() -> {
				records.setValueAt(false, 0, records.getColumnCount() - 1);
				// The check column moves to the front after record 0 is unchecked; the output must
				// still list exactly the two checked items.
				records.moveColumn(records.getColumnCount() - 1, 0);
				button(frame, "确定").doClick();
			});
			assertFalse(printed().contains("jcx====零件应标注材料牌号"));
			assertTrue(printed().contains("jcx====关键尺寸应标注公差"));
			assertTrue(printed().contains("jcx====倒角圆角应统一标注"));
			// Cancel clears the record table.
			edt(() -> button(frame, "取消").doClick());
			assertEquals(0, records.getRowCount());
		} finally {
			xml.delete();
			excel.delete();
		}
	}
}
