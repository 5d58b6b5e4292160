// Stand-in for the PLM client's business object (stubs/): an object of the in-memory store that TCSession holds,
// with string properties and, under a relation or reference property name, its ordered references.
package com.teamcenter.rac.kernel;

import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TCComponent implements InterfaceAIFComponent {
	protected final TCSession session;
	private final String uid;
	private final String type;
	private final Map<String, String> properties = new LinkedHashMap<>();
	private final Map<String, List<TCComponent>> references = new LinkedHashMap<>();

	public TCComponent(TCSession session, String uid, String type) {
		this.session = session;
		this.uid = uid;
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public String getType() {
		return type;
	}

	/** 未设置的属性为空串 */
	public String getProperty(String name) throws TCException {
		String value = properties.get(name);
		return value == null ? "" : value;
	}

	public void setProperty(String name, String value) throws TCException {
		properties.put(name, value);
	}

	public void setProperties(Map<String, String> values) throws TCException {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			setProperty(entry.getKey(), entry.getValue());
		}
	}

	public TCProperty getTCProperty(String name) throws TCException {
		return new TCProperty(this, name);
	}

	public TCComponent[] getRelatedComponents(String relation) throws TCException {
		return references(relation).toArray(new TCComponent[0]);
	}

	public TCComponent getRelatedComponent(String relation) throws TCException {
		List<TCComponent> related = references(relation);
		return related.isEmpty() ? null : related.get(0);
	}

	public void add(String relation, TCComponent component) throws TCException {
		references(relation).add(component);
	}

	public void remove(String relation, TCComponent component) throws TCException {
		references(relation).remove(component);
	}

	/** 以给定关系引用本对象的对象，types为null时不限类型 */
	public AIFComponentContext[] whereReferencedByTypeRelation(String[] types, String[] relations) throws TCException {
		List<AIFComponentContext> holders = new ArrayList<>();
		for (TCComponent holder : session.components()) {
			if (types != null && !Arrays.asList(types).contains(holder.getType())) {
				continue;
			}
			for (String relation : relations) {
				if (holder.references(relation).contains(this)) {
					holders.add(new AIFComponentContext(holder));
					break;
				}
			}
		}
		return holders.toArray(new AIFComponentContext[0]);
	}

	public boolean okToModify() throws TCException {
		return session.getTCAccessControlService().checkPrivilege(this, "WRITE");
	}

	/** 无修改权限的对象不能加锁 */
	public void lock() throws TCException {
		if (!okToModify()) {
			throw new TCException("没有修改权限: " + this);
		}
	}

	/**
	 * Empty here; the PLM client's unlock releases the server lock that its lock() takes, while
	 * lock() here only checks write access.
	 */
	public void unlock() throws TCException {
	}

	/**
	 * Empty here; in the PLM client, refresh reloads the object's properties from the server.
	 */
	public void refresh() throws TCException {
	}

	/** 打印对象的属性和引用，便于查看运行结果 */
	public void save() throws TCException {
		StringBuilder refs = new StringBuilder();
		for (Map.Entry<String, List<TCComponent>> entry : references.entrySet()) {
			refs.append(' ').append(entry.getKey()).append('=');
			entry.getValue().forEach(c -> refs.append(c.getUid()).append(','));
		}
		// Nothing reaches a server, unlike the client's save, which stores the changes.
		System.out.println("save " + uid + " " + type + " " + properties + refs);
	}

	public void delete() throws TCException {
		session.remove(this);
	}

	List<TCComponent> references(String name) {
		return references.computeIfAbsent(name, key -> new ArrayList<>());
	}

	@Override
	public String toString() {
		return properties.getOrDefault("object_string", "");
	}
}
