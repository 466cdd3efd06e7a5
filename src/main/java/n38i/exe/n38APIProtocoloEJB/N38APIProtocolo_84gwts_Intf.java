/*
 * Puts the one business call beside the session callbacks: setSessionContext and ejbCreate run
 * before use, ejbRemove at the end, and ejbActivate and ejbPassivate around passivation.
 */
package n38i.exe.n38APIProtocoloEJB;

import java.io.IOException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * Interfaz del bean N38APIProtocolo tal como la usa su EOImpl.
 */
public interface N38APIProtocolo_84gwts_Intf extends WLEnterpriseBean {

    /**
     * Takes the request and a key and returns the reply as text; I/O failures reach the caller as
     * IOException.
     */
    public String peticionProtocolo (String peticion, String clave)
        throws EJBException, IOException;

    public void ejbCreate ()
        throws CreateException;

    public void ejbRemove ()
        throws EJBException;

    public void ejbActivate ()
        throws EJBException;

    public void ejbPassivate ()
        throws EJBException;

    public void setSessionContext (SessionContext contexto)
        throws EJBException;
}
