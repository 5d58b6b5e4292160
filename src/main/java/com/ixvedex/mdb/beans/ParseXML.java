/*
 * Turns the code-rule XML into menu trees and a flat list of leaf code entries. Each largeclass
 * child of the root becomes a MenuBean keyed by name. getCode walks nested subclass elements
 * recursively, adding a child MenuBean for each and carrying the path of names. A subclass typed
 * "S" ends its branch as a CodeBean holding the joined path and the first prop's uid. getSXX finds
 * the XML as the single file of a dataset whose uid is stored in a preference.
 */
package com.ixvedex.mdb.beans;

import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentTcFile;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ParseXML {
	/**
	 * No exception escapes; collections are filled as parsing proceeds, so after an error the
	 * returned bean holds whatever was collected up to that point.
	 */
	public MenuCodeBean parseXMLCode(File file) {
		MenuCodeBean bean =null;
		
		List<CodeBean> codeList=null;
		
		Map<String, MenuBean> menuMap=null;
		try {
			bean=new MenuCodeBean();
			codeList=new ArrayList<CodeBean>();
			menuMap=new HashMap<String,MenuBean>();
			SAXReader saxReader = new SAXReader();
			// 不解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = saxReader.read(file);//用saxReader对象去解析xml文档,然后返回的是document的对象
			Element root = document.getRootElement();
			// Only direct root children named largeclass are read; other elements are ignored.
			Iterator iter = root.elementIterator("largeclass"); // 获取根节点下的所有子节点(有几个类)
			while (iter.hasNext()) { // 遍历大类
				MenuBean menuBean =new MenuBean();
				Element recordEle = (Element) iter.next(); // 当前大类节点
				String type=recordEle.attributeValue("type");
				String name=recordEle.attributeValue("name");
				// The path starts with the large class name; codelist starts empty and is only
				// copied downward.
				List<String> namelist=new ArrayList<String>();
				namelist.add(name);
				List<String> codelist=new ArrayList<String>();
				Iterator iter2 = recordEle.elementIterator("subclass");
				menuBean.setName(name);
				menuBean.setList(new ArrayList<MenuBean>());
				getCode(iter2,codeList,type,namelist,codelist,menuBean);
				// A repeated largeclass name replaces the earlier map entry, but the CodeBeans of
				// both stay in codeList.
				menuMap.put(name, menuBean);
				System.out.println("-------"+menuBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(codeList);
		bean.setCodeBeanList(codeList);
		bean.setMenuMap(menuMap);
		return bean;
	}
	
	private void getCode(Iterator iter2,List<CodeBean> codeList,String futype,List<String> namelist,List<String> codelist,MenuBean menuBean) {
		while(iter2.hasNext()) {
				MenuBean zimenuBean =new MenuBean();
				Element recordEle2 = (Element) iter2.next();
				String type=recordEle2.attributeValue("type");
				String name=recordEle2.attributeValue("name");
				
				
				// Each subclass gets its own copy of the path, so siblings never see each other's
				// names.
				List<String> namelist2=new ArrayList<String>();
				List<String> codelist2=new ArrayList<String>();
				for(int i=0; i<namelist.size();i++) {
					namelist2.add(namelist.get(i));
				}
				for(int i=0; i<codelist.size();i++) {
					codelist2.add(codelist.get(i));
				}
				// For largeclass "A" > subclass "B" > subclass "C" typed S, the path becomes A, B,
				// C and allname "A&B&C".
				namelist2.add(name);
				zimenuBean.setName(name);
				zimenuBean.setList(new ArrayList<MenuBean>());
				List<MenuBean> list =menuBean.getList();
				list.add(zimenuBean);
				menuBean.setList(list);
				// Type is compared case-insensitively; a null or other type means descend into
				// nested subclass elements, while subclasses nested under an S node are never
				// visited.
				if(type!=null&&type.toUpperCase().equals("S")){
					CodeBean codebean=new CodeBean();
					Iterator iterprops = recordEle2.elementIterator("prop");
					// Only the first prop is used; with no prop, a CodeBean with null name and uid
					// is still added.
					while(iterprops.hasNext()) {
						Element recordEle3 = (Element) iterprops.next();
						String uid=recordEle3.attributeValue("uid");
						String allname="";
						for(int i=0; i<namelist2.size();i++) {
							if(i!=0) {
								allname+="&";
							}
							allname+=namelist2.get(i);
						}
						codebean.setName(allname);
						codebean.setUid(uid);
						break;
					}
					codeList.add(codebean);
				} else {
					Iterator iter3 = recordEle2.elementIterator("subclass");
					if(iter3.hasNext()){
						getCode(iter3,codeList,futype,namelist2,codelist2,zimenuBean);
					}
				}
		}
	}
	public File getSXX(String prefName,TCSession session ) {
		TCPreferenceService pref = session.getPreferenceService();
		// The preference value is taken as the uid of a dataset.
		String puid = pref.getStringValue(prefName);
		if(puid!=null) {
			try {
				TCComponentDataset dataset = (TCComponentDataset) session.stringToComponent(puid);
				// A uid that resolves to nothing returns null without a message.
				if(dataset==null) {
					return null;
				}
				TCComponentTcFile[] file = dataset.getTcFiles();
				// Exactly one referenced file is accepted.
				if (file.length != 1) {
					MessageBox.post("数据集没有命名引用的文件或文件过多，请检查！", "WARNING", 4);
					return null;
				}
				return file[0].getFmsFile();
			} catch (TCException e) {
				// On TCException the trace is printed and null is returned.
				e.printStackTrace();
			}
		}else {
			MessageBox.post("未找到首选项["+prefName+"]或首选项配置错误", "错误", 1);
		}
		
		return null;
	}
	
}
