package fr.privinia.util;

import org.apache.log4j.Logger;

public class ProcessHandler
{
	private Logger logger = Logger.getLogger(this.getClass().getName());	
	private String[] cmd;	
	private String input = "";	
	private Process process = null;	
	private ProcessBuilder processBuilder = null;	
	private int exitValue;	
	
	/**
	 * constructeur a partir d'un tableau de string correspondant a la suite des mots de la commande à exécuter
	 * il n'y a pas d'espace entre les strings
	 * @param command
	 */
	public ProcessHandler(String ... command)
	{		
		cmd = command;		
		processBuilder = new ProcessBuilder(cmd);		
		processBuilder.redirectErrorStream(true);	
	}	
		
	public void run()
	{		
		ThreadStreamReader reader = null;
		try
		{
			logger.debug("start process : " + getCommandLine());			
			process = processBuilder.start();			
			// la sortie est lue pendant l'exécution, sinon le processus bloque sur un tampon plein
			reader = new ThreadStreamReader(process.getInputStream());
			reader.start();
			process.waitFor();			
			reader.join();
			exitValue = process.exitValue();
		}
		catch (Exception e)
		{
			exitValue = -1;
			logger.error("erreur sur le processus "+getCommandLine());
			logger.error(e.getMessage(), e);
		}
		logger.debug("stop process : exit value is "+ getExitValue() +" : " + getCommandLine());
	
		if (reader != null)
		{
			input = reader.getOutput();	
		}
		logger.debug("input stream of process : " + input);
	}
	
	public int getExitValue()
	{
		return exitValue;
	}
	public String getInput()
	{
		return input;
	}	
	public String getCommandLine()
	{
		return getStringValue(cmd);
	}	
	
	/**
	 * donne le meme comportement que la méthode toString pour les StringBuilder ou StringBuffer, accepte une chaine
	 * de chaînes mais avec un espace entre les mots
	 * @param strTab
	 */
	public static String getStringValue(String [] strTab)
	{
		String out = "";	
		
		for (String s : strTab)
		{
			out += s+ " ";
		}
		return out.trim();
	}	
	
	public ProcessBuilder getProcessBuilder()
	{
		return processBuilder;
	}	
	
	@Override
	public String toString()
	{
		return this.getClass().getSimpleName()+ " : " + getCommandLine() + "  " + getInput();
	}
}
