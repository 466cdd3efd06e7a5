package n38i.exe.n38APIProtocoloEJB;

import java.io.IOException;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

  	/**
	 * <p>
	 * 
     * Interfaz remota del Enterprise JavaBean Stateless, principal, del Framework N38
	 * cuyo contexto es compartido por todas las funciones Home del Framework, siendo esta interfaz
     * el punto de conexion de todas las funciones Home remotas con el Servidor de aplicaciones.
	 * 
	 * </p><p>
     *  
		@see        N38APIProtocoloHome
     *  
	 * </p>
	 */

public interface N38APIProtocolo extends EJBObject
{ 
	/**
		Envia la peticion al servidor obtenido del gestor de conexiones y devuelve su respuesta:

		@param 	peticion	String con el la petición xml configurada por los datos de entrada.
		@param 	clave		String con el valor Key que nos da configurado el gestor de conexiones.
		@throws				Al ser un EJB tiene que lanzar la excepcion EJBException.
		@return				Respuesta en formato plano String. 
	*/		

    public String peticionProtocolo(String peticion, String clave) 
		throws EJBException , IOException, RemoteException;
}
