// Stand-in for the PLM client's type service (stubs/).
package com.teamcenter.rac.kernel;

public class TCTypeService {
	private final TCSession session;

	TCTypeService(TCSession session) {
		this.session = session;
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		if (name.equals("Form")) {
			return new TCComponentFormType(session);
		} else if (name.equals("Dataset")) {
			return new TCComponentDatasetType(session);
		}
		// Any other name gets a plain type, with no server lookup.
		return new TCComponentType(session);
	}
}
