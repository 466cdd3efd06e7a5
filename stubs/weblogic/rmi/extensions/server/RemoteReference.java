/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.rmi.extensions.server;

import java.lang.reflect.Method;

/**
 * Referencia al objeto remoto de un stub: invoca en el el metodo dado.
 */
public interface RemoteReference {

    Object invoke(Object stub, RuntimeMethodDescriptor md, Object[] args, Method method) throws Throwable;
}
