package garrilor;

/**
 * One queue manager of the MQ installation, as CS found it.
 */
public class QM {

	private String name;
	private String dataPath;
	private String directory;
	private String logPath;
	private String installation;

	public QM(String name, String dataPath, String directory, String logPath, String installation) {
		this.name = name;
		this.dataPath = dataPath;
		this.directory = directory;
		this.logPath = logPath;
		this.installation = installation;
	}

	public String getName() { return name; }
	public String getDataPath() { return dataPath; }
	/** The file-safe name of the queue manager. */
	public String getDirectory() { return directory; }
	public String getLogPath() { return logPath; }
}
