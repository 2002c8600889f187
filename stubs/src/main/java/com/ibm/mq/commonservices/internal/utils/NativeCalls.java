/*
 * Stand-in for an MQ installation's common services, which these machines lack: reads a stanza
 * of a queue manager's qm.ini, found under its DataPath, or else Prefix/qmgrs/Directory.
 */
package com.ibm.mq.commonservices.internal.utils;

import com.ibm.mq.commonservices.internal.trace.Trace;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class NativeCalls {

	/** The keys and values of the stanza, as alternating lines. */
	public static String getAttrs(Trace trace, String name, String stanzaName) throws IOException {
		Map<String, String> qm = IniFile.queueManager(name);
		String dataPath = qm.get("DataPath");
		if (dataPath == null || dataPath.isEmpty()) {
			dataPath = qm.get("Prefix") + File.separator + "qmgrs" + File.separator + qm.get("Directory");
		}
		StringBuilder attrs = new StringBuilder();
		for (Map<String, String> stanza : new IniFile(new File(dataPath, "qm.ini")).stanzas(stanzaName)) {
			for (Map.Entry<String, String> entry : stanza.entrySet()) {
				attrs.append(entry.getKey()).append('\n').append(entry.getValue()).append('\n');
			}
		}
		return attrs.toString();
	}

}
