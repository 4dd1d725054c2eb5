/*
 * Exercises ProcessHandler and ProcessUtility with one shell command that writes a line to each
 * stream and exits with 3. The tests expect ProcessHandler to merge standard error into its
 * captured input and to give -1 for a command that cannot start, while executeCommandWithWorker
 * keeps the two streams apart and turns a timeout into a RuntimeException.
 */
package fr.privinia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeoutException;

import org.junit.Test;

public class ProcessTest
{
	/**
	 * Going through sh -c lets a single command write to both streams and end with a known exit
	 * code.
	 */
	private static final String[] COMMAND = { "sh", "-c", "echo out-line; echo err-line >&2; exit 3" };

	@Test(timeout = 20000)
	public void processHandlerMergesErrorOutput()
	{
		ProcessHandler handler = new ProcessHandler(COMMAND);
		handler.run();
		assertEquals(3, handler.getExitValue());
		assertTrue(handler.getInput().contains("out-line\n"));
		assertTrue(handler.getInput().contains("err-line\n"));
		assertEquals("sh -c echo out-line; echo err-line >&2; exit 3", handler.getCommandLine());
		// plus de sortie que n'en tient le tube
		ProcessHandler large = new ProcessHandler("seq", "100000");
		large.run();
		assertTrue(large.getInput().endsWith("\n100000\n"));
		ProcessHandler missing = new ProcessHandler("no-such-command");
		missing.run();
		// A command that cannot be started is expected to give -1 as its exit value.
		assertEquals(-1, missing.getExitValue());
	}

	@Test
	public void executeCommandWithWorkerKeepsOutputsApart()
	{
		assertEquals(3, ProcessUtility.executeCommandWithWorker(COMMAND, false, false, 5000));
		// The outputs are read from static fields, so they hold whatever the most recent call
		// stored.
		assertEquals("out-line\n", ProcessUtility.standardOutput);
		assertEquals("err-line\n", ProcessUtility.errorOutput);
	}

	@Test
	public void executeCommandWithWorkerErrorPaths()
	{
		try
		{
			ProcessUtility.executeCommandWithWorker(new String[0], false, false, 500);
			throw new AssertionError("no exception for an empty command");
		}
		catch (RuntimeException e)
		{
			assertEquals("Missing or empty command parameter.", e.getMessage());
		}
		long start = System.currentTimeMillis();
		try
		{
			ProcessUtility.executeCommandWithWorker(new String[] { "sleep", "10" }, false, false, 500);
			throw new AssertionError("no exception at the timeout");
		}
		catch (RuntimeException e)
		{
			assertTrue(e.getCause() instanceof TimeoutException);
		}
		// A 500 ms timeout against a 10 s sleep: ending within 2500 ms shows the wait was cut
		// short rather than sitting out the sleep.
		assertTrue(System.currentTimeMillis() - start < 2500);
	}
}
