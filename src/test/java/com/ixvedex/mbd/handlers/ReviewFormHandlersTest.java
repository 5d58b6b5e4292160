/*
 * Exercises the three review form commands from a fresh sample session: createGyscbdForm opens the
 * review on the user's form, creating it when the revision has none, createGyscbdForm2 only
 * creates, and processreview opens the review of a selected form. It also checks each refusal
 * message and how the review column preference shapes the table's columns.
 */
package com.ixvedex.mbd.handlers;

import static com.ixvedex.mbd.TestHost.*;
import static org.junit.Assert.*;

import com.ixvedex.mbd.dialogs.ProcessreviewDialog;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCSession;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/** J1 to J3: the review form commands, their refusals and the preference that gives the review table. */
public class ReviewFormHandlersTest {

	@After
	public void close() throws Exception {
		closeAll();
	}

	private static JTable table(ProcessreviewDialog dialog) {
		return find(dialog, JTable.class, t -> true);
	}

	@Test
	public void createsTheUsersFormAndOpensTheReview() throws Exception {
		TCSession session = load();
		run(session, "createGyscbdForm", "R2");
		ProcessreviewDialog dialog = window(ProcessreviewDialog.class);
		TCComponent[] forms = get(session, "R2").getRelatedComponents("Ac5_GYSCBD");
		assertEquals(1, forms.length);
		assertEquals("Ac5_GyscbdForm", forms[0].getType());
		// The new form's name joins the user name, today's date as yyyyMMdd and a fixed suffix.
		assertEquals("zhangsan_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_协同审查单",
				forms[0].getProperty("object_name"));
		assertEquals(0, table(dialog).getRowCount());
	}

	@Test
	public void reusesTheUsersExistingForm() throws Exception {
		TCSession session = load();
		// R1 already carries the user's form, so no second one is made and its two rows show.
		run(session, "createGyscbdForm", "R1");
		ProcessreviewDialog dialog = window(ProcessreviewDialog.class);
		assertEquals(1, get(session, "R1").getRelatedComponents("Ac5_GYSCBD").length);
		assertEquals(2, table(dialog).getRowCount());
	}

	@Test
	public void createOnlyMakesOneFormPerUser() throws Exception {
		TCSession session = load();
		run(session, "createGyscbdForm2", "R2");
		waitPrinted("创建完成");
		// A second create on the same revision is refused and the form count stays at one.
		run(session, "createGyscbdForm2", "R2");
		waitPrinted("不可重复创建");
		assertEquals(1, get(session, "R2").getRelatedComponents("Ac5_GYSCBD").length);
	}

	@Test
	public void opensTheReviewOfASelectedForm() throws Exception {
		TCSession session = load();
		run(session, "processreview", "G1");
		JTable table = table(window(ProcessreviewDialog.class));
		assertEquals(2, table.getRowCount());
		assertEquals("关键尺寸应标注公差", table.getValueAt(1, 3));
		assertEquals("方案阶段", table.getValueAt(1, 2));
	}

	@Test
	public void refusals() throws Exception {
		TCSession session = load();
		run(session, "createGyscbdForm");
		waitPrinted("请选择目标版本");
		run(session, "createGyscbdForm", "R6");
		waitPrinted("当前对象无创建权限");
		// Without write access to R6, createGyscbdForm2 creates nothing.
		run(session, "createGyscbdForm2", "R6");
		assertEquals(0, get(session, "R6").getRelatedComponents("Ac5_GYSCBD").length);
		run(session, "processreview", "R1");
		waitPrinted("请选择协同审查表单执行");
		get(session, "R1").remove("Ac5_GYSCBD", get(session, "G1"));
		run(session, "processreview", "G1");
		waitPrinted("未找到表单以Ac5_GYSCBD关联的版本");
		session.getPreferenceService().setStringValues("Connor_AVIC_GYSC_PropControl", null);
		run(session, "createGyscbdForm", "R1");
		waitPrinted("请检查首选项配置...");
	}

	@Test
	public void preferenceGivesTheColumns() throws Exception {
		TCSession session = load();
		// Malformed entries ('no entry', 'General=x=y') are skipped. Each column spec is
		// display:prop;editable, with an optional width after a second semicolon; TRUE counts as
		// editable like true, while 'no' and 'false' give read-only columns.
		session.getPreferenceService().setStringValues("Connor_AVIC_GYSC_PropControl", new String[] {
				"General=阶段:ac5_stage;false;90", "no entry", "General=x=y",
				"Table(Ac5_GyscbdRow)=ac5_GyscbdTable(审查图片:ac5_picture;TRUE,检查项:ac5_checkItem;true,"
						+ "强制/推荐:ac5_mandatory;no,审查意见:ac5_idea;true,问题描述*:ac5_problem;true)" });
		run(session, "processreview", "G1");
		JTable table = table(window(ProcessreviewDialog.class));
		// The general column lands after the picture column, between it and the other table
		// columns.
		String[] headers = { "序号", "审查图片", "阶段", "检查项", "强制/推荐", "审查意见", "问题描述*" };
		assertEquals(headers.length, table.getColumnCount());
		for (int i = 0; i < headers.length; i++) {
			assertEquals(headers[i], table.getColumnName(i));
		}
		// 90 comes from the General entry's width.
		assertEquals(90, table.getColumnModel().getColumn(2).getWidth());
		assertFalse(table.isCellEditable(0, 2));
		assertFalse(table.isCellEditable(0, 4));
		assertTrue(table.isCellEditable(0, 3));
		assertTrue(table.isCellEditable(0, 1));
		assertEquals("孔径未注公差", table.getValueAt(1, 6));
	}
}
