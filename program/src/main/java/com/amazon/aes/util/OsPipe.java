/*
 * Runs an external command and collects its stdout and stderr as lists of lines. The constructor
 * starts the process and two daemon IOReader threads that drain both streams while it runs.
 * readLines and readErrLines wait for exit, join the readers and copy the lists. getExitCode and
 * getElapsedTime stay 0 until one of those reads has waited.
 */
package com.amazon.aes.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class OsPipe 
{
	private static Logger log = Logger.getLogger( OsPipe.class );
	
	private Process process;
	private List<String> stdOut=new LinkedList<String>();
	private List<String> stdErr=new LinkedList<String>();
	private int exitCode;
	/**
	 * Set when the object is built, before exec runs, so the elapsed time includes process
	 * start-up.
	 */
	private long startTime=System.currentTimeMillis();
	private long elapsed;
	private Thread outReader;
	private Thread errReader;
	
	public OsPipe( String[] cmd ) throws IOException
	{
		process = Runtime.getRuntime().exec( cmd );

		String cmdS = concatCmdArray( cmd );
		outReader = new IOReader( cmdS, "stdout", process.getInputStream(), stdOut );
		outReader.start();
		errReader = new IOReader( cmdS, "stderr", process.getErrorStream(), stdErr );
		errReader.start();
		// Closing stdin at once gives the child end-of-input instead of leaving it waiting for
		// data.
		process.getOutputStream().close();
	}
	
	public int getExitCode()
	{
		return exitCode;
	}
	
	public long getElapsedTime() {
		return elapsed;
	}
		
	/**
	 * fetch lines from stdout, blocks until commands
	 * stops.
	 */
	public String[] readLines() throws InterruptedException {
		waitFor();
		return stdOut.toArray( new String[0] );
	}

	/**
	 * fetch lines from stderr, blocks until commands
	 * stops.
	 */
	public String[] readErrLines() throws InterruptedException {
		waitFor();
		return stdErr.toArray( new String[0] );
	}
	
	/**
	 * blocks until process is finished.
	 */
	private void waitFor() throws InterruptedException {
		if ( process == null )
			return;
		// Joining both readers after exit makes sure the last lines are in the lists before they
		// are copied. Setting process to null makes later calls return at once with the stored
		// values.
		exitCode = process.waitFor();
		elapsed = System.currentTimeMillis()-startTime;
		outReader.join();
		errReader.join();
		process = null;
	}
	
	/**
	 * wraps each parameter in double quotes and concatenates them.
	 * 
	 */
	public static String concatCmdArray( String[] cmd )
	{
		// Each part is quoted and the parts run together with no separator, so {"/bin/ls", "/tmp"}
		// becomes "/bin/ls""/tmp" with the quotes; the result only labels log messages.
		StringBuffer sb=new StringBuffer();
		for( int i=0; i<cmd.length; i++ )
		{
			sb.append('"');
			sb.append(cmd[i]);
			sb.append('"');
		}
		
		return sb.toString();
	}

	private class IOReader extends Thread
	{
		private BufferedReader is;
		private List<String> lines;
		private String cmd;
		private Object streamName;

		IOReader(String cmd, String streamName, InputStream is, List<String> lines )
		{
			super( streamName + " reader" );
			setDaemon(true);
			
			this.cmd=cmd;
			this.streamName=streamName;
			this.is = new BufferedReader(new InputStreamReader( is ));
			this.lines=lines;
		}
		
		public void run()
		{
			try
			{
				String line;
				// Reading to end of stream keeps the child from stalling on a full pipe; after an
				// IOException the lines already read stay in the list.
				while ( (line=is.readLine()) != null )
				{
					lines.add( line );
				}
			}
			catch( IOException iex )
			{
				log.error( "Error reading " + streamName +  " for [" + cmd + "]" );
			}
			finally
			{
				try
				{
					is.close();
				}
				catch( IOException ignored )
				{
				}
			}
		}
		
	}
	
	public static void main( String[] args )
	{
		try
		{
			OsPipe pipe = new OsPipe( new String[] { "/bin/ls", "/tmp" } );
			System.out.println( "Exit code: " + pipe.getExitCode() );
			String[] lines = pipe.readLines();
			for( int i=0; i<lines.length; i++ )
			{
				System.out.println( "> " + lines[i] );
			}
		} 
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
		
	}
}
