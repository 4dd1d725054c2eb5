package fr.privinia.util;

/**
 * Thread qui attend la fin d'un processus lancé et en conserve le code retour.
 *
 */
public class Worker extends Thread
{
	private Process process;
	private volatile Integer exitValue = null;

	public Worker(Process process)
	{
		this.process = process;
	}

	@Override
	public void run()
	{
		try
		{
			exitValue = process.waitFor();
		}
		catch (InterruptedException e)
		{
			// attente interrompue : pas de code retour
		}
	}

	/**
	 * @return Integer , le code retour du processus, null s'il n'est pas terminé.
	 */
	public Integer getExitValue()
	{
		return exitValue;
	}
}
