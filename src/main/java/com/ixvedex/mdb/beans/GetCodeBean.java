/*
 * Loads code-rule XML through ParseXML into a MenuCodeBean, from either the dataset named by
 * preference "Connor_Code_Xml" or a fixed local path. It then answers lookups of leaf code entries
 * by full name and of class trees by top-level name.
 */
package com.ixvedex.mdb.beans;

import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.io.File;
import java.util.List;
import java.util.Map;

public class GetCodeBean {
	
	private MenuCodeBean bean;//存放规则实体类
	private List<CodeBean> codeBeanList;//存放小类总集合的实体类
	/**
	 * If getSXX returns null or reading fails, parseXMLCode catches the exception internally, so
	 * bean then holds empty collections.
	 */
	public GetCodeBean(TCSession session) { 
		ParseXML xml=new ParseXML();
		
		File file=xml.getSXX("Connor_Code_Xml",session);
		 bean=xml.parseXMLCode(file);
	}
	public GetCodeBean() { 
		ParseXML xml=new ParseXML();
		File file = new File("C:\\Users\\demo\\Desktop\\新建文件夹\\编码规则.xml");
		 bean=xml.parseXMLCode(file);
	}
	//获取小类名获取对象属性uid值
	public CodeBean getCodebean(String names) { 
		codeBeanList=bean.getCodeBeanList();
		CodeBean selCodeBean=null;
		for(int i=0;i<codeBeanList.size();i++) {
			CodeBean codeBean=codeBeanList.get(i);
			String codename=codeBean.getName();
			if(names.equals(codename)) {
				selCodeBean=codeBean;
				break;
			}
		}
		
		return selCodeBean;
	}
	/**
	 * Keys are top-level largeclass names only; a missing key posts an error message and returns
	 * null.
	 */
	public MenuBean getMenuBean(String name) { //类树
		Map<String, MenuBean> menuMap=bean.getMenuMap();
		MenuBean menuBean=null;
		if(menuMap.containsKey(name)) {
			menuBean = menuMap.get(name);
		}else {
			MessageBox.post("未找到该类型的对象配置信息，请联系管理员！","错误", 1);
		}
		
		return menuBean;
	}
}
