// Stand-in for the PLM client's Form object (stubs/).
package com.teamcenter.rac.kernel;

public class TCComponentForm extends TCComponent {

	public TCComponentForm(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
