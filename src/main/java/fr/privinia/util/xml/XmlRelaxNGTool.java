/*
 * Validates the file with a JAXP RELAX NG validator and returns only a boolean, logging the reason
 * when validation fails.
 */
package fr.privinia.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

/**
 * Outil permettant de valider une fichier à l'aide d'un RelaxNG
 * 
 *
 */
public class XmlRelaxNGTool extends XmlTool
{
	/**
	 * 
	 * @param file, file to validate
	 */
	public XmlRelaxNGTool(File file)
	{
		super(file);
	}

	@Override
	public boolean isValid()
	{
		Schema schema;
		Validator validator;
		try
		{
			// Sets a JVM-wide property that chooses the schema factory class for the RELAX NG
			// namespace, so newInstance below picks that class.
			System.setProperty(SchemaFactory.class.getName()+":"+XMLConstants.RELAXNG_NS_URI  , "com.thaiopensource.relaxng.jaxp.XMLSyntaxSchemaFactory");
			SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.RELAXNG_NS_URI);
			// The schema is the RELAX NG grammar fetched from its URL, so the file is checked as a
			// RELAX NG grammar.
			schema = factory.newSchema(new StreamSource("http://relaxng.org/relaxng.rng"));
						
			validator = schema.newValidator();
			
			try (InputStream is = new FileInputStream(file))
			{
				validator.validate(new StreamSource(is));
			}
			return true;
		}
		catch (Exception e)
		{
			logger.error(e.getLocalizedMessage());
		}
		return false;
	}
}
