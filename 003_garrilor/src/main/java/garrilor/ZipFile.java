package garrilor;

import java.io.IOException;

public class ZipFile {
	  public final static String SHORT_COPYRIGHT_STRING = "(c) Copyright IBM Corporation 2005, 2008";
	  public final static String SCCSID = "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/ZipFile.java";
	  public final static String LONG_COPYRIGHT_STRING = "Licensed Materials - Property of IBM " +
	"63H9336 " +
	"(c) Copyright IBM Corp. 2005, 2008. All Rights Reserved. " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";

    private static final int buffer_size = 8192;
    private java.io.FileOutputStream outf;
    private java.util.zip.ZipOutputStream out;
	private java.io.File outFile;
	private Logger logger;
	private String Filename;
	
	public String getFilename() {
		return Filename;
	}
	
	
	/************************************************************
	Construct a new zip file object...
	************************************************************/
    public ZipFile(java.io.File outFile) throws Exception {
		try{
			this.outFile = outFile;
			
			logger = Logger.getInstanceOf();
	
			outf = new java.io.FileOutputStream(outFile);
			out = new java.util.zip.ZipOutputStream(new java.io.BufferedOutputStream(outf));

			Filename = this.outFile.getPath();
			logger.log("", "created new zipfile called "+Filename, 'V');
				
		}catch(Exception e){
			throw e;	
		}
	}

