/*
 * Command handler that opens ModifymaturityDialog for the current selection on a new thread and
 * picks the mode from the first selected object. A BOM line passes false and an item revision
 * passes true. An empty selection or any other first object only posts a message.
 */
package com.ixvedex.mbd.handlers;

import com.ixvedex.mbd.dialogs.ModifymaturityDialog;
import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ModifymaturityHandler extends AbstractHandler {
	/**
	 * These initialisers run when the handler is constructed; execute re-reads the selection from
	 * AIFUtility on every call.
	 */
	TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
	AbstractAIFUIApplication application = AIFUtility.getCurrentApplication();

	public Object execute(ExecutionEvent event) throws ExecutionException {
		new Thread(()->{
			InterfaceAIFComponent[] targets = AIFUtility.getCurrentApplication().getTargetComponents();
			if (targets.length == 0) {// 未选中对象
				MessageBox.post("未选择对象", "", 1);
				return;
			}
			if(targets[0] instanceof TCComponentBOMLine) {
				new ModifymaturityDialog(targets,false);
			}else if(targets[0] instanceof TCComponentItemRevision) {
				new ModifymaturityDialog(targets,true);
			}else {
				MessageBox.post("请选择BOM行或零件版本对象", "", 1);
				return;
			}
		}).start();
		return null;
	}

}
