/*
 * Client-side proxy for the remote interpreter-parser object: each call packs its arguments into
 * an Object array and forwards them through the RemoteReference taken from the StubInfo. A
 * one-time setup shared by the whole class binds each remote method to a descriptor by its index
 * in the interface method list, and every instance uses those static descriptors. Errors,
 * RemoteExceptions and runtime exceptions reach the caller unchanged, while any other throwable is
 * wrapped in a RemoteRuntimeException.
 */
package n38i.exe.n38APIInterpreteParserEJB;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import n38i.exe.N38ParametrosInterprete;

import org.w3c.dom.Document;

import weblogic.ejb20.interfaces.BaseEJBObjectIntf;
import weblogic.rmi.extensions.RemoteRuntimeException;
import weblogic.rmi.extensions.server.RemoteReference;
import weblogic.rmi.extensions.server.RuntimeMethodDescriptor;
import weblogic.rmi.extensions.server.Stub;
import weblogic.rmi.internal.MethodDescriptor;
import weblogic.rmi.internal.StubInfo;
import weblogic.rmi.internal.StubInfoIntf;
import weblogic.rmi.utils.Utilities;

public final class N38APIInterpreteParser_nrji9g_EOImpl_811_WLStub  extends Stub implements StubInfoIntf, N38APIInterpreteParser,  EJBObject, BaseEJBObjectIntf
{
   /**
    * Cached Class of the remote interface; it is loaded the first time ensureInitialized needs it
    * and reused for every later descriptor.
    */
   private static Class n38APIInterpreteParserClass;
   /**
    * Descriptors and the method table are static, so all stub instances share them once
    * ensureInitialized has filled them.
    */
   private static RuntimeMethodDescriptor md_n38Peticion_n38i_exe_N38ParametrosInterprete;
 private static RuntimeMethodDescriptor md_EJBObject_getEJBHome;
 private static RuntimeMethodDescriptor md_EJBObject_getHandle;
 private static RuntimeMethodDescriptor md_EJBObject_getPrimaryKey;
 private static RuntimeMethodDescriptor md_EJBObject_isIdentical;
  private static RuntimeMethodDescriptor md_remove;
  private static Method[] methods;
  /**
   * Set only after all six descriptors are built, so if setup throws part way, the next
   * constructor retries it.
   */
  private static boolean initialized;
  private final StubInfo stubinfo;
  private final RemoteReference remoteRef;

  /**
   * Runs the shared setup before the instance is usable, so the first remote call never finds null
   * descriptors.
   */
  public
  N38APIInterpreteParser_nrji9g_EOImpl_811_WLStub(StubInfo stubinfo) {
    super(stubinfo);
    this.stubinfo = stubinfo;
    ensureInitialized(stubinfo);
    remoteRef = stubinfo.getRemoteRef();
  }

  public StubInfo
  getStubInfo() {
    return stubinfo;
  }

