/*
 * Parses a temporary check-item XML with ParseXML, then checks the largeclass/subclass tree and
 * the flat CodeBean list. It then puts that file into dataset XML1 of the loaded test session and
 * looks a path up through GetCodeBean. The second test reads the XML that the loaded data
 * configures. It checks the nulls and printed messages for a dataset with no file and for a
 * missing preference.
 */
package com.ixvedex.mdb.beans;

import static com.ixvedex.mbd.TestHost.*;
import static org.junit.Assert.*;

import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The code-rule XML: the check-item tree, the leaf paths and the dataset that holds the XML. */
public class ParseXMLTest {

	@After
	public void close() throws Exception {
		closeAll();
	}

	@Test
	public void leavesOfTypeSAreNamedByTheirPath() throws Exception {
		File xml = File.createTempFile("code-rule", ".xml");
		xml.deleteOnExit();
		Files.write(xml.toPath(), ("<rules><largeclass name=\"A\"><subclass name=\"B\" type=\"M\">"
				+ "<subclass name=\"C\" type=\"s\"><prop uid=\"X1\"/><prop uid=\"X2\"/></subclass>"
				+ "<subclass name=\"D\" type=\"S\"/></subclass><subclass name=\"E\" type=\"M\"/></largeclass>"
				+ "<largeclass name=\"F\"><subclass name=\"G\" type=\"S\"><prop uid=\"Y\"/></subclass></largeclass>"
				+ "</rules>").getBytes(StandardCharsets.UTF_8));
		MenuCodeBean parsed = new ParseXML().parseXMLCode(xml);

		MenuBean a = parsed.getMenuMap().get("A");
		assertEquals(2, parsed.getMenuMap().size());
		assertEquals("B", a.getList().get(0).getName());
		assertEquals("C", a.getList().get(0).getList().get(0).getName());
		assertEquals("D", a.getList().get(0).getList().get(1).getName());
		assertEquals("E", a.getList().get(1).getName());
		assertTrue(a.getList().get(1).getList().isEmpty());

		List<String> codes = new ArrayList<>();
		for (CodeBean code : parsed.getCodeBeanList()) {
			codes.add(code.getName() + "=" + code.getUid());
		}
		// In the expected list, C gives its path joined by & and the uid of its first prop only,
		// so X1 appears but not X2. D, a leaf with no prop, gives an entry whose name and uid are
		// both null. E, of type M, gives no entry.
		assertEquals("[A&B&C=X1, null=null, F&G=Y]", codes.toString());

		// 查找时越过没有prop的叶子
		TCSession session = load();
		((TCComponentDataset) get(session, "XML1")).setFiles(new String[] { xml.getPath() }, new String[] { "Text" });
		// Y exists only in the temporary XML, so this lookup must read the file just set on XML1
		// and pass over the null entry.
		assertEquals("Y", new GetCodeBean(session).getCodebean("F&G").getUid());
	}

	@Test
	public void readsTheXmlOfThePreferredDataset() throws Exception {
		TCSession session = load();
		GetCodeBean codes = new GetCodeBean(session);
		assertEquals("XLS2", codes.getCodebean("检查项类型&工艺审查&加工工艺性").getUid());
		assertNull(codes.getCodebean("检查项类型&工艺审查"));
		assertEquals(2, codes.getMenuBean("检查项类型").getList().size());
		assertNull(codes.getMenuBean("工艺审查"));
		waitPrinted("未找到该类型的对象配置信息");

		session.put(new TCComponentDataset(session, "D0", "Text"));
		session.getPreferenceService().setStringValues("Connor_Code_Xml", new String[] { "D0" });
		assertNull(new ParseXML().getSXX("Connor_Code_Xml", session));
		waitPrinted("数据集没有命名引用的文件或文件过多");
		assertNull(new ParseXML().getSXX("Connor_Other_Xml", session));
		waitPrinted("未找到首选项[Connor_Other_Xml]");
	}
}
