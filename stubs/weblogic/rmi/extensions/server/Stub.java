/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.rmi.extensions.server;

import java.io.Serializable;

import weblogic.rmi.internal.StubInfo;

/**
 * Base de los stubs: un stub viaja como su StubInfo, que lo vuelve a construir donde llega.
 */
public abstract class Stub implements Serializable {

    private final StubInfo info;

    protected Stub(StubInfo info) {
        this.info = info;
    }

    protected Object writeReplace() {
        return info;
    }
}
