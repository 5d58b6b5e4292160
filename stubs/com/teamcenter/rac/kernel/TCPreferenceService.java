// Stand-in for the PLM client's preference service (stubs/): the preferences of the data file.
package com.teamcenter.rac.kernel;

import java.util.HashMap;
import java.util.Map;

public class TCPreferenceService {
	private final Map<String, String[]> preferences = new HashMap<>();

	public void setStringValues(String name, String[] values) {
		preferences.put(name, values);
	}

	/** 未配置时为null */
	public String[] getStringArray(int scope, String name) {
		return getStringValues(name);
	}

	public String[] getStringValues(String name) {
		String[] values = preferences.get(name);
		return values == null ? null : values.clone();
	}

	public String getStringValue(String name) {
		String[] values = preferences.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}
}
