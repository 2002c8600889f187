/*
 * Collects timestamped lines ('I' info, 'V' verbose, 'E' error) in one process-wide instance.
 * Before setFile, lines pile up in pending. setFile writes them out and switches to the file, and
 * close ends file output. Entry writes lock the instance, so lines from several threads do not
 * interleave.
 */
package garrilor;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The log that all garrilor classes share. Entries are kept in memory until setFile names the
 * work directory; from then on they go to its console.log, each flushed as it is written.
 */
public class Logger {

	private static Logger instance;
	private boolean verboseMode = false;
	private StringBuffer pending = new StringBuffer();
	private PrintWriter out;

	public Logger() {
		// Each constructor call replaces the shared instance, so a Logger made with new becomes
		// the one getInstanceOf returns.
		instance = this;
	}

	public static synchronized Logger getInstanceOf() {
		if (instance == null) {
			instance = new Logger();
		}
		return instance;
	}

	public void setVerboseMode() {
		verboseMode = true;
	}

	public synchronized void setFile(String workDirectory) {
		try {
			// FileWriter replaces any console.log already there. Autoflush covers println but not
			// print, hence the explicit flush below.
			out = new PrintWriter(new FileWriter(workDirectory + File.separator + "console.log"), true);
			out.print(pending);
			out.flush();
			pending = null;
		} catch (Exception e) {
			System.out.println("garrilor: cannot write console.log: " + e.getMessage());
		}
	}

	public void log(String msg) {
		log("garrilor", msg, 'I');
	}

	public void log(String source, String msg) {
		log(source, msg, 'I');
	}

	public synchronized void log(String source, String msg, char level) {
		// 'V' entries are dropped unless setVerboseMode was called.
		if (level == 'V' && !verboseMode) {
			return;
		}
		String entry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + level + " " + source + ": " + msg;
		// After close, out and pending are both null, so later entries are discarded.
		if (out != null) {
			out.println(entry);
		} else if (pending != null) {
			pending.append(entry).append(System.getProperty("line.separator"));
		}
	}

	public void log(String msg, Throwable e) {
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		// The stack trace follows the message on new lines, logged at level 'E'.
		log("garrilor", msg + System.getProperty("line.separator") + trace, 'E');
	}

	public synchronized void close() {
		if (out != null) {
			out.close();
			out = null;
		}
	}

}
