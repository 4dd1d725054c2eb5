package fr.privinia.util.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Classe possédant une méthode pour récupérer la classe adéquate pour
 * valider le fichier.
 * 
 *
 */
public class XmlToolFactory
{	
	
	public XmlToolFactory()
	{		
	}
	
	/**
	 * Méthode nous retournant l'outil de validation du document.
	 * 
	 * @param file, file to validate
	 * @return xmlTool outil de validation xml
	 */
	public XmlTool getXmlTool(File file)
	{
		XmlTool xmlTool = null;

		try
		{
			switch (getAssociatedSchema(file))
			{
				case XML_SCHEMA:
					xmlTool = new XmlSchemaTool(file);
					break;
				case RELAX_NG:
					xmlTool = new XmlRelaxNGTool(file);
					break;
				case DTD:
					xmlTool = new XmlDtdTool(file);
					break;
				case DTD_LOCAL:
					xmlTool = new XmlDtdTool(file);
					((XmlDtdTool) xmlTool).setLocal(true);
					break;
				default:
					xmlTool = new XmlTool(file);
					break;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return xmlTool;
	}

	/**
	 * Effectue une lecture basique ligne à ligne du fichier xml jusqu'à tomber sur la dénomination
	 * donnant le shéma associé. On ne prend que la première trouvée.
	 * 
	 * @return XmlTool.ValidationType type de schéma associé
	 */
	private XmlTool.ValidationType getAssociatedSchema(File file) throws IOException
	{
		InputStream is = new FileInputStream(file);
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		String ligne;
		XmlTool.ValidationType validationType = null;
		
		while ((ligne = br.readLine()) != null)
		{
			if (ligne.contains("http://relaxng.org/ns/structure/1.0"))
			{
				// ligne RelaxNG ignorée, on poursuit la lecture
			}
			else if (ligne.contains("http://www.w3.org/2001/XMLSchema"))
			{				
				validationType = XmlTool.ValidationType.XML_SCHEMA;
				break;
			}
			else if (ligne.contains("!DOCTYPE"))
			{				
				if (ligne.contains("SYSTEM"))
					validationType = XmlTool.ValidationType.DTD_LOCAL;
				else
					validationType = XmlTool.ValidationType.DTD;
				break;
			}			
		}
		br.close();
		isr.close();
		is.close();
		if (validationType == null)
			return XmlTool.ValidationType.WITHOUT_SCHEMA;
		return validationType;
	}	
}
