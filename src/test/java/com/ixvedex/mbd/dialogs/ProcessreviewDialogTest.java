/*
 * Opens the review dialog on form G1 through the processreview command and works its table
 * directly: adding rows from the check-item tree and the plus button, refusing incomplete rows,
 * clearing all rows, and choosing, saving and clearing a picture. Rows on the form are read back
 * through ac5_GyscbdTable after each save.
 */
package com.ixvedex.mbd.dialogs;

import static com.ixvedex.mbd.TestHost.*;
import static org.junit.Assert.*;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** J4 and J5: the review dialog opened on the sample form G1, and its picture column. */
public class ProcessreviewDialogTest {

	@After
	public void close() throws Exception {
		closeAll();
	}

	private static ProcessreviewDialog open(TCSession session) throws Exception {
		run(session, "processreview", "G1");
		return window(ProcessreviewDialog.class);
	}

	private static TCComponent[] rows(TCSession session) throws Exception {
		return get(session, "G1").getTCProperty("ac5_GyscbdTable").getReferenceValueArray();
	}

	/** A double click on the tree node of that name, as the user gives it. */
	static void doubleClick(JTree tree, String node) throws Exception {
		edt(() -> {
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}
			for (int i = 0; i < tree.getRowCount(); i++) {
				if (tree.getPathForRow(i).getLastPathComponent().toString().equals(node)) {
					Rectangle r = tree.getRowBounds(i);
					tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
							r.x + 2, r.y + 2, 2, false));
				}
			}
		});
	}

	@Test
	public void addsCheckItemsAndSaves() throws Exception {
		TCSession session = load();
		ProcessreviewDialog dialog = open(session);
		doubleClick(find(dialog, JTree.class, t -> true), "结构设计");
		// G1 starts with two rows; the double-clicked class adds three.
		assertEquals(5, dialog.model.getRowCount());
		assertEquals("倒角圆角应统一标注", dialog.model.getValueAt(4, 3));
		assertEquals("推荐", dialog.model.getValueAt(4, 4));
		assertEquals("方案阶段", dialog.model.getValueAt(4, 2));
		edt(() -> dialog.plusButton.doClick());
		// The plus button appends a blank row numbered 6 that carries the stage.
		assertEquals(6, dialog.model.getValueAt(5, 0));
		assertEquals("方案阶段", dialog.model.getValueAt(5, 2));
		// Column 5 edits through a combo box of review opinions.
		JComboBox<?> ideas = (JComboBox<?>) ((DefaultCellEditor) dialog.table.getColumnModel().getColumn(5)
				.getCellEditor()).getComponent();
		assertEquals("修改后同意", ideas.getItemAt(2));
		edt(() -> {
			dialog.model.setValueAt("新增检查项", 5, 3);
			for (int i = 0; i < 6; i++) {
				dialog.model.setValueAt("详细设计阶段", i, 2);
				dialog.model.setValueAt("问题" + i, i, 6);
			}
			// Every row gets a stage and a problem text, which fills the starred column before
			// saving.
			dialog.okButton.doClick();
		});
		waitPrinted("保存成功");
		TCComponent[] rows = rows(session);
		assertEquals(6, rows.length);
		// Existing rows keep their row objects and pictures; rows 4 and 5 are new Ac5_GyscbdRow
		// objects, and the form takes the stage from the table.
		assertSame(get(session, "T1"), rows[0]);
		assertEquals("问题0", rows[0].getProperty("ac5_problem"));
		assertEquals("IMG1", rows[0].getProperty("ac5_picture"));
		assertEquals("Ac5_GyscbdRow", rows[4].getType());
		assertEquals("倒角圆角应统一标注", rows[4].getProperty("ac5_checkItem"));
		assertEquals("新增检查项", rows[5].getProperty("ac5_checkItem"));
		assertEquals("详细设计阶段", get(session, "G1").getProperty("ac5_stage"));
	}

	@Test
	public void refusesRowsWithoutCheckItemOrStarredValue() throws Exception {
		TCSession session = load();
		ProcessreviewDialog dialog = open(session);
		edt(() -> {
			dialog.plusButton.doClick();
			// A blank new row has no check item and no starred value, so saving is refused for
			// sequence 3.
			dialog.okButton.doClick();
		});
		waitPrinted("请填写必填属性::  序号3[带*列值]");
		edt(() -> {
			dialog.model.setValueAt("检查项", 2, 3);
			// A single space still counts as empty.
			dialog.model.setValueAt(" ", 2, 6);
			dialog.okButton.doClick();
		});
		// Splitting on the marker gives three parts once it has been printed twice, i.e. after the
		// second refusal.
		waitFor(() -> printed().split("序号3").length == 3, "second refusal");
		// Neither refusal changed the form's rows.
		assertEquals(Arrays.asList(get(session, "T1"), get(session, "T2")), Arrays.asList(rows(session)));
		assertTrue(dialog.isVisible());

		// 行对象保存失败时不报成功，对话框保留
		session.getTCAccessControlService().setReadOnly(get(session, "T1"));
		edt(() -> {
			dialog.model.setValueAt("问题", 2, 6);
			dialog.okButton.doClick();
		});
		waitPrinted("保存失败:没有修改权限");
		assertFalse(printed().contains("保存成功"));
		assertTrue(dialog.isVisible());
	}

	@Test
	public void clearingAllRowsDropsThemAndTheirPictures() throws Exception {
		TCSession session = load();
		ProcessreviewDialog dialog = open(session);
		TCComponent picture = get(session, "IMG1");
		edt(() -> {
			// A remove click and a save leave the form with no rows; picture dataset IMG1 is
			// deleted and no longer related to R1.
			dialog.removeButton.doClick();
			dialog.okButton.doClick();
		});
		waitPrinted("保存成功");
		assertEquals(0, rows(session).length);
		assertNull(get(session, "IMG1"));
		assertFalse(Arrays.asList(get(session, "R1").getRelatedComponents("Ac5_Jctp")).contains(picture));
	}

	private static SelectpictureDialog openPicture(ProcessreviewDialog dialog, int row) throws Exception {
		edt(() -> {
			// Selecting the row and editing column 1 yields a button editor; clicking it opens the
			// picture dialog.
			dialog.table.setRowSelectionInterval(row, row);
			dialog.table.editCellAt(row, 1);
			((JButton) dialog.table.getEditorComponent()).doClick();
		});
		return window(SelectpictureDialog.class);
	}

	@Test
	public void picturePathBecomesADatasetAndCanBeCleared() throws Exception {
		TCSession session = load();
		ProcessreviewDialog dialog = open(session);
		// 有图片的行只有该单元格为绿色
		Component[] cell = new Component[1];
		// prepareRenderer returns the configured component for cell (0,1), whose background is
		// read here.
		edt(() -> cell[0] = dialog.table.prepareRenderer(dialog.table.getCellRenderer(0, 1), 0, 1));
		assertEquals(Color.GREEN, cell[0].getBackground());
		assertNotEquals(Color.GREEN, dialog.table.getBackground());
		SelectpictureDialog picture = openPicture(dialog, 1);
		File image = new File(SAMPLE_DIR, "review.png").getAbsoluteFile();
		// invokeLater because the browse button opens a modal file chooser, which would hold an
		// invokeAndWait until closed.
		SwingUtilities.invokeLater(() -> button(picture, "浏览...").doClick());
		JDialog chooserDialog = window(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null);
		edt(() -> {
			JFileChooser chooser = find(chooserDialog, JFileChooser.class, c -> true);
			chooser.setSelectedFile(image);
			chooser.approveSelection();
		});
		waitFor(() -> image.getPath().equals(find(picture, JTextField.class, f -> true).getText()), "path");
		// An empty task on the event thread waits for events already queued, such as the preview
		// update, before the icon is checked.
		edt(() -> {
		});
		assertNotNull(find(picture, JLabel.class, l -> l.getIcon() != null));
		edt(() -> button(picture, "确定").doClick());
		assertEquals(image.getPath(), dialog.model.getValueAt(1, 1));
		edt(() -> dialog.okButton.doClick());
		waitPrinted("保存成功");

		// Saving turned the local path into an Image dataset named after the file's base name,
		// stored by uid in the row and related to R1 under Ac5_Jctp.
		String uid = get(session, "T2").getProperty("ac5_picture");
		TCComponent dataset = get(session, uid);
		assertEquals("Image", dataset.getType());
		assertEquals("review", dataset.getProperty("object_name"));
		assertTrue(Arrays.asList(get(session, "R1").getRelatedComponents("Ac5_Jctp")).contains(dataset));

		closeAll();
		ProcessreviewDialog reopened = open(session);
		assertEquals(uid, reopened.model.getValueAt(1, 1));
		SelectpictureDialog shown = openPicture(reopened, 1);
		String copy = find(shown, JTextField.class, f -> true).getText();
		// On reopening, the dialog shows a copy of the dataset's file at another path, not the
		// chosen file.
		assertNotEquals(image.getPath(), copy);
		assertTrue(copy.endsWith("review.png") && new File(copy).exists());
		// Clearing empties the cell and deletes the dataset at once, without a save.
		edt(() -> button(shown, "清除").doClick());
		assertEquals("", reopened.model.getValueAt(1, 1));
		assertNull(get(session, uid));
		assertFalse(Arrays.asList(get(session, "R1").getRelatedComponents("Ac5_Jctp")).contains(dataset));

		// 数据集没有文件时图片窗口照常打开
		session.put(new TCComponentDataset(session, "IMG2", "Image"));
		edt(() -> {
			reopened.model.setValueAt("IMG2", 0, 1);
			shown.dispose();
		});
		openPicture(reopened, 0);
		waitPrinted("审查图片读取失败");
	}
}
