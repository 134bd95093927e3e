/*
 * Reads a text file into one string, and unpacks a zip archive into a directory with the result
 * reported through a Handler. The two methods share no state. upzipFile writes each entry under
 * the target directory and sends 301 after the last entry or 302 on an I/O failure. Its finally
 * block then closes and deletes the archive.
 */
package com.eldero.android.product.component.offlineDownLoad.model;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class OfflineFileUtils {

	/**
	 * Returns null when the file is missing or cannot be opened. Otherwise the lines are joined
	 * with their line breaks dropped, so "a\nb" reads as "ab".
	 */
	public static String readTxtFile(String filePath) {
		File file=new File(filePath);
		if(!file.exists()){//文件不存在
			return null;
		}
		try {
			Scanner scanner = new Scanner(file);
			StringBuilder sb = new StringBuilder();
			while (scanner.hasNextLine()) {
				sb.append(scanner.nextLine());
			}
			scanner.close();
			return sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解压后删除压缩文件，结果通过 handler 通知（301 成功，302 失败）
	 *
	 * @param zipfile 零时的（进行解压文件的文件生命） 例如。。。。/usr/QXGL.zip
	 * @param descDir   解压到的文件的目录
	 */
	public static void upzipFile(String zipfile, String descDir, Handler handler) throws Exception {
		// A trailing separator lets entry names be appended directly, e.g. "/data/x" and "a.html"
		// give "/data/x/a.html".
		if (!descDir.endsWith(File.separator)) {
			descDir = descDir + File.separator;
		}

		ZipFile zf = null;
		try {
			File file = new File(zipfile);
			// A missing archive returns with no message to the handler.
			if (file == null || !file.exists()) {
				return;
			}

			zf = new ZipFile(zipfile);

			int BUFF_SIZE = 4096;
			byte buf[] = new byte[BUFF_SIZE];

			int readLen = 0;
			for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String zipEntryName = descDir + entry.getName();
				// This Exception is not caught here, so it reaches the caller and neither 301 nor
				// 302 is sent. Entries already written stay on disk.
				if (zipEntryName.contains("..")) {
					// invalid zip file;
					throw new Exception("unsecurity zipfile!");
				}
				if (entry.isDirectory()) {
					File df = new File(zipEntryName);
					df.mkdirs();
				} else {
					// Parent folders are made from the last '/' in the path, so a file entry still
					// gets its folder when the archive lists no directory entry for it.
					int ind = zipEntryName.lastIndexOf('/');
					if (ind != -1) {
						String tmpPath = zipEntryName.substring(0, ind);
						File tmpDir = new File(tmpPath);
						if (!tmpDir.exists()) {
							tmpDir.mkdirs();
						}
					}

					File zipff = new File(zipEntryName);
					FileOutputStream fout = new FileOutputStream(zipff);
					InputStream in = zf.getInputStream(entry);
					while (((readLen = in.read(buf)) != -1)) {
						fout.write(buf, 0, readLen);
					}
					fout.close();
					in.close();
				}
			}
			Message message = handler.obtainMessage();
			message.what = 301;
			handler.sendMessage(message);
		} catch (IOException e) {
			e.printStackTrace();
			Message message = handler.obtainMessage();
			message.what = 302;
			handler.sendMessage(message);
		} finally {
			if (zf != null) {
				zf.close();
			}
			// The archive is closed and deleted in every outcome, including the ".." abort and an
			// IOException.
			File file = new File(zipfile);
			if (file.exists()) {
				file.delete();
			}
		}

	}
}
