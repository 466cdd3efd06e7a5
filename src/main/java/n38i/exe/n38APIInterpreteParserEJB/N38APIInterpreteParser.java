/*
 * Remote EJB view through which a client submits interpreter parameters and receives back a parsed
 * DOM Document.
 */
package n38i.exe.n38APIInterpreteParserEJB;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

import n38i.exe.N38ParametrosInterprete;

import org.w3c.dom.Document;

/**
 * Remote interface implemented by the stub that forwards calls to the interpreter-parser bean.
 */
public interface N38APIInterpreteParser extends EJBObject {

	public Document n38Peticion(N38ParametrosInterprete Datos) throws EJBException, RemoteException;

}
