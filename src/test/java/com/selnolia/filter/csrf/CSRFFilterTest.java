/*
 * Runs CSRFFilter in an embedded Jetty server in front of AppServlet and drives it with a
 * java.net.http client that keeps cookies, so each test acts as one browser session. The reply,
 * split on '|', gives the session id, the URL as rewritten by the filter, the request URI and the
 * body length. A changed session id is how the tests tell that the filter rejected a token. start
 * builds a fresh server from name/value filter parameters, and stop must run before start is
 * called again within a test.
 */
package com.selnolia.filter.csrf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;
import javax.servlet.SessionTrackingMode;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** The filter in Jetty, in front of a servlet that prints its session, an encoded URL, its URI and its body. */
public class CSRFFilterTest {

  public static class AppServlet extends HttpServlet {
    /**
     * A redirect parameter goes straight to sendRedirect, so the CRLF test can see the Location
     * header that comes out of the filter.
     */
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
      if (req.getParameter("redirect") != null) {
        resp.sendRedirect(req.getParameter("redirect"));
        return;
      }
      // Only the length of the body is reported. It shows whether the body was still unread when
      // it reached the servlet.
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      InputStream in = req.getInputStream();
      for (int b; (b = in.read()) != -1; ) {
        body.write(b);
      }
      // getSession creates a session when none exists, so an id is always printed. encodeURL goes
      // through the filter's response, which is where the token is added.
      resp.getWriter().print(req.getSession().getId() + "|" + resp.encodeURL("page?cmd=x") + "|"
          + req.getRequestURI() + "|" + body.size());
    }
  }

  private Server server;
  /**
   * The CookieManager keeps the session cookie across requests within a test. JUnit builds a new
   * instance, and so a new client, for each test, so sessions do not carry over between tests.
   */
  private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

  @After
  public void stop() throws Exception {
    server.stop();
  }

  /**
   * postOnly becomes a context init parameter. The params are flattened name/value pairs for the
   * filter, so an odd count throws ArrayIndexOutOfBoundsException.
   */
  private void start(boolean postOnly, String... params) throws Exception {
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    // No port is set, so Jetty binds a free port, which uri reads back after start.
    connector.setHost("127.0.0.1");
    server.addConnector(connector);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    // Cookie-only tracking stops Jetty from adding its own session id to encoded URLs, so the only
    // change to a URL is the filter's token.
    context.getSessionHandler().setSessionTrackingModes(EnumSet.of(SessionTrackingMode.COOKIE));
    context.setInitParameter("csrf.transport.mode.post.only", String.valueOf(postOnly));
    FilterHolder filter = new FilterHolder(CSRFFilter.class);
    for (int i = 0; i < params.length; i += 2) {
      filter.setInitParameter(params[i], params[i + 1]);
    }
    context.addFilter(filter, "/*", EnumSet.of(DispatcherType.REQUEST));
    context.addServlet(new ServletHolder(new AppServlet()), "/app/*");
    server.setHandler(context);
    server.start();
  }

  private String[] get(String path) throws Exception {
    return send(HttpRequest.newBuilder(uri(path)).build()).body().split("\\|");
  }

  private HttpResponse<String> send(HttpRequest request) throws Exception {
    return client.send(request, HttpResponse.BodyHandlers.ofString());
  }

  private URI uri(String path) {
    return URI.create("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path);
  }

  /**
   * Finds the value that follows ?, & or ; and the given name, made of lowercase letters and
   * digits. If none is found, the assertion fails and reports the URL.
   */
  private static String token(String url, String name) {
    Matcher m = Pattern.compile("[?&;]" + name + "=([a-z0-9]+)").matcher(url);
    assertTrue(url, m.find());
    return m.group(1);
  }

  @Test
  public void parameterTokenPassesAndABadOneInvalidatesTheSession() throws Exception {
    start(false, "parameterStrategy", "true", "request.parameter.name", "_xsid");
    String[] first = get("/app/page");
    assertTrue(first[1], first[1].startsWith("page?cmd=x&_xsid="));
    String token = token(first[1], "_xsid");
    // A valid token can be reused: both requests keep the session, while the wrong value below
    // produces a new session id.
    assertEquals(first[0], get("/app/page?_xsid=" + token)[0]);
    assertEquals(first[0], get("/app/page?_xsid=" + token)[0]);
    String[] bad = get("/app/page?_xsid=wrong");
    assertNotEquals(first[0], bad[0]);
  }

  @Test
  public void semiColonTokenIsAPathParameterStrippedFromTheURI() throws Exception {
    start(false);
    String[] first = get("/app/page");
    String token = token(first[1], "i");
    // By default the token is inserted as a ;i= path parameter before the query. The filter strips
    // it, so the servlet sees /app/page, and a request with no token starts a new session.
    assertEquals("page;i=" + token + "?cmd=x", first[1]);
    String[] next = get("/app/page;i=" + token);
    assertEquals(first[0], next[0]);
    assertEquals("/app/page", next[2]);
    assertNotEquals(first[0], get("/app/page")[0]);
  }

  @Test
  public void noCheckCommandsAndCheckOnlyKeepTheSession() throws Exception {
    // help is not in the inline list, so the test expects its exemption to come from the resource
    // named by noCheckListResourceName. buy is listed nowhere and loses the session.
    start(false, "noCheckList", "login, logout", "noCheckListResourceName", "/csrf/nocheck.txt");
    String session = get("/app/page")[0];
    assertEquals(session, get("/app/page?cmd=login")[0]);
    assertEquals(session, get("/app/page?cmd=help")[0]);
    assertNotEquals(session, get("/app/page?cmd=buy")[0]);
    // Stops the first server so a second one can start with another configuration; the After
    // method stops that second server.
    stop();

    start(false, "checkOnly", "true");
    session = get("/app/page")[0];
    assertEquals(session, get("/app/page?cmd=buy")[0]);
  }

  @Test
  public void noopLeavesURLsAloneAndAutoNamesTheParameter() throws Exception {
    start(false, "noop", "true");
    assertEquals("page?cmd=x", get("/app/page")[1]);
    stop();

    start(false, "parameterStrategy", "true", "request.parameter.name", "auto");
    // With the name "auto", the token parameter gets a generated name of two lowercase letters.
    assertTrue(get("/app/page")[1].matches("page\\?cmd=x&[a-z]{2}=[a-z0-9]+"));
  }

  @Test
  public void checkRedirectStripsCRLFFromTheLocation() throws Exception {
    start(false, "checkRedirect", "true");
    // %0d%0a decodes to CR LF inside the redirect target. The test expects a 302 whose Location
    // has both characters removed and no separate X-Evil header.
    HttpResponse<String> response = send(HttpRequest.newBuilder(uri("/app/page?redirect=/next%0d%0aX-Evil:%201")).build());
    assertEquals(302, response.statusCode());
    assertTrue(response.headers().firstValue("Location").get().endsWith("/nextX-Evil: 1"));
    assertFalse(response.headers().firstValue("X-Evil").isPresent());
  }

  @Test
  public void postOnlyModeChecksPostsAndLeavesGetsAndURLsAlone() throws Exception {
    // In post-only mode, GET requests are neither checked nor rewritten: a wrong token on a GET
    // keeps the session, while the same token on a POST replaces it.
    start(true);
    String[] first = get("/app/page");
    assertEquals("page?cmd=x", first[1]);
    assertEquals(first[0], get("/app/page?i=wrong")[0]);
    String posted = send(HttpRequest.newBuilder(uri("/app/page?i=wrong")).POST(HttpRequest.BodyPublishers.noBody()).build()).body();
    assertNotEquals(first[0], posted.split("\\|")[0]);
  }

  @Test
  public void tokenInAMultipartFormIsReadAndTheBodyStaysReadable() throws Exception {
    start(false, "parameterStrategy", "true");
    String[] first = get("/app/page");
    String token = token(first[1], "i");
    // A hand-built multipart body with boundary XyZ carries the token as a form field named i,
    // followed by a small file part.
    String body = "--XyZ\r\nContent-Disposition: form-data; name=\"i\"\r\n\r\n" + token
        + "\r\n--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\nhello\r\n--XyZ--\r\n";
    String[] posted = send(HttpRequest.newBuilder(uri("/app/page")).header("Content-Type", "multipart/form-data; boundary=XyZ")
        .POST(HttpRequest.BodyPublishers.ofString(body)).build()).body().split("\\|");
    assertEquals(first[0], posted[0]);
    // The servlet still reads the full body after the filter has taken the token from it. The
    // counts match because the body is all ASCII, so each character is one byte.
    assertEquals(String.valueOf(body.length()), posted[3]);
  }

}
