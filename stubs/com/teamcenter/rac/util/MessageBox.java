// Stand-in for the PLM client's message box (stubs/): prints the title and message and shows them in a non-modal window.
package com.teamcenter.rac.util;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MessageBox {

	public static void post(String message, String title, int type) {
		post(null, message, title, type);
	}

	public static void post(Component parent, String message, String title, int type) {
		System.out.println("MessageBox [" + title + "] " + message);
		SwingUtilities.invokeLater(() -> {
			JDialog dialog = new JOptionPane(message).createDialog(parent, title);
			dialog.setModal(false);
			dialog.setVisible(true);
		});
	}
}
