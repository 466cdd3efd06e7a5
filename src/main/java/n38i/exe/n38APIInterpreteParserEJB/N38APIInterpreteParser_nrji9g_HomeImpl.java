/*
 * Works as the home of the N38APIInterpreteParser bean. Its constructor hands the object class and
 * the bean class of this package to StatelessEJBHome, and create casts whatever crearEJBObject
 * builds to the remote interface.
 */
package n38i.exe.n38APIInterpreteParserEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.StatelessEJBHome;

/**
 * Home del bean N38APIInterpreteParser: crea sus objetos EJB y guarda los descriptores que lee su EOImpl.
 */
public final class N38APIInterpreteParser_nrji9g_HomeImpl extends StatelessEJBHome implements N38APIInterpreteParserHome {

    /**
     * Created with each home instance; the suffix spells out n38Peticion and its
     * N38ParametrosInterprete argument.
     */
    public MethodDescriptor md_eo_n38Peticion_n38i_exe_N38ParametrosInterprete = new MethodDescriptor();
    public MethodDescriptor md_eo_remove = new MethodDescriptor();

    public N38APIInterpreteParser_nrji9g_HomeImpl() {
        super(N38APIInterpreteParser_nrji9g_EOImpl.class, N38APIInterpreteParser_nrji9g_Impl.class);
    }

    /**
     * Throws ClassCastException if crearEJBObject returns something that does not implement
     * N38APIInterpreteParser.
     */
    public N38APIInterpreteParser create() throws CreateException, RemoteException {
        return (N38APIInterpreteParser) crearEJBObject();
    }
}
