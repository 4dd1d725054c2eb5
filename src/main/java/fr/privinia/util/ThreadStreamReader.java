/*
 * A thread that reads one process stream to its end and collects the text, which is normally
 * fetched with getOutput after join.
 */
package fr.privinia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Thread qui lit un flux d'un processus lancé et en accumule le contenu ligne à ligne.
 *
 */
public class ThreadStreamReader extends Thread
{
	private static Logger logger = Logger.getLogger(ThreadStreamReader.class);
	private StringBuilder build = new StringBuilder();
	private InputStream istream;
	
	public ThreadStreamReader(InputStream istream)
	{
		this.istream = istream;
	}
	
	@Override
	public void run()
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(istream));
		String ligne ="";
		
		try
		{
			try
			{			
				// A newline is appended to each line, so "\r\n" endings come back as "\n" and a
				// last line with no terminator still ends with one.
				while ((ligne = br.readLine()) != null)
				{
					build.append(ligne);
					build.append("\n");
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				// Closing in finally releases the stream even after a read error.
				istream.close();
			}
		}
		catch (IOException e)
		{
			logger.error("Erreur entrée / sortie",e);
		}
	}	
	
	public String getOutput()
	{
		return build.toString();
	}
}
