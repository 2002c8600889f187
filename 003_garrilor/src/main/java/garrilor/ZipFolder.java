/*
 * Manages one work directory through static state that every instance shares. validateTempDir
 * stores the directory and rejects a plain file or a non-empty directory. createInstanceOf then
 * creates the directory if needed and returns an instance, or null on failure. destroy later
 * empties it, except for the zip file. validateTempDir must run first, because creation and
 * cleanup both act on the File it stores.
 */
package garrilor;

/**************************************************
*	Description   		class to represent a temporary directory.
**************************************************/
public class ZipFolder {
	
    public final static String SHORT_COPYRIGHT_STRING = "(c) Copyright IBM Corporation 2005, 2008";
    public final static String SCCSID = "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/ZipFolder.java";
	public final static String LONG_COPYRIGHT_STRING = "Licensed Materials - Property of IBM " +
	"63H9336 " +
	"(c) Copyright IBM Corp. 2005, 2008. All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";

	/**
	 * These fields are static, so a new instance replaces the state of the previous one, and
	 * created holds the result of the latest createTempDir call.
	 */
	private static String temp_dir;
	private static boolean created;
	private static java.io.File f_td;
	private static Logger logger;

	/**
	 * createTempDir acts on the File stored by validateTempDir, and dir_name only becomes the name
	 * that toString reports.
	 */
	private ZipFolder( String dir_name ){
		created = createTempDir(dir_name);
		if(created == true){
			temp_dir = dir_name;
		}
	}

	private static boolean isOk(){
		return created;
	}

	public static ZipFolder createInstanceOf(String dir_name){
		if(logger == null){
			logger = Logger.getInstanceOf();
		}
		ZipFolder zf = new ZipFolder(dir_name);
		if(isOk() == true){
			return zf;
		}else{
			return null;
		}
	}

	@Override
	public String toString(){
		if(isOk() == true){
			return temp_dir;
		}else{
			return "";
		}
	}
	
	public java.io.File getHandle(){
		if(isOk() == true){
			return f_td;
		}else{
			return null;
		}
	}

	/**
	 * The xml file goes first, then autopd, then autopdzip, because File.delete fails on a
	 * directory that still holds entries. Each failed delete is printed and marked with
	 * deleteOnExit.
	 */
	public static void destroy( String zip_file ){
		java.io.File fd;

		// Remove autopd xml file (created by garrilor)
		fd = new java.io.File(f_td.getPath() + java.io.File.separator + "autopdzip" + java.io.File.separator + "autopd" + java.io.File.separator + "autopd-collection-environment-v2.xml");
		if(fd.exists()){
			boolean ok = fd.delete(); 
			if(!ok){
				System.out.println("failed to delete "+fd.getName());
				fd.deleteOnExit();
			}
		}
		// Remove autopd folder (created by garrilor)
		fd = new java.io.File(f_td.getPath() + java.io.File.separator + "autopdzip"+ java.io.File.separator + "autopd");
		if(fd.exists()){
			boolean ok = fd.delete(); 
			if(!ok){
				System.out.println("failed to delete "+fd.getName());
				fd.deleteOnExit();
			}
		}

		// Remove autopdzip directory (created by garrilor)
		fd = new java.io.File(f_td.getPath() + java.io.File.separator + "autopdzip");
		if(fd.exists()){
			boolean ok = fd.delete(); 
			if(!ok){
				System.out.println("failed to delete "+fd.getName());
				fd.deleteOnExit();
			}
		}


		// Remove the remaining files of the work directory, except the zip file
		java.io.File[] filelist = f_td.listFiles();

		// listFiles gives null when f_td is not a readable directory, and then nothing more is
		// removed. Only top-level entries are deleted, so a non-empty subdirectory fails its
		// delete.
		if ( null != filelist ) {
			for(int i = 0; i < filelist.length; i++){
				String fn = f_td.getPath() + java.io.File.separator + filelist[i].getName();
				// The zip survives only when zip_file equals this exact path string, such as work
				// directory "w" and zip_file "w" + separator + "out.zip".
				if( !fn.equals(zip_file)){                                       
						fd = new java.io.File(fn);
						if(fd.exists()) {
							boolean ok = fd.delete();
							if(!ok){
								System.out.println("failed to delete "+fn);
								fd.deleteOnExit();
							}
						}
				}
			}
		}
	}

	/************************************************************
	*	check the directory is usable!
	*
	*	@param   dir   directory to use for temp operations.
	************************************************************/
	public static void validateTempDir( String dir )throws Exception{
		logger = Logger.getInstanceOf();

		f_td = new java.io.File(dir);
		if(f_td.exists()){
			if(f_td.isDirectory()){
				java.io.File[] fl = f_td.listFiles();
				// A non-empty directory is refused because destroy later deletes everything in it
				// except the zip.
				if(fl.length > 0){
					throw new Exception("Work Directory ("+dir+") must be empty to prevent\naccidental file deletion!");
				}
				else{
					logger.log("ZipFolder","work directory ("+dir+") exists but is empty. Dir is valid.");
				}
			}else{
				throw new Exception("Work Directory ("+dir+") is not a valid directory!");
			}
		}else{
			// A missing directory passes here and is created later by createTempDir.
			logger.log("ZipFolder","work directory ("+dir+") is valid...");
		}
	}

	/************************************************************
	*	if the directory does not exist, make it happen!
	*
	*	@param   dir  directory to use for temp operations.
	************************************************************/
	private static boolean createTempDir(String dir){
		if(!f_td.exists()){
			logger.log("ZipFolder","creating work directory ("+dir+")");
			// mkdirs also creates missing parents, and a false result makes createInstanceOf
			// return null.
			created = f_td.mkdirs();
		}else{
			created = true;
		}
		return created;
	}

}//end class
