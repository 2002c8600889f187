package garrilor;

import com.ibm.mq.commonservices.internal.trace.Trace;
import com.ibm.mq.commonservices.internal.utils.CommonServices;
import com.ibm.mq.commonservices.internal.utils.NativeCalls;
import com.ibm.mq.commonservices.internal.utils.QueryValue;
import com.ibm.mq.commonservices.internal.utils.QueueManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/** The CS class is used to get information on the setup of the queue managers
 * installed on the machine runmqras is being run on.  */

public class CS {

		public static final String SHORT_COPYRIGHT_STRING = "(c) Copyright IBM Corporation 2005, 2011";
	public  static final String SCCSID = "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/CS.java";
	public static final String LONG_COPYRIGHT_STRING="Licensed Materials - Property of IBM 63H9336 (c) Copyright IBM Corp. 2005, 2008. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Trace trace;
	private String mq_directory;
	private String mq_ver;
	private String exe_directory;
	private String install_directory;

	private String error_message = "";
	private ArrayList qm_list;
	private boolean ok = true;
	protected Logger logger;

	private String QM_DIR = File.separator + "qmgrs";
	/** constructor to initialise object            */
	public CS() {
		logger = Logger.getInstanceOf();
		ArrayList qms = null;
		String[] values;
		String logString = "";
		boolean initialized = false;

		try {
			trace = Trace.getDefault(); /* return default trace instance */
			// Must run before the QueryValue and QueueManager calls, which are all given this
			// trace.
			CommonServices.processInitialize(trace,true);
			initialized = true;

			// query for the mq version
			mq_ver = QueryValue.queryVersionAsString( trace );

			// query for the mq install directory
			install_directory = QueryValue.queryInstallDir( trace );

			// query for the mq _directory
			exe_directory = QueryValue.queryExecDir( trace );

			// query for the qmgr directory
			mq_directory = QueryValue.queryGeneralDataLib( trace );

			// query for a list of qms
			qms = QueueManager.getListOfQueueManagers( trace);

			// Built fresh here, so if the constructor fails before this point getQm_list() returns
			// null, not an empty list.
			qm_list = new ArrayList();
			QM qm;
			String qmn;
			String qmdir;
			String qmpref;
			String qmInstallation;
			String qmdatapath;
			String qmLog;

			for (Iterator it = qms.iterator(); it.hasNext(); ) {
				qmn = (String)it.next();
				logger.log("Processing QueueManager " + qmn);

				qmdir = QueueManager.getQueueManagerKey( trace, qmn, "Directory" );
				qmpref = QueueManager.getQueueManagerKey( trace, qmn, "Prefix" );
				qmInstallation = QueueManager.getQueueManagerKey( trace, qmn, "InstallationName" );
				qmdatapath = QueueManager.getQueueManagerKey( trace, qmn, "DataPath" );

				// A queue manager with no DataPath gets its data path built from its prefix, for
				// example prefix "/var/mqm" and directory "QM1" give "/var/mqm/qmgrs/QM1" on a
				// slash separator.
				if ((qmdatapath == null || qmdatapath.equals(""))){
					logger.log("No datapath value, using default prefixed based directory");
					qmdatapath = qmpref + QM_DIR + File.separator + qmdir;
				}
				// the Log stanza comes back as alternating name/value lines
				qmLog = "";
				// The log path is the value line that follows the name "LogPath"; if that name is
				// the last line, values[i + 1] throws and the whole constructor is marked as
				// failed.
				logString = NativeCalls.getAttrs(trace, qmn, "Log");
				values = logString.split("\n");
				for (int i = 0; i < values.length; i++) {
					if (values[i].equals("LogPath")) {
						qmLog = values[i + 1];
						break;
					}
				}
				logger.log("QM: '" + qmn + "'");
				logger.log("qmDataPath: '" + qmdatapath + "'");
				logger.log("qmDir: '" + qmdir + "'");
				logger.log("qmLog: '" + qmLog + "'");
				logger.log("qmInst: '" + qmInstallation + "'");
				qm = new QM(qmn, qmdatapath, qmdir, qmLog, qmInstallation);
				qm_list.add(qm);

			}

			CommonServices.processTerminate(trace);

		} catch (Throwable e) {
			// The message of the Throwable is kept as the error text and may be null.
			error_message = e.getMessage();
			ok = false;
			// A query that fails after initialising still ends the processing.
			if (initialized) {
				CommonServices.processTerminate(trace);
			}
		}
	}

	public boolean isOk() { return ok; }
	/**  returns the mq_directory String     
	 * @return String
	 */
	public String getMq_directory() {
		return mq_directory;
	}
	/**  returns the error_message (String)     
	 * @return String
	 */
	public String getError() {
		return error_message;
	}
	/**  returns the mq_ver (String)    
	 * @return String
	 */
	public String getMq_ver() {
		return mq_ver;
	}

	public String getExe_directory() {
		return exe_directory;
	}
	public String getInstall_directory() {
		return install_directory;
	}

	public ArrayList getQm_list() { return qm_list; }
}
