// Stand-in for the PLM client's dialog base class (stubs/): a plain JDialog.
package com.teamcenter.rac.aif;

import java.awt.Frame;

import javax.swing.JDialog;

public class AbstractAIFDialog extends JDialog {

	public AbstractAIFDialog(boolean modal) {
		super((Frame) null, modal);
	}

	public AbstractAIFDialog(Frame frame, String title) {
		super(frame, title);
	}

	public void centerToScreen() {
		setLocationRelativeTo(null);
	}

	public void showDialog() {
		setVisible(true);
	}
}
