/*
 * Shows a frame that sets the ac5_maturity level (M1 to M3) on the master forms of the selected
 * item revisions or BOM lines. The constructor loads the required-property lists and the type
 * categories from preferences, then builds the frame. Pressing OK validates the targets; for BOM
 * lines it walks their children recursively. Validation collects form/level pairs in partsList and
 * messages in errorList; the handler then writes the levels, refreshes BOM windows and reports.
 * checkProps limits raises to what the filled properties allow, and on the BOM path the lowest
 * level the children can reach also caps them; lowering is applied directly. targetMat, typeList,
 * propsMap, maturityMap, errorList and accessService are shared, and accessService is set by the
 * traversal entry methods before isModelSame uses it.
 */
package com.ixvedex.mbd.dialogs;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCAccessControlService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentType;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 批量设置成熟度对话框
 */

public class ModifymaturityDialog extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Taken from the current application in the constructor and used for preferences, access
	 * checks and type lookups.
	 */
	TCSession session;
	
	/** AIF应用程序对象 */
	AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();

	/**
	 * Cast to TCComponentBOMLine or TCComponentItemRevision depending on isrev, so a mismatched
	 * selection fails per target and lands in errorList.
	 */
	InterfaceAIFComponent targets[];

	/**
	 * Set at the start of each traversal; isModelSame relies on isBomLineTrue having set it first.
	 */
	private TCAccessControlService accessService;

	/**
	 * Maps stored maturity text to a level: the empty string counts as M1, and M4 and Release both
	 * map to 4, above any selectable target. Text not in the map makes get return null, which
	 * throws on unboxing and is caught per target.
	 */
	private Map<String, Integer> maturityMap;
	private List<HashSet<String>> typeList; //类型 0-零件，1-部件，2-总装节点
	/**
	 * Keyed by preference key, with M3 lists given a "1" prefix, so checkProps reads keys 1 to 3
	 * for M2 and 11 to 13 for M3; each element is a [scope, property] pair split on the dot.
	 */
	private HashMap<String, ArrayList<String[]>> propsMap;//属性
	/**
	 * Level chosen in the combo (1 to 3), set on each OK click before any traversal.
	 */
	private int targetMat;
	/**
	 * Gathers messages from type loading and traversal; they are shown together after the write.
	 */
	private List<String> errorList;
	private boolean isrev;

	/**
	 * Captures the session and selection, then builds and shows the frame; nothing is validated
	 * until OK is pressed.
	 */
	public ModifymaturityDialog(InterfaceAIFComponent targets[], boolean isrev) {

		session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		this.targets = targets;
		this.isrev = isrev;

		init();
	}
	
	/**
	 * 初始化
	 */
	private void init()
	{
		propsMap = new HashMap<>();

		// 获取配置的属性
		String[] strPref2 = getPrefStrArray("CONNOR_AVIC_M2_Props", session);
		// A missing or empty preference posts an error and returns before the frame is made
		// visible.
		if (strPref2 == null || strPref2.length == 0) {
			MessageBox.post("首选项CONNOR_AVIC_M2_Props配置不正确", "错误", 1);
			return;
		}
		// Each entry has the form key=scope.prop;scope.prop, e.g. 1=rev.a;form.b gives key 1 with
		// the pairs [rev, a] and [form, b].
		for (String s : strPref2) {
			ArrayList<String[]> list = new ArrayList<>();
			String[] split = s.split("=");
			String[] split1 = split[1].split(";");
			for (String item : split1) {
				list.add(item.split("\\."));
			}
			propsMap.put(split[0], list);
		}
		String[] strPref3 = getPrefStrArray("CONNOR_AVIC_M3_Props", session);
		if (strPref3 == null || strPref3.length == 0) {
			MessageBox.post("首选项CONNOR_AVIC_M3_Props配置不正确", "错误", 1);
			return;
		}
		for (String s : strPref3) {
			ArrayList<String[]> list = new ArrayList<>();
			String[] split = s.split("=");
			String[] split1 = split[1].split(";");
			for (String item : split1) {
				list.add(item.split("\\."));
			}
			// The prefix keeps M3 lists apart from M2 lists: M3 key 2 is stored as 12.
			propsMap.put(1+split[0], list);
		}



		setTitle("批量设置成熟度");
		setLayout(new BorderLayout());
		JLabel nameLabel = new JLabel("成熟度:");
		// Only M1 to M3 are offered, so targetMat never reaches the released level 4.
		JComboBox<String> maturityComb = new JComboBox<>(new String[]{"M1", "M2", "M3"});
		// 命名布局
		Box box= Box.createHorizontalBox();
		box.setAlignmentX(Component.CENTER_ALIGNMENT);
		box.add(Box.createHorizontalStrut(100));
		box.add(nameLabel);
		box.add(Box.createHorizontalStrut(30));
		box.add(maturityComb);
		box.add(Box.createHorizontalStrut(100));

		JButton okButton = new JButton("确定");
		JButton celButton = new JButton("取消");
		Box box2= Box.createHorizontalBox();
		box2.setAlignmentX(Component.CENTER_ALIGNMENT);
		box2.add(okButton);
		box2.add(Box.createHorizontalStrut(30));
		box2.add(celButton);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		maturityMap = new HashMap<>();
		maturityMap.put("", M1);
		maturityMap.put("M1", M1);
		maturityMap.put("M2", M2);
		maturityMap.put("M3", M3);
		maturityMap.put("M4", 4);
		maturityMap.put("Release", 4);

		// Reverse lookup for writing; it holds only 1 to 3, which are the only levels ever queued
		// in partsList.
		Map<Integer, String> maturityMap2 = new HashMap<>();
		maturityMap2.put(M1, "M1");
		maturityMap2.put(M2, "M2");
		maturityMap2.put(M3, "M3");

		// Filled by initMap; a type in none of the sets is never written itself and is only walked
		// through on the BOM path.
		typeList = new ArrayList<>();
		typeList.add(new HashSet<>());
		typeList.add(new HashSet<>());
		typeList.add(new HashSet<>());

		errorList = new ArrayList<>();

		// 存储符合要求的组件
		HashMap<TCComponent[], Integer> partsList = new HashMap<>();

		// Type sets must be filled before OK is pressed, since both traversals test membership.
		initMap(errorList);

		// Errors found during validation do not stop the write, so every queued entry is still
		// updated. partsList and errorList live as long as the frame, so a click after a caught
		// exception adds to the previous run's entries.
		okButton.addActionListener(e -> {
			try {
				String maturity = maturityComb.getSelectedItem().toString();
				if(maturity.isEmpty()){
					errorList.add("未选择成熟度");
					return;
				}
				// Unboxes the level for the selected text; e.g. M2 gives 2.
				targetMat = maturityMap.get(maturity);

				if(isrev){
					isRevTrue(targets, partsList);
				}else {
					isBomLineTrue(targets, partsList);
				}

				HashSet<TCComponentBOMWindow> windows = new HashSet<>();

				// Keys are fresh arrays, which hash by identity, so a line reached twice is
				// written twice, each time with its own level; HashMap gives no write order.
				for (Map.Entry<TCComponent[], Integer> entry : partsList.entrySet()) {
					TCComponent[] comps = entry.getKey();
					String ac5_maturity = comps[1].getProperty("ac5_maturity");
					System.out.println(comps[0] + "==" + ac5_maturity + "==" + entry.getValue());
					// Writes the level text, e.g. value 2 writes M2; comps[1] is the master form
					// in every entry and comps[0] the line or revision.
					comps[1].getTCProperty("ac5_maturity").setStringValue(maturityMap2.get(entry.getValue()));
					// 刷新BOM行并记录其所在窗口
					if(!isrev) {
						// Only BOM lines are refreshed; on the revision path comps[0] is a
						// revision, not a line.
						comps[0].refresh();
						TCComponentBOMWindow window = ((TCComponentBOMLine)comps[0]).window();
						if(!windows.contains(window))
						{
							windows.add(window);
						}
					}
				}

				// Refreshes each distinct window once, after every line has been written.
				if(!isrev){
					for(TCComponentBOMWindow window : windows){
						window.refresh();
					}
				}


				// Both outcomes close the frame; only an exception in the listener leaves it open.
				if (errorList.size() > 0) {
					StringBuffer sb = new StringBuffer();
					for (String s : errorList) {
						sb.append(s);
						sb.append(System.getProperty("line.separator"));
					}
					JTextArea textArea = new JTextArea("设置成熟度出现错误，如下：\n"+sb.toString(), 15, 40);
					textArea.setLineWrap(true);// 设置自动换行
					JOptionPane.showMessageDialog(null, new JScrollPane(textArea), "错误", JOptionPane.ERROR_MESSAGE);
					dispose();
				} else {
					MessageBox.post(this, "设置成功！", "提示", 2);
					dispose();
				}
			} catch (Exception e1) {
				MessageBox.post(this, "错误：" + e1.getMessage(), "错误", 1);
				e1.printStackTrace();
			}
		});

		// 取消或关闭窗口时释放窗口
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		celButton.addActionListener(e -> {
			System.out.println(this.getSize().getHeight() + "  " + this.getSize().getWidth());
			this.dispose();
		});

		panel.add(Box.createVerticalStrut(50));
		panel.add(box);
		panel.add(Box.createVerticalStrut(50));
		panel.add(box2);
		panel.add(Box.createVerticalStrut(50));
		add(panel, BorderLayout.CENTER);


		setSize(437, 245);
		setLocationRelativeTo(null);
		setVisible(true);
	}



	/**
	 * 校验选中的BOM行及其子级的成熟度
	 */
	private void isBomLineTrue(InterfaceAIFComponent[] targets, HashMap<TCComponent[], Integer> partsList) {
		// For each selected line, decides whether its form must change and to which level,
		// queueing line/form pairs in partsList. Its children are checked through isModelSame,
		// whose lowest reachable level caps how far the line can be raised.
		try {
			JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
			// The progress bar counts only top-level targets, not the children walked below them.
			WaitingDialog dia = new WaitingDialog(AIFUtility.getCurrentApplication().getDesktop(), "提示", "正在验证数据", progressBar);
			int i = 0;
			progressBar.setMaximum(targets.length);
			dia.setVisible(true);

			accessService = session.getTCAccessControlService();
			for (InterfaceAIFComponent target : targets) {
				// A failure on one target is recorded and the loop moves on to the next.
				try {
					i++;
					progressBar.setValue(i);
					TCComponentBOMLine line = (TCComponentBOMLine) target;
					String type = line.getItem().getType();
					boolean acl = true;
					boolean need = true;//是否需要刷
					int result = 0;

					TCComponentItemRevision rev = line.getItemRevision();
					TCComponent form = rev.getRelatedComponent("IMAN_master_form_rev");

					// Only types listed in AC_Modifymaturity_Type are candidates for writing.
					if(typeList.get(0).contains(type) || typeList.get(1).contains(type) ||typeList.get(2).contains(type)){
						String ac5_maturity = form.getProperty("ac5_maturity");
						System.out.println(line + "==" + ac5_maturity);
						// A dash skips the line and its whole subtree.
						if(ac5_maturity.equals("-")){
							continue;
						}
						int maturity = ac5_maturity.isEmpty() ? M1 : maturityMap.get(ac5_maturity);

						// Released lines are never changed, but their children are still walked
						// below.
						if (ac5_maturity.equals("M4") || ac5_maturity.equals("Release")) {
							need = false;
						} else if (maturity == targetMat) {
							need = false;
						} else {

							// Without WRITE access the line is reported and never queued, yet its
							// subtree is still walked.
							if (!accessService.checkPrivilege(form, "WRITE")) {
								errorList.add(rev + "没有修改权限");
								acl = false;
							}

							// An empty value is written as M1 right away, before the OK loop and
							// even if the line is not queued later.
							if (ac5_maturity.isEmpty() && acl) {
								form.getTCProperty("ac5_maturity").setStringValue("M1");
							}

							// Lowering needs no property or child check: e.g. M3 with target M1
							// queues level 1 directly.
							if (targetMat < maturity) {
								need = false;
								if(acl) {
									partsList.put(new TCComponent[]{line, form}, targetMat);
								}
							}else {
								if(acl) {
									// Without access the current level is kept, so the raise test
									// below cannot pass.
									result = checkProps(rev, form);
								} else {
									result = maturity;
								}
							}
						}

						// sub is the lowest level the children can reach, starting from targetMat.
						AIFComponentContext[] childs = line.getChildren();
						if (childs != null && childs.length > 0){
							String model = form.getProperty("ac5_ProductModel");
							int sub = isModelSame(childs, partsList, model);
							if(need){
								// Example: target M3, line at M1 whose own properties allow 3,
								// child capped at 2: this error is reported, result drops to 2,
								// and the line is still raised to M2.
								if(sub < targetMat){
									errorList.add(rev + "成熟度不可修改至M" + targetMat + "，因下级零件成熟度未达标");
								}
								if(sub < result){
									result = sub;
								}
							}
						}

						if (need && acl) {
							// Only a real raise is queued: with current M1 and result 1 nothing is
							// written.
							if(result > maturity){
								partsList.put(new TCComponent[]{line, form}, result);
							}
						}
					} else {
						// 非配置类型的节点只检查其子级
						AIFComponentContext[] childs = line.getChildren();
						if (childs != null && childs.length > 0){
							String model = form.getProperty("ac5_ProductModel");
							int sub = isModelSame(childs, partsList, model);
							if(need && sub < result){
								result = sub;
							}
						}
					}
				} catch (Exception e) {
					errorList.add(target + " 进行检查时出现错误：" + e.getMessage());
					e.printStackTrace();
				}
			}
			dia.dispose();
		} catch (Exception e) {
			errorList.add("进行检查时出现错误：" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 递归验证子级数据
	 * @param childs 子级BOM行
	 * @param partsList 需要设置成熟度的组件
	 * @param parentModel 父级产品型号
	 * @return 子级中的最低成熟度
	 */
	private int isModelSame(AIFComponentContext[] childs, HashMap<TCComponent[], Integer> partsList, String parentModel) {
		// 子级中的最低成熟度
		int level = targetMat;
		// Applies the same per-line rules as isBomLineTrue to each child, then folds each child's
		// reachable level into level by taking the minimum.
		for (AIFComponentContext child : childs) {
			TCComponentBOMLine line = (TCComponentBOMLine) child.getComponent();
			try {
				String type = line.getItem().getType();
				boolean acl = true;
				boolean need = true;
				// Starting at targetMat means a child that is released, already at the target or
				// being lowered never pulls level down.
				int result = targetMat;

				TCComponentItemRevision rev = line.getItemRevision();
				TCComponent form = rev.getRelatedComponent("IMAN_master_form_rev");

				if(typeList.get(0).contains(type) || typeList.get(1).contains(type) ||typeList.get(2).contains(type)){
					String ac5_maturity = form.getProperty("ac5_maturity");
					System.out.println(line + "==" + ac5_maturity);
					// A dash child is skipped without touching level, so it never blocks its
					// parent.
					if(ac5_maturity.equals("-")){
						continue;
					}
					int maturity = ac5_maturity.isEmpty() ? M1 : maturityMap.get(ac5_maturity);
					if (ac5_maturity.equals("M4") || ac5_maturity.equals("Release")) {
						need = false;
					} else if (maturity == targetMat) {
						need = false;
					} else {

						// A child without access keeps result at its current level, so e.g. an M1
						// child stops its parent from going above M1.
						if (!accessService.checkPrivilege(form, "WRITE")) {
							errorList.add(rev + "没有修改权限");
							acl = false;
						}

						if (ac5_maturity.isEmpty() && acl) {
							form.getTCProperty("ac5_maturity").setStringValue("M1");
						}

						if (targetMat < maturity) {
							need = false;
							if(acl) {
								partsList.put(new TCComponent[]{line, form}, targetMat);
							}
						}else {
							if(acl) {
								result = checkProps(rev, form);
							} else {
								result = maturity;
							}
						}
					}
					// Recursion follows the BOM depth; each level queues its own changes into the
					// shared partsList.
					AIFComponentContext[] cchilds = line.getChildren();
					if (cchilds != null && cchilds.length > 0){
						String model = form.getProperty("ac5_ProductModel");
						int sub = isModelSame(cchilds, partsList, model);
						// A child already at the target or released reports targetMat whatever its
						// descendants reach, though those descendants are still walked and may be
						// queued.
						if(need){
							if(sub < targetMat){
								errorList.add(rev + "成熟度不可修改至M" + targetMat + "，因下级零件成熟度未达标");
							}
							if(sub < result){
								result = sub;
							}
						}
					}
					if (need && acl) {
						if(result > maturity){
							partsList.put(new TCComponent[]{line, form}, result);
						}
					}
					// Example: target M3 with children reaching 3 and 2 gives level 2.
					if (level > result) {
						level = result;
					}
				} else {
					// 非配置类型的节点只检查其子级
					AIFComponentContext[] cchilds = line.getChildren();
					// For unlisted types result starts at targetMat, so such a node passes its
					// subtree's lowest level up unchanged.
					if (cchilds != null && cchilds.length > 0){
						String model = form.getProperty("ac5_ProductModel");
						int sub = isModelSame(cchilds, partsList, model);
						if(need && sub < result){
							result = sub;
						}
					}
					if (level > result) {
						level = result;
					}
				}
			} catch (Exception e2) {
				errorList.add(line + " 进行检查时出现错误：" + e2.getMessage());
				// A failing child forces level M1, which blocks any parent above M1.
				level = M1;
				e2.printStackTrace();
			}
		}
		return level;
	}

	/**
	 * 校验选中版本的成熟度
	 */
	private void isRevTrue(InterfaceAIFComponent[] targets, HashMap<TCComponent[], Integer> partsList) {
		// Each selected revision is judged only on its own properties, with no child walk, and
		// only types in the parts set (index 0) are considered.
		try {
			JProgressBar progressBar = new JProgressBar(JProgressBar.HORIZONTAL);
			WaitingDialog dia = new WaitingDialog(AIFUtility.getCurrentApplication().getDesktop(), "提示", "正在验证数据", progressBar);
			int i = 0;
			progressBar.setMaximum(targets.length);
			dia.setVisible(true);

			accessService = session.getTCAccessControlService();
			for (InterfaceAIFComponent target : targets) {
				try {
					i++;
					progressBar.setValue(i);
					TCComponentItemRevision rev = (TCComponentItemRevision)target;
					String type = rev.getItem().getType();

					// Types only in the component or assembly sets are skipped on this path.
					if(! typeList.get(0).contains(type)){
						continue;
					}

					boolean acl = true;
					int result = 0;
					TCComponent form = rev.getRelatedComponent("IMAN_master_form_rev");
					String ac5_maturity = form.getProperty("ac5_maturity");
					System.out.println(rev + "==" + ac5_maturity);
					if(ac5_maturity.equals("-")){
						continue;
					}
					int maturity = ac5_maturity.isEmpty() ? M1 : maturityMap.get(ac5_maturity);

					// Released or already-at-target revisions are left alone.
					if (ac5_maturity.equals("M4") || ac5_maturity.equals("Release")) {
						// 已发布的不处理
					} else if (maturity == targetMat) {
						// 成熟度已是目标值
					} else {
						if (!accessService.checkPrivilege(form, "WRITE")) {
							errorList.add(rev + "没有修改权限");
							acl = false;
						}

						if (ac5_maturity.isEmpty() && acl) {
							form.getTCProperty("ac5_maturity").setStringValue("M1");
						}

						if (targetMat < maturity) {
							if(acl) {
								partsList.put(new TCComponent[]{rev, form}, targetMat);
							}
						}else{
							// Unlike the BOM path, properties are checked even without WRITE
							// access, so missing properties are still reported; the result is
							// queued only with access.
							result = checkProps(rev, form);
							if(acl) {
								if (result > maturity) {
									partsList.put(new TCComponent[]{rev, form}, result);
								}
							}
						}
					}
				} catch (Exception e) {
					errorList.add(target + " 进行检查时出现错误：" + e.getMessage());
					e.printStackTrace();
				}
			}
			dia.dispose();
		} catch (Exception e) {
			errorList.add("进行检查时出现错误：" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 获取首选项的字符串数组
	 * 
	 * @param prefName
	 *            首选项名称
	 * @param session
	 *            TC会话
	 * @return
	 */
	public static String[] getPrefStrArray(String prefName, TCSession session) {
		// The method returns an empty array in place of null, so callers only need the length
		// test.
		TCPreferenceService service = session.getPreferenceService();
		// This never returns null; a missing preference yields an empty array.
		String[] strs = service.getStringArray(4, prefName);
		if (strs == null) {
			strs = new String[0];
		}
		return strs;
	}


	/**
	 * 初始化数据
	 */
	private void initMap(List<String> errorList) {
		// Entries have the form label:type,type; e.g. 零件:A,B adds A and B to the parts set.
		// Entries without a colon or with another label are ignored. An empty preference adds an
		// error but the frame still opens; no type then matches, so nothing is queued and the
		// error is shown after OK.
		String[] strPref = getPrefStrArray("AC_Modifymaturity_Type",session);
		if(strPref == null || strPref.length == 0){
			errorList.add("请检查首选项是否填写");
			return;
		}
		for(String value : strPref){
			String[] spValues = value.split(":");
			if(spValues.length > 1){
				String[] types = spValues[1].split(",");
				for(String type : types){
					if(spValues[0].equals("零件")){
						typeList.get(0).add(type);
					}else if(spValues[0].equals("部件")){
						typeList.get(1).add(type);
					}else if(spValues[0].equals("总装节点")){
						typeList.get(2).add(type);
					}
				}
			}
		}
	}

	/**
	 * Returns the highest level, from the current one up to 3, that the configured properties
	 * allow. The M2 check runs only when the current level is 1 and the target is not 1. The check
	 * flag carries into the M3 check, so M3 needs the M2 properties as well. For example, current M1
	 * and target M3 with the M2 properties filled but one M3 property empty gives 2, so the item is
	 * raised to M2 only; current M2 with an M3 property empty stays 2.
	 */
	private int checkProps(TCComponentItemRevision rev, TCComponent form) throws Exception{
		// Rereads the form, so an empty value already set to M1 by the caller counts as 1, and an
		// empty value left in place also maps to 1 through maturityMap.
		String ac5_maturity = form.getProperty("ac5_maturity");
		String type = rev.getItem().getType();

		TCComponentType revType = session.getTypeService().getTypeComponent(rev.getType());
		TCComponentType formType = session.getTypeService().getTypeComponent(form.getType());

		// Callers reach here only when the current level is below targetMat, so mat2 is 1 or 2.
		int mat2 = maturityMap.get(ac5_maturity);
		int result = mat2;
		boolean check = true;
		if(mat2 == M1 && targetMat != M1){
			// The list comes from the first of the three type sets that contains the type and has
			// a configured list; with no such list the check passes and result becomes M2.
			if(typeList.get(0).contains(type) && propsMap.containsKey("1")){
				for(String[] prop : propsMap.get("1")){
					// Scopes other than rev and form are ignored, and each empty property is
					// reported, not only the first.
					if(prop[0].equals("rev")){
						if(rev.getProperty(prop[1]).isEmpty()){
							errorList.add(rev + "的属性[" + revType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M2");
							check = false;
						}
					}else if(prop[0].equals("form")) {
						if(form.getProperty(prop[1]).isEmpty()){
							errorList.add(form + "的属性[" + formType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M2");
							check = false;
						}
					}
				}
			}else if(typeList.get(1).contains(type) && propsMap.containsKey("2")){
				for(String[] prop : propsMap.get("2")){
					if(prop[0].equals("rev")){
						if(rev.getProperty(prop[1]).isEmpty()){
							errorList.add(rev + "的属性[" + revType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M2");
							check = false;
						}
					}else if(prop[0].equals("form")) {
						if(form.getProperty(prop[1]).isEmpty()){
							errorList.add(form + "的属性[" + formType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M2");
							check = false;
						}
					}
				}
			}else if(typeList.get(2).contains(type) && propsMap.containsKey("3")){
				for(String[] prop : propsMap.get("3")){
					if(prop[0].equals("rev")){
						if(rev.getProperty(prop[1]).isEmpty()){
							errorList.add(rev + "的属性[" + revType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M2");
							check = false;
						}
					}else if(prop[0].equals("form")) {
						if(form.getProperty(prop[1]).isEmpty()){
							errorList.add(form + "的属性[" + formType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M2");
							check = false;
						}
					}
				}
			}
			if(check){
				result = M2;
			}
		}
		// Runs for current M1 or M2; with no matching M3 list, result becomes M3 if the M2 step
		// passed.
		if(targetMat == M3){

			if(typeList.get(0).contains(type) && propsMap.containsKey("11")){
				for(String[] prop : propsMap.get("11")){
					if(prop[0].equals("rev")){
						if(rev.getProperty(prop[1]).isEmpty()){
							errorList.add(rev + "的属性[" + revType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M3");
							check = false;
						}
					}else if(prop[0].equals("form")) {
						if(form.getProperty(prop[1]).isEmpty()){
							errorList.add(form + "的属性[" + formType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M3");
							check = false;
						}
					}
				}
			}else if(typeList.get(1).contains(type) && propsMap.containsKey("12")){
				for(String[] prop : propsMap.get("12")){
					if(prop[0].equals("rev")){
						if(rev.getProperty(prop[1]).isEmpty()){
							errorList.add(rev + "的属性[" + revType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M3");
							check = false;
						}
					}else if(prop[0].equals("form")) {
						if(form.getProperty(prop[1]).isEmpty()){
							errorList.add(form + "的属性[" + formType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M3");
							check = false;
						}
					}
				}
			}else if(typeList.get(2).contains(type) && propsMap.containsKey("13")){
				for(String[] prop : propsMap.get("13")){
					if(prop[0].equals("rev")){
						if(rev.getProperty(prop[1]).isEmpty()){
							errorList.add(rev + "的属性[" + revType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M3");
							check = false;
						}
					}else if(prop[0].equals("form")) {
						if(form.getProperty(prop[1]).isEmpty()){
							errorList.add(form + "的属性[" + formType.getPropertyDescriptor(prop[1]).getDisplayName() + "]" + "没有填写，不可升级成熟度到M3");
							check = false;
						}
					}
				}
			}
			if(check){
				result = M3;
			}
		}
		return result;

	}

	/**
	 * 成熟度等级 M3、M2、M1
	 */
	private static final int M3 = 3;
	/**
	 * Levels are ordered numerically, so raising and lowering are plain integer comparisons, with
	 * released states above at 4.
	 */
	private static final int M2 = 2;
	private static final int M1 = 1;
}
