// Stand-in for the PLM client's property descriptor (stubs/): the display name is the property name.
package com.teamcenter.rac.kernel;

public class TCPropertyDescriptor {
	private final String name;

	TCPropertyDescriptor(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return name;
	}
}
