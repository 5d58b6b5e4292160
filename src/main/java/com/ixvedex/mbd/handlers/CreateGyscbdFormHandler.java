/*
 * Command handler that finds or creates the current user's review form on the selected object,
 * then opens the review dialog for it. It first looks among the target's Ac5_GYSCBD related
 * objects for one whose name starts with the user's object_string. If there is none, it creates an
 * Ac5_GyscbdForm and attaches it under that relation. It then parses the
 * Connor_AVIC_GYSC_PropControl preference into GeneralBean and TableBean lists and counts the
 * table columns in realPropSize. A background thread passes these, with the form and the first
 * object that references it through Ac5_GYSCBD, to ProcessreviewDialog.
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
import com.teamcenter.rac.kernel.TCComponentFormType;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class CreateGyscbdFormHandler extends AbstractHandler {
	TCSession session;
	AbstractAIFUIApplication application;
	/**
	 * Static, so every handler instance shares it; the first getPrefStrArray call sets it, and
	 * later calls reuse it whatever session they pass.
	 */
	public static TCPreferenceService service; 
	/**
	 * Total number of column entries across all Table preference lines, handed to the dialog.
	 */
	private int realPropSize = 0;
	TCComponentForm newForm;
	TCComponentFormType formType;
	SimpleDateFormat sdf;
	String userName;
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Set when an existing form for this user is found, which skips the creation block below.
		boolean flag = false;
		application = AIFUtility.getCurrentApplication();
		session = (TCSession)application.getSession();
		sdf = new SimpleDateFormat("yyyyMMdd");
		
		TCComponent target = (TCComponent) application.getTargetComponent();
		
		if(target == null) {
			MessageBox.post("请选择目标版本","",1);
			return null;
		}
		TCComponentUser user = session.getUser();
		try {
			if(!target.okToModify()) {
				MessageBox.post("当前对象无创建权限","",2);
				return null;
			}
			userName = user.getProperty("object_string");
			TCComponent[] relatComps = target.getRelatedComponents("Ac5_GYSCBD");
			for(TCComponent relatComp:relatComps) {
				// A name prefix match on the user's display string, so rerunning the command
				// reuses the form it created earlier instead of making a second one.
				if(relatComp.getProperty("object_name").startsWith(userName)){
					flag = true;
					newForm = (TCComponentForm) relatComp;
					break;
				}
			}
		} catch (TCException e1) {
			e1.printStackTrace();
			return null;
		}
		if(!flag) {
			Date currentDate = new Date();
			try {
				// For user string u1, the name is u1, an underscore, the current date as yyyyMMdd,
				// an underscore and the fixed suffix.
				String formName = userName+"_"+sdf.format(currentDate)+"_协同审查单";
				formType = (TCComponentFormType) session.getTypeComponent("Form");
				newForm = formType.create(formName, "", "Ac5_GyscbdForm");
			} catch (TCException e) {
				MessageBox.post("创建失败"+e.getMessage(),"",1);
				e.printStackTrace();
				return null;
			}
			if (newForm == null) {
				System.out.println("-----创建失败-----");
				return null;
			}
			//把新创建的表单绑定到目标版本的Ac5_GYSCBD关系上
			try {
				// Attaching under Ac5_GYSCBD lets the lookup above find this form on the next run,
				// and lets the thread below find the target again.
				target.add("Ac5_GYSCBD", newForm);
			} catch (TCException e) {
				MessageBox.post("添加失败，请检查关系类型是否正确","",1);
				e.printStackTrace();
				return null;
			}
		}
		// The field outlives each call, so without this reset the column count would keep adding
		// up across executions.
		realPropSize = 0;//属性总长度，先初始化为0
		TCComponentForm form = newForm;
		String[] prefArray = getPrefStrArray("Connor_AVIC_GYSC_PropControl",session);
		if (prefArray == null) {
			MessageBox.post("请检查首选项配置...", "", 1);
			return null;
		}
		List<GeneralBean> generalList = new ArrayList<>();
		List<TableBean> tableList = new ArrayList<>();
		// Entries look like General=Display:prop;editable[;width] or
		// Table(RowType)=name(Display:prop;editable[;width],...). Entries without exactly one '=' are
		// skipped. A value missing ':' or ';' throws and aborts the command, and so does a
		// non-numeric width.
		for (String prefOption : prefArray) {
			String[] splitPropType = prefOption.split("=");
			// 配置格式为 类型=值，类型为General或Table
			if (splitPropType.length == 2) {
				// General must match exactly, while Table only has to appear in the key, so
				// Table(RowType) still matches.
				if(splitPropType[0].equals("General")) {
					// -------此处控制单独控件
					String[] prefValues = splitPropType[1].split(":");
					// 初始化Bean对象用于存储控件配置
					GeneralBean gBean = new GeneralBean();
					// prefValues[0] is the label and prefValues[1] holds prop;editable[;width];
					// for example, Title:p_title;false;120 gives label Title, property p_title,
					// read-only and width 120.
					String[] edits = prefValues[1].split(";");
					gBean.setPropName(edits[0]);
					// parseBoolean yields true only for a case-insensitive "true"; any other text
					// makes the field read-only.
					gBean.setEditable(Boolean.parseBoolean(edits[1]));
					if (edits.length > 2) {
						gBean.setColumSize(Integer.valueOf(edits[2]));
					}
					gBean.setDisplayName(prefValues[0]);
					generalList.add(gBean);
				}else if(splitPropType[0].contains("Table")) {
					// -------此处控制表格控件，表格控件包含子控件
					//存放子孙层控件信息
					List<GeneralBean> chidList = new ArrayList<>();
					// 初始化Bean对象用于存储表格控件配置
					TableBean tableBean = new TableBean();
					// For Table(Row)=items(Name:p_name;true;80,Qty:p_qty;false), the row type is
					// Row and the table name is items; two column beans are built, which adds 2 to
					// realPropSize.
					int index = splitPropType[1].indexOf("(");
					int index2 = splitPropType[1].indexOf(")");
					int index3 = splitPropType[0].indexOf("(");
					int index4 = splitPropType[0].indexOf(")");
					String tableRow = splitPropType[0].substring(index3 + 1, index4);
					String tableName = splitPropType[1].substring(0, index);
					String tableString = splitPropType[1].substring(index + 1, index2);
					// Columns are split on commas, so no label or property in a table entry may
					// contain one.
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
						realPropSize++;
					}
					//设置表格控件属性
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
		//--------------组件加载完毕，开始设置多线程------------------
		try {
			Thread thread = new Thread() {
				// Evaluated when the thread object is constructed, on the calling thread; a
				// TCException here goes to the outer catch, and the thread is never started.
				boolean isOkModify = form.okToModify();
				@Override
				public void run() {
					AIFComponentContext[] revisions = null;
					try {
						// If the lookup throws, revisions stays null and the else branch posts the
						// not-found message.
						revisions = form.whereReferencedByTypeRelation(null, new String[] {"Ac5_GYSCBD"});
					} catch (TCException e) {
						e.printStackTrace();
					}
					if(revisions != null && revisions.length > 0) {
						// Only the first referencing object is used, even when several reference
						// the form.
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

	//获取首选项方法
	public static String[] getPrefStrArray(String prefName, TCSession session) {
		// Lazily fetched once and cached in the static field.
		if (service == null) {
			service = session.getPreferenceService();
		}
		return service.getStringArray(4, prefName);
	}

}
