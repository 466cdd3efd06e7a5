/*
 * Client-side stub for the remote protocol interface. Each business or EJBObject method packs its
 * arguments into an array and sends them through the remote reference together with a matching
 * static descriptor and Method. Unwrapped errors, runtime exceptions, remote exceptions and the
 * method's own declared checked exceptions reach the caller as they are. Any other throwable is
 * wrapped in RemoteRuntimeException. The static descriptors are filled once, shared by every stub
 * instance, before any call can use them.
 */
package n38i.exe.n38APIProtocoloEJB;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class N38APIProtocolo_84gwts_EOImpl_811_WLStub extends Stub implements StubInfoIntf,
				  N38APIProtocolo,
				  EJBObject,
				  BaseEJBObjectIntf
{
	private final StubInfo stubinfo;
	/**
	 * Static so the one-time descriptor setup is shared by all instances. It is set true only
	 * after every descriptor has been built.
	 */
	private static boolean initialized = false;
	private static Method[] methods;
	private final RemoteReference ror;
	private static RuntimeMethodDescriptor mdGetEJBHome;
	private static RuntimeMethodDescriptor mdGetHandle;
	private static RuntimeMethodDescriptor mdGetPrimaryKey;
	private static RuntimeMethodDescriptor mdIsIdentical;
	private static RuntimeMethodDescriptor mdPeticionProtocolo;
	private static RuntimeMethodDescriptor mdRemove;
	/**
	 * Cached on first use by the setup code below, so the interface class is loaded at most once.
	 */
	private static Class n38APIProtocoloClass;
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked error, so class
	 * loading can sit inside field initialisers without a throws clause.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public N38APIProtocolo_84gwts_EOImpl_811_WLStub(StubInfo stubinfo)
	{
		super(stubinfo);
		this.stubinfo = stubinfo;
		// Must run before any call: every method reads the static descriptors and the methods
		// array that this fills in.
		ensureInitialized(this.stubinfo);	    // Ensure Stub is initialized
		ror = stubinfo.getRemoteRef();
	}
	public StubInfo getStubInfo()
	{
		return stubinfo;
	}
	/**
	 * Synchronized on the class so concurrent constructors build the descriptors only once. If
	 * loading fails partway, the flag stays false and the next construction retries.
	 */
	private static synchronized void ensureInitialized(StubInfo stubinfo)
	{
		if (initialized)
			return;
		// The descriptors below pair fixed indexes 0 to 5 with getEJBHome, getHandle,
		// getPrimaryKey, isIdentical, peticionProtocolo and remove. The array returned here must
		// list the remote methods in exactly that order.
		methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());
		mdGetEJBHome = new MethodDescriptor(methods[0], n38APIProtocoloClass == null ? (n38APIProtocoloClass = loadClass("n38i.exe.n38APIProtocoloEJB.N38APIProtocolo")) : n38APIProtocoloClass, false, true, false, false, 0);
		mdGetHandle = new MethodDescriptor(methods[1], n38APIProtocoloClass == null ? (n38APIProtocoloClass = loadClass("n38i.exe.n38APIProtocoloEJB.N38APIProtocolo")) : n38APIProtocoloClass, false, true, false, false, 0);
		mdGetPrimaryKey = new MethodDescriptor(methods[2], n38APIProtocoloClass == null ? (n38APIProtocoloClass = loadClass("n38i.exe.n38APIProtocoloEJB.N38APIProtocolo")) : n38APIProtocoloClass, false, true, false, false, 0);
		mdIsIdentical = new MethodDescriptor(methods[3], n38APIProtocoloClass == null ? (n38APIProtocoloClass = loadClass("n38i.exe.n38APIProtocoloEJB.N38APIProtocolo")) : n38APIProtocoloClass, false, true, false, false, 0);
		mdPeticionProtocolo = new MethodDescriptor(methods[4], n38APIProtocoloClass == null ? (n38APIProtocoloClass = loadClass("n38i.exe.n38APIProtocoloEJB.N38APIProtocolo")) : n38APIProtocoloClass, false, true, false, false, 0);
		mdRemove = new MethodDescriptor(methods[5], n38APIProtocoloClass == null ? (n38APIProtocoloClass = loadClass("n38i.exe.n38APIProtocoloEJB.N38APIProtocolo")) : n38APIProtocoloClass, false, true, false, false, 0);
		initialized = true;
	}

	public EJBHome getEJBHome() throws RemoteException
	{
		Object __result = null;
		try
		{
			Object __args[] = new Object[0];
			// The null first argument and empty array mean no target override and no parameters.
			// Index 0 must be the same one used for mdGetEJBHome.
			return (EJBHome) ror.invoke(null, mdGetEJBHome, __args, methods[0]);
		}
		catch(Error __err)
		{
			throw __err;
		}
		catch(RuntimeException __rex)
		{
			throw __rex;
		}
		catch(RemoteException __rex)
		{
			throw __rex;
		}
		catch(Throwable t)
		{
			// Reached only for checked throwables other than RemoteException, which this method
			// does not declare.
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public Handle getHandle() throws RemoteException
	{
		Object __result = null;
		try
		{
			Object __args[] = new Object[0];
			return (Handle) ror.invoke(null, mdGetHandle, __args, methods[1]);
		}
		catch(Error __err)
		{
			throw __err;
		}
		catch(RuntimeException __rex)
		{
			throw __rex;
		}
		catch(RemoteException __rex)
		{
			throw __rex;
		}
		catch(Throwable t)
		{
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public Object getPrimaryKey() throws RemoteException
	{
		Object __result = null;
		try
		{
			Object __args[] = new Object[0];
			return (Object) ror.invoke(null, mdGetPrimaryKey, __args, methods[2]);
		}
		catch(Error __err)
		{
			throw __err;
		}
		catch(RuntimeException __rex)
		{
			throw __rex;
		}
		catch(RemoteException __rex)
		{
			throw __rex;
		}
		catch(Throwable t)
		{
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public boolean isIdentical(EJBObject arg0) throws RemoteException
	{
		Object __result = null;
		try
		{
			Object __args[] = new Object[1];
			__args[0] = arg0;
			// The boolean result comes back boxed as a Boolean and is unboxed here.
			return ((Boolean) ror.invoke(null, mdIsIdentical, __args, methods[3])).booleanValue();
		}
		catch(Error __err)
		{
			throw __err;
		}
		catch(RuntimeException __rex)
		{
			throw __rex;
		}
		catch(RemoteException __rex)
		{
			throw __rex;
		}
		catch(Throwable t)
		{
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public String peticionProtocolo(String arg0, String arg1) throws EJBException, IOException, RemoteException
	{
		Object __result = null;
		try
		{
			Object __args[] = new Object[2];
			__args[0] = arg0;
			__args[1] = arg1;
			// The request and key travel in declaration order as arguments 0 and 1.
			return (String) ror.invoke(null, mdPeticionProtocolo, __args, methods[4]);
		}
		catch(Error __err)
		{
			throw __err;
		}
		catch(RuntimeException __rex)
		{
			throw __rex;
		}
		catch(RemoteException __rex)
		{
			throw __rex;
		}
		catch(IOException __ex)
		{
			throw __ex;
		}
		catch(Throwable t)
		{
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	public void remove() throws RemoteException, RemoveException
	{
		Object __result = null;
		try
		{
			Object __args[] = new Object[0];
			ror.invoke(null, mdRemove, __args, methods[5]);
			return;
		}
		catch(Error __err)
		{
			throw __err;
		}
		catch(RuntimeException __rex)
		{
			throw __rex;
		}
		catch(RemoteException __rex)
		{
			throw __rex;
		}
		catch(RemoveException __ex)
		{
			throw __ex;
		}
		catch(Throwable t)
		{
			throw new RemoteRuntimeException("Unexpected Exception", t);
		}
	}

	/**
	 * Describes the stub by its stub info rather than by object identity.
	 */
	public String toString()
	{
		return stubinfo.toString();
	}
}
