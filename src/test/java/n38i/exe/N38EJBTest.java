/*
 * Runs n38Peticion end to end. The server starts on the port taken from n38ProveedorURL, with both
 * homes bound by name, alongside a simulated security server and a socket that never answers. Each
 * test looks up the home, creates the bean, sends the request and removes the bean. The tests also
 * change static N38Constantes entries and timeouts without restoring them.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser;
import n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParserHome;
import n38i.simulados.N38ServidorSeguridad;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * n38Peticion de extremo a extremo: JNDI, WLStub, EOImpl, los dos beans, el socket y el
 * servidor de seguridad simulado, como en el arranque del README.
 */
public class N38EJBTest {

    private static N38ServidorSeguridad seguridad;
    private static ServerSocket servidorMudo;

    @BeforeClass
    public static void arrancar() throws Exception {
        new N38Constantes("/config/n38a/n38a.properties");
        String proveedor = N38Constantes.n38ProveedorURL;
        weblogic.Server.arrancar(new String[] {proveedor.substring(proveedor.lastIndexOf(':') + 1),
                "N38APIInterpreteParserHome=n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser_nrji9g_HomeImpl",
                "N38APIProtocoloHome=n38i.exe.n38APIProtocoloEJB.N38APIProtocolo_84gwts_HomeImpl"});
        // Takes the first "host:puerto:quantum" entry of the SEGURIDAD tag; index 1 of the split
        // is the port, so "localhost:9000:60000" gives "9000".
        String puerto = ((String[]) N38Constantes.n38HashServidores.get("SEGURIDAD"))[0].split(":")[1];
        seguridad = new N38ServidorSeguridad(Integer.parseInt(puerto), N38Constantes.n38ProtocoloCabecera, N38Constantes.n38FileEncoding);
        seguridad.start();
        // Port 0 lets the system choose a free port. Nothing reads from or writes to this socket,
        // so connections open but never get a reply.
        servidorMudo = new ServerSocket(0);
    }

    @AfterClass
    public static void parar() throws Exception {
        seguridad.cerrar();
        servidorMudo.close();
    }

    /**
     * Each call builds a new InitialContext and removes its bean afterwards. The second parameter
     * contains &, <, > and quotes to check escaping, and tipo picks the n38HashServidores tag.
     */
    private Document peticion(String tipo) throws Exception {
        Properties entorno = new Properties();
        entorno.put(Context.INITIAL_CONTEXT_FACTORY, N38Constantes.n38InitialContextFactory);
        entorno.put(Context.PROVIDER_URL, N38Constantes.n38ProveedorURL);
        N38APIInterpreteParser interprete = ((N38APIInterpreteParserHome) new InitialContext(entorno).lookup("N38APIInterpreteParserHome")).create();
        N38ParametrosInterprete datos = new N38ParametrosInterprete("n38ObtenerAutorizacion");
        datos.addParametro("usuario1");
        datos.addParametro("<recurso & \"accion\">");
        datos.addParametro(tipo);
        Document respuesta = interprete.n38Peticion(datos);
        interprete.remove();
        return respuesta;
    }

    private String codigoError(Document doc) {
        return ((N38Error) new N38ManejadorDOM().n38getError(doc).elementAt(0)).n38getCodigo();
    }

    @Test
    public void peticionDevuelveElDocumentoDelServidorDeSeguridad() throws Exception {
        // Only the first two parameters come back in the reply, and the special characters arrive
        // unchanged.
        Document doc = peticion("SEGURIDAD");
        N38Entrada entrada = (N38Entrada) new N38ManejadorDOM().n38getEntradas(doc).elementAt(0);
        assertEquals("n38ObtenerAutorizacion", entrada.n38getName());
        assertEquals(2, entrada.n38getParametros().size());
        assertEquals("usuario1", ((N38ParametroXML) entrada.n38getParametros().elementAt(0)).n38getValores().elementAt(0));
        assertEquals("<recurso & \"accion\">", ((N38ParametroXML) entrada.n38getParametros().elementAt(1)).n38getValores().elementAt(0));
    }

    @Test
    public void sinServidorDeSeguridadDevuelveI000() throws Exception {
        // Adds a tag whose port has no listener, with a 1500 ms connection timeout. Both changes
        // stay in place for later tests.
        N38Constantes.n38HashServidores.put("CAIDO", new String[] {"localhost:" + N38GestorConexionesTest.puertoLibre() + ":60000"});
        N38Constantes.n38TimeOutGestorConexiones = "1500";
        assertEquals("I000", codigoError(peticion("CAIDO")));
    }

    @Test
    public void servidorQueNoContestaDevuelveE004() throws Exception {
        N38Constantes.n38HashServidores.put("MUDO", new String[] {"localhost:" + servidorMudo.getLocalPort() + ":60000"});
        // The mute socket accepts the connection but never answers, so the 500 ms read timeout
        // expires and the reply carries E004.
        N38Constantes.n38TimeOutInputStream = "500";
        assertEquals("E004", codigoError(peticion("MUDO")));
    }
}
