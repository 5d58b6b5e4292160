// Stand-in for the PLM client's application (stubs/): the session and the selection that the launcher sets.
package com.teamcenter.rac.aif;

import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Frame;

import javax.swing.JFrame;

public class AbstractAIFUIApplication {
	private final TCSession session;
	private final InterfaceAIFComponent[] targets;
	private Frame desktop;

	public AbstractAIFUIApplication(TCSession session, InterfaceAIFComponent[] targets) {
		this.session = session;
		this.targets = targets;
	}

	public TCSession getSession() {
		return session;
	}

	/** 第一个选中对象，未选中时为null */
	public InterfaceAIFComponent getTargetComponent() {
		return targets.length == 0 ? null : targets[0];
	}

	public InterfaceAIFComponent[] getTargetComponents() {
		return targets.clone();
	}

	public synchronized Frame getDesktop() {
		if (desktop == null) {
			// Lazily creates an unshown frame titled PLM; the real client returns its existing
			// desktop window instead.
			desktop = new JFrame("PLM");
		}
		return desktop;
	}
}