  /**
   * Synchronized on the class so that concurrent constructors build the table once; later calls
   * return at the flag check.
   */
  private static synchronized void
  ensureInitialized(final StubInfo stubinfo) {
    if (initialized) return;
    // The wiring below pairs indices 0 to 5 with getEJBHome, getHandle, getPrimaryKey,
    // isIdentical, n38Peticion and remove. Each method passes the same index to invoke, so this
    // array must list the methods in that order.
    methods = Utilities.getRemoteRMIMethods(stubinfo.getInterfaces());

 // The ternary loads the interface class only while the cached field is still null; every later
 // line reuses the stored value.
 md_EJBObject_getEJBHome = new MethodDescriptor(methods[0], n38APIInterpreteParserClass == null?(n38APIInterpreteParserClass = classForName("n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser")):n38APIInterpreteParserClass,false,true,false,false,0);
 md_EJBObject_getHandle = new MethodDescriptor(methods[1], n38APIInterpreteParserClass == null?(n38APIInterpreteParserClass = classForName("n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser")):n38APIInterpreteParserClass,false,true,false,false,0);
 md_EJBObject_getPrimaryKey = new MethodDescriptor(methods[2], n38APIInterpreteParserClass == null?(n38APIInterpreteParserClass = classForName("n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser")):n38APIInterpreteParserClass,false,true,false,false,0);
 md_EJBObject_isIdentical = new MethodDescriptor(methods[3], n38APIInterpreteParserClass == null?(n38APIInterpreteParserClass = classForName("n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser")):n38APIInterpreteParserClass,false,true,false,false,0);
 md_n38Peticion_n38i_exe_N38ParametrosInterprete = new MethodDescriptor(methods[4], n38APIInterpreteParserClass == null?(n38APIInterpreteParserClass = classForName("n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser")):n38APIInterpreteParserClass,false,true,false,false,0);
 md_remove = new MethodDescriptor(methods[5], n38APIInterpreteParserClass == null?(n38APIInterpreteParserClass = classForName("n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParser")):n38APIInterpreteParserClass,false,true,false,false,0);
  initialized = true;
  }

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the static
   * setup needs no checked-exception handling.
   */
  static Class
  classForName(String s) {
    try {
      return Class.forName(s);
    } catch(ClassNotFoundException cnfe) {
      throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
    }
  }
  public EJBHome
  getEJBHome ()
    throws
      RemoteException {
    Object result = null;


    try {
    Object args[] = new Object[0];
    // Zero-argument call; methods[0] matches the descriptor bound to index 0 during setup.
    result = (EJBHome)this.remoteRef.invoke(null, md_EJBObject_getEJBHome, args, methods[0]);
    } catch(Error e) {
    throw(e);
    } catch(java.rmi.RemoteException rmiEx) {
    throw(rmiEx);
    } catch(RuntimeException exception) {
    throw(exception);
    } catch (Throwable throwable) {
    // Checked throwables other than RemoteException are not declared here, so they are wrapped in
    // an unchecked RemoteRuntimeException.
    throw(new RemoteRuntimeException("Unexpected Exception", throwable));
    }   return (EJBHome) result;
  }
  public Handle
  getHandle ()
    throws
      RemoteException {
    Object result = null;


    try {
    Object args[] = new Object[0];
    result = (Handle)this.remoteRef.invoke(null, md_EJBObject_getHandle, args, methods[1]);
    } catch(Error e) {
    throw(e);
    } catch(java.rmi.RemoteException rmiEx) {
    throw(rmiEx);
    } catch(RuntimeException exception) {
    throw(exception);
    } catch (Throwable throwable) {
    throw(new RemoteRuntimeException("Unexpected Exception", throwable));
    }   return (Handle) result;
  }
  public Object
  getPrimaryKey ()
    throws
      RemoteException {
    Object result = null;


    try {
    Object args[] = new Object[0];
    result = (Object)this.remoteRef.invoke(null, md_EJBObject_getPrimaryKey, args, methods[2]);
    } catch(Error e) {
    throw(e);
    } catch(java.rmi.RemoteException rmiEx) {
    throw(rmiEx);
    } catch(RuntimeException exception) {
    throw(exception);
    } catch (Throwable throwable) {
    throw(new RemoteRuntimeException("Unexpected Exception", throwable));
    }   return (Object) result;
  }
  public boolean
  isIdentical (EJBObject param0)
    throws
      RemoteException {
    Object result = null;


    try {
    // A one-element array carries the EJBObject to compare; the reply comes back as a Boolean and
    // is unboxed on return.
    Object args[] = new Object[1];
    args[0] = param0;
    result = (java.lang.Boolean)this.remoteRef.invoke(null, md_EJBObject_isIdentical, args, methods[3]);
    } catch(Error e) {
    throw(e);
    } catch(java.rmi.RemoteException rmiEx) {
    throw(rmiEx);
    } catch(RuntimeException exception) {
    throw(exception);
    } catch (Throwable throwable) {
    throw(new RemoteRuntimeException("Unexpected Exception", throwable));
    }   return ((java.lang.Boolean) result).booleanValue();
  }
  /**
   * Forwards the interpreter parameters as the only argument and casts the reply to a DOM
   * Document; a null reply is returned as null.
   */
  public Document
  n38Peticion (N38ParametrosInterprete param0)
    throws
      EJBException, RemoteException{
    Object result = null;


    try {
    Object args[] = new Object[1];
    args[0] = param0;
    result = (Document)this.remoteRef.invoke(null, md_n38Peticion_n38i_exe_N38ParametrosInterprete, args, methods[4]);
    } catch(Error e) {
    throw(e);
    } catch(java.rmi.RemoteException rmiEx) {
    throw(rmiEx);
    } catch(EJBException exception) {
    throw(exception);
    } catch(RuntimeException exception) {
    throw(exception);
    } catch (Throwable throwable) {
    throw(new RemoteRuntimeException("Unexpected Exception", throwable));
    }   return (Document) result;
  }
  /**
   * No value is returned, so the invoke result is ignored; RemoveException is declared and is
   * rethrown as is rather than wrapped.
   */
  public void
  remove ()
    throws
      RemoteException, RemoveException{
    Object result = null;


    try {
    Object args[] = new Object[0];
    this.remoteRef.invoke(null, md_remove, args, methods[5]);
    } catch(Error e) {
    throw(e);
    } catch(java.rmi.RemoteException rmiEx) {
    throw(rmiEx);
    } catch(RuntimeException exception) {
    throw(exception);
    } catch(RemoveException exception) {
    throw(exception);
    } catch (Throwable throwable) {
    throw(new RemoteRuntimeException("Unexpected Exception", throwable));
    }  }
/**
 * Describes the stub by the text of its StubInfo.
 */
public String toString() {
  return stubinfo.toString();
}

}
