/*
 * Tests XmlToolFactory and the XmlTool subclasses on small documents written into a temporary
 * folder. The factory is expected to choose the tool from the document itself: XmlSchemaTool when
 * the XML Schema instance namespace is declared, XmlDtdTool for a DOCTYPE (local for an external
 * file, not local for an internal subset), plain XmlTool otherwise, and null for a missing file.
 * The validation tests put the DTD or XSD beside the document because relative references resolve
 * against the file's location.
 */
package fr.privinia.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import relaxng.RelaxNgServer;

public class XmlToolTest
{
	private static final String DTD_NOTE = "<?xml version=\"1.0\"?>\n<!DOCTYPE note SYSTEM \"note.dtd\">\n";
	/**
	 * Binding an xmlns attribute to the XML Schema instance URI is what SAXSchemaHandler looks
	 * for; the root tag is left open so each test adds its own body and closing tag.
	 */
	private static final String XSD_NOTE = "<?xml version=\"1.0\"?>\n<note xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"note.xsd\">";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private XmlToolFactory factory = new XmlToolFactory();

	/**
	 * The rule gives each test a fresh folder, so names such as good.xml can be reused from one
	 * test to another.
	 */
	private File write(String name, String content) throws IOException
	{
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void factoryPicksToolFromDocument() throws IOException
	{
		assertEquals(XmlSchemaTool.class, factory.getXmlTool(write("s.xml", XSD_NOTE + "</note>")).getClass());
		XmlTool local = factory.getXmlTool(write("d.xml", DTD_NOTE + "<note/>"));
		assertTrue(((XmlDtdTool) local).isLocal());
		XmlTool internal = factory.getXmlTool(write("i.xml", "<!DOCTYPE note [\n<!ELEMENT note (#PCDATA)>\n]>\n<note/>"));
		assertFalse(((XmlDtdTool) internal).isLocal());
		assertEquals(XmlTool.class, factory.getXmlTool(write("p.xml", "<note/>")).getClass());
		assertNull(factory.getXmlTool(new File(folder.getRoot(), "missing.xml")));
	}

	@Test
	public void wellFormedness() throws IOException
	{
		assertTrue(factory.getXmlTool(write("good.xml", "<note><to>A</to></note>")).isWellFormed());
		XmlTool tool = factory.getXmlTool(write("bad.xml", "<note><to>A</note>"));
		assertFalse(tool.isWellFormed());
		assertTrue(tool.getMessage().contains("</to>"));
		// XmlTool is built directly because the factory gives null for a missing file, and the
		// test needs a tool whose message can be checked.
		XmlTool missing = new XmlTool(new File(folder.getRoot(), "missing.xml"));
		assertFalse(missing.isWellFormed());
		assertTrue(missing.getMessage().contains("missing.xml"));
	}

	@Test
	public void dtdValidationFindsDtdBesideFile() throws IOException
	{
		write("note.dtd", "<!ELEMENT note (to, body)>\n<!ELEMENT to (#PCDATA)>\n<!ELEMENT body (#PCDATA)>\n");
		assertTrue(factory.getXmlTool(write("good.xml", DTD_NOTE + "<note><to>A</to><body>B</body></note>")).isValid());
		XmlTool tool = factory.getXmlTool(write("bad.xml", DTD_NOTE + "<note><to>A</to></note>"));
		assertFalse(tool.isValid());
		assertNotNull(tool.getMessage());
	}

	@Test
	public void schemaValidationFindsSchemaBesideFile() throws IOException
	{
		write("note.xsd", "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"note\"><xs:complexType><xs:sequence>"
				+ "<xs:element name=\"count\" type=\"xs:int\"/></xs:sequence></xs:complexType></xs:element></xs:schema>");
		assertTrue(factory.getXmlTool(write("good.xml", XSD_NOTE + "<count>3</count></note>")).isValid());
		XmlTool tool = factory.getXmlTool(write("bad.xml", XSD_NOTE + "<count>three</count></note>"));
		assertFalse(tool.isValid());
		// The message is expected to quote the offending value, since three is not an xs:int.
		assertTrue(tool.getMessage().contains("three"));
	}

	@Test
	public void relaxNgGrammarValidation() throws IOException
	{
		// Port 0 lets the system pick a free port, read back from the server's address.
		HttpServer server = RelaxNgServer.start(0);
		// Any plain HTTP request made during validation goes through this proxy, which answers
		// from stubs/relaxng.org by the requested file name; the properties are cleared in finally
		// so later tests run without it.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try
		{
			String rng = "xmlns=\"http://relaxng.org/ns/structure/1.0\"";
			assertTrue(new XmlRelaxNGTool(write("good.rng", "<grammar " + rng + "><start><ref name=\"note\"/></start>"
					+ "<define name=\"note\"><element name=\"note\"><text/></element></define></grammar>")).isValid());
			assertFalse(new XmlRelaxNGTool(write("bad.rng", "<element " + rng + "><text/></element>")).isValid());
		}
		finally
		{
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
