/*
 * Stand-in for an MQ installation's common services, which these machines lack: reads the ini
 * files of the data directory (system property mqm.data.dir, default /var/mqm), as they are
 * written: "Stanza:" lines, each followed by indented "Key=Value" lines.
 */
package com.ibm.mq.commonservices.internal.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IniFile {

	/** The stanzas in file order; each holds its keys and values in file order. */
	private final List<Map<String, String>> stanzas = new ArrayList<Map<String, String>>();
	private final List<String> names = new ArrayList<String>();

	IniFile(File file) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			Map<String, String> current = null;
			String line;
			while ((line = reader.readLine()) != null) {
				String text = line.trim();
				if (text.isEmpty() || text.startsWith("#") || text.startsWith(";")) {
					continue;
				}
				if (text.endsWith(":") && !Character.isWhitespace(line.charAt(0))) {
					current = new LinkedHashMap<String, String>();
					stanzas.add(current);
					names.add(text.substring(0, text.length() - 1).trim());
				} else if (current != null && text.indexOf('=') > 0) {
					current.put(text.substring(0, text.indexOf('=')).trim(), text.substring(text.indexOf('=') + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	static String dataDir() {
		return System.getProperty("mqm.data.dir", "/var/mqm");
	}

	static IniFile mqsIni() throws IOException {
		return new IniFile(new File(dataDir(), "mqs.ini"));
	}

	/** The stanzas of one name, for example every "QueueManager" stanza. */
	List<Map<String, String>> stanzas(String name) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(name)) {
				found.add(stanzas.get(i));
			}
		}
		return found;
	}

	/** The QueueManager stanza of mqs.ini with that Name, or an empty one. */
	static Map<String, String> queueManager(String name) throws IOException {
		for (Map<String, String> stanza : mqsIni().stanzas("QueueManager")) {
			if (name.equals(stanza.get("Name"))) {
				return stanza;
			}
		}
		return new LinkedHashMap<String, String>();
	}

}
