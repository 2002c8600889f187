/*
 * Reads a key file into a Key of salt and key text, with the first line as the salt and the rest
 * as the key. The String overload resolves a classpath resource to a File and passes it to the
 * File overload. readLineFromFile instead opens key.txt relative to the working directory.
 */
package com.brinevik.hiip.val;

import com.brinevik.hiip.bean.Key;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

public class FileService {

	public Key readLineFromFile() {
		Key key = new Key();
		File file = new File("key.txt");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String temp = null;
			int line = 1;
			String content = null;
			while ((temp = reader.readLine()) != null) {
				if (line == 1) {
					key.setSalt(temp);
					line++;
				} else {

					// Later lines are joined without separators, so lines s, ab, cd give salt s
					// and key abcd; with a single line the key stays null.
					content = content == null ? temp : content + temp;
					line++;
				}
			}
			key.setKey(content);
		} catch (Exception ioe) {
			ioe.printStackTrace();
			// A null return tells the caller that reading failed.
			key = null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return key;
	}

	public Key readContentFromFile(File file) {
		String text = "";
		FileInputStream in = null;
		Key key = null;
		try {
			in = new FileInputStream(file);
			
			// The buffer is sized from available() and filled by one read, so the whole file is
			// expected to arrive at once.
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			in.close();
			text = new String(buffer, "utf-8");
			String lineSeparator = System.getProperty("line.separator");
			// The salt is the text before the first platform line separator.
			String salt = text.substring(0, text.indexOf(lineSeparator));
			String content = text.substring(text.indexOf(lineSeparator)+1);
			key = new Key(salt, content);
			
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if (in != null){
				try {
					in.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();					
				}
			}
		}
		
		return key;
	}
	
	public Key readContentFromFile(String fileName){
		ClassLoader classLoader = getClass().getClassLoader();
        URL url  = classLoader.getResource(fileName);
        File file = new File(url.getFile());
        return readContentFromFile(file);
	}

}
