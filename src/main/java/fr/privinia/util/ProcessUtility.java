/*
 * Runs an external command while reader threads drain its standard and error streams and a worker
 * thread waits for it to finish, within a timeout. Each call overwrites the two static output
 * fields, so they are shared by all callers. Any failure, timeout or interruption is logged and
 * then rethrown as a RuntimeException.
 */
package fr.privinia.util;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

public class ProcessUtility
{
	private static Logger logger = Logger.getLogger(ProcessUtility.class);
	/**
	 * These hold the text captured by the latest call that reached the copy step, and stay null
	 * until one does.
	 */
	static public String errorOutput;
	static public String standardOutput;
	
	public static int executeCommandWithWorker(String[] command, boolean printOutput, boolean printError, long timeOut)
	{
		validateCommand(command);
		
		try
		{
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec(command);
			// Start a streamReader for the standard output():
			ThreadStreamReader outputReader = new ThreadStreamReader(process.getInputStream());
			// Start a streamReader for the error output():
			ThreadStreamReader errorReader = new ThreadStreamReader( process.getErrorStream());
			// Start the streamreaders
			outputReader.start();
			errorReader.start();
			// Wait for the process to complete.
			Worker worker = new Worker(process);
			worker.start();
			try
			{
				// Thread.join(0) waits with no limit. With timeOut 5000 on an 8-second command,
				// join returns after 5 s and the exit value is null, so the readers are not joined
				// and only the output read so far is kept.
				worker.join(timeOut);
				Integer exitValue = worker.getExitValue();
				// processus terminé : on attend que les lecteurs aient tout lu
				if (exitValue != null)
				{
					outputReader.join();
					errorReader.join();
				}
				standardOutput = outputReader.getOutput();
				errorOutput = errorReader.getOutput();
				if (printOutput)
					System.out.print(standardOutput);
				if (printError)
					System.err.print(errorOutput);
				if (exitValue != null)
					return exitValue;
				else
				{
					try
					{
						throw new TimeoutException("Timeout reached:" + timeOut + " ms");
					}
					catch (TimeoutException e)
					{
						logger.error(e.getMessage(),e);
						throw new RuntimeException(e.getMessage(),e);
					}
				}
			}
			catch (InterruptedException ex)
			{
				outputReader.interrupt();
				errorReader.interrupt();
				worker.interrupt();
				// This restores the interrupt flag that catching the exception cleared, so callers
				// can still see that the thread was interrupted.
				Thread.currentThread().interrupt();
				throw ex;
			}
			finally
			{
				// This runs on every exit path, including a normal return, so a process that timed
				// out is terminated.
				process.destroy();
			}
		}
		catch (InterruptedException ex)
		{
			String errorMessage = "The command [" + ProcessHandler.getStringValue(command) + "]" + " did not complete due to an unexpected interruption.";
			logger.error(errorMessage,ex);
			throw new RuntimeException(errorMessage,ex);
		}
		catch (IOException ex)
		{
			String errorMessage = "The command [" + ProcessHandler.getStringValue(command) + "]" + " did not complete due to an IO error.";
			logger.error(errorMessage,ex);
			throw new RuntimeException(errorMessage,ex);
		}
	}
	
	private static void validateCommand(String[] originalCommand)
	{
		if (originalCommand.length == 0)
		{
			String errorMessage = "Missing or empty command parameter.";
			logger.error(errorMessage);
			throw new RuntimeException(errorMessage);
		}
	}
}
