/*
 * Stand-in for an MQ installation's common services, which these machines lack: the version
 * (system property mqm.version), install directory (mqm.install.dir, default /opt/mqm) and data
 * directory (mqm.data.dir, default /var/mqm) come from system properties.
 */
package com.ibm.mq.commonservices.internal.utils;

import com.ibm.mq.commonservices.internal.trace.Trace;

import java.io.File;

public class QueryValue {

	public static String queryVersionAsString(Trace trace) {
		return System.getProperty("mqm.version");
	}

	public static String queryInstallDir(Trace trace) {
		return System.getProperty("mqm.install.dir", "/opt/mqm");
	}

	public static String queryExecDir(Trace trace) {
		return queryInstallDir(trace) + File.separator + "bin";
	}

	public static String queryGeneralDataLib(Trace trace) {
		return IniFile.dataDir();
	}

}
