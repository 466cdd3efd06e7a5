/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.ejb20.internal;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.rmi.internal.StubInfo;

/**
 * Home de un bean sin estado. Cada objeto EJB creado se exporta por RMI y se entrega como
 * su WLStub (la clase del EOImpl mas "_811_WLStub").
 */
public abstract class StatelessEJBHome implements EJBHome {

    private Class claseEOImpl;
    Class claseBean;

    protected StatelessEJBHome(Class claseEOImpl, Class claseBean) {
        this.claseEOImpl = claseEOImpl;
        this.claseBean = claseBean;
    }

    protected EJBObject crearEJBObject() throws CreateException, RemoteException {
        try {
            StatelessEJBObject objeto = (StatelessEJBObject) claseEOImpl.newInstance();
            objeto.home = this;
            Remote remoto = UnicastRemoteObject.exportObject(objeto, 0);
            String claseStub = claseEOImpl.getName() + "_811_WLStub";
            StubInfo info = new StubInfo(remoto, remoto.getClass().getInterfaces(), claseStub);
            return (EJBObject) Class.forName(claseStub).getConstructor(StubInfo.class).newInstance(info);
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new CreateException(e.toString());
        }
    }

    public EJBMetaData getEJBMetaData() {
        return null;
    }

    public HomeHandle getHomeHandle() {
        return null;
    }

    public void remove(Handle handle) {
    }

    public void remove(Object primaryKey) {
    }
}
