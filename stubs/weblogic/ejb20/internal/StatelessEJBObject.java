/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.ejb20.internal;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

/**
 * Objeto EJB de un bean sin estado: cada llamada se hace sobre una instancia nueva del bean de su home.
 */
public abstract class StatelessEJBObject implements EJBObject {

    StatelessEJBHome home;

    public EJBHome getEJBHome() {
        return home;
    }

    protected InvocationWrapper preInvoke(MethodDescriptor md, Object manejadorContexto) throws EJBException {
        try {
            return new InvocationWrapper(home.claseBean.newInstance());
        } catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /** Relanza lo que haya lanzado el bean */
    protected void postInvoke(InvocationWrapper wrapper, Throwable lanzado) throws Exception {
        if (lanzado instanceof Exception) {
            throw (Exception) lanzado;
        }
        if (lanzado != null) {
            throw (Error) lanzado;
        }
    }

    protected void remove(MethodDescriptor md) throws RemoveException, RemoteException {
        UnicastRemoteObject.unexportObject(this, true);
    }

    public Handle getHandle() {
        return null;
    }

    public Object getPrimaryKey() {
        return null;
    }

    public boolean isIdentical(EJBObject objeto) {
        return objeto == this;
    }
}
