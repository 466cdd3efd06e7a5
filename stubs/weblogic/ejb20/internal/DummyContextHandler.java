/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.ejb20.internal;

public final class DummyContextHandler {

    public static final DummyContextHandler THE_ONE = new DummyContextHandler();
}
