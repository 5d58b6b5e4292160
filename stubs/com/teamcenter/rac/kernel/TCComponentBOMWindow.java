// Stand-in for the PLM client's BOMWindow object (stubs/).
package com.teamcenter.rac.kernel;

public class TCComponentBOMWindow extends TCComponent {

	public TCComponentBOMWindow(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
