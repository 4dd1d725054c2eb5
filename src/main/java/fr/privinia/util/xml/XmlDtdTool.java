package fr.privinia.util.xml;

import java.io.File;

import org.xml.sax.SAXException;

/**
 * Outil permettant de valider un fichier xml à l'aide d'une Document Type
 * Definition.
 * 
 */
public class XmlDtdTool extends XmlTool
{
	private boolean isLocal;

	/**
	 * 
	 * @param file
	 *            , file to validate
	 */
	public XmlDtdTool(File file)
	{
		super(file);
	}

	/**
	 * Méthode validation de l'outil de validation. Lance un parser contenant un
	 * gestionnaire d'erreur nous permettant de récupérer toutes les erreurs du
	 * document.
	 * 
	 * @return boolean , indique si le document est valide selon sa DTD.
	 * 
	 */
	@Override
	public boolean isValid()
	{
		initInputSource();
		try
		{
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", true);
			parser.setFeature("http://apache.org/xml/features/validation/schema-full-checking", false);
			if (isLocal)
				source.setSystemId(getFile().getAbsoluteFile().getParent()+"/");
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

	public boolean isLocal()
	{
		return isLocal;
	}

	public void setLocal(boolean isLocal)
	{
		this.isLocal = isLocal;
	}
}
