/*
 * Each test loads fresh sample data, sets a target maturity through the command's dialog and reads
 * ac5_maturity back from the forms F1 to F7. Together they show that a form already above the
 * target keeps its value, that missing required properties or missing write access stop one item
 * without stopping the rest, and that a BOM line only rises when the children below it qualify.
 */
package com.ixvedex.mbd.dialogs;

import static com.ixvedex.mbd.TestHost.*;
import static org.junit.Assert.*;

import com.teamcenter.rac.kernel.TCSession;

import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/** J7: batch maturity, for revisions and for BOM lines. */
public class ModifymaturityTest {

	@After
	public void close() throws Exception {
		closeAll();
	}

	/** Runs the command with the target maturity; gives the listed errors, or "" when it says 设置成功！. */
	private static String setMaturity(TCSession session, String maturity, String... uids) throws Exception {
		run(session, "modifymaturity", uids);
		ModifymaturityDialog dialog = window(ModifymaturityDialog.class);
		// invokeLater returns at once, so the test thread can poll while the click runs on the
		// event thread.
		SwingUtilities.invokeLater(() -> {
			find(dialog, JComboBox.class, c -> true).setSelectedItem(maturity);
			button(dialog, "确定").doClick();
		});
		JDialog[] errors = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// The error list is recognised as any showing dialog that contains a text area.
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JTextArea.class, t -> true) != null) {
					errors[0] = (JDialog) w;
				}
			}
			return errors[0] != null || printed().contains("设置成功！");
		}, "maturity result");
		if (errors[0] == null) {
			return "";
		}
		String text = find(errors[0], JTextArea.class, t -> true).getText();
		edt(() -> errors[0].dispose());
		return text;
	}

	private static String maturity(TCSession session, String form) throws Exception {
		return get(session, form).getProperty("ac5_maturity");
	}

	@Test
	public void setsTheMaturityOfSelectedRevisions() throws Exception {
		TCSession session = load();
		// F4 already stands at M4 and is not lowered to M2.
		assertEquals("", setMaturity(session, "M2", "R1", "R7", "R4"));
		assertEquals("M2", maturity(session, "F1"));
		assertEquals("M2", maturity(session, "F7"));
		assertEquals("M4", maturity(session, "F4"));
	}

	@Test
	public void revisionsRiseAsFarAsTheirPropertiesAllow() throws Exception {
		TCSession session = load();
		get(session, "F2").setProperty("ac5_weight", "2kg");
		String errors = setMaturity(session, "M3", "R1", "R2", "R5", "R6");
		assertEquals("M3", maturity(session, "F1"));
		assertEquals("M2", maturity(session, "F2"));
		assertTrue(errors, errors.contains("P1002/A的属性[ac5_drawingNo]没有填写，不可升级成熟度到M3"));
		// F5 keeps '-' and is not listed as an error; F6 stays at M1 for lack of write access.
		assertEquals("-", maturity(session, "F5"));
		assertFalse(errors, errors.contains("P1005"));
		assertEquals("M1", maturity(session, "F6"));
		assertTrue(errors, errors.contains("P1006/A-销轴没有修改权限"));
		assertFalse(errors, errors.contains("P1001"));
	}

	@Test
	public void bomLinesRiseNoHigherThanTheirChildren() throws Exception {
		TCSession session = load();
		// Part F2 lacks ac5_weight, so it stays M1 and its parent assembly F3 is held back too,
		// while F1 rises.
		String errors = setMaturity(session, "M2", "L3");
		assertEquals("M2", maturity(session, "F1"));
		assertEquals("M1", maturity(session, "F2"));
		assertTrue(errors, errors.contains("P1002/A的属性[ac5_weight]没有填写，不可升级成熟度到M2"));
		assertEquals("M1", maturity(session, "F3"));
		assertTrue(errors, errors.contains("A2001/A-支架组件成熟度不可修改至M2，因下级零件成熟度未达标"));

		closeAll();
		session = load();
		get(session, "F2").setProperty("ac5_maturity", "-");
		assertEquals("", setMaturity(session, "M2", "L3"));
		assertEquals("M2", maturity(session, "F3"));
		assertEquals("-", maturity(session, "F2"));

		// 子级已是M2、M3属性未填：父级仍可升到M2
		closeAll();
		session = load();
		get(session, "F2").setProperty("ac5_maturity", "M2");
		setMaturity(session, "M3", "L3");
		assertEquals("M2", maturity(session, "F3"));

		// 非配置类型的子级之下有未达标的零件：父级不升
		closeAll();
		session = load();
		// Only Ac5_Part is configured and L3 is moved under L1, so a failing part two levels down
		// stops L1 from rising.
		session.getPreferenceService().setStringValues("AC_Modifymaturity_Type", new String[] { "零件:Ac5_Part" });
		get(session, "L3").remove("bl_child_lines", get(session, "L1"));
		get(session, "L1").add("bl_child_lines", get(session, "L3"));
		errors = setMaturity(session, "M2", "L1");
		assertEquals("M1", maturity(session, "F1"));
		assertTrue(errors, errors.contains("P1001/A-支架成熟度不可修改至M2，因下级零件成熟度未达标"));
	}

	@Test
	public void refusesAMissingPropertyPreference() throws Exception {
		TCSession session = load();
		// A null M2 property preference yields the configuration message.
		session.getPreferenceService().setStringValues("CONNOR_AVIC_M2_Props", null);
		run(session, "modifymaturity", "R1");
		waitPrinted("首选项CONNOR_AVIC_M2_Props配置不正确");
	}
}
