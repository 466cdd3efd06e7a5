/*
 * Runs N38GeneradorRedireccionServlet and N38NodoEstrellaServlet in an embedded Jetty on a free
 * port and drives them with plain HttpURLConnection requests. The node is given an
 * N38DispatcherEstrella that serves the redirection chain from the document it loads. It is also
 * given the URL of a port where no server is started. With these, the tests reach the chain's
 * steps, its end, and each error code the node puts in its redirect to N38ErrorRedirecciones.jsp.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import n38i.simulados.N38DispatcherEstrella;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Los dos servlets en un Jetty embebido, y el nodo con el dispatcher simulado */
public class N38ServletsTest {

    private static Server jetty;
    private static N38DispatcherEstrella dispatcher;
    private static String base;
    private static String urlDispatcher;
    private static String urlDispatcherParado;

    @BeforeClass
    public static void arrancar() throws Exception {
        int puertoDispatcher = N38GestorConexionesTest.puertoLibre();
        dispatcher = new N38DispatcherEstrella(puertoDispatcher, "stubs/n38i/simulados/N38Redirecciones.xml");
        urlDispatcher = "http://localhost:" + puertoDispatcher + "/n38/N38DispatcherEstrellaServlet";
        // No server is started on this second free port, so requests sent to it fail to connect.
        urlDispatcherParado = "http://localhost:" + N38GestorConexionesTest.puertoLibre() + "/n38/N38DispatcherEstrellaServlet";
        jetty = new Server(0);
        ServletContextHandler contexto = new ServletContextHandler();
        contexto.addServlet(N38GeneradorRedireccionServlet.class, "/N38GeneradorRedireccionServlet");
        // The node's init parameter lists both dispatcher URLs, separated by a comma and a space.
        contexto.addServlet(N38NodoEstrellaServlet.class, "/N38NodoEstrellaServlet").setInitParameter("n38UrlsDispatcher", urlDispatcher + ", " + urlDispatcherParado);
        jetty.setHandler(contexto);
        jetty.start();
        // Jetty was given port 0, so the first connector reports the port it actually bound.
        base = "http://localhost:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void parar() throws Exception {
        jetty.stop();
        dispatcher.cerrar();
    }

    private HttpURLConnection pedir(String url) throws Exception {
        HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 status and its Location header stay visible;
        // getResponseCode is what sends the request.
        conexion.setInstanceFollowRedirects(false);
        conexion.getResponseCode();
        return conexion;
    }

    private String cookies(HttpURLConnection conexion) {
        List cookies = conexion.getHeaderFields().get("Set-Cookie");
        // String form of the Set-Cookie list, or the text null when there is none; the tests
        // search it with contains.
        return String.valueOf(cookies);
    }

