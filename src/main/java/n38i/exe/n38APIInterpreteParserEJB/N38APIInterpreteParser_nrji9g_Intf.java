package n38i.exe.n38APIInterpreteParserEJB;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.NamingException;

import n38i.exe.N38ParametrosInterprete;

import org.w3c.dom.Document;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * <p>
 * 
 * Interfaz remota del Enterprise JavaBean Stateless, principal, del Framework N38
 * cuyo contexto es compartido por todas las funciones Home del Framework, siendo esta interfaz
 * el punto de conexion de todas las funciones Home remotas con el Servidor de aplicaciones.
 * 
 * </p>
 */

public interface N38APIInterpreteParser_nrji9g_Intf extends WLEnterpriseBean {

    /**
     * Funcion que permite peticionar el servicio del interprete y parser xml
     */ 

    Document n38Peticion (N38ParametrosInterprete parametros) throws EJBException;

    /**
        Funcion constructora
    */
    
    public void ejbCreate ()
        throws CreateException;

    /**
        Funcion Enterprise JavaBean no utilizado
    */
    
    public void ejbRemove ()
        throws EJBException;

    /**
        Funcion Enterprise JavaBean no utilizado
    */
    
    public void ejbActivate ()
        throws EJBException;

    /**
        Funcion Enterprise JavaBean no utilizado
    */
    
    public void ejbPassivate ()
        throws EJBException;

    /**
        Funcion Enterprise JavaBean no utilizado
    */
    
    public void setSessionContext (SessionContext contexto)
        throws EJBException;

    /**
        Devuelve el contexto de la sesion
    */
   
    public Context getSesionContext () throws NamingException;

	}
