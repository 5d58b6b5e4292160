// Stand-in for the PLM client's User object (stubs/).
package com.teamcenter.rac.kernel;

public class TCComponentUser extends TCComponent {

	public TCComponentUser(TCSession session, String uid, String type) {
		super(session, uid, type);
	}
}
