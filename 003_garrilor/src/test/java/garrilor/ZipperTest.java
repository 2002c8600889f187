/*
 * Tests garrilor end to end by starting garrilor.Zipper in a child JVM, with system properties
 * that point the MQ lookups at a temporary data directory and at /opt/inst. The setup writes
 * mqs.ini for two queue managers, their qm.ini files, an error log and an input of three sections.
 * Each test checks the exit code and the merged output, then opens the zip to check its entries
 * and console.log.
 */
package garrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * Runs garrilor as its launcher does, in a JVM of its own, against a data directory of the MQ
 * stand-in that holds two queue managers.
 */
public class ZipperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File mqd;
	private File input;
	/**
	 * Holds the merged stdout and stderr of the latest run, used as assertion messages.
	 */
	private String output;

	/** Writes a file, making its folders. */
	static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Before
	public void installation() throws Exception {
		mqd = tmp.newFolder("mqm");
		// QM1 has no DataPath, so its qm.ini is found at Prefix/qmgrs/QM1; QM.2 has one, so its
		// qm.ini is data2/qm.ini. QM!2 is what SQM:: becomes. Key lines are indented because only
		// an unindented line that ends in a colon starts a stanza.
		write(new File(mqd, "mqs.ini"), "QueueManager:\n   Name=QM1\n   Prefix=" + mqd + "\n   Directory=QM1\n\n"
				+ "QueueManager:\n   Name=QM.2\n   Prefix=" + mqd + "\n   Directory=QM!2\n   DataPath=" + mqd + "/data2\n");
		write(new File(mqd, "qmgrs/QM1/qm.ini"), "Log:\n   LogPrimaryFiles=3\n   LogPath=/logs/QM1\n");
		// These LogPath values are what QML:: becomes.
		write(new File(mqd, "data2/qm.ini"), "Log:\n   LogPath=/logs/QM2\n   LogFilePages=4096\n");
		write(new File(mqd, "errors/AMQERR01.LOG"), "error log");
		// The default section's command uses only installation keywords, so it runs once, while
		// its file item is done per queue manager. The second section answers to either of its
		// names, and the third only to a request for all sections. The escaped > becomes a shell
		// redirect into the work directory.
		input = write(new File(tmp.getRoot(), "input.xml"), "<garrilor>\n"
				+ "<section name='default'><command>echo MQ:: MQD:: ZIP:: &gt; WorkDir::/plain.txt</command>"
				+ "<file>QMD::/qm.ini</file></section>\n"
				+ "<section name='extra, more'><command>echo QM:: QML:: &gt; WorkDir::/SQM::.txt</command>"
				+ "<directory>MQD::/errors</directory></section>\n"
				+ "<section name='never'><command>echo never &gt; WorkDir::/never.txt</command></section>\n</garrilor>\n");
	}

	/** Runs garrilor with the default input and a new work directory; gives the exit code. */
	int run(String... args) throws Exception {
		// The child uses the same java and classpath, defaultRasInput points at the setup's input,
		// and the nanoTime suffix gives each run its own work directory.
		List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dmqm.data.dir=" + mqd, "-Dmqm.install.dir=/opt/inst",
				"-DdefaultRasInput=" + input, "-DdefaultRasWork=" + new File(tmp.getRoot(), "work" + System.nanoTime()), "garrilor.Zipper"));
		command.addAll(Arrays.asList(args));
		// The merged stream is read to its end before waitFor, so the child never stalls on a full
		// pipe.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		output = read(process.getInputStream());
		return process.waitFor();
	}

	static String read(InputStream in) throws Exception {
		return new String(bytes(in), "UTF-8");
	}

	static byte[] bytes(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}

	/** The names of the entries of a zip. */
	static List<String> entries(java.util.zip.ZipFile zip) {
		List<String> names = new ArrayList<String>();
		for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
			names.add(e.nextElement().getName());
		}
		return names;
	}

	static String entry(java.util.zip.ZipFile zip, String name) throws Exception {
		return read(zip.getInputStream(zip.getEntry(name)));
	}

	@Test
	public void helpAndKeywordsAreShown() throws Exception {
		assertEquals(0, run("-help"));
		assertTrue(output.contains("-custominput file"));
		assertEquals(0, run("-?"));
		assertTrue(output.contains("-ftp <IBM|custom>"));
		assertEquals(0, run("-sub"));
		assertTrue(output.contains("SQM::     - Safe Queue Manager name for files"));
	}

	@Test
	public void collectsTheSelectedSectionsPerQueueManagerIntoTheZip() throws Exception {
		File custom = write(new File(tmp.getRoot(), "custom.xml"),
				"<garrilor><section name='custom'><file>" + mqd + "/mqs.ini</file></section></garrilor>");
		File work = new File(tmp.getRoot(), "mywork");
		File out = tmp.newFolder("out");
		// Lowercase qm.2 is expected to select QM.2 alone. -section more,custom picks the second
		// section and the custom one, and the default section is expected to run too, as plain.txt
		// shows.
		assertEquals(output, 0, run("-inputfile", tmp.getRoot() + "/input.xml", "-custominput", custom.getPath(), "-workdirectory", work.getPath(),
				"-outputdir", out.getPath(), "-zipfile", "c.zip", "-qmlist", "qm.2", "-section", "more,custom", "-timeout", "5"));
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(out, "c.zip"));
		List<String> names = entries(zip);
		// Entries for absolute paths are named without the leading slash, so /tmp/x/mqm is stored
		// as tmp/x/mqm.
		String root = mqd.getPath().substring(1);
		// MQ:: became the install directory, MQD:: the data directory and ZIP:: the zip's full
		// path.
		assertEquals("/opt/inst " + mqd + " " + out + "/c.zip\n", entry(zip, "plain.txt"));
		assertEquals("QM.2 /logs/QM2\n", entry(zip, "QM!2.txt"));
		assertTrue(names.containsAll(Arrays.asList(root + "/data2/qm.ini", root + "/errors/AMQERR01.LOG", root + "/mqs.ini",
				"input.xml", "custom.xml", "autopdzip/autopd/autopd-collection-environment-v2.xml", "console.log")));
		// QM1 was left out by -qmlist, and the never section was not chosen.
		assertFalse(names.contains(root + "/qmgrs/QM1/qm.ini"));
		assertFalse(names.contains("QM1.txt"));
		assertFalse(names.contains("never.txt"));
		assertFalse(entry(zip, "console.log").contains("created new zipfile"));
		zip.close();
		// The work directory is expected to be empty after the run.
		assertEquals(0, work.list().length);
	}

	@Test
	public void demoListsTheWorkWithoutDoingIt() throws Exception {
		File out = tmp.newFolder("out");
		assertEquals(output, 0, run("-demo", "-v", "-section", "all", "-outputdir", out.getPath(), "-pmrno", "12345,678,901"));
		File[] zips = out.listFiles();
		assertEquals(1, zips.length);
		// The commas of -pmrno become dots in the zip name, which goes on with runmqras_ and
		// twelve digits.
		assertTrue(zips[0].getName().matches("12345\\.678\\.901\\.runmqras_\\d{12}\\.zip"));
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zips[0]);
		// In demo mode the zip holds only these three entries. The commands and files appear just
		// as log lines, for both queue managers, because no -qmlist is given.
		assertEquals(Arrays.asList("autopdzip/autopd/autopd-collection-environment-v2.xml", "input.xml", "console.log"), entries(zip));
		String log = entry(zip, "console.log");
		assertTrue(log.contains("run: echo QM1 /logs/QM1 > "));
		assertTrue(log.contains("run: echo QM.2 /logs/QM2 > "));
		assertTrue(log.contains("run: echo never"));
		assertTrue(log.contains("added file " + mqd + "/qmgrs/QM1/qm.ini"));
		assertTrue(log.contains("created new zipfile called "));
		zip.close();
	}

	@Test
	public void nodefaultLeavesTheDefaultSectionOut() throws Exception {
		File out = tmp.newFolder("out");
		// nodefault keeps the default section out, while extra is still chosen.
		assertEquals(output, 0, run("-demo", "-section", "nodefault,extra", "-outputdir", out.getPath()));
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(out, "runmqras.zip"));
		String log = entry(zip, "console.log");
		assertTrue(log.contains("run: echo QM1 /logs/QM1 > "));
		assertFalse(log.contains("plain.txt"));
		assertFalse(log.contains("echo never"));
		zip.close();
	}

	@Test
	public void aCommandThatOutlivesItsTimeoutIsEnded() throws Exception {
		write(input, "<garrilor><section name='default'><command>sleep 20; echo late &gt; WorkDir::/late.txt</command></section></garrilor>");
		File out = tmp.newFolder("out");
		long start = System.currentTimeMillis();
		// With a one-second timeout the twenty-second command is ended. The run must finish within
		// fifteen seconds and still exit with 0, the log must record exit value 99, and late.txt
		// must never be written.
		assertEquals(output, 0, run("-timeout", "1", "-outputdir", out.getPath()));
		assertTrue(System.currentTimeMillis() - start < 15000);
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(out, "runmqras.zip"));
		assertTrue(entry(zip, "console.log").contains("process exitValue = 99"));
		assertFalse(entries(zip).contains("late.txt"));
		zip.close();
	}

	/**
	 * The command writes a megabyte to each of stdout and stderr, with -timeout 0. The JUnit
	 * timeout turns a run that hangs on unread output into a failure, and done.txt shows that the
	 * command ran to its end.
	 */
	@Test(timeout = 60000)
	public void aCommandWithMuchOutputAndNoTimeoutRunsToItsEnd() throws Exception {
		write(input, "<garrilor><section name='default'><command>head -c 1000000 /dev/zero; head -c 1000000 /dev/zero &gt;&amp;2; "
				+ "echo done &gt; WorkDir::/done.txt</command></section></garrilor>");
		File out = tmp.newFolder("out");
		assertEquals(output, 0, run("-timeout", "0", "-outputdir", out.getPath()));
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(out, "runmqras.zip"));
		assertEquals("done\n", entry(zip, "done.txt"));
		zip.close();
	}

	@Test
	public void badArgumentsAreRefused() throws Exception {
		File full = tmp.newFolder("full");
		write(new File(full, "keep.txt"), "keep");
		// Each case must end with exit code 21, an error and the usage text: an unknown option, a
		// four-digit first pmrno part, a timeout of 4000 or one that is not a number, a non-empty
		// work directory, -zipfile with -pmrno, an -ftp option alone, and a missing input file.
		String[][] cases = { { "-unknown", "x" }, { "-pmrno", "1234,567,890" }, { "-timeout", "4000" }, { "-timeout", "ten" },
				{ "-workdirectory", full.getPath() }, { "-zipfile", "a.zip", "-pmrno", "12345,678,901" }, { "-ftp", "IBM" },
				{ "-inputfile", tmp.getRoot() + "/missing.xml" } };
		for (String[] args : cases) {
			assertEquals(Arrays.toString(args), 21, run(args));
			assertTrue(output, output.contains("Error: ") && output.contains("General parameters:"));
		}
		assertTrue(new File(full, "keep.txt").exists());
	}

	/** Sends the zip by FTP to a server on this machine, logging in with the given password. */
	private FakeFtpServer ftpRun(String password) throws Exception {
		// A fake FTP server on port 21, with user U, password P, home / and an empty /d directory
		// to receive the zip.
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(21);
		server.addUserAccount(new UserAccount("U", "P", "/"));
		UnixFakeFileSystem files = new UnixFakeFileSystem();
		files.add(new DirectoryEntry("/d"));
		server.setFileSystem(files);
		server.start();
		try {
			File out = tmp.newFolder("out");
			// Exit code 0 and a local zip are expected whether or not the login succeeds.
			assertEquals(output, 0, run("-outputdir", out.getPath(), "-zipfile", "f.zip", "-ftp", "custom", "-ftpserver", "localhost",
					"-ftpusername", "U", "-ftppassword", password, "-ftpdirectory", "/d"));
			assertTrue(new File(out, "f.zip").isFile());
		} finally {
			// The server is stopped even when an assertion fails, and the returned server's file
			// system can still be read.
			server.stop();
		}
		return server;
	}

	@Test
	public void theZipIsSentByFtp() throws Exception {
		FileEntry sent = (FileEntry) ftpRun("P").getFileSystem().getEntry("/d/f.zip");
		byte[] local = java.nio.file.Files.readAllBytes(new File(tmp.getRoot(), "out/f.zip").toPath());
		assertTrue(Arrays.equals(local, bytes(sent.createInputStream())));
		assertTrue(output, output.contains("FTP HANDLER: File transfer complete."));
	}

	@Test
	public void aRejectedFtpLoginIsReported() throws Exception {
		// A wrong password leaves /d without the zip, and the output reports the rejected login.
		assertFalse(ftpRun("wrong").getFileSystem().exists("/d/f.zip"));
		assertTrue(output, output.contains("login rejected"));
	}

}
