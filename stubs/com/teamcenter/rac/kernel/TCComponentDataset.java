// Stand-in for the PLM client's dataset (stubs/): holds one local file; ref_names names its reference.
package com.teamcenter.rac.kernel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class TCComponentDataset extends TCComponent {
	private File file;

	public TCComponentDataset(TCSession session, String uid, String type) {
		super(session, uid, type);
	}

	public TCComponentTcFile[] getTcFiles() throws TCException {
		return file == null ? new TCComponentTcFile[0] : new TCComponentTcFile[] { new TCComponentTcFile(file) };
	}

	public void setFiles(String[] paths, String[] refs) throws TCException {
		// Only paths[0] is kept, and getFiles ignores ref; the PLM client files each path under
		// its named reference.
		file = new File(paths[0]);
		setProperty("ref_names", String.join(",", refs));
	}

	/** 把文件复制到dir，dir为null时复制到临时目录 */
	public File[] getFiles(String ref, String dir) throws TCException {
		if (file == null) {
			return new File[0];
		}
		File copy = new File(dir != null ? dir : System.getProperty("java.io.tmpdir"), file.getName());
		try {
			Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new TCException("文件下载失败: " + e.getMessage());
		}
		return new File[] { copy };
	}
}
