/*
 * Stand-in for an MQ installation's common services, which these machines lack: the queue
 * managers are the QueueManager stanzas of mqs.ini in the data directory.
 */
package com.ibm.mq.commonservices.internal.utils;

import com.ibm.mq.commonservices.internal.trace.Trace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class QueueManager {

	public static ArrayList getListOfQueueManagers(Trace trace) throws IOException {
		ArrayList names = new ArrayList();
		for (Map<String, String> stanza : IniFile.mqsIni().stanzas("QueueManager")) {
			names.add(stanza.get("Name"));
		}
		return names;
	}

	public static String getQueueManagerKey(Trace trace, String name, String key) throws IOException {
		String value = IniFile.queueManager(name).get(key);
		return value == null ? "" : value;
	}

}
