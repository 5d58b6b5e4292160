// Stand-in for the PLM client's property (stubs/): one named property of a component in the in-memory store.
package com.teamcenter.rac.kernel;

import java.util.Arrays;
import java.util.List;

public class TCProperty {
	private final TCComponent component;
	private final String name;

	TCProperty(TCComponent component, String name) {
		this.component = component;
		this.name = name;
	}

	public TCComponent[] getReferenceValueArray() throws TCException {
		return component.getRelatedComponents(name);
	}

	public void setReferenceValueArray(TCComponent[] values) throws TCException {
		List<TCComponent> references = component.references(name);
		references.clear();
		references.addAll(Arrays.asList(values));
	}

	public void setStringValue(String value) throws TCException {
		component.setProperty(name, value);
	}
}
