// Stand-in for the PLM client's BOM line (stubs/): its revision, child lines and window are the references
// bl_revision, bl_child_lines and bl_window.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;

public class TCComponentBOMLine extends TCComponent {

	public TCComponentBOMLine(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponent getItem() throws TCException {
		return getItemRevision().getItem();
	}

	public TCComponentItemRevision getItemRevision() throws TCException {
		return (TCComponentItemRevision) getRelatedComponent("bl_revision");
	}

	public AIFComponentContext[] getChildren() throws TCException {
		TCComponent[] lines = getRelatedComponents("bl_child_lines");
		AIFComponentContext[] children = new AIFComponentContext[lines.length];
		for (int i = 0; i < lines.length; i++) {
			children[i] = new AIFComponentContext(lines[i]);
		}
		return children;
	}

	public TCComponentBOMWindow window() throws TCException {
		return (TCComponentBOMWindow) getRelatedComponent("bl_window");
	}
}
