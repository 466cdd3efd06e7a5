/*
 * Stand-in of the login application's N38DispatcherEstrellaServlet, a part of the sign-in service,
 * which is not rebuilt here. It serves the chain of redirections that N38InformacionRedirecciones
 * builds from a redirections document: each POST of a node gets, as a serialized object, the next
 * N38InformacionRedireccion for its WebLogicSession cookie, and null once the chain is done.
 */
package n38i.simulados;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import n38i.exe.N38InformacionRedireccion;
import n38i.exe.N38InformacionRedirecciones;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Arranque: java n38i.simulados.N38DispatcherEstrella puerto documentoRedirecciones.xml
 */
public class N38DispatcherEstrella implements HttpHandler {

    private N38InformacionRedirecciones redirecciones;
    /** WebLogicSession -> ultima N38InformacionRedireccion entregada (null: cadena acabada) */
    private HashMap ultimas = new HashMap();
    private HttpServer servidor;

    public N38DispatcherEstrella(int puerto, String documento) throws Exception {
        redirecciones = new N38InformacionRedirecciones(
                DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(documento), null);
        servidor = HttpServer.create(new InetSocketAddress(puerto), 0);
        servidor.createContext("/", this);
        servidor.start();
    }

    public synchronized void handle(HttpExchange intercambio) throws IOException {
        if (!"POST".equals(intercambio.getRequestMethod())) {
            intercambio.sendResponseHeaders(405, -1);
            intercambio.close();
            return;
        }
        String sesion = obtenerSesion(intercambio.getRequestHeaders().getFirst("Cookie"));
        N38InformacionRedireccion siguiente = null;
        if (!ultimas.containsKey(sesion)) {
            siguiente = redirecciones.obtenerSiguienteRedireccion(null);
        } else if (ultimas.get(sesion) != null) {
            siguiente = redirecciones.obtenerSiguienteRedireccion(((N38InformacionRedireccion) ultimas.get(sesion)).getDominioCookies());
        }
        ultimas.put(sesion, siguiente);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream objeto = new ObjectOutputStream(bytes);
        objeto.writeObject(siguiente);
        objeto.close();
        intercambio.sendResponseHeaders(200, bytes.size());
        OutputStream salida = intercambio.getResponseBody();
        salida.write(bytes.toByteArray());
        salida.close();
    }

    /** Valor de la cookie WebLogicSession de la cabecera Cookie */
    private String obtenerSesion(String cookies) {
        String nombre = "WebLogicSession=";
        int inicio = (cookies == null) ? -1 : cookies.indexOf(nombre);
        if (inicio < 0) {
            return "";
        }
        int fin = cookies.indexOf(';', inicio);
        return cookies.substring(inicio + nombre.length(), (fin < 0) ? cookies.length() : fin).trim();
    }

    public void cerrar() {
        servidor.stop(0);
    }

    public static void main(String[] args) throws Exception {
        new N38DispatcherEstrella(Integer.parseInt(args[0]), args[1]);
        System.out.println("Dispatcher de la estrella (simulado) en el puerto " + args[0]);
    }
}
