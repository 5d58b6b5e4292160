// Stand-in for the PLM client's type object (stubs/).
package com.teamcenter.rac.kernel;

public class TCComponentType {
	protected final TCSession session;

	TCComponentType(TCSession session) {
		this.session = session;
	}

	public TCPropertyDescriptor getPropertyDescriptor(String property) throws TCException {
		return new TCPropertyDescriptor(property);
	}
}
