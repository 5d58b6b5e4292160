/*
 * Shared helpers for the tests: load a fresh session from the sample data, run plugin commands on
 * components given by uid, then poll for windows and printed text. Standard output is copied into
 * a buffer from class load on, and load clears it, so waitPrinted only sees what the current test
 * printed.
 */
package com.ixvedex.mbd;

import com.ixvedex.mbd.handlers.CreateGyscbdFormHandler;
import com.ixvedex.mbd.handlers.ProcessreviewHandler;
import com.ixvedex.mbd.handlers.ReviewstatisticalHandler;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCSession;

import host.Launcher;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * What the tests share: the sample data loaded as the launcher loads it, commands run through plugin.xml,
 * the windows they open and what they print.
 */
public class TestHost {

	/**
	 * The basedir system property, when set, anchors the sample directory; otherwise it is
	 * relative to the working directory.
	 */
	public static final File SAMPLE_DIR = new File(System.getProperty("basedir", "."), "stubs/sample");

	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	static {
		PrintStream console = System.out;
		// Each byte goes both to the real console and to the buffer; the lock guards the buffer
		// because prints come from the event thread as well as the test thread.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				console.write(b);
				synchronized (printed) {
					printed.write(b);
				}
			}
		}, true, StandardCharsets.UTF_8));
	}

	/** A fresh session from the sample data; the handlers' cached preference services are dropped. */
	public static TCSession load() throws Exception {
		// Without this a handler could keep reading preferences from the previous test's session,
		// hiding changes made in this one.
		CreateGyscbdFormHandler.service = null;
		ProcessreviewHandler.service = null;
		ReviewstatisticalHandler.service = null;
		synchronized (printed) {
			printed.reset();
		}
		return Launcher.load(new File(SAMPLE_DIR, "data.properties"));
	}

	public static TCComponent get(TCSession session, String uid) throws Exception {
		return session.stringToComponent(uid);
	}

	/**
	 * Uids resolve in order into the selection; the command id is the given name under
	 * com.ixvedex.mbd.commands.
	 */
	public static void run(TCSession session, String command, String... uids) throws Exception {
		InterfaceAIFComponent[] selection = new InterfaceAIFComponent[uids.length];
		for (int i = 0; i < uids.length; i++) {
			selection[i] = session.stringToComponent(uids[i]);
		}
		Launcher.run(session, "com.ixvedex.mbd.commands." + command, selection);
	}

	public static String printed() {
		synchronized (printed) {
			return new String(printed.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** Waits until the program has printed the text, a message box's among others. */
	public static void waitPrinted(String text) {
		waitFor(() -> printed().contains(text), "printed: " + text);
	}

	public static <T extends Window> T window(Class<T> type, Predicate<T> which) {
		// The one-element array lets the lambda hand the match out.
		Window[] found = new Window[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && which.test(type.cast(w))) {
					found[0] = w;
					return true;
				}
			}
			return false;
		}, "window " + type.getSimpleName());
		return type.cast(found[0]);
	}

	public static <T extends Window> T window(Class<T> type) {
		return window(type, w -> true);
	}

	/**
	 * Depth-first, parent before children; returns the first match in component order, or null.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> which) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && which.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T inner = find((Container) c, type, which);
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	public static void edt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	public static void waitFor(Supplier<Boolean> condition, String what) {
		// Polls every 50 ms and fails with an AssertionError after 15 s.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.get()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Disposes every window, those left from earlier tests included, on the event thread.
	 */
	public static void closeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}
}
