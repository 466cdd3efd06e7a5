package n38i.exe.n38APIProtocoloEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;

/**
 * Home del bean N38APIProtocolo: crea sus objetos EJB y guarda los descriptores que lee su EOImpl.
 */
public final class N38APIProtocolo_84gwts_HomeImpl extends StatelessEJBHome implements N38APIProtocoloHome {

    public MethodDescriptor md_eo_peticionProtocolo_SS = new MethodDescriptor();
    public MethodDescriptor md_eo_remove = new MethodDescriptor();

    public N38APIProtocolo_84gwts_HomeImpl() {
        super(N38APIProtocolo_84gwts_EOImpl.class, N38APIProtocolo_84gwts_Impl.class);
    }

    public N38APIProtocolo create() throws CreateException, RemoteException {
        return (N38APIProtocolo) crearEJBObject();
    }
}
