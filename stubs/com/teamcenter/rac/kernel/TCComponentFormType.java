// Stand-in for the PLM client's form type (stubs/): creates forms in the in-memory store.
package com.teamcenter.rac.kernel;

public class TCComponentFormType extends TCComponentType {

	TCComponentFormType(TCSession session) {
		super(session);
	}

	public TCComponentForm create(String name, String desc, String type) throws TCException {
		return session.create(new TCComponentForm(session, session.newUid(), type), name, desc);
	}
}
