/*
 * Collects command-line options as key/value pairs, then validates them and fills in defaults.
 * Each pair goes to add, which matches the key ignoring case, stores the value and logs it, or
 * throws for an unknown key. A single later call to check resolves the input, work, output and zip
 * paths from the options or from system properties, checks that they exist, and parses the
 * timeout. The zip and output paths are set only inside check, so the getters give final values
 * only after check returns without throwing.
 */
package garrilor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommandLineArguments {

private Logger logger;
static final String copyright_notice = "Licensed Materials - Property of IBM 5724-H72, 5655-R36, 5724-L26, 5655-L82" +
              "                (c) Copyright IBM Corp. 2008, 2011 All Rights Reserved. " +
			  "US Government Users Restricted Rights - Use, duplication or disclosure" +
			  " restricted by GSA ADP Schedule Contract with IBM Corp.";
public static final String SCCSID  = "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/CommandLineArguments.java" ;
/**
 * Pattern for the minute-precision timestamp that checkPMRValue appends to the generated zip name.
 */
public static final String CURRENT_DATE_TIME_STAMP = "yyyyMMddHHmm";
private String inputFile;
private String customInputFile = null;
private String zipFile;
private String workDirectory;
/**
 * Starts empty so checkSectionString can tell the first section option from later ones, which are
 * joined with a comma.
 */
private String section = "";
private String timeout;
/**
 * Stays 10 unless check parses a timeout option.
 */
private int timeout_value = 10;
private boolean timeoutOverridden = false;
private String pmrNo;
private String outputDir;
/**
 * Stays null unless a qmlist option is given, so getSuppliedQMList can return null.
 */
private CommaSeparatedList qmList = null;

private boolean demoMode = false;
private boolean verboseMode = false;
private boolean processDefaultSections = true;
private boolean processAllSections = false;
private boolean toFtp = false;

private boolean isCustom = false;
private String ftpServer;
private String ftpUsername;
private String ftpPassword;
private String ftpDirectory;

public CommandLineArguments(Logger p_logger) {
	logger = p_logger;
}


		/**
		 * Replaces the five XML special characters with their entities and a NUL with a backslash
		 * followed by zero; for example a<b&c becomes a&lt;b&amp;c, and every other character is
		 * copied unchanged.
		 */
		private String xmlEncode(String string) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i < string.length(); i++) {
			char ch = string.charAt(i);
			switch(ch) {
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			case '\0':
				sb.append("\\0");
				break;
			default:
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/* ----------------------------------------------------
	 *  set method for parameters from command line
	 */
	public void add(String key, String value) throws Exception
	{
		// Only the first matching branch runs, and a repeated key replaces the earlier value,
		// except section, which accumulates; demo and v ignore their value.
		if("inputfile".equalsIgnoreCase(key))
		{
			logger.log("inputfile - " + value);
			inputFile = value;
		} else
		if ("zipfile".equalsIgnoreCase(key))
		{
			zipFile = value;
			logger.log("zipfile - " + value);
		} else
		if ("demo".equalsIgnoreCase(key))
		{
			demoMode = true;
			logger.log("running in demonstration mode");
		} else
		if ("workdirectory".equalsIgnoreCase(key))
		{
			workDirectory = value;
			logger.log("workdirectory - " + value);
		} else
		if ("section".equalsIgnoreCase(key))
		{
			// Repeated section options build one lowercase list, for example "MQ" then "trace"
			// gives "mq,trace".
			section = checkSectionString(value,section);
			logger.log("section - " + section);
		} else
		if ("timeout".equalsIgnoreCase(key))
		{
			timeout = value;
			logger.log("timeout - " + value);
		} else
		if ("v".equalsIgnoreCase(key))
		{
			verboseMode = true;
			logger.setVerboseMode();
		} else if("pmrno".equalsIgnoreCase(key))
		{
			// The stored value is the zip file name built from the number, not the number as
			// typed; an invalid number throws out of add.
			String pmr = checkPMRValue(value);
			pmrNo = pmr;
			logger.log("pmrno - " + value);
		} else if("outputdir".equalsIgnoreCase(key))
		{
			outputDir = value;
			logger.log("outputdir - " + value);
		} else if("customInput".equalsIgnoreCase(key))
		{
			customInputFile = value;
			logger.log("customInput - " + value);
		} else if("qmlist".equalsIgnoreCase(key))
		{
			qmList = new CommaSeparatedList( value );
			logger.log("qmList - " + value);
		} else if("ftp".equalsIgnoreCase(key))
		{
		toFtp = true;
		// Any other ftp value leaves isCustom false, and check then requires a pmrno option.
		if (value.equalsIgnoreCase("custom")){
				isCustom = true;
		}
		logger.log("ftp - " +  toFtp);
		}else if("ftpserver".equalsIgnoreCase(key)){
		ftpServer = value;
		logger.log("FTP Server -"+ ftpServer);
			} else if("ftpusername".equalsIgnoreCase(key)){
			ftpUsername = value;
			logger.log("FTP username- " + ftpUsername); 
			} else if("ftppassword".equalsIgnoreCase(key)){
			ftpPassword = value;
			logger.log("FTP password has changed from default to password provided by user");
			} else if("ftpdirectory".equalsIgnoreCase(key)){
			ftpDirectory = value;
			logger.log("FTP Directory- " + ftpDirectory);
			}
		else {
			// An unknown key stops argument processing with the key and value in the message.
			throw new Exception( "Unexpected commandLine argument: [" + key+ " = \"" + value + "\"]" );
		}



	}

	/* ----------------------------------------------------
	 *  check params
	 */
	public void check() throws Exception
	{

		boolean ok = true;
		String msg = "";

		// check that the inputfile exists
		logger.log("Checking supplied paths");
		// An empty or absent inputfile falls back to the defaultRasInput system property; if that
		// is empty too the run stops, and the path used must name an existing regular file.
		if( inputFile == null || inputFile.length() < 1 )
		{
				inputFile = System.getProperty("defaultRasInput");
				if(inputFile == null || inputFile.length() < 1)
				{
				msg = "inputFile not specified and no default path available to use";
				logger.log(msg);
				throw new Exception(msg);
				} else {
					checkIsValidFile(inputFile);
					logger.log("Using default Input path: " + inputFile);
					System.out.println("Using default Input path:\n" + inputFile);
				}
		} else {
			checkIsValidFile(inputFile);
			logger.log("Using Input file: " + inputFile );
			System.out.println("Using Input file:\n" + inputFile);
		}

		if( customInputFile == null || customInputFile.length() < 1 )
		{
			logger.log("No Custom Input file supplied");
		} else {
			checkIsValidFile(customInputFile);
			logger.log("Also using Custom Input file: " + customInputFile );
			System.out.println("Also using Custom Input file:\n" + customInputFile );
		}

			// The work directory follows the same rule with the defaultRasWork property and is
			// checked by ZipFolder.validateTempDir.
			if( workDirectory == null || workDirectory.length() < 1 )
			{
				workDirectory = System.getProperty("defaultRasWork");
				if(workDirectory == null || workDirectory.length() < 1)
				{
					msg = "workDirectory not specified and no default path available to use";
					logger.log(msg);
					throw new Exception(msg);
				} else {
						ZipFolder.validateTempDir(workDirectory);
						logger.log("Using default Work path: " + workDirectory);
						System.out.println("Using default Work path:\n" + workDirectory);
				}
			} else {
				ZipFolder.validateTempDir(workDirectory);
				logger.log("Using Work path: " + workDirectory);
				System.out.println("Using Work path:\n" + workDirectory);
			}

			// This comes after the work directory is resolved because an absent output directory
			// takes its value; a supplied one must already exist as a directory.
			if( outputDir == null || outputDir.length() < 1 )
			{
					outputDir=workDirectory;
					logger.log("Using default output path: " + outputDir);
					System.out.println("Using default output path:\n" + outputDir);
			} else {
				checkIsValidDir(outputDir);
				logger.log("Using output path: " + outputDir);
				System.out.println("Using output path:\n" + outputDir);
			}

		// Both options decide the zip file name, so supplying both stops the run.
		if(zipFile != null && pmrNo != null)
		{
			msg = "You have supplied both the zipfile and a pmr parameter!\nPlease supply one or the other.";
			logger.log(msg);
			throw new Exception(msg);
		}

		if (pmrNo!=null) {
			// The zip goes in the output directory under the generated name, such as
			// outputDir/12345.678.901.runmqras_<timestamp>.zip.
			zipFile = outputDir + File.separator + pmrNo;
			logger.log("Using Zip File path: " + zipFile);
			System.out.println("Using Zip File path:\n" + zipFile);
		} else {

			if(zipFile == null || zipFile.length() < 1 )
			{
				zipFile = outputDir +File.separator+ "runmqras.zip";
			} else {
						// A name without the platform separator is placed in the output directory,
						// so with /tmp/out the name a.zip becomes /tmp/out/a.zip; a name
						// containing a separator is used as given.
						if(zipFile.indexOf(File.separator) == -1)
						{
							logger.log("Zipfile: " + zipFile + " doesnt contain a file path");
							zipFile = outputDir +File.separator+ zipFile;
						} else {
							logger.log("Zipfile: " + zipFile + " determined as containing a file path.");
						}
			}
				logger.log("Using Zip File path: " + zipFile);
				System.out.println("Using Zip File path:\n" + zipFile);
		}

		// The non-custom FTP target needs a pmrno value; toFtp is cleared before throwing so the
		// flag does not stay set.
		if(isToFtp() && !isCustom && (pmrNo == null || pmrNo==""))
		{
			this.setToFtp(false);
			msg = "To use the FTP IBM option please provide a PMR number using the -pmrno option.";
			logger.log(msg);
			throw new Exception(msg);
		}

		if( timeout != null )
		{
			try
			{
				// A value that does not parse leaves timeout_value at 10 and timeoutOverridden
				// false, but ok becomes false, so the exception below is still thrown.
				timeout_value = Integer.parseInt( timeout );
				timeoutOverridden = true;
			}
			catch( Exception e )
			{
				ok = false;
				msg = e.getMessage();
			}
			// Zero is allowed and means no time limit; a value below 0 or above 3600, such as
			// 4000, ends in "invalid timeout value: value outside of range 0::3600".
			if (timeout_value == 0) {
				String warning = "User has chosen to have an indefinite timeout value";
				logger.log(warning);
				System.out.println(warning);
			} else if(timeout_value < 0 || timeout_value >3600 ){
				msg = "value outside of range 0::3600";
				ok = false;
			}
			if( !ok )
			{
				throw new Exception( "invalid timeout value: " + msg );
			}

		}

	}

	/**
	 * Accepts dots or commas as separators and requires exactly three parts of 5, 3 and 3
	 * characters: "12345,678,901" becomes "12345.678.901.runmqras_" plus the current time as
	 * yyyyMMddHHmm plus ".zip". Any other shape throws.
	 */
	private String checkPMRValue(String pmrNum) throws Exception {
					String pmr = pmrNum.replaceAll(",",".");
					String[] splitPMR = pmr.split("\\.");
					Calendar calendar;
					SimpleDateFormat dateFormat;
					String currentDateTimeStamp;
					if (splitPMR.length == 3)
					{
						if(splitPMR[0].length() == 5 && splitPMR[1].length() == 3 && splitPMR[2].length() == 3)
						{
							calendar = Calendar.getInstance();
							dateFormat = new SimpleDateFormat(CommandLineArguments.CURRENT_DATE_TIME_STAMP);
							currentDateTimeStamp = dateFormat.format(calendar.getTime());
							pmr = pmr + ".runmqras_"+currentDateTimeStamp + ".zip";
							pmr = pmr.trim();
							return pmr;

						} else {
							throw new Exception("Invalid pmr number entered. Must be in the form of xxxxx,yyy,zzz");	
					}
		} else {
			throw new Exception("Invalid pmr number entered. Must be in the form of xxxxx,yyy,zzz");
		}

	}

	/**
	 * Logs and throws when the path does not exist or exists but is not a regular file, such as a
	 * directory.
	 */
	private void checkIsValidFile(String file) throws Exception {
		boolean valid = true;
		String msg = "*** File: \'" + file;

		File f = new File(file);
		if(!f.exists())
		{
				valid = false;
				msg += "' doesnt exist! ***";
		} else if (!f.isFile())
		{
			valid = false;
			msg += "' is not a valid File! ***";
		}
		if(!valid)
			{
				logger.log(msg);
				throw new Exception(msg);
			}
	}

	/**
	 * Same check for a directory: a missing or non-directory path is logged and thrown.
	 */
	private void checkIsValidDir(String dir) throws Exception {
		boolean valid = true;
		String msg = "*** Dir: \'" + dir;

		File f = new File(dir);
		if(!f.exists())
		{
			valid = false;
			msg += "' doesnt exist! ***";
		} else if(!f.isDirectory())
		{
			valid = false;
			msg += "' is not a valid Directory! ***";
		}
		if(!valid)
		{
			logger.log(msg);
			throw new Exception(msg);
		}
	}

	private String checkSectionString(String suppliedSection, String section)
	{
		String currentSection = section;
		String lowerCaseSections = suppliedSection.toLowerCase();
		// Wrapping the value in commas lets ",all," match a first, last or only token as a whole
		// word, so "all" matches but "install" does not; a token with spaces around it does not
		// match.
		String temp = "," + lowerCaseSections + ",";
		if(temp.indexOf(",all,") != -1)
		{
			processAllSections = true;
		}
		if(temp.indexOf(",nodefault,") != -1)
		{
			processDefaultSections = false;
		}

		if(currentSection.equals(""))
		{
			currentSection = lowerCaseSections;
		} else {
			currentSection = currentSection + "," + lowerCaseSections;
		}
		return currentSection;
	}

	//Define getter methods to return the param values to caller.
	public String getWorkDirectory() {return workDirectory; }
	public String getSection() {return section; }
	/**
	 * Returns 10 unless check accepted a timeout option; 0 means no limit was requested.
	 */
	public int getTimeout() {return timeout_value; }
	public boolean isTimeoutOverridden() {return timeoutOverridden; }
	public boolean getDemoMode() {return demoMode; }
	public boolean isVerboseMode() {return verboseMode; }
	public String getZipFile() {return zipFile;}
	public boolean isToFtp() {return toFtp; }
	public void setToFtp(boolean toFtp) {this.toFtp = toFtp; }
	public String getInputFile() {return inputFile; }
	public String getOutputDir() { return outputDir; }
	public String getCustomInputFile() {return customInputFile;}
	public boolean getCustomInputSupplied(){ return customInputFile != null;}
	public CommaSeparatedList getSuppliedQMList(){return qmList;}

	public boolean processDefaultSections(){ return processDefaultSections; }
	public boolean processAllSections(){ return processAllSections; }

	public boolean isCustom() {
		return isCustom;
	}
	public void setCustom(boolean isCustom) {
		this.isCustom = isCustom;
	}
	public String getFtpServer() {
		return ftpServer;
	}
	public void setFtpServer(String ftpServer) {
		this.ftpServer = ftpServer;
	}
	public String getFtpUsername() {
		return ftpUsername;
	}
	public void setFtpUsername(String ftpUsername) {
		this.ftpUsername = ftpUsername;
	}
	public String getFtpPassword() {
		return ftpPassword;
	}
	public void setFtpPassword(String ftpPassword) {
		this.ftpPassword = ftpPassword;
	}
	public String getFtpDirectory() {
		return ftpDirectory;
	}
	public void setFtpDirectory(String ftpDirectory) {
		this.ftpDirectory = ftpDirectory;
	}
}
