/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.rmi.internal;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;

import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;

/**
 * Datos de un stub: el stub RMI del objeto exportado, sus interfaces remotas y la clase del stub.
 * Es tambien su referencia remota: invoca cada metodo en el stub RMI y relanza la excepcion del destino.
 */
public class StubInfo implements Serializable, RemoteReference {

    private final Remote remoto;
    private final Class[] interfaces;
    private final String claseStub;

    public StubInfo(Remote remoto, Class[] interfaces, String claseStub) {
        this.remoto = remoto;
        this.interfaces = interfaces;
        this.claseStub = claseStub;
    }

    public Class[] getInterfaces() {
        return interfaces;
    }

    public RemoteReference getRemoteRef() {
        return this;
    }

    public Object invoke(Object stub, RuntimeMethodDescriptor md, Object[] args, Method method) throws Throwable {
        try {
            return method.invoke(remoto, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /** Donde llega, el StubInfo se convierte de nuevo en su stub, construido con el */
    protected Object readResolve() throws ObjectStreamException {
        try {
            return Class.forName(claseStub).getConstructor(StubInfo.class).newInstance(this);
        } catch (Exception e) {
            throw new java.io.InvalidObjectException(e.toString());
        }
    }

    public String toString() {
        return claseStub + "[" + remoto + "]";
    }
}
