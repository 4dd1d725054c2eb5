package fr.privinia.util.xml;

import java.io.File;

import org.xml.sax.SAXException;

/**
 * Outil permettant de valider un fichier xml à l'aide du XML Schema nommé par
 * son xsi:schemaLocation ou xsi:noNamespaceSchemaLocation.
 * 
 */
public class XmlSchemaTool extends XmlTool
{
	/**
	 * 
	 * @param file
	 *            , file to validate
	 */
	public XmlSchemaTool(File file)
	{
		super(file);
	}

	/**
	 * Méthode validation de l'outil de validation. Lance un parser contenant un
	 * gestionnaire d'erreur nous permettant de récupérer toutes les erreurs du
	 * document.
	 * 
	 * @return boolean , indique si le document est valide selon son schéma.
	 * 
	 */
	@Override
	public boolean isValid()
	{
		initInputSource();
		try
		{
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://apache.org/xml/features/validation/schema", true);
			// un schéma relatif est cherché à côté du fichier
			source.setSystemId(getFile().toURI().toString());
			ErrorHandler handler = new ErrorHandler();
			parser.setErrorHandler(handler);
			parser.parse(source);
			if (handler.isValidationError())
				throw new SAXException(handler.saxParseException.getMessage());
		}
		catch (Exception e)
		{
			setMessage(e.getLocalizedMessage());
			return false;
		}
		return true;
	}
}
