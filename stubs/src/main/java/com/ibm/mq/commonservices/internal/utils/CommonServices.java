/*
 * Stand-in for an MQ installation's common services, which these machines lack: initialising
 * checks that the installation's configuration, mqs.ini in the data directory, can be read.
 */
package com.ibm.mq.commonservices.internal.utils;

import com.ibm.mq.commonservices.internal.trace.Trace;

import java.io.IOException;

public class CommonServices {

	public static void processInitialize(Trace trace, boolean flag) throws IOException {
		IniFile.mqsIni();
	}

	public static void processTerminate(Trace trace) {
	}

}
