package garrilor;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class Zipper {

	  public final static String SHORT_COPYRIGHT_STRING = "(c) Copyright IBM Corporation 2005, 2008";
	  public final static String SCCSID = "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/Zipper.java";
	  public final static String LONG_COPYRIGHT_STRING = "Licensed Materials - Property of IBM " +
	"63H9336 " +
	"(c) Copyright IBM Corp. 2005, 2008. All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";

	public static String XML_FILE_NAME;
	public static String SECONDARY_XML_FILE_NAME, ZIP_FILE_NAME, WORK_DIRECTORY_NAME;
	public static String ZIPPER_VERSION = "v%I%";
	public static boolean MULTIPLE_INPUTS = false;

	/**********************************************
	*	Show the help screen...
	**********************************************/
	private static void showHelp(){
		System.out.println("");
		System.out.println("General parameters:");
		System.out.println("-inputfile file       : fully qualified name of the XML input file");
		System.out.println("-custominput file     : fully qualified name of an additonal XML input file");		
		System.out.println("-zipfile file         : name of the zip output file");
		System.out.println("-outputdir dir        : provide the destination path of the zip file");
		System.out.println("-workdirectory dir    : fully qualified name of an empty work directory");
		System.out.println("-section name,name    : execute named sections from comma separated list in XML");
		System.out.println("-qmlist qm,qm         : run commands only for those QMs supplied");
		System.out.println("-timeout secs         : timeout period for commands in seconds (0 indefinite)");
		System.out.println("-demo                 : list work that would be executed");
		System.out.println("-v                    : verbose output into console log");
		System.out.println("-ftp <IBM|custom>     : ftp the zip file on completion");
		System.out.println("      IBM             -Send file straight to IBM (requires -pmrno)");
		System.out.println("      custom          -Send the file to a user provided location");
		System.out.println("");
		System.out.println("For use with -ftp IBM:");
		System.out.println("-pmrno pmrNumber      : provide a pmr number for the file name");
		System.out.println("");
		System.out.println("For use with -ftp custom:");
		System.out.println("-ftpserver server     : name of server to be used for the ftp connection");
		System.out.println("-ftpusername username : username to be used for the ftp connection");
		System.out.println("-ftppassword password : password to be used for the ftp connection");
		System.out.println("-ftpdirectory path    : directory to be used for the ftp connection");
		System.out.println("");
		System.out.println("Other options: ");
		System.out.println("-help                 : provide simple help");
		System.out.println("-sub                  : Shows what keywords will be substitued in the xml");
	}

	/**********************************************
	*	Show the list of substitution variables
	**********************************************/
	private static void showSubstitution(){
		System.out.println("The following values will be substituted in the XML file(s):");
		System.out.println("ZIP::     - Location of Zip File");
		System.out.println("WorkDir:: - Temp Dir where all files are zipped from");
		System.out.println("MQ::      - MQ install path");
		System.out.println("MQD::     - MQ Data install path");
		System.out.println("QM::      - Queue Manager name");
		System.out.println("SQM::     - Safe Queue Manager name for files");
		System.out.println("QML::     - Queue Manager logs location");
		System.out.println("QMD::     - Queue Manager data location");
	}

	/************************************************************
	Main method to pick apart command line from the user and 
	invoke the XML parser.  Subject to a valid cmd line the utility
	will collate output from MQ commands into a zip file.
	************************************************************/
	public static void main( String[] args ) throws Exception {
		Runtime rt = Runtime.getRuntime();
		Logger logger = new Logger();
		boolean ok = true;

		System.out.println("garrilor "+ZIPPER_VERSION+" starts...");
		logger.log("garrilor", "garrilor "+ZIPPER_VERSION+" starts...");
                            
		CommandLineArguments commandLineArguments = new CommandLineArguments(logger);
		try{
			// pair each '-key' with the following value, if there is one
			String key;
			// Each "-key" takes the next argument as its value unless that also starts with '-',
			// in which case the index is stepped back and the value is empty.
			String value = "";
			for(int i = 0; i < args.length; i++){
				key = args[i];
			
				i++;
				if(i < args.length){
					value = args[i];

					// An empty-string argument would throw here; it is caught below and treated as
					// a usage error.
					if('-' == value.charAt(0)){
						i--;
						value = "";
					}
				}else{
					value = "";
				}

				if('-' != key.charAt(0)){
					throw new Exception("key does not start with a '-': "+key);
				}
				key = key.substring(1);
	
				// Help and substitution listings end the run at once, before any check of required
				// arguments.
				if("help".equals(key) || "?".equals(key)){
					showHelp();
					return;
				}else if("sub".equals(key)){
					showSubstitution();
					return;
				}else{
					commandLineArguments.add(key, value);
				}//end if
			}//end for
			
			// catch any missing command line params...
			commandLineArguments.check();			
			
		}catch ( Throwable e ){
			System.out.println( "Error: " + e.getMessage() );
			showHelp();
			// Exit codes separate failure stages: 21 arguments or zip creation, 22 work directory,
			// 24 XML parsing, 25 zip writing.
			rt.exit(21);
		}
	
		MULTIPLE_INPUTS = commandLineArguments.getCustomInputSupplied( );
		XML_FILE_NAME = commandLineArguments.getInputFile( );
		if(MULTIPLE_INPUTS){
			SECONDARY_XML_FILE_NAME = commandLineArguments.getCustomInputFile( );
		}
		ZIP_FILE_NAME = commandLineArguments.getZipFile( );
		WORK_DIRECTORY_NAME = commandLineArguments.getWorkDirectory( );
	
	
		// prepare the zip file and work directory ready for actions...
		ZipFile zfile = null;
		ZipFolder zf = null;
		// Builds on the f_td set when the work directory was validated; a null result means mkdirs
		// failed.
		zf = ZipFolder.createInstanceOf(WORK_DIRECTORY_NAME);
		if(zf == null){
			System.out.println("Error: creating work directory ("+WORK_DIRECTORY_NAME+") failed!");
			rt.exit(22);
		}
		
		// The log moves into the work directory, which is why console.log is skipped when the
		// folder is zipped and added on its own at the end.
		logger.setFile(WORK_DIRECTORY_NAME);

		try{
			zfile = new ZipFile( new java.io.File(ZIP_FILE_NAME) );
		}catch ( Exception e ){
			e.printStackTrace();
			System.out.println( "Error: creating zip file ("+ZIP_FILE_NAME+") " + e.getMessage() );
			logger.log( "Error: creating zip file ("+ZIP_FILE_NAME+") " + e.getMessage(), e);
			rt.exit(21);
		}

		Registry registry = null;

		// common helper functions to support the interpretation of XML...
		try{
			// A failure here is only logged, so the handler may be given a null registry.
			registry = new Registry( zf, commandLineArguments.getDemoMode(), commandLineArguments.getSuppliedQMList(), commandLineArguments.getTimeout() );
		}catch( Exception e ){
			System.out.println("garrilor: common services error "+e.getMessage());
			e.printStackTrace();
			logger.log("garrilor: common services error "+e.getMessage(), e);
		}

		// utilise the SAX XML processing facility...
		SAXParserFactory factory = SAXParserFactory.newInstance();

		try{
			// do not resolve external entities in the input XML
			try{
				// Each feature is tried in turn; a parser without one of them still parses the
				// input, with only a log entry.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}catch ( Exception fe ){
				logger.log("XML parser does not support disabling external entities: "+fe.getMessage());
			}
			SAXParser saxParser = factory.newSAXParser();

   			logger.log("using xml_file = " + XML_FILE_NAME );		
			myHandler handler = new myHandler( zf, registry, zfile, commandLineArguments, logger);
			// The same handler parses both files, so state built from the primary file carries
			// into the secondary one.
			saxParser.parse( new java.io.File(XML_FILE_NAME), handler);
			if(MULTIPLE_INPUTS){
				logger.log("using secondary_xml_file = "+SECONDARY_XML_FILE_NAME);		
				saxParser.parse( new java.io.File(SECONDARY_XML_FILE_NAME), handler);
			}
		}catch ( Exception e ){
			e.printStackTrace();
			System.out.println( "garrilor: error: XML parser has failed: "+e.getMessage() );
			logger.log("garrilor: error: XML parser has failed: "+e.getMessage(), e );
			rt.exit(24);
		}
		
		// write all files that were collated into the zip, also conversion from ebcdic on iSeries is done.
		boolean doConvert = false;
		// Only on OS/400 are collected files converted from EBCDIC.
		if(Registry.OS_NAME.equals("OS/400")){
			doConvert = true;
		}
		// Only files directly in the work directory are zipped, flattened to their names; only
		// this result decides success or failure below.
		ok = zfile.addFiles( zf.getHandle(), true, false, false, doConvert );
		// Add a fake autopd-collection-environment-v2.xml file into the zip

		// Create the folders needed to write into
    	String dirName = "autopdzip"+java.io.File.separator+"autopd";
    	String fileName = dirName + java.io.File.separator + "autopd-collection-environment-v2.xml";
    	try {
    		// Create the directories needed
    		java.io.File autoPdXmlDir = new java.io.File(zf.toString() + java.io.File.separator +dirName);
    		// The autopd file is created after the folder was zipped, so it is not flattened into
    		// the zip root; it is added next under its relative path.
    		autoPdXmlDir.mkdirs();


            // Open the fake autopd collection environment file
			java.io.FileOutputStream autoPdXML = new java.io.FileOutputStream(zf.toString() + java.io.File.separator+fileName);
			java.io.PrintStream autoPdXMLps = new java.io.PrintStream(autoPdXML);
			// Write into there
			autoPdXMLps.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			autoPdXMLps.println("<collectionEnvironmentInfo     \t");
			autoPdXMLps.println("  pluginTaxonomyId=\"SSFKSJ\" ");
			autoPdXMLps.println("  toolName=\"runmqras\"");
			autoPdXMLps.println("  toolVersion=\"%I%\"");
			autoPdXMLps.println("  xmlns=\"http://www.ibm.com/autopd/collectionEnvironment\"");
			autoPdXMLps.println("  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"");
			autoPdXMLps.println("  xsi:schemaLocation=\"http://www.ibm.com/autopd/collectionEnvironment ../autoPD-collection-env.xsd \">");
			autoPdXMLps.println("</collectionEnvironmentInfo>");
			autoPdXMLps.flush();
			autoPdXMLps.close();
			autoPdXML.close();
		}catch ( Exception e ){
			e.printStackTrace();
			System.out.println( "garrilor: error: Cannot product autopd config file: "+e.getMessage() );
			logger.log("garrilor: error: Cannot product autopd config file: "+e.getMessage(), e );
		}
		// Tell the vital ZipFile class to add the file from the full file while storing it as a relative path
		zfile.addFile(zf.toString() + java.io.File.separator + fileName, fileName, true, true, false);
		// END autopd stuff into the definition file


		try {
			// Add XML file to the zip file
			zfile.addFile( XML_FILE_NAME, null, true, false, false );
			// addFile reports errors by return value, so this catch only handles exceptions thrown
			// outside it; results are ignored.
			if ( MULTIPLE_INPUTS )
				zfile.addFile( SECONDARY_XML_FILE_NAME, null, true, false, false );
		} catch ( Exception err ) {
			logger.log( "Failed to add xml file(s) to zip file due to: " + err.getMessage(), err );
			// Do not STOP, attempt to still add the console file
		}

		// Add the Console log file to the zip file
		zfile.addFile( ( WORK_DIRECTORY_NAME + java.io.File.separator + "console.log" ), null, true, false, false );

		// Close the logger in use by garrilor
		logger.close();

		
		// On failure the zip is never closed and the work directory is kept for inspection.
		if(ok == false){			
			System.out.println("garrilor has finished but failed to write compressed file");
			System.out.println("These files will be left in "+WORK_DIRECTORY_NAME);
			rt.exit(25);
		}else{
			System.out.println("garrilor has successfully finished");
			System.out.println("The zip file can be found at "+ZIP_FILE_NAME);			
			zfile.close();
			// Passing the zip path keeps the zip when it lives inside the work directory.
			ZipFolder.destroy(zfile.getFilename());
			
			// Send the zip file via FTP if specified
			if(commandLineArguments.isToFtp())
			{
				// Variables used in the ftp class
				String server = "ftp.emea.ibm.com";
				String username = "anonymous";
				String password = "";
				String directory = "toibm/websphere";
				
				if(commandLineArguments.isCustom())
				{
					// Change the values to what the user has input from command line
					
					if(commandLineArguments.getFtpServer() != null && !"".equals(commandLineArguments.getFtpServer()))
						server = commandLineArguments.getFtpServer();
					if(commandLineArguments.getFtpUsername() != null && !"".equals(commandLineArguments.getFtpUsername()))
						username = commandLineArguments.getFtpUsername();
					if(commandLineArguments.getFtpPassword() != null && !"".equals(commandLineArguments.getFtpPassword()))
						password = commandLineArguments.getFtpPassword();
					// A custom target defaults to the server's current directory; unset fields
					// keep the default server and account.
					directory = ".";
					if(commandLineArguments.getFtpDirectory() != null && !"".equals(commandLineArguments.getFtpDirectory()))
						directory = commandLineArguments.getFtpDirectory();
					
				}
				
		    	FTPClient ftpClient = new FTPClient(server, username, password, directory, zfile.getFilename());
		        ftpClient.ftpFile();
			}
		}	
	}//end main

}//end class
