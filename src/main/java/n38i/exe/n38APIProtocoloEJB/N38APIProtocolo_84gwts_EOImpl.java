/*
 * Server-side remote object for the stateless protocol bean: each call goes through the
 * container's pre-invoke step, runs on the bean instance that step hands back, and finishes in
 * post-invoke. Post-invoke decides what the caller sees. Any throwable from the bean is passed to
 * it instead of being rethrown here.
 */
package n38i.exe.n38APIProtocoloEJB;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class N38APIProtocolo_84gwts_EOImpl extends StatelessEJBObject implements N38APIProtocolo, PlatformConstants
{
	public String peticionProtocolo(String peticion, String clave) throws EJBException, IOException, RemoteException 
	{
		Throwable __return = null;
		MethodDescriptor __md = ((N38APIProtocolo_84gwts_HomeImpl)getEJBHome()).md_eo_peticionProtocolo_SS;
		InvocationWrapper __iw;
		try {
			// The shared dummy context handler is tried first. Only when pre-invoke throws
			// NeedRealContextHandlerError is a real handler built from the call's two arguments,
			// and pre-invoke is run again with it.
			__iw = super.preInvoke(__md, DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError err) {
			__iw = super.preInvoke(__md, new EJBContextHandler(__md, new Object[] { peticion, clave }));
		}
		N38APIProtocolo_84gwts_Intf __bean = (N38APIProtocolo_84gwts_Intf)__iw.getBean();
		String __result = null;
		int __oldState = __bean.__WL_getMethodState();
		try {
			// The bean's method state is set to 128 for the duration of the business call. The
			// finally block restores the saved state even when the bean throws.
			__bean.__WL_setMethodState(128);
			__result = __bean.peticionProtocolo(peticion, clave);
		} catch (Throwable __exception) {
			__return = __exception;
		} finally {
			__bean.__WL_setMethodState(__oldState);
		}
		try {
			super.postInvoke(__iw, __return);
			return __result;
		} catch (Exception __postEx) {
			if (__postEx instanceof RemoteException) {
				throw ((RemoteException)__postEx);
			}
			if (__postEx instanceof EJBException) {
				throw ((EJBException)__postEx);
			}
			throw new UnexpectedException(
				new StringBuffer().append("Unexpected exception in n38i.exe.n38APIProtocoloEJB.N38APIProtocoloBean.peticionProtocolo():").append(PlatformConstants.EOL).append(StackTraceUtils.throwable2StackTrace(__postEx)).toString(),
				__postEx);
		}
	}

	/**
	 * Delegates removal to the superclass with the home's remove descriptor.
	 */
	public void remove() throws RemoveException, RemoteException {
		super.remove(((N38APIProtocolo_84gwts_HomeImpl)getEJBHome()).md_eo_remove);
	}
}
