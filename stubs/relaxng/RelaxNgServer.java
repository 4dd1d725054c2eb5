/*
 * Stand-in for the relaxng.org web server, for machines that reach no web site:
 * serves the files of stubs/relaxng.org by the file name in the request, 404 for anything else.
 * Start it from the project's root: java stubs/relaxng/RelaxNgServer.java PORT (0 for any free port),
 * then run the JVM with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 */
package relaxng;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class RelaxNgServer
{
	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange ->
		{
			File file = new File("stubs/relaxng.org", new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile())
			{
				byte[] data = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, data.length);
				exchange.getResponseBody().write(data);
			}
			else
				exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		System.out.println("relaxng.org stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
	}
}
