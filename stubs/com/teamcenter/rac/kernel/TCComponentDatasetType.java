// Stand-in for the PLM client's dataset type (stubs/): creates datasets in the in-memory store.
package com.teamcenter.rac.kernel;

public class TCComponentDatasetType extends TCComponentType {

	TCComponentDatasetType(TCSession session) {
		super(session);
	}

	public TCComponentDataset create(String name, String desc, String type) throws TCException {
		return session.create(new TCComponentDataset(session, session.newUid(), type), name, desc);
	}
}
