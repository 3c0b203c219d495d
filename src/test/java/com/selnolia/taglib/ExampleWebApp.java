/*
 * Runs the example web app in an embedded Jetty server for JUnit as an ExternalResource: before
 * builds a temporary overlay holding copies of the compiled .tld files and starts the server on a
 * free local port, and after stops it. get sends an HTTP GET to that server and returns the body,
 * failing on any status other than 200, and the static element helper slices one element out of
 * such a body by its id. get works only between before and after, while the server is running.
 */
package com.selnolia.taglib;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.rules.ExternalResource;

/**
 * The example web app (example/webapp) in Jetty with its JSPs, as mvn jetty:run serves it:
 * the commons' classes and tag library descriptors under /WEB-INF/classes.
 */
public class ExampleWebApp extends ExternalResource {

  /**
   * Set in before and used by get and after; null until before runs.
   */
  private Server server;
  /**
   * One client reused for every request made through this rule.
   */
  private final HttpClient client = HttpClient.newHttpClient();

  protected void before() throws Throwable {
    // A new temporary directory on each start, so files from earlier runs are not mixed in.
    Path overlay = Files.createTempDirectory("webapp");
    Path tlds = Files.createDirectories(overlay.resolve("WEB-INF/classes/META-INF"));
    // target/classes/META-INF must exist, so the classes have to be built first; otherwise
    // listFiles gives null.
    File[] files = new File("target/classes/META-INF").listFiles((dir, name) -> name.endsWith(".tld"));
    for (int i = 0; i < files.length; i++) {
      Files.copy(files[i].toPath(), tlds.resolve(files[i].getName()), StandardCopyOption.REPLACE_EXISTING);
    }
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("127.0.0.1");
    server.addConnector(connector);
    WebAppContext context = new WebAppContext();
    context.setContextPath("/");
    // Resources are looked up across the app sources, the library's META-INF/resources and the
    // overlay in that order, and the first directory holding a path serves it.
    context.setBaseResource(new ResourceCollection(Resource.newResource(Paths.get("example/webapp").toFile()),
        Resource.newResource(Paths.get("target/classes/META-INF/resources").toFile()), Resource.newResource(overlay.toFile())));
    // Classes are taken from the test classpath first, so the web app uses the classes under test.
    context.setParentLoaderPriority(true);
    // An explicit list replaces Jetty's default configurations, so only these four steps set up
    // the context.
    context.setConfigurations(new Configuration[] { new AnnotationConfiguration(), new WebInfConfiguration(),
        new WebXmlConfiguration(), new JettyWebXmlConfiguration() });
    // The JSP engine writes its generated sources and classes under this temporary directory.
    context.setAttribute("javax.servlet.context.tempdir", Files.createTempDirectory("jsp").toFile());
    server.setHandler(context);
    server.start();
  }

  protected void after() {
    try {
      server.stop();
    } catch (Exception e) {
      // Wrapped unchecked because after cannot declare checked exceptions.
      throw new IllegalStateException(e);
    }
  }

  /** @return the body of the page, after checking that it was served */
  public String get(String path) throws Exception {
    // The port is read from the first connector on every call, since it is known only once the
    // server has started.
    HttpResponse<String> response = client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:"
        + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path)).build(), HttpResponse.BodyHandlers.ofString());
    if (response.statusCode() != 200) {
      throw new AssertionError(path + " gave " + response.statusCode() + ": " + response.body());
    }
    return response.body();
  }

  /** @return the inner HTML of the element with that id */
  public static String element(String page, String id) {
    // The id goes into the pattern unquoted and the opening tag must carry exactly that one
    // attribute; the backreference makes the same tag name close it, and the lazy match ends at
    // the first such closing tag. For example id "x" on "<span id=\"x\"> a </span>" yields "a"
    // after the trim.
    Matcher m = Pattern.compile("<(\\w+) id=\"" + id + "\">(.*?)</\\1>", Pattern.DOTALL).matcher(page);
    if (!m.find()) {
      throw new AssertionError("no element " + id + " in " + page);
    }
    return m.group(2).trim();
  }
}
