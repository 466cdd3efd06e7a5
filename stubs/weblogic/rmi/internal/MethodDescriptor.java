/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.rmi.internal;

import java.lang.reflect.Method;

import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

public class MethodDescriptor implements RuntimeMethodDescriptor {

    public MethodDescriptor(Method method, Class remoteInterface, boolean oneway, boolean transactional,
                            boolean idempotent, boolean onewayTransactional, int timeout) {
    }
}
