// Stand-in for the PLM client's access control (stubs/): the user may write every object but the read-only ones.
package com.teamcenter.rac.kernel;

import java.util.HashSet;
import java.util.Set;

public class TCAccessControlService {
	private final Set<TCComponent> readOnly = new HashSet<>();

	public void setReadOnly(TCComponent component) {
		readOnly.add(component);
	}

	public boolean checkPrivilege(TCComponent component, String privilege) throws TCException {
		return !(privilege.equals("WRITE") && readOnly.contains(component));
	}
}
