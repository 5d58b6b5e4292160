/*
 * Runs the statistics command on a BOM line and a revision and checks the header order, the values
 * of the second row, a configured column width and that cells can't be edited; also checks the two
 * refusal messages.
 */
package com.ixvedex.mbd.dialogs;

import static com.ixvedex.mbd.TestHost.*;
import static org.junit.Assert.*;

import com.teamcenter.rac.kernel.TCSession;

import org.junit.After;
import org.junit.Test;

/** J8: review statistics over the selected revisions and BOM lines. */
public class ReviewstatisticalTest {

	@After
	public void close() throws Exception {
		closeAll();
	}

	@Test
	public void tabulatesEachReviewedItemOfTheSelection() throws Exception {
		TCSession session = load();
		// L1 is a BOM line and R2 a revision; together they yield two rows.
		run(session, "reviewstatistical", "L1", "R2");
		ReviewstatisticalDialog dialog = window(ReviewstatisticalDialog.class);
		String[] headers = { "序号", "零件号", "名称", "审查单", "审查阶段", "检查项", "审查意见", "问题描述" };
		assertEquals(headers.length, dialog.model.getColumnCount());
		for (int i = 0; i < headers.length; i++) {
			assertEquals(headers[i], dialog.model.getColumnName(i));
		}
		assertEquals(2, dialog.model.getRowCount());
		Object[] second = { 2, "P1001", "支架", "zhangsan_20261201_协同审查单", "方案阶段", "关键尺寸应标注公差", "修改后同意", "孔径未注公差" };
		for (int i = 0; i < second.length; i++) {
			assertEquals(second[i], dialog.model.getValueAt(1, i));
		}
		assertEquals(220, dialog.table.getColumnModel().getColumn(3).getPreferredWidth());
		assertFalse(dialog.table.isCellEditable(0, 5));
	}

	@Test
	public void refusesWhatIsNoRevision() throws Exception {
		TCSession session = load();
		// G1 is a form, not a revision, and an empty selection gets its own message.
		run(session, "reviewstatistical", "R1", "G1");
		waitPrinted("请选择版本操作");
		run(session, "reviewstatistical");
		waitPrinted("请选择目标版本");
	}
}
