/*
 * Stand-in of the security server ("servidor de seguridad"), the outside authorisation service
 * that the protocol bean talks to. It is not the real service: for each connection it reads one
 * request line and answers, framed as N38InputStreamReader reads it, a document computed from the
 * request: one elemento named after the function, with one parametro per parameter sent.
 */
package n38i.simulados;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;

import n38i.exe.N38Constantes;
import n38i.exe.N38ConversionAInputStream;
import n38i.exe.N38DocumentPrinter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Arranque: java n38i.simulados.N38ServidorSeguridad [tag]
 * Escucha en el puerto del primer servidor del tag (SEGURIDAD por defecto) en n38a.properties.
 */
public class N38ServidorSeguridad extends Thread {

    private ServerSocket servidor;
    private String firma;
    private String codificacion;

    public N38ServidorSeguridad(int puerto, String firma, String codificacion) throws Exception {
        this.servidor = new ServerSocket(puerto);
        this.firma = firma;
        this.codificacion = codificacion;
        setDaemon(true);
    }

    public void run() {
        while (!servidor.isClosed()) {
            try {
                Socket conexion = servidor.accept();
                try {
                    BufferedReader entrada = new BufferedReader(new InputStreamReader(conexion.getInputStream(), codificacion));
                    String cuerpo = responder(entrada.readLine());
                    String longitud = String.valueOf(cuerpo.length());
                    Writer salida = new OutputStreamWriter(conexion.getOutputStream(), codificacion);
                    salida.write(firma + "0000000000".substring(longitud.length()) + longitud + cuerpo);
                    salida.flush();
                } finally {
                    conexion.close();
                }
            } catch (Exception e) {
                System.out.println("N38ServidorSeguridad -> " + e);
            }
        }
    }

    /**
     * &lt;n38&gt;&lt;elementos tipo="respuesta"&gt;&lt;elemento nombre="(la funcion)"&gt;
     * &lt;parametro id="1"&gt;&lt;valor&gt;(el parametro)&lt;/valor&gt;&lt;/parametro&gt;...
     */
    private String responder(String peticion) throws Exception {
        Document docPeticion = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new N38ConversionAInputStream(peticion).getInputStream());
        Element funcion = (Element) docPeticion.getElementsByTagName("funcion").item(0);
        Document respuesta = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element elementos = respuesta.createElement("elementos");
        elementos.setAttribute("tipo", "respuesta");
        Element elemento = respuesta.createElement("elemento");
        elemento.setAttribute("nombre", funcion.getAttribute("nombre"));
        NodeList parametros = funcion.getElementsByTagName("parametro");
        for (int i = 0; i < parametros.getLength(); i++) {
            Element parametro = respuesta.createElement("parametro");
            parametro.setAttribute("id", String.valueOf(i + 1));
            Element valor = respuesta.createElement("valor");
            valor.appendChild(respuesta.createTextNode(parametros.item(i).getTextContent()));
            parametro.appendChild(valor);
            elemento.appendChild(parametro);
        }
        respuesta.appendChild(respuesta.createElement("n38")).appendChild(elementos).appendChild(elemento);
        return N38DocumentPrinter.print(respuesta);
    }

    public void cerrar() throws Exception {
        servidor.close();
    }

    public static void main(String[] args) throws Exception {
        new N38Constantes("/config/n38a/n38a.properties");
        String tag = (args.length > 0) ? args[0] : "SEGURIDAD";
        StringTokenizer servidor = new StringTokenizer(((String[]) N38Constantes.n38HashServidores.get(tag))[0], ":");
        servidor.nextToken();
        int puerto = Integer.parseInt(servidor.nextToken());
        N38ServidorSeguridad seguridad = new N38ServidorSeguridad(puerto, N38Constantes.n38ProtocoloCabecera, N38Constantes.n38FileEncoding);
        System.out.println("Servidor de seguridad (simulado) del tag " + tag + " en el puerto " + puerto);
        seguridad.run();
    }
}
