/*
 * Home interface whose create method gives clients the remote interpreter-parser object they call
 * n38Peticion on.
 */
package n38i.exe.n38APIInterpreteParserEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface N38APIInterpreteParserHome extends EJBHome {
	
	public N38APIInterpreteParser create() throws CreateException, RemoteException;

}