    private String cuerpo(HttpURLConnection conexion) throws Exception {
        // For status 400 and above, getInputStream throws, so the body is read from the error
        // stream instead.
        InputStream entrada = conexion.getResponseCode() < 400 ? conexion.getInputStream() : conexion.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = entrada.read()) != -1;) {
            bytes.write(b);
        }
        return bytes.toString("ISO-8859-1");
    }

    @Test
    public void generadorPoneLasCookiesYSigueLaCadena() throws Exception {
        // The generator sets cookies for the first n38DominioCookies value and redirects to the
        // first URL, passing the remaining URL, domains and other parameters on in the query.
        HttpURLConnection conexion = pedir(base + "/N38GeneradorRedireccionServlet?n38UidSesion=u1&n38DominioUid=.uid.es&n38InicioLogin=t1"
                + "&URL=http://b.es/g&URL=http://c.es/g%3Fx%3D1&n38DominioCookies=.a.es&n38DominioCookies=.b.es&n38DominioCookies=.c.es");
        assertEquals(302, conexion.getResponseCode());
        // The remaining URL for c.es with its x=1 query is encoded again in full, while .a.es,
        // already used, is dropped from the domains passed on.
        assertEquals("http://b.es/g?n38UidSesion=u1&n38DominioUid=.uid.es&n38InicioLogin=t1&URL=http%3A%2F%2Fc.es%2Fg%3Fx%3D1"
                + "&n38DominioCookies=.b.es&n38DominioCookies=.c.es", conexion.getHeaderField("Location"));
        String cookies = cookies(conexion);
        assertTrue(cookies, cookies.contains("n38UidSesion=u1; Path=/; Domain=.a.es") && cookies.contains("n38DominioUid=.uid.es; Path=/; Domain=.a.es"));

        // With a single URL and no domains, the Location is that URL with no query; the n38Firma
        // cookie shows the value as f%2B1.
        conexion = pedir(base + "/N38GeneradorRedireccionServlet?n38UidSesion=u1&n38DominioUid=.uid.es&n38Firma=f%2B1&URL=http://b.es/g");
        assertEquals("http://b.es/g", conexion.getHeaderField("Location"));
        assertTrue(cookies(conexion).contains("n38Firma=f%2B1;"));
    }

    @Test
    public void generadorMuestraLaPaginaDeErrorSiUnaCookieSeRechaza() throws Exception {
        // The uid decodes to u 1, which contains a space; its cookie is refused, and the servlet
        // answers 200 with its error page instead of redirecting.
        HttpURLConnection conexion = pedir(base + "/N38GeneradorRedireccionServlet?n38UidSesion=u%201&n38DominioUid=.uid.es&URL=http://b.es/g");
        assertEquals(200, conexion.getResponseCode());
        assertTrue(cuerpo(conexion).contains("SE HA PRODUCIDO UN ERROR EN EL PROCESO DE VALIDACION"));
    }

    @Test
    public void nodoPoneLasCookiesDelDispatcherYVuelve() throws Exception {
        String nodo = base + "/N38NodoEstrellaServlet?n38id=S1&n38UrlDispatcher=" + urlDispatcher;
        // First call: the cookies and return URL of the chain's first step, with values taken from
        // the redirections document the dispatcher loaded.
        HttpURLConnection conexion = pedir(nodo);
        assertEquals(302, conexion.getResponseCode());
        assertEquals("http://localhost:8090/n38/N38DispatcherEstrellaServlet", conexion.getHeaderField("Location"));
        String cookies = cookies(conexion);
        assertTrue(cookies, cookies.contains("n38UidSesion=uid0001; Path=/; Domain=.dominio1.local")
                && cookies.contains("n38DominioUid=.dominio1.local; Path=/; Domain=.dominio1.local") && cookies.contains("n38Firma=a1b2c3d4;"));

        // Second call to the same node: the next step, which returns to the final URL.
        conexion = pedir(nodo);
        assertEquals("http://localhost:8080/final.html", conexion.getHeaderField("Location"));
        assertTrue(cookies(conexion).contains("Domain=.dominio2.local"));

        // Third call: the dispatcher's chain is over, so the node redirects to the error page with
        // code 11-12 and its own URL in nodo.
        assertEquals(base + "/N38ErrorRedirecciones.jsp?n38idError=11-12&nodo=" + base + "/N38NodoEstrellaServlet", pedir(nodo).getHeaderField("Location"));
    }

    @Test
    public void nodoSinIdRedirigeALaPaginaDeErrorConSuUrl() throws Exception {
        // With no n38id parameter, the node gives code 11-10.
        assertEquals(base + "/N38ErrorRedirecciones.jsp?n38idError=11-10&nodo=" + base + "/N38NodoEstrellaServlet",
                pedir(base + "/N38NodoEstrellaServlet").getHeaderField("Location"));
    }

    @Test
    public void nodoSinDispatcherValidoRedirigeALaPaginaDeError() throws Exception {
        String nodo = base + "/N38NodoEstrellaServlet?n38id=S2&n38UrlDispatcher=";
        String error = base + "/N38ErrorRedirecciones.jsp?n38idError=11-";
        String nodoUrl = "&nodo=" + base + "/N38NodoEstrellaServlet";
        // A dispatcher path other than /n38/ gives 11-11, while a dispatcher port nobody listens
        // on gives 11-12.
        assertEquals(error + "11" + nodoUrl, pedir(nodo + urlDispatcher.replace("/n38/", "/otro/")).getHeaderField("Location"));
        assertEquals(error + "12" + nodoUrl, pedir(nodo + urlDispatcherParado).getHeaderField("Location"));
    }

    @Test
    public void nodoContestaAlPing() throws Exception {
        // The node servlet must answer the ping as alive.
        assertTrue(N38PingURL.isAlive(base + "/N38NodoEstrellaServlet"));
    }
}