	/************************************************************
	*	attempt to write file to the zip.
	*
	*	@param    fullname         full path to add to zip
	*	@param    zipNamePath      full path to to add to zip if different from fullname
	*	@param    action           whether the save should actually happen
	*	@param    keepStructure    keep the original directory structure
	*	@param    convertEbcToAsc  convert the file contents from ebcdic to ascii
	*	
	*	@return   boolean 		   if the file was written OK
	************************************************************/
	public boolean addFile( String fullname, String zipNamePath, boolean action, boolean keepStructure, boolean convertEbcToAsc ) throws Exception {
		boolean ok = true;
		java.io.FileInputStream inf = null;
		try{
			java.io.File test = new java.io.File(fullname);
			String filename = test.getName();
			logger.log("addFile"," file: "+filename + " fullname: "+fullname);
				
			// Only regular files that exist are stored; a missing path or a directory makes the
			// method return false without touching the zip.
			if((test.exists() == true) && (test.isFile())){
				// Skips the zip being written, so it is never stored inside itself; a skipped file
				// still returns true and logs as added.
				if(!fullname.equals(Filename)){
					// With action false nothing is read or written, but the file is still checked
					// and logged, so callers can list the work.
					if(action == true){
						inf = new java.io.FileInputStream(fullname);
											
						java.io.InputStreamReader inReader = null;
						java.io.BufferedInputStream inStream = null;
												
						//get input stream using specified encoding
						if (convertEbcToAsc == true) {
							try{
								logger.log("Attempting to convert file from ebcdic to ascii");
								// Cp037 is read as characters and re-encoded below; if the charset
								// is missing the raw bytes go in unconverted instead.
								inReader = new java.io.InputStreamReader(inf,"Cp037");
								}catch(Exception ex){
									logger.log("Cannot use Cp037 - Files will be added, but not converted to ascii:"+ex);
									inStream = new java.io.BufferedInputStream(inf,buffer_size);
								}
							}else{
								inStream = new java.io.BufferedInputStream(inf,buffer_size);
							}
						
						java.util.zip.ZipEntry ze = null;

						// Exactly one of inReader and inStream is non-null from here on, which
						// picks the copy loop below.
						if (keepStructure == true) {
							if (zipNamePath != null) {
								// If an alternative zip name was passed then use this
								ze = new java.util.zip.ZipEntry(zipNamePath);
							} else {
								// Else make the name of the zip entry based
								// on the file's original name/path
								if(fullname.indexOf(java.io.File.separator) == 0) ze = new java.util.zip.ZipEntry(fullname.substring(1));
								else if (fullname.indexOf(':') == 1) ze = new java.util.zip.ZipEntry(fullname.substring(3));
								else ze = new java.util.zip.ZipEntry(fullname);
							}
						} else {
							// Don't keep directory structure so just use the filename
							logger.log("Adding '" + filename + "' without directory structure.");
							ze = new java.util.zip.ZipEntry(filename);
						}

						// The entry keeps the source file's modification time rather than the time
						// of zipping.
						ze.setTime(test.lastModified());
						// ZipOutputStream allows one open entry at a time, so the previous entry
						// must have been closed before this call.
						out.putNextEntry(ze);
												
						int rc = 0;
						char buffer[] = null;
						byte outstr[] = null;
						if (inStream != null) {
							rc = 0;
							byte[] buffer2 = new byte[buffer_size];
							while((rc = inStream.read(buffer2,0,buffer_size)) != -1){
								out.write(buffer2,0,rc);
							}
							//close local input stream
							inStream.close();
							}else{
								//write using input stream reader
								buffer = new char[buffer_size];
								while((rc = inReader.read(buffer,0,buffer_size)) != -1){
									// Characters are re-encoded with the platform default charset,
									// which is the step that turns EBCDIC into the local encoding.
									outstr = new String(buffer,0,rc).getBytes();
									out.write(outstr,0,outstr.length);
								}
								//close local input stream
								inReader.close();
						}
													
						// The entry is closed before the input file, so the zip stays consistent
						// even if closing the input throws.
						out.closeEntry();
						inf.close();
					}//if storing the file
					logger.log("","added file " + fullname);
					} //if not the zip file
			}else{
				ok = false;
				logger.log("","failed to find file " + fullname);
			}
		}catch( Exception e ){
			ok = false;
			System.out.println("Error: writing file ("+outFile.getName()+") "+e.getMessage() );
			if(inf != null){
				try{ inf.close(); }catch(IOException ce){}
			}
		}

		return ok;
	}

/************************************************************
*	attempt to write all the files from folder to the zip.
*
*	@param    inFolder         directory to use the files to add
*	@param    action           whether the save should actually happen
*	@param    keepStructure    keep the original directory structure
*	@param    recursive        also add the files of sub directories
*	@param    convertEbcToAsc  convert the file contents from ebcdic to ascii
*	
*	@return   boolean 		   if the files were written OK
************************************************************/
	public boolean addFiles( java.io.File inFolder, boolean action, boolean keepStructure, boolean recursive, boolean convertEbcToAsc ) {
		boolean ok = true;

		String fn = "";
		try{
			// A missing path or a plain file is only logged and still returns true.
			if((inFolder.exists() == true) && (inFolder.isDirectory())){
				java.io.File[] filelist = inFolder.listFiles();
			
				// listFiles returns null on an I/O error; the length check would then throw and be
				// caught below, returning false.
				if(filelist.length < 1){
					logger.log("no files found in directory "+inFolder.getPath());
				}
			
				for(int i = 0;i < filelist.length;i++){
				
				    // The console log is skipped here because it is still being written; it is
				    // added by name later.
				    if( ! filelist[i].getName().equalsIgnoreCase("console.log") ) {
						fn = inFolder.getPath() + java.io.File.separator + filelist[i].getName();
						// Compared as strings, so the zip is only recognised when its path is
						// spelled the same way as the folder path plus name.
						if(!fn.equals(Filename)){
							java.io.File test = new java.io.File(fn);
							if((test.exists() == true) && (test.isFile())){
								if(action){
									// Marks whether an exception came from the zip stream: read
									// and open errors skip just this file, write errors abort the
									// whole folder.
									boolean isFatalError = false;
									java.io.FileInputStream inf = null;
									try{
										java.io.InputStreamReader inReader = null;
										java.io.BufferedInputStream inStream = null;
			
										inf = new java.io.FileInputStream(fn);
										
										if(convertEbcToAsc){
											try{
												logger.log("Attempting to convert file from ebcdic to ascii");
												inReader = new java.io.InputStreamReader(inf,"Cp037");
											}catch(Exception ex){
												logger.log("Cannot use Cp037 - Files will be added, but not converted to ascii:"+ex);
												inStream = new java.io.BufferedInputStream(inf,buffer_size);									
											}
										}else{
											inStream = new java.io.BufferedInputStream(inf,buffer_size);
										}
										// From here on a failure while writing to the zip may leave it
										// corrupt, so such errors are re-raised instead of being skipped.
										isFatalError = true; 

										java.util.zip.ZipEntry ze = null;
			
										if (keepStructure == true) {
											// Zip file name made up from the filenames fullpath - strip / as its reserved for folders
											if(fn.indexOf(java.io.File.separator) == 0) {
												ze = new java.util.zip.ZipEntry(fn.substring(1));
											}
											else if (fn.indexOf(':') == 1) {
												ze = new java.util.zip.ZipEntry(fn.substring(3));
											} else {
												ze = new java.util.zip.ZipEntry(fn);
											}
										} else {
											// Don't keep folder structure - just name it the same as the input file.
											String filename = filelist[i].getName();
											logger.log("Adding '" + filename + "' without directory structure.");
											ze = new java.util.zip.ZipEntry(filename);
										}
										ze.setTime(test.lastModified());
										// A failure here clears no flag: the entry name may clash
										// with one already stored, and that is treated as a
										// skippable file error.
										out.putNextEntry(ze);
										
										isFatalError = false;
													
										int rc = 0;
										char buffer[] = null;
										byte outstr[] = null;
										if(inStream != null){
											rc = 0;
											byte[] buffer2 = new byte[buffer_size];
											while((rc = inStream.read(buffer2,0,buffer_size)) != -1){
												isFatalError = true;
												out.write(buffer2,0,rc);
												isFatalError = false;
											}
											//close local input stream
											inStream.close();
										}else{
											//write using input stream reader
											buffer = new char[buffer_size];
											while((rc = inReader.read(buffer,0,buffer_size)) != -1){
												outstr = new String(buffer,0,rc).getBytes();
												isFatalError = true;
												out.write(outstr,0,outstr.length);
												isFatalError = false;
											}
											//close local input stream
											inReader.close();
										}
										isFatalError = true;
										out.closeEntry();
										isFatalError = false;
										inf.close();
									}catch(Exception ex){			
										logger.log("Error including file " + fn + ", " +ex.getMessage());
										if(inf != null){
											try{ inf.close(); }catch(IOException ce){}
										}
										// Rethrown errors reach the outer catch, so the remaining
										// files in this folder are not added and false is
										// returned.
										if ( isFatalError ) {
											// The zip may be corrupt - re-raise the error
											// so that adding the files fails
											throw ex;
										}

										System.out.println("ERROR: Cannot read from file " + fn + " due to an exception:");
										System.out.println("  " + ex.getMessage());
									}//end try-catch
								}//if storing the file
								logger.log("","added file " + fn);
							}else{
								// Reached for paths that are not existing regular files; a regular
								// file here only means it vanished between checks.
								if( test.isFile() ) {
									logger.log("","failed to find file " + fn);
								} else {
									if(test.isDirectory() && recursive ){							
										logger.log("ZipFile",fn+" is a directory, attempting to add files from within");
										// The recursive result is ignored, so a failure inside a
										// subdirectory does not change this folder's return value.
										this.addFiles(test, action, keepStructure, recursive, convertEbcToAsc );
									}
								}
							}//end if
						}//end check to make sure we arent zipping the zipped file
					}//end if this is not console.log
				}//end for
			}else{
				logger.log("","failed to find directory " + inFolder.getPath());
			}
		}catch( Exception e ){
			ok = false;
			String msg = "Error: adding file ("+fn+") "+e.getMessage();
			logger.log( msg );
		}
		return ok;
	}
	
	/************************************************************
	*	Close the zip file...
	*	@return 	void
	************************************************************/
	public void close() throws IOException{
		out.flush();
		out.close();
		outf.close();
    }

}//end class
