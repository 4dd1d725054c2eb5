package fr.privinia.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Outil de validation xml, classe mère des outils de validation xml.
 * 
 * 
 */
public class XmlTool
{
	protected Logger logger = Logger.getLogger(getClass().getName());
	protected XMLReader parser;
	protected InputSource source;
	private String message;

	public enum ValidationType
	{
		XML_SCHEMA, RELAX_NG, DTD, DTD_LOCAL, WITHOUT_SCHEMA
	};

	public static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
	protected File file;

	/**
	 * Constructeur
	 * 
	 * @param file, file to validate
	 */
	public XmlTool(File file)
	{
		this.file = file;
		try
		{
			parser = XMLReaderFactory.createXMLReader(DEFAULT_PARSER_NAME);

			parser.setFeature("http://xml.org/sax/features/validation", false);

			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/validation/schema", false);
			parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
		}
		catch (SAXException e)
		{
			logger.warn("Exception Sax : " + e.getMessage());
		}
	}

	/**
	 * Initialisation du InputSource pour le parser sax.
	 * 
	 */
	protected void initInputSource()
	{
		try
		{
			InputStream is = new FileInputStream(file.getAbsolutePath());
			source = new InputSource(is);
		}
		catch (FileNotFoundException e1)
		{
			logger.fatal("Impossible de lire le fichier : " + file.getAbsolutePath());
			// le parser signalera l'erreur de lecture
			source = new InputSource(file.toURI().toString());
		}
	}


	/**
	 * Méthode de validation, à redéfinir par les outils de validation.
	 * 
	 * @return boolean , toujours faux pour l'outil de base.
	 */
	public boolean isValid()
	{
		return false;
	}

	/**
	 * Lance un parser contenant un gestionnaire d'erreur pour vérifier que le
	 * document est bien formé.
	 * 
	 * @return boolean , indique si le document est bien formé.
	 * 
	 */
	public boolean isWellFormed()
	{
		initInputSource();
		ErrorHandler handler = new ErrorHandler();
		parser.setErrorHandler(handler);

		try
		{
			parser.parse(source);
		}
		catch (IOException e)
		{
			setMessage(e.getLocalizedMessage());
			return false;
		}
		catch (SAXException e)
		{
			setMessage(e.getLocalizedMessage());
			return false;
		}

		return true;
	}

	/**
	 * Permet de recuperer le type de schéma associé au fichier. Lance un parser
	 * SAX qui nous retourne le type contenu dans le DefaultHandler.
	 * 
	 * @return ValidationType retourne l'enum ValidationType contenant le type de schéma
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	private ValidationType getAssociatedSchema() throws ParserConfigurationException, SAXException, IOException
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXSchemaHandler defaultHandler = new SAXSchemaHandler();

		SAXParser saxParser = factory.newSAXParser();
		saxParser.parse(this.getFile().getAbsoluteFile(), defaultHandler);

		return defaultHandler.getValidationType();
	}

	public File getFile()
	{
		return file;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}	
}
