package garrilor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * What the XML input is carried out against: the MQ installation (CS), its queue managers as
 * narrowed by -qmlist, and the processor that runs the commands.
 */
public class Registry {

	public static String OS_NAME = osName();

	private CS cs;
	private CommandProcessor commandProcessor;
	private ArrayList qmList = new ArrayList();
	private int timeout;

	public Registry(ZipFolder zf, boolean demoMode, CommaSeparatedList suppliedQMList, int timeout) throws Exception {
		cs = new CS();
		if (!cs.isOk()) {
			throw new Exception(cs.getError());
		}
		commandProcessor = new CommandProcessor(zf, demoMode, OS_NAME, Logger.getInstanceOf());
		this.timeout = timeout;
		for (Iterator it = cs.getQm_list().iterator(); it.hasNext(); ) {
			QM qm = (QM) it.next();
			if (suppliedQMList == null || suppliedQMList.listContains(qm.getName())) {
				qmList.add(qm);
			}
		}
	}

	private static String osName() {
		String name = System.getProperty("os.name");
		if (name.startsWith("Windows")) {
			return "Windows";
		}
		return name;
	}

	public void run(String command) {
		commandProcessor.run(command, timeout);
	}

	public CS getCS() { return cs; }
	public ArrayList getQMList() { return qmList; }
}
