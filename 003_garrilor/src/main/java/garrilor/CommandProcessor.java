package garrilor;

/**
 * Runs native commands through the platform shell; in demo mode commands are only logged.
 */
public class CommandProcessor
{
		public static final String SHORT_COPYRIGHT_STRING = "(c) Copyright IBM Corporation 2005, 2008";
  public static final String SCCSID= "@(#) MQMBID sn=p750-001-130308 su=_h5hlwIgCEeKYL-Plq9baPw pn=com.ibm.mq.tools.ras/src/garrilor/CommandProcessor.java" ;
  	public static final String LONG_COPYRIGHT_STRING="Licensed Materials - Property of IBM 63H9336 (c) Copyright IBM Corp. 2005, 2008. All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private Runtime rt;
  private String OS_NAME;
  private boolean demoMode;
  private Logger logger;


  /**
   * This method is used to initialise this object.
   */

  private void init( ZipFolder zf, boolean demoMode, String os_name, Logger p_logger )
  {

    rt = Runtime.getRuntime();
    OS_NAME = os_name;
    this.demoMode = demoMode;
    logger = p_logger;

  }

  /**
   * constructor to initialise this object.
   */

  public CommandProcessor( ZipFolder zf, boolean demoMode, String os_name, Logger logger )
  {

    init( zf, demoMode, os_name, logger );
  }



  /**
   * In most cases we just want to run a command without being particularly bothered by
   * any output generated, so that output is read and dropped; a full pipe would stop the command.
   */

  private synchronized void runCommand( String cmd, int timeout ) throws Exception
  {

	String msg = "Executing: '" + cmd;
	if(timeout > 0)
	{
		msg += "' with a timeout of " + timeout;
	} else {
		msg += "' with an indefinite timeout!";
	}
	logger.log(msg);
    Process proc;
    try
    {
      // OS/400 uses qsh, other systems other than Windows use /bin/sh, and Windows uses cmd /C.
      if( !OS_NAME.equals( "Windows" ) )
      {
        if (OS_NAME.equals("OS/400")) {
          proc = rt.exec( new String[]{"/bin/qsh", "-c", cmd} );
        } else {
          proc = rt.exec( new String[]{"/bin/sh", "-c", cmd} );
        }
      }
      else
      {
        proc = rt.exec( new String[]{"cmd", "/C", cmd} );
      }
      discard( proc.getInputStream() );
      discard( proc.getErrorStream() );
      // The starting value 99 is kept if the process has not ended before the timeout, so a timed
      // out command is reported as failed.
      int exitVal = 99;

	if(timeout > 0)
	{
        // Each poll waits 100 ms, so a timeout of 10 seconds gives 100 polls.
        int count = timeout * 10;
        while (count > 0)
        {
          try
          {
            exitVal = proc.exitValue();
            count = 0;
          }
          catch( IllegalThreadStateException e )
          {
            Thread.sleep( 100 ); // poll every 100ms so the wait lasts about timeout seconds
            count--;
          }
	  }
	} else {

      try
      {
        exitVal = proc.waitFor();
      }
      catch( InterruptedException ie )
      {
        logger.log("CommandProcessor", "cmd: '" + cmd + "' failed due to: " + ie.toString());
      }
	}
      // Ends the process even when it is still running after the timeout.
      proc.destroy();
      // Only exit values above zero count as errors; a negative value does not throw.
      if( exitVal > 0 )
      {
        throw new Exception( "ERROR: runCommand: process exitValue = " + exitVal );
      }
    }
    catch( Exception e )
    {
      throw e;
    }
  }

  /**
   * Reads a command's output to its end in a thread of its own and drops it.
   */

  private static void discard( final java.io.InputStream in )
  {
    Thread reader = new Thread()
    {
      public void run()
      {
        try
        {
          byte[] buffer = new byte[4096];
          while( in.read( buffer ) != -1 );
        }
        catch( java.io.IOException e )
        {
        }
      }
    };
    reader.setDaemon( true );
    reader.start();
  }

  /**
   * This method executes a command
   */

  public synchronized void run( String command, int timeout)
  {
    String cmd = command;

    if( demoMode )
    {
      logger.log( "run: " + cmd );
    }
    else
    {
      if( OS_NAME.equals( "Windows" ) )
      {
        // On Windows this adds a "cmd /C" prefix, and runCommand then wraps the whole command in
        // cmd /C again.
        cmd = "cmd /C " + cmd;
      }

      try
      {
        runCommand( cmd, timeout);
      }
      catch( Exception e )
      {
        logger.log( "    command " + cmd );
        logger.log( "    failed with following message:" );
        logger.log( "    " + e.getMessage() );
      }
    }
  }




}
