/*
 * Checks how N38GestorConexiones picks among the host:port:quantum entries that
 * N38Constantes.n38HashServidores holds for a tag. It covers staying on one server within its
 * quantum, skipping a refused one, giving up with code I000 after the configured time, and the
 * factory's I000 for an unknown tag. Two local ServerSockets that never call accept act as
 * listening servers, because the system still completes connections into their backlog. The
 * constants are loaded once, and each test adds its own tag to the shared static map.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Round robin de los servidores de seguridad de un tag */
public class N38GestorConexionesTest {

    private static ServerSocket servidorA;
    private static ServerSocket servidorB;

    @BeforeClass
    public static void arrancar() throws Exception {
        new N38Constantes("/config/n38a/n38a.properties");
        servidorA = new ServerSocket(0);
        servidorB = new ServerSocket(0);
    }

    @AfterClass
    public static void parar() throws Exception {
        servidorA.close();
        servidorB.close();
    }

    /**
     * Binds port 0 to get a port the system reports as free, then closes it so that a connection
     * to it is refused, unless something else takes it meanwhile; getLocalPort still gives the
     * bound port after close.
     */
    static int puertoLibre() throws Exception {
        ServerSocket libre = new ServerSocket(0);
        libre.close();
        return libre.getLocalPort();
    }

    /**
     * The remote port of the socket the manager returned tells which server it reached; getPort
     * still answers after the socket is closed.
     */
    private int conectar(N38GestorConexiones gestor) throws Exception {
        Socket socket = gestor.n38ObtenerConexion();
        socket.close();
        return socket.getPort();
    }

    @Test
    public void cambiaDeServidorAlPasarSuQuantum() throws Exception {
        N38Constantes.n38HashServidores.put("ROTACION", new String[] {"localhost:" + servidorA.getLocalPort() + ":300", "localhost:" + servidorB.getLocalPort() + ":300"});
        N38GestorConexiones gestor = new N38GestorConexiones("ROTACION");
        assertEquals(servidorA.getLocalPort(), conectar(gestor));
        assertEquals(servidorA.getLocalPort(), conectar(gestor));
        // 400 ms exceeds the 300 in each entry's third field, so the next call must move on to
        // server B.
        Thread.sleep(400);
        assertEquals(servidorB.getLocalPort(), conectar(gestor));
    }

    @Test
    public void pasaAlSiguienteServidorSiUnoRechaza() throws Exception {
        // The first entry points at a closed port, so the manager must try the next entry instead
        // of failing.
        N38Constantes.n38HashServidores.put("RECHAZO", new String[] {"localhost:" + puertoLibre() + ":60000", "localhost:" + servidorB.getLocalPort() + ":60000"});
        assertEquals(servidorB.getLocalPort(), conectar(new N38GestorConexiones("RECHAZO")));
    }

    @Test
    public void sinServidorDaI000AlAcabarElTiempo() throws Exception {
        N38Constantes.n38HashServidores.put("CAIDO", new String[] {"localhost:" + puertoLibre() + ":60000"});
        // The timeout is held as a string; the elapsed time asserted below shows the manager keeps
        // retrying the dead server until the timeout runs out.
        N38Constantes.n38TimeOutGestorConexiones = "1500";
        long inicio = System.currentTimeMillis();
        try {
            conectar(new N38GestorConexiones("CAIDO"));
            fail();
        } catch (N38Excepcion e) {
            assertEquals("I000", e.getCodigo());
            assertTrue(System.currentTimeMillis() - inicio >= 1500);
        } finally {
            // Reloading the properties puts back the timeout changed above, so other tests see the
            // configured value.
            new N38Constantes("/config/n38a/n38a.properties");
        }
    }

    @Test
    public void tagDesconocidoDaI000() throws Exception {
        try {
            N38GestorConexionesFactory.newInstance().getInstanceGestorConexiones("DESCONOCIDO");
            fail();
        } catch (N38Excepcion e) {
            assertEquals("I000", e.getCodigo());
        }
    }
}
