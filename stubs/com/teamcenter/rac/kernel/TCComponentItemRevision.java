// Stand-in for the PLM client's item revision (stubs/): its item is the reference items_tag.
package com.teamcenter.rac.kernel;

public class TCComponentItemRevision extends TCComponent {

	public TCComponentItemRevision(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponent getItem() throws TCException {
		return getRelatedComponent("items_tag");
	}
}
