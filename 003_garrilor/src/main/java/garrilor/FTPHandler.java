/*
 * Wraps one commons-net FTPClient for uploads. open connects, logs in with an account, enters the
 * target directory, and sets binary transfer and passive mode. After that, putBinaryStream may be
 * called any number of times before close. Every command and reply passes through logDialogue,
 * which sends it to the console, the shared Logger, or both, as the two flags say. A refused step
 * goes through fail, which drops the connection before throwing.
 */
package garrilor;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ProtocolCommandEvent;
import org.apache.commons.net.ProtocolCommandListener;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

/**
 * Sends files to an FTP server, in binary mode, into one directory. Every failure throws.
 */
public class FTPHandler {

	private String server;
	private String directory;
	private boolean writeLogToFile = false;
	private boolean writeLogToScreen = false;
	private org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();

	public FTPHandler(String server, String directory) {
		this.server = server;
		this.directory = directory;
	}

	public void setWriteLogToFile(boolean writeLogToFile) {
		this.writeLogToFile = writeLogToFile;
	}

	public void setWriteLogToScreen(boolean writeLogToScreen) {
		this.writeLogToScreen = writeLogToScreen;
	}

	public void open(String user, String password, String account) throws IOException {
		// The flags are read on each message, so setting them after open still takes effect.
		ftp.addProtocolCommandListener(new ProtocolCommandListener() {
			public void protocolCommandSent(ProtocolCommandEvent event) {
				// The PASS command is masked, so the password reaches neither the console nor the
				// file.
				logDialogue(event.getMessage().startsWith("PASS") ? "PASS ******" : event.getMessage());
			}
			public void protocolReplyReceived(ProtocolCommandEvent event) {
				logDialogue(event.getMessage());
			}
		});
		ftp.connect(server);
		// connect can return while the server's greeting refuses service, so the reply code has to
		// be checked.
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			fail("connection refused");
		}
		if (!ftp.login(user, password, account)) {
			fail("login rejected");
		}
		if (!ftp.changeWorkingDirectory(directory)) {
			fail("cannot change to directory " + directory);
		}
		if (!ftp.setFileType(FTP.BINARY_FILE_TYPE)) {
			fail("cannot set binary mode");
		}
		// Passive mode governs later data connections, so setting it once before the first upload
		// covers all of them.
		ftp.enterLocalPassiveMode();
	}

	public void putBinaryStream(InputStream in, String remoteName, long restartOffset) throws IOException {
		// At 0 the whole stream is stored. A positive offset asks the server to resume at that
		// byte, and the stream is sent from its current position.
		ftp.setRestartOffset(restartOffset);
		if (!ftp.storeFile(remoteName, in)) {
			fail("cannot store " + remoteName);
		}
	}

	public void close() throws IOException {
		try {
			// The finally block disconnects even when logout throws.
			ftp.logout();
		} finally {
			ftp.disconnect();
		}
	}

	private void logDialogue(String msg) {
		if (writeLogToScreen) {
			System.out.println(msg.trim());
		}
		if (writeLogToFile) {
			Logger.getInstanceOf().log("FTPHandler", msg.trim());
		}
	}

	private void fail(String msg) throws IOException {
		// The reply is read first, so the message carries the server's last answer before the
		// connection drops.
		String reply = ftp.getReplyString();
		// The guard lets fail run after a connect whose greeting refused service, as well as
		// mid-session.
		if (ftp.isConnected()) {
			ftp.disconnect();
		}
		throw new IOException("FTP " + server + ": " + msg + ": " + reply);
	}

}
