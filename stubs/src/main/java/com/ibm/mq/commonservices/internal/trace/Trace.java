/*
 * Stand-in for the trace object of an MQ installation's common services, which these machines
 * lack; it traces nothing.
 */
package com.ibm.mq.commonservices.internal.trace;

public class Trace {

	private static final Trace DEFAULT = new Trace();

	public static Trace getDefault() {
		return DEFAULT;
	}

}
