/*
 * Shows a non-modal dialog with a text label above a caller-supplied progress bar, packed to a
 * fixed size and centred on screen. The constructor makes the bar visible and determinate, so the
 * caller sets its value.
 */
package com.ixvedex.mbd.dialogs;

import com.teamcenter.rac.aif.AbstractAIFDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

class WaitingDialog extends AbstractAIFDialog {
	public WaitingDialog(Frame frame, String title, String text, JProgressBar bar) {
		super(frame, title);
		// Non-modal, so showing this dialog does not block the thread that shows it.
		setModal(false);
		this.progressBar = bar;
		this.panel = new JPanel(new BorderLayout());
		bar.setVisible(true);
		bar.setIndeterminate(false);
		this.panel.add(BorderLayout.CENTER, new Label(text));
		this.panel.add(BorderLayout.SOUTH, bar);
		// Fixed 350x60 preferred size; pack() sizes the window from it before it is centred.
		this.panel.setPreferredSize(new Dimension(350, 60));
		getContentPane().add(this.panel);
		pack();
		centerToScreen();
	}

	private static final long serialVersionUID = 1L;
	public JPanel panel;
	JProgressBar progressBar = null;
}
