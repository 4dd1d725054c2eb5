package fr.privinia.util.xml;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Classe faisant acte d'un gestionnaire d'erreur sur la validation des fichier
 * xml.
 * 
 */
public class ErrorHandler extends DefaultHandler
{
	private boolean validationError = false;
	public SAXParseException saxParseException = null;

	/**
	 * Methode appelée par le parser lors d'une erreur.
	 * 
	 * 
	 * @param exception
	 *            , l'execption lancée par le parser
	 * 
	 * @throws SAXException
	 */
	@Override
	public void error(SAXParseException exception) throws SAXException
	{
		setValidationError(true);
		saxParseException = exception;
	}

	/**
	 * Methode appelée par le parser lors d'une erreur fatale.
	 * 
	 * 
	 * @param exception
	 *            , l'execption lancée par le parser
	 * 
	 * @throws SAXException
	 */
	@Override
	public void fatalError(SAXParseException exception) throws SAXException
	{
		setValidationError(true);
		saxParseException = exception;
	}

	/**
	 * Methode appelée par le parser lors d'une erreur 'warning'.
	 * 
	 * 
	 * @param exception
	 *            , l'execption lancée par le parser
	 * 
	 * @throws SAXException
	 */
	@Override
	public void warning(SAXParseException exception) throws SAXException
	{
		setValidationError(true);// Remove this line if
									// you want to allow
									// warnings when
									// validating a
									// document.
		saxParseException = exception;
	}

	public boolean isValidationError()
	{
		return validationError;
	}

	public void setValidationError(boolean validationError)
	{
		this.validationError = validationError;
	}

}
