// Launcher (stubs/): does the host client's part. It fills the stand-in session from a data file, makes the
// listed objects the selection, looks the command's handler up in plugin.xml, creates it and calls execute.
// Arguments: <data file> <command id> [<uid> ...]
package host;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentBOMWindow;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Launcher {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: Launcher <data file> <command id> [<uid> ...]");
			System.exit(2);
		}
		TCSession session = load(new File(args[0]));
		InterfaceAIFComponent[] selection = new InterfaceAIFComponent[args.length - 2];
		for (int i = 2; i < args.length; i++) {
			selection[i - 2] = session.stringToComponent(args[i]);
			if (selection[i - 2] == null) {
				throw new IllegalArgumentException("no object " + args[i]);
			}
		}
		run(session, args[1], selection);
	}

	/** 运行命令：设置当前应用和选中对象，按plugin.xml找到处理器并执行 */
	public static Object run(TCSession session, String commandId, InterfaceAIFComponent... selection) throws Exception {
		// The selection given here becomes the application's target components, where the client
		// would take the objects selected in its views.
		AIFUtility.setCurrentApplication(new AbstractAIFUIApplication(session, selection));
		String handlerClass = null;
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream("plugin.xml")) {
			NodeList handlers = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("handler");
			for (int i = 0; i < handlers.getLength(); i++) {
				Element handler = (Element) handlers.item(i);
				// Takes the last handler with a matching commandId and ignores activeWhen and
				// enabledWhen; Eclipse chooses among a command's handlers by those conditions.
				if (handler.getAttribute("commandId").equals(commandId)) {
					handlerClass = handler.getAttribute("class");
				}
			}
		}
		if (handlerClass == null) {
			throw new IllegalArgumentException("plugin.xml has no handler for " + commandId);
		}
		AbstractHandler handler = (AbstractHandler) Class.forName(handlerClass).getDeclaredConstructor().newInstance();
		// The event has no parameters, trigger or application context, unlike the one Eclipse
		// passes when a command runs from the UI.
		return handler.execute(new ExecutionEvent());
	}

	/**
	 * 读取数据文件（UTF-8，Properties格式）：pref.名称=值|值, user=uid, uid=种类 类型, uid.属性=文本,
	 * uid.@关系=uid,uid, uid.file=相对数据文件目录的路径, readonly=uid,uid
	 */
	public static TCSession load(File dataFile) throws Exception {
		Properties data = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
			data.load(reader);
		}
		TCSession session = new TCSession();
		for (String key : data.stringPropertyNames()) {
			if (!key.contains(".") && !key.equals("user") && !key.equals("readonly")) {
				String[] kindType = data.getProperty(key).split(" ", 2);
				session.put(create(session, kindType[0], key, kindType[1]));
			}
		}
		for (String key : data.stringPropertyNames()) {
			String value = data.getProperty(key);
			if (key.startsWith("pref.")) {
				session.getPreferenceService().setStringValues(key.substring(5), value.split("\\|"));
			} else if (key.equals("user")) {
				session.setUser((TCComponentUser) find(session, value));
			} else if (key.equals("readonly")) {
				for (String uid : value.split(",")) {
					session.getTCAccessControlService().setReadOnly(find(session, uid));
				}
			} else if (key.contains(".")) {
				TCComponent component = find(session, key.substring(0, key.indexOf('.')));
				String name = key.substring(key.indexOf('.') + 1);
				if (name.startsWith("@")) {
					for (String uid : value.split(",")) {
						component.add(name.substring(1), find(session, uid));
					}
				} else if (name.equals("file")) {
					String path = new File(dataFile.getAbsoluteFile().getParentFile(), value).getPath();
					((TCComponentDataset) component).setFiles(new String[] { path }, new String[] { "file" });
				} else {
					component.setProperty(name, value);
				}
			}
		}
		return session;
	}

	private static TCComponent find(TCSession session, String uid) throws TCException {
		TCComponent component = session.stringToComponent(uid.trim());
		if (component == null) {
			throw new IllegalArgumentException("no object " + uid);
		}
		return component;
	}

	private static TCComponent create(TCSession session, String kind, String uid, String type) {
		switch (kind) {
		case "User":
			return new TCComponentUser(session, uid, type);
		case "ItemRevision":
			return new TCComponentItemRevision(session, uid, type);
		case "Form":
			return new TCComponentForm(session, uid, type);
		case "Dataset":
			return new TCComponentDataset(session, uid, type);
		case "BOMLine":
			return new TCComponentBOMLine(session, uid, type);
		case "BOMWindow":
			return new TCComponentBOMWindow(session, uid, type);
		case "Item":
		case "Component":
			return new TCComponent(session, uid, type);
		default:
			throw new IllegalArgumentException("unknown kind " + kind + " of " + uid);
		}
	}
}
