/*
 * Shows a window for choosing, previewing and clearing the picture held in column 1 of the table's
 * selected row. On opening, it resolves that value through the session as a dataset, downloads the
 * file of its first reference name and previews it. If the value does not resolve, it previews the
 * value as a plain path. Browse, OK, Cancel and Clear then act on the text field and the table
 * cell, and Clear also acts on the dataset found at opening. Each handler reads
 * table.getSelectedRow() when fired, so changing the selection while the window is open points
 * them at the new row.
 */
package com.ixvedex.mbd.dialogs;

import com.ixvedex.mdb.beans.PictureBeans;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.File;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;

public class SelectpictureDialog extends JFrame {

	/**
	 * Shared with the caller; OK stores the chosen file here.
	 */
	private PictureBeans bean;
	private JTextField pathField;
	private JButton browseButton;
	private JButton okButton;
	private JButton celButton;
	private JButton removeButton;
	private JLabel picLabel;
	private JFileChooser jfc;
	private boolean okToModify;
	private JTable table;
	/**
	 * Set only when column 1 resolved to a dataset at opening; Clear detaches and deletes it.
	 */
	private TCComponentDataset comp = null;
	private HashMap<Integer, TCComponent> tableRowRefList;

	public SelectpictureDialog(final PictureBeans bean, JTable table, boolean okToModify, HashMap<Integer, TCComponent> tableRowRefList){

		this.bean = bean;
		this.table = table;
		this.okToModify = okToModify;
		this.tableRowRefList = tableRowRefList;
		this.init();
	}
	/**
	 * 布局
	 */
	private void init(){

		this.setTitle("选择审查图片");
		this.setLayout(new BorderLayout());
		this.setSize(650, 600);
		jfc = new JFileChooser();
		FileSystemView fsv = FileSystemView.getFileSystemView();
		String deskTop = fsv.getHomeDirectory().getPath();//获取桌面路径
		jfc.setCurrentDirectory(new File(deskTop));
		//最上方panel
		JPanel top = new JPanel(); 
		top.setSize(300, 500);
		pathField = new JTextField(20);
		browseButton = new JButton("浏览...");
		top.add(pathField); //添加路径text框
		top.add(browseButton);//浏览按钮
		//中间panel
		JPanel center = new JPanel();
		center.setLayout(new BorderLayout());
		center.setBorder(BorderFactory.createTitledBorder("图片预览区"));
		picLabel = new JLabel();
		picLabel.setBounds(40, 50, 600, 500);
		center.add(picLabel,BorderLayout.CENTER);
		//最下方panel
		JPanel bottom = new JPanel();
		okButton = new JButton("确定");
		celButton = new JButton("取消");
		removeButton = new JButton("清除");
		bottom.add(okButton);
		bottom.add(Box.createHorizontalStrut(30));
		bottom.add(celButton);
		bottom.add(Box.createHorizontalStrut(30));
		bottom.add(removeButton);
		
		this.add(top, BorderLayout.NORTH);
		this.add(center, BorderLayout.CENTER);
		this.add(bottom, BorderLayout.SOUTH);
		
		System.out.println("current pic Value: " + table.getValueAt(table.getSelectedRow(), 1));
		if(table.getValueAt(table.getSelectedRow(), 1) != null && !table.getValueAt(table.getSelectedRow(), 1).equals("")){
			String text = (String)table.getValueAt(table.getSelectedRow(), 1);
			TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
			// The dataset's file is downloaded into the folder named by the temp environment
			// variable.
			String temp = System.getenv("temp");
			try {
				comp = (TCComponentDataset) session.stringToComponent(text);
				if(comp != null){
					// ref_names is split on commas and only the first name is used; the first
					// returned file becomes the preview and is deleted when the JVM exits.
					String[] types = comp.getProperty("ref_names").split(",");
					File optionFile = comp.getFiles(types[0], temp)[0];//原始文件
					optionFile.deleteOnExit();
					text = optionFile.getAbsolutePath();
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				MessageBox.post("审查图片读取失败:" + e1.getMessage(), "错误", 1);
			}
			pathField.setText(text);
			ImageIcon image = new ImageIcon(pathField.getText());
	        // Scaling to 600x500 fixes the preview size without keeping the image's aspect ratio.
	        image.setImage(image.getImage().getScaledInstance(600, 500, Image.SCALE_DEFAULT));
			picLabel.setIcon(image);
			picLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		// Only Browse and Clear are disabled; OK still writes the field's path back to the cell.
		if(!okToModify){
			browseButton.setEnabled(false);
			removeButton.setEnabled(false);
		}

		/**
		 * 浏览
		 */
		browseButton.addActionListener(e -> {
			// If the chooser is cancelled the field keeps its text, so the preview is rebuilt from
			// the old path.
			getFilePath(pathField);
			ImageIcon image1 = new ImageIcon(pathField.getText());
	        image1.setImage(image1.getImage().getScaledInstance(600, 500, Image.SCALE_DEFAULT));
			picLabel.setIcon(image1);
			picLabel.setHorizontalAlignment(SwingConstants.CENTER);
		});
		/**
		 * 确定
		 */
		okButton.addActionListener(e -> {
			File file = new File(pathField.getText());
			bean.setFile(file);
			int row = table.getSelectedRow();
			// A non-empty path that is not a directory is written as an absolute path; an empty
			// field or a directory empties the cell. The file's existence is not checked.
			if( !file.isDirectory() && !pathField.getText().equals("")){
				table.setValueAt(bean.getFile().getAbsolutePath(), row, 1);
			}else{
				table.setValueAt("", row, 1);
			}
			// The window is hidden, not disposed.
			setVisible(false);
    	});
		/**
		 * 取消
		 */
		celButton.addActionListener(e -> {
        	setVisible(false);
        });
		/**
		 * 清除
		 */
		removeButton.addActionListener(e -> {
			picLabel.setIcon(null);
			int row = table.getSelectedRow();
			pathField.setText("");
			// Clear empties the cell at once, without waiting for OK.
			table.setValueAt("", row, 1);
			if(comp != null){
				try {
					// The component stored for the selected row index loses comp from its
					// "Ac5_Jctp" relation before comp itself is deleted.
					tableRowRefList.get(row).remove("Ac5_Jctp", comp);
					comp.delete();//删除该数据集
				} catch (Exception e1) {
					e1.printStackTrace();
					MessageBox.post("审查图片清除失败:" + e1.getMessage(), "错误", 1);
				}
			}
        });
		
		// The window shows itself at the end of construction, after all listeners are attached, so
		// callers need not call setVisible.
		this.setAlwaysOnTop(true);
		this.setLocationRelativeTo(null);
		this.setVisible(true);
	}
	
	/**
	 * 打开jfcChooser获取文件路径
	 * @param pathField
	 */
	private void getFilePath(JTextField pathField){
		int state = jfc.showOpenDialog(this);
		// Only CANCEL_OPTION leaves the field unchanged. Every other result reads the selected file.
		if(state == JFileChooser.CANCEL_OPTION){
			return;
		}else{
			File f = jfc.getSelectedFile();//f为选择到的文件
			pathField.setText(f.getAbsolutePath());
		}
	}
}
