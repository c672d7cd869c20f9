/*
 * Reads a whole file as UTF-8 text, appends UTF-8 text, or deletes a file; I/O failures surface as
 * BandiException.
 */
package com.lanralix.common.util;

import com.lanralix.common.exception.BandiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * 문자열 파일 유틸리티 클래스 (UTF-8)
 */
public class StringFileUtil {
	private StringFileUtil() {
	}

	/**
	 * @param path
	 * @return 파일 내용, 파일이 없으면 null
	 */
	public static String read(String path) {
		File file = new File(path);
		// A missing path or a directory returns null instead of throwing.
		if (!file.isFile()) return null;
		try {
			return StringByteUtil.getString(Files.readAllBytes(file.toPath()));
		} catch (IOException e) {
			throw new BandiException(e);
		}
	}

	public static void append(String text, String path) {
		OutputStream os = null;
		try {
			// The true flag opens the file in append mode and creates it if it does not exist.
			os = new FileOutputStream(path, true);
			os.write(StringByteUtil.getBytes(text));
		} catch (IOException e) {
			throw new BandiException(e);
		} finally {
			// Close runs even after a failed write, and a close error is dropped so it cannot hide
			// the first error.
			if (os != null) {
				try {
					os.close();
				} catch (IOException ignore) {
					// nothing
				}
			}
		}
	}

	public static boolean delete(String path) {
		// Reports failure as false; it does not throw.
		return new File(path).delete();
	}
}
