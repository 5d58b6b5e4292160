/*
 * Command handler that only creates the review form and opens no dialog. It refuses when the
 * target can't be modified, or when the target already has an Ac5_GYSCBD related object whose name
 * starts with the user's object_string. Otherwise it creates an Ac5_GyscbdForm named from the user
 * and the current date, attaches it under Ac5_GYSCBD and reports the outcome in message boxes.
 */
package com.ixvedex.mbd.handlers;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentFormType;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class CreateGyscbdFormHandler2 extends AbstractHandler {
	TCSession session;
	AbstractAIFUIApplication application;
	TCComponentForm newForm;
	TCComponentFormType formType;
	SimpleDateFormat sdf;
	String userName;
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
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
				// The same prefix rule the other create handler uses to find a form to reuse; here
				// a match blocks creation.
				if(relatComp.getProperty("object_name").startsWith(userName)){
					flag = true;
					break;
				}
			}
		} catch (TCException e1) {
			e1.printStackTrace();
			MessageBox.post("创建失败"+e1.getMessage(),"",1);
			return null;
		}
		if(flag) {
			MessageBox.post("当前对象版本下已存在此用户创建的工艺审查表单，不可重复创建","",2);
			return null;
		}
		Date currentDate = new Date();
		newForm = null; // 不沿用上次执行创建的表单
		try {
			String formName = userName+"_"+sdf.format(currentDate)+"_协同审查单";
			formType = (TCComponentFormType) session.getTypeComponent("Form");
			newForm = formType.create(formName, "", "Ac5_GyscbdForm");
		} catch (TCException e) {
			MessageBox.post("创建失败"+e.getMessage(),"",1);
			e.printStackTrace();
		}
		// Null here means create either threw, which has already been reported, or returned
		// nothing.
		if (newForm == null) {
			System.out.println("-----创建失败-----");
			return null;
		}
		//把新创建的表单绑定到目标版本的Ac5_GYSCBD关系上
		try {
			target.add("Ac5_GYSCBD", newForm);
			// Posted only after add returns; if add throws, the relation message is shown instead.
			MessageBox.post("创建完成","",2);
		} catch (TCException e) {
			MessageBox.post("添加失败，请检查关系类型是否正确","",1);
			e.printStackTrace();
		}
		return null;
	}
}
