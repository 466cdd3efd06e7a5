/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.rmi.extensions;

public class RemoteRuntimeException extends RuntimeException {

    public RemoteRuntimeException(String mensaje, Throwable causa) {
        super(mensaje, causa);
    }
}
