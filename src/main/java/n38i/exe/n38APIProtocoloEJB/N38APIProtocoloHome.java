/*
 * Declares the home through which remote clients create the protocol session bean.
 */
package n38i.exe.n38APIProtocoloEJB;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface N38APIProtocoloHome extends EJBHome
{
	public N38APIProtocolo create() throws CreateException, RemoteException;
}
