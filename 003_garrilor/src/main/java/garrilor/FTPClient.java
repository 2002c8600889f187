/*
 * Uploads one local file to an FTP server through FTPHandler. The constructor stores the
 * credentials and file path and builds the handler for the given server and directory, with its
 * log written to a file rather than the screen. ftpFile opens the connection, sends the file in
 * binary under its bare file name, and closes. Any exception along the way is printed, the
 * connection is closed with errors ignored, and false is returned, so the caller learns of failure
 * only through the result.
 */
package garrilor;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;

public class FTPClient
{
		public static final String SHORT_COPYRIGHT_STRING = "(c) Copyright IBM Corporation 2005, 2008";
	public  static final String SCCSID = "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/FTPClient.java";
	public static final String LONG_COPYRIGHT_STRING="Licensed Materials - Property of IBM 63H9336 (c) Copyright IBM Corp. 2005, 2008. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private FTPHandler ftpHandler;
    private String user;
    private String password;
	private String fileToTransfer;

    public FTPClient(String server, String username, String password, String directory, String fileToTransfer)
	{
		user = username;
        this.password = password;
		this.fileToTransfer = fileToTransfer;
        ftpHandler = new FTPHandler(server, directory);
        ftpHandler.setWriteLogToFile(true);
        ftpHandler.setWriteLogToScreen(false);
    }

	public boolean ftpFile()
	{
		boolean success = false;

		try {
            System.out.println("FTP HANDLER: Opening connection to the server.");
			ftpHandler.open(user, password, "");
            System.out.println("FTP HANDLER: Connection established for user -" + user + ".");

            String filenameOnServer = extractFilename(fileToTransfer);
            System.out.println("FTP HANDLER: Starting file transfer.");
			DataInputStream instr = new DataInputStream(new BufferedInputStream(new FileInputStream(fileToTransfer)));
            ftpHandler.putBinaryStream(instr, filenameOnServer, 0L);
            System.out.println("FTP HANDLER: File transfer complete.");

            ftpHandler.close();
            System.out.println("FTP HANDLER: Connection closed");
            success = true;
        }catch(Exception e){
            System.out.println("Exception occurred when trying to transfer file.");
            System.out.println(e.toString());
            e.printStackTrace();
            // Errors from this close are swallowed so that the first failure still ends in a false
            // result.
            try {
                ftpHandler.close();
            } catch(Exception ce) {
            }
        }
        return success;
	}

	private String extractFilename(String fileName)
	{
        // The file that is passed in is likely to include an absolute path. For the server we only need the filename.

        int startIndex = 0;
        // Scanning back from the end for either slash handles both Unix and Windows paths:
        // "C:\out\a.zip" and "/out/a.zip" both give "a.zip", and a name with no slash is returned
        // whole.
        for(int i = fileName.length()-1; i >= 0; i--)
        {
            if(fileName.charAt(i) == '/' || fileName.charAt(i) == '\\')
            {
                startIndex = i+1;
                break;
            }
        }

        return fileName.substring(startIndex);
    }


}
