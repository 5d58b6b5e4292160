/*
 * Runs a command that opens a review-statistics dialog for the selected revisions. It first
 * normalises the selection: BOM lines are replaced in place by their item revisions, and any other
 * non-revision object stops the command. It then reads the multi-value preference
 * "Connor_AVIC_SHTJ_PropControl" and parses each entry into one of three lists: general
 * properties, tables with their column beans, or GyscbdProp properties. While parsing it counts
 * every table column. Last, it builds the dialog on a new thread from the session, the three
 * lists, the column count and the normalised targets.
 */
package com.ixvedex.mbd.handlers;

import com.ixvedex.mbd.dialogs.ReviewstatisticalDialog;
import com.ixvedex.mdb.beans.GeneralBean;
import com.ixvedex.mdb.beans.GyscbdBean;
import com.ixvedex.mdb.beans.TableBean;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ReviewstatisticalHandler extends AbstractHandler{
	TCSession session;	
	AbstractAIFUIApplication application ;
	/**
	 * Static and shared by every handler instance; getPrefStrArray sets it on first use and then
	 * reuses it, ignoring the session passed to later calls.
	 */
	public static TCPreferenceService service=null;
	/**
	 * Total number of column definitions across all Table entries; the dialog receives it as
	 * realPropSize.
	 */
	private int realPropSize;
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		application = AIFUtility.getCurrentApplication();
		session = (TCSession)application.getSession();	
		// The field outlives each execution, so it must be reset here or counts from earlier runs
		// would accumulate.
		realPropSize =0 ;		
		final InterfaceAIFComponent targets[] = application.getTargetComponents();
		if (targets == null || targets.length == 0) {
			MessageBox.post("请选择目标版本", "", 1);
			return null;
		} else {

			for (int i = 0; i < targets.length; i ++) {
				// The cast assumes every selected object is a TCComponent; any other object throws
				// ClassCastException before the type checks run.
				TCComponent targetComp = (TCComponent) targets[i];
				//判断所选对象是否为版本对象
				if (targetComp instanceof TCComponentBOMLine) {			
					try {
						// The slot is overwritten so the dialog gets revisions, not BOM lines; if
						// getItemRevision throws, the BOM line stays in the slot and the loop goes
						// on.
						targets[i] = ((TCComponentBOMLine) targetComp).getItemRevision();
					} catch (TCException e) {
						e.printStackTrace();
					}
				} else if (!(targetComp instanceof TCComponentItemRevision)) {
					MessageBox.post("请选择版本操作", "", 1);
					return null;
				}
			}	
		}
		String[] pare = ReviewstatisticalHandler.getPrefStrArray("Connor_AVIC_SHTJ_PropControl", session);
		// Only null is rejected; an empty array passes and produces three empty lists.
		if(pare==null) {
			MessageBox.post("请检查首选项配置...", "", 1);
			return null;
		}
		final List<GeneralBean> generalList =new ArrayList<>();
		final List<TableBean> tableList =new ArrayList<>();
		final List<GyscbdBean> gyscbdList =new ArrayList<>();
		// Example entries: "General=Label:prop;true;80" gives label "Label", property "prop",
		// editable, column size 80; "Table(Row)=tbl(A:a;false,B:b;true)" gives row type "Row", table "tbl"
		// and two columns. Entries without exactly one "=" are skipped.
		for (final String str : pare) {	
			String[] SplitPropType=str.split("=");
			if (SplitPropType.length == 2) {
				// "General" must match exactly, while the other kinds are matched with contains;
				// Table is tested before GyscbdProp, so a key containing both is treated as a
				// table.
				if (SplitPropType[0].equals("General")) {
					String[] PropValue = SplitPropType[1].split(":");
					GeneralBean Gb=new GeneralBean();
					// Each entry needs at least "name;flag" after the colon; a missing part or a
					// non-numeric size throws uncaught out of execute.
					String[] Values=PropValue[1].split(";");
					Gb.setPropName(Values[0]);
					// Boolean.parseBoolean yields true only for "true" (any case); every other
					// text means not editable.
					Gb.setEditable(Boolean.parseBoolean(Values[1]));
					if (Values.length>2) {
						Gb.setColumSize(Integer.valueOf(Values[2]));	
					}					
					Gb.setDisplayName(PropValue[0]);
					generalList.add(Gb);
					continue;
				}				
				if (SplitPropType[0].contains("Table")) {
					List<GeneralBean> ChidList =new ArrayList<>();
					TableBean tb=new TableBean();
					// For "tbl(A:a;false,B:b;true)": index=3 and index2=22, giving table name
					// "tbl" and column text "A:a;false,B:b;true"; indexOf finds the first ")", so
					// column text cannot contain one.
					int index =SplitPropType[1].indexOf("(");
					int index2 =SplitPropType[1].indexOf(")");
					int index3 =SplitPropType[0].indexOf("(");
					int index4 =SplitPropType[0].indexOf(")");
					String TableRow =SplitPropType[0].substring(index3+1,index4);
					String TableName =SplitPropType[1].substring(0, index);
					String Tablestr =SplitPropType[1].substring(index+1, index2);
					// Columns are split on ",", so a label or property containing a comma breaks
					// the entry.
					String[] RealProps =Tablestr.split(",");
					for (String RealProp : RealProps) {
						String[] PropValue = RealProp.split(":");
						GeneralBean Gb=new GeneralBean();
						String[] Values=PropValue[1].split(";");
						Gb.setPropName(Values[0]);
						Gb.setEditable(Boolean.parseBoolean(Values[1]));
						if (Values.length>2) {
							Gb.setColumSize(Integer.valueOf(Values[2]));	
						}						
						Gb.setDisplayName(PropValue[0]);
						ChidList.add(Gb);
						// In the example above this adds 2.
						realPropSize++;
					}	
					tb.setPropName(TableName);
					tb.setPropList(ChidList);
					tb.setTableRow(TableRow);
					tableList.add(tb);
				} else if (SplitPropType[0].contains("GyscbdProp")) {
					// Parsed in the same "Label:prop;editable;size" format as General entries, but
					// stored as GyscbdBean.
					String[] PropValue = SplitPropType[1].split(":");
					GyscbdBean Gb=new GyscbdBean();
					String[] Values=PropValue[1].split(";");
					Gb.setPropName(Values[0]);
					Gb.setEditable(Boolean.parseBoolean(Values[1]));
					if (Values.length>2) {
						Gb.setColumSize(Integer.valueOf(Values[2]));	
					}
					Gb.setDisplayName(PropValue[0]);
					gyscbdList.add(Gb);
				} 
			}
		}

		// The dialog is built off the calling thread, and execute returns at once; realPropSize is
		// read from the field when the thread runs.
		new Thread() {
			public void run() {
				new ReviewstatisticalDialog(session,generalList,tableList,realPropSize,targets,gyscbdList);
			}
		}.start();		
		return null;
	}
	/**
	 * 获取首选项多值
	 */
	public static String[] getPrefStrArray(String name, TCSession session) {
		if (service == null) 
			service = session.getPreferenceService();
		// Returns whatever the service gives for this name at the fixed scope argument; callers
		// treat null as missing configuration.
		return service.getStringArray(4 , name);
	}
}
