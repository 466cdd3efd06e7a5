/*
 * Runs N38PostHttpUrlConnection against a local HttpServer whose /eco context returns each request
 * body unchanged, so what the client posts is exactly what it reads back. The tests check
 * form-encoded parameters, a posted object and the closed flag. They also check that N38PingURL
 * reports a path with no context as not alive.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Envio y recepcion por POST, y ping fallido, contra un servidor HTTP de eco en localhost */
public class N38PostHttpUrlConnectionTest {

    private static HttpServer servidor;
    private static String urlEco;

    @BeforeClass
    public static void arrancar() throws Exception {
        // Port 0 lets the system choose a port; the actual port is read back to build urlEco.
        servidor = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        servidor.createContext("/eco", new HttpHandler() {
            public void handle(HttpExchange intercambio) throws java.io.IOException {
                InputStream entrada = intercambio.getRequestBody();
                ByteArrayOutputStream cuerpo = new ByteArrayOutputStream();
                for (int b; (b = entrada.read()) != -1;) {
                    cuerpo.write(b);
                }
                // For an empty request, -1 sends no response body at all, whereas 0 would announce
                // chunked output of any length.
                intercambio.sendResponseHeaders(200, cuerpo.size() == 0 ? -1 : cuerpo.size());
                intercambio.getResponseBody().write(cuerpo.toByteArray());
                intercambio.close();
            }
        });
        servidor.start();
        urlEco = "http://localhost:" + servidor.getAddress().getPort() + "/eco";
    }

    @AfterClass
    public static void parar() {
        servidor.stop(0);
    }

    @Test
    public void enviaParametrosCodificadosYRecibeTexto() throws Exception {
        HashMap parametros = new HashMap();
        parametros.put("tipo Nodo", "servlet&uno");
        N38PostHttpUrlConnection conexion = new N38PostHttpUrlConnection(urlEco);
        assertTrue(conexion.enviarHashMapParametros(parametros));
        // Form encoding of the name and value: the space becomes + and the ampersand becomes %26,
        // so the pair stays a single parameter.
        assertEquals("tipo+Nodo=servlet%26uno", conexion.recibirTexto());
        conexion.cerrarConexionHttp();
    }

    @Test
    public void enviaYRecibeUnObjeto() throws Exception {
        N38PostHttpUrlConnection conexion = new N38PostHttpUrlConnection(urlEco, "S1");
        assertTrue(conexion.enviarObjeto(new N38InformacionRedireccion("u", "n", ".d", ".du", "uid", null)));
        // The echoed bytes are read back as an N38InformacionRedireccion that carries the uid that
        // was posted.
        assertEquals("uid", ((N38InformacionRedireccion) conexion.recibirObjeto()).getCookieSesionUid());
        conexion.cerrarConexionHttp();
        assertTrue(conexion.getConexionCerrada());
    }

    @Test
    public void pingSinRespuesta200NoEstaActivo() {
        // No context serves /otra, so HttpServer answers 404, which isAlive must report as not
        // alive.
        assertFalse(N38PingURL.isAlive("http://localhost:" + servidor.getAddress().getPort() + "/otra"));
    }
}
