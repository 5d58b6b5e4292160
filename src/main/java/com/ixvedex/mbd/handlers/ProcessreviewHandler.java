/*
 * Command handler that opens ProcessreviewDialog for a selected Ac5_GyscbdForm. It parses the
 * Connor_AVIC_GYSC_PropControl preference into single-field GeneralBean entries and TableBean
 * entries holding column beans, and counts all table columns in realPropSize. A new thread then
 * finds the object that references the form through Ac5_GYSCBD. It builds the dialog with the
 * form, both lists, the count and whether the form can be modified.
 */
package com.ixvedex.mbd.handlers;

import com.ixvedex.mbd.dialogs.ProcessreviewDialog;
import com.ixvedex.mdb.beans.GeneralBean;
import com.ixvedex.mdb.beans.TableBean;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ProcessreviewHandler extends AbstractHandler {
	TCSession session;
	AbstractAIFUIApplication application;
	/**
	 * Static and shared by every instance; set on the first getPrefStrArray call, whichever
	 * session is passed.
	 */
	public static TCPreferenceService service; // 首选项服务
	private int realPropSize = 0;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		application = AIFUtility.getCurrentApplication();
		session = (TCSession) application.getSession();
		// The field survives between calls, so the reset keeps the column count from accumulating.
		realPropSize = 0;// 属性总长度，先初始化为0
		TCComponent target = (TCComponent) application.getTargetComponent();
		// The type name must match exactly, so any other form type is rejected; the null check
		// comes first so getType is never called on null.
		if (target == null || !target.getType().equals("Ac5_GyscbdForm")) {
			MessageBox.post("请选择协同审查表单执行", "", 1);
			return null;
		}
		TCComponentForm form = (TCComponentForm) target;

		String[] prefArray = getPrefStrArray("Connor_AVIC_GYSC_PropControl", session);
		if (prefArray == null) {
			MessageBox.post("请检查首选项配置...", "", 1);
			return null;
		}
		List<GeneralBean> generalList = new ArrayList<>();
		List<TableBean> tableList = new ArrayList<>();
		// Expected forms are General=Display:prop;editable[;width] and
		// Table(RowType)=name(Display:prop;editable[;width],...). Entries without exactly one '=' are
		// skipped, and a malformed value throws out of execute.
		for (String prefOption : prefArray) {
			String[] splitPropType = prefOption.split("=");
			// 配置格式为 类型=值，类型为General或Table
			if (splitPropType.length == 2) {
				// General must match exactly, while Table only has to appear in the key, so
				// Table(RowType) still matches.
				if (splitPropType[0].equals("General")) {
					// -------此处控制单独控件
					String[] prefValues = splitPropType[1].split(":");
					// 初始化Bean对象用于存储控件配置
					GeneralBean gBean = new GeneralBean();
					// For Remark:p_remark;true, the label is Remark, the property p_remark,
					// editable, and no width is set because there is no third part.
					String[] edits = prefValues[1].split(";");
					gBean.setPropName(edits[0]);
					gBean.setEditable(Boolean.parseBoolean(edits[1]));
					if (edits.length > 2) {
						gBean.setColumSize(Integer.valueOf(edits[2]));
					}
					gBean.setDisplayName(prefValues[0]);
					generalList.add(gBean);
				} else if (splitPropType[0].contains("Table")) {
					// -------此处控制表格控件，表格控件包含子控件
					// 存放子孙层控件信息
					List<GeneralBean> chidList = new ArrayList<>();
					// 初始化Bean对象用于存储表格控件配置
					TableBean tableBean = new TableBean();
					// The first parentheses in the key hold the row type, and those in the value
					// hold the column list.
					int index = splitPropType[1].indexOf("(");
					int index2 = splitPropType[1].indexOf(")");
					int index3 = splitPropType[0].indexOf("(");
					int index4 = splitPropType[0].indexOf(")");
					// For Table(Row)=items(Name:p_name;true;80,Qty:p_qty;false), tableRow is Row,
					// tableName is items and tableString holds the two column entries.
					String tableRow = splitPropType[0].substring(index3 + 1, index4);
					String tableName = splitPropType[1].substring(0, index);
					String tableString = splitPropType[1].substring(index + 1, index2);
					// Columns are comma-separated, so a label or property containing a comma would
					// split into a malformed entry.
					String[] realProps = tableString.split(",");
					for (String realProp : realProps) {
						String[] prefValues = realProp.split(":");
						// 初始化Bean对象用于存储控件配置
						GeneralBean gBean = new GeneralBean();
						String[] edits = prefValues[1].split(";");
						gBean.setPropName(edits[0]);
						gBean.setEditable(Boolean.parseBoolean(edits[1]));
						if (edits.length > 2) {
							gBean.setColumSize(Integer.valueOf(edits[2]));
						}
						gBean.setDisplayName(prefValues[0]);
						chidList.add(gBean);
						// Summed over every table, so tables with 3 and 2 columns give
						// realPropSize 5.
						realPropSize++;
					}
					// 设置表格控件属性
					tableBean.setPropName(tableName);
					tableBean.setPropList(chidList);
					tableBean.setTableRow(tableRow);
					tableList.add(tableBean);
				}

			}

		}
		for (TableBean tableBean : tableList) {
			System.out.println(tableBean);
		}
		// --------------组件加载完毕，开始设置多线程------------------
		try {
			Thread thread = new Thread() {
				// Evaluated on the calling thread when the thread object is built; a TCException
				// here is caught below, and no dialog opens.
				boolean isOkModify = form.okToModify();
				@Override
				public void run() {
					AIFComponentContext[] revisions = null;
					try {
						revisions = form.whereReferencedByTypeRelation(null, new String[] {"Ac5_GYSCBD"});
					} catch (TCException e) {
						e.printStackTrace();
					}
					if(revisions != null && revisions.length > 0) {
						// Only the first referencing object is passed, even if several exist.
						new ProcessreviewDialog(generalList, form,revisions[0], session,tableList,realPropSize,isOkModify);
					}else {
						MessageBox.post("未找到表单以Ac5_GYSCBD关联的版本","",1);
					}
				}
			};
			thread.start();
		} catch (TCException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 获取首选项方法
	public static String[] getPrefStrArray(String prefName, TCSession session) {
		// Fetched lazily once, then reused by every later call.
		if (service == null) {
			service = session.getPreferenceService();
		}
		return service.getStringArray(4, prefName);
	}

}
