package fr.privinia.util.xml;

import javax.xml.XMLConstants;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Gestionnaire SAX qui détermine au fil de la lecture le type de schéma
 * associé au document.
 * 
 */
public class SAXSchemaHandler extends DefaultHandler
{
	private XmlTool.ValidationType validationType = XmlTool.ValidationType.WITHOUT_SCHEMA;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		for (int i = 0; i < attributes.getLength(); i++)
		{
			if (attributes.getQName(i).startsWith("xmlns") && XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI.equals(attributes.getValue(i)))
				validationType = XmlTool.ValidationType.XML_SCHEMA;
		}
	}

	public XmlTool.ValidationType getValidationType()
	{
		return validationType;
	}
}
