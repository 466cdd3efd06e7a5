/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Arranque del servidor: java weblogic.Server puerto nombreJNDI=ClaseHomeImpl ...
 * Crea un registro RMI en el puerto, y exporta y registra cada home con su nombre JNDI.
 */
public class Server {

    /** Las homes exportadas, que se mantienen vivas mientras el servidor corre */
    private static List homes = new ArrayList();

    public static Registry arrancar(String[] args) throws Exception {
        if (System.getProperty("java.rmi.server.hostname") == null) {
            System.setProperty("java.rmi.server.hostname", "localhost");
        }
        Registry registro = LocateRegistry.createRegistry(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] nombreYClase = args[i].split("=", 2);
            Remote home = (Remote) Class.forName(nombreYClase[1]).newInstance();
            homes.add(home);
            registro.rebind(nombreYClase[0], UnicastRemoteObject.exportObject(home, 0));
            System.out.println("Registrado " + nombreYClase[0] + " -> " + nombreYClase[1]);
        }
        return registro;
    }

    public static void main(String[] args) throws Exception {
        arrancar(args);
        System.out.println("Servidor escuchando en el puerto " + args[0]);
        Thread.currentThread().join();
    }
}
