/*
 * A SAX handler that carries out the XML input. startElement decides from a section's
 * comma-separated names whether that section is selected, characters gathers text, and endElement
 * acts on each command, file or directory inside a selected section. Installation keywords are
 * replaced first; an item that still holds a queue manager keyword is then done once per queue
 * manager, with that manager's values, through carryOut.
 */
package garrilor;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Carries out the XML input: each selected &lt;section name="a,b"&gt; runs its &lt;command&gt;s,
 * adds its &lt;file&gt;s and the files below its &lt;directory&gt;s to the zip. An item that
 * names a queue manager keyword is done once for each queue manager.
 */
public class myHandler extends DefaultHandler {

	/**
	 * SQM:: holds QM:: inside it, so the replacements in endElement must do SQM:: first: for QM.2
	 * (directory QM!2), SQM::.txt becomes QM!2.txt, whereas replacing QM:: first would give
	 * SQM.2.txt.
	 */
	private static final String[] QM_KEYWORDS = { "QM::", "SQM::", "QML::", "QMD::" };

	private ZipFolder zf;
	private Registry registry;
	private ZipFile zfile;
	private CommandLineArguments commandLineArguments;
	private Logger logger;
	private boolean sectionSelected = false;
	private StringBuffer text = new StringBuffer();

	public myHandler(ZipFolder zf, Registry registry, ZipFile zfile, CommandLineArguments commandLineArguments, Logger logger) {
		this.zf = zf;
		this.registry = registry;
		this.zfile = zfile;
		this.commandLineArguments = commandLineArguments;
		this.logger = logger;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("section".equals(qName)) {
			CommaSeparatedList names = new CommaSeparatedList(attributes.getValue("name"));
			// A section is selected when all sections are asked for, when defaults are asked for
			// and 'default' is among its names, or when its names hold the -section value.
			sectionSelected = commandLineArguments.processAllSections()
					|| (commandLineArguments.processDefaultSections() && names.listContains("default"))
					|| names.listContains(commandLineArguments.getSection());
			logger.log("myHandler", "section " + attributes.getValue("name") + (sectionSelected ? " selected" : " skipped"));
		}
		// The buffer is cleared at each start tag, so at an end tag it holds only the text since
		// the latest start tag, however SAX split that text.
		text.setLength(0);
	}

	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if ("section".equals(qName)) {
			sectionSelected = false;
		}
		if (!sectionSelected || !("command".equals(qName) || "file".equals(qName) || "directory".equals(qName))) {
			return;
		}
		// Without a registry there is nothing to substitute, so every item is only logged.
		if (registry == null) {
			logger.log("myHandler", "no MQ information, skipped " + qName + " " + text.toString().trim());
			return;
		}
		String item = substitute(text.toString().trim());
		if (!isPerQM(item)) {
			carryOut(qName, item);
			return;
		}
		// The list is already narrowed by -qmlist; if it is empty, a per-queue-manager item is
		// done for none.
		for (Iterator it = registry.getQMList().iterator(); it.hasNext(); ) {
			QM qm = (QM) it.next();
			carryOut(qName, item.replace("SQM::", qm.getDirectory()).replace("QM::", qm.getName())
					.replace("QML::", qm.getLogPath()).replace("QMD::", qm.getDataPath()));
		}
	}

	private boolean isPerQM(String item) {
		for (int i = 0; i < QM_KEYWORDS.length; i++) {
			if (item.indexOf(QM_KEYWORDS[i]) != -1) {
				return true;
			}
		}
		return false;
	}

	/** Replaces the keywords that do not depend on a queue manager. */
	private String substitute(String item) {
		return item.replace("ZIP::", zfile.getFilename()).replace("WorkDir::", zf.toString())
				.replace("MQD::", registry.getCS().getMq_directory()).replace("MQ::", registry.getCS().getInstall_directory());
	}

	private void carryOut(String kind, String item) {
		boolean action = !commandLineArguments.getDemoMode();
		boolean convert = Registry.OS_NAME.equals("OS/400");
		try {
			if ("command".equals(kind)) {
				registry.run(item);
			} else if ("file".equals(kind)) {
				zfile.addFile(item, null, action, true, convert);
			} else {
				zfile.addFiles(new java.io.File(item), action, true, true, convert);
			}
		} catch (Exception e) {
			logger.log("myHandler: " + kind + " " + item + " failed: " + e.getMessage(), e);
		}
	}

}
