// Stand-in for the PLM client's session and its server (stubs/): an in-memory store of objects by uid,
// the preferences, the logged-in user, types and access control.
package com.teamcenter.rac.kernel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TCSession {
	private final Map<String, TCComponent> components = new LinkedHashMap<>();
	private final TCPreferenceService preferenceService = new TCPreferenceService();
	private final TCAccessControlService accessControlService = new TCAccessControlService();
	private final TCTypeService typeService = new TCTypeService(this);
	private TCComponentUser user;
	private int created;

	public TCPreferenceService getPreferenceService() {
		return preferenceService;
	}

	public TCAccessControlService getTCAccessControlService() {
		return accessControlService;
	}

	public TCTypeService getTypeService() {
		return typeService;
	}

	public TCComponentType getTypeComponent(String name) throws TCException {
		return typeService.getTypeComponent(name);
	}

	public TCComponentUser getUser() {
		return user;
	}

	public void setUser(TCComponentUser user) {
		this.user = user;
	}

	/** 不是uid的字符串（如文件路径）返回null */
	public synchronized TCComponent stringToComponent(String uid) throws TCException {
		return components.get(uid);
	}

	public synchronized <T extends TCComponent> T put(T component) {
		components.put(component.getUid(), component);
		return component;
	}

	synchronized void remove(TCComponent component) {
		components.remove(component.getUid());
	}

	synchronized List<TCComponent> components() {
		return new ArrayList<>(components.values());
	}

	public synchronized String newUid() {
		String uid;
		do {
			// Uids are made here from a counter after the prefix new, skipping ones already
			// stored; the PLM server assigns uids itself.
			uid = "new" + (++created);
		} while (components.containsKey(uid));
		return uid;
	}

	<T extends TCComponent> T create(T component, String name, String desc) throws TCException {
		component.setProperty("object_name", name);
		component.setProperty("object_desc", desc);
		component.setProperty("object_string", name);
		component.save();
		return put(component);
	}
}
