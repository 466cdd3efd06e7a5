package n38i.exe.n38APIInterpreteParserEJB;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import n38i.exe.N38ParametrosInterprete;

import org.w3c.dom.Document;

import weblogic.ejb20.internal.DummyContextHandler;
import weblogic.ejb20.internal.EJBContextHandler;
import weblogic.ejb20.internal.InvocationWrapper;
import weblogic.ejb20.internal.MethodDescriptor;
import weblogic.ejb20.internal.NeedRealContextHandlerError;
import weblogic.ejb20.internal.StatelessEJBObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

/**
 * This class is generated - DO NOT EDIT DIRECTLY
 */
public final class N38APIInterpreteParser_nrji9g_EOImpl extends StatelessEJBObject implements N38APIInterpreteParser, PlatformConstants {
	public Document n38Peticion (N38ParametrosInterprete interprete) throws EJBException, RemoteException {
		N38APIInterpreteParser_nrji9g_Intf bean;
		N38APIInterpreteParser_nrji9g_HomeImpl home;
		InvocationWrapper wrapper;
		MethodDescriptor md;
		int method_state;
		Document result;
		Throwable tx = null;;
      
		home=(N38APIInterpreteParser_nrji9g_HomeImpl) getEJBHome();
		md=home.md_eo_n38Peticion_n38i_exe_N38ParametrosInterprete;
		try {
			wrapper = preInvoke(md,DummyContextHandler.THE_ONE);
		} catch (NeedRealContextHandlerError ct) {
			wrapper = preInvoke(md, new EJBContextHandler(md, new Object[] {interprete}));
		}

		bean = (N38APIInterpreteParser_nrji9g_Intf) wrapper.getBean();
		result=null;
		method_state = bean.__WL_getMethodState();
		try {
			bean.__WL_setMethodState(128);
			result = bean.n38Peticion(interprete);
		} catch(Throwable t) {
			tx=t;
		} finally {
			bean.__WL_setMethodState(method_state);
		}
		try {
			postInvoke(wrapper,tx);
			return (result);
		} catch (Exception ex) {
			if (ex instanceof RemoteException) throw (RemoteException) ex;
			if (ex instanceof EJBException) throw (EJBException) ex;
			throw new UnexpectedException("Unexpected exception in n38i.exe.n38APIInterpreteParserEJB.N38APIInterpreteParserBean.n38Peticion():" + EOL + StackTraceUtils.throwable2StackTrace(ex),ex);
		}
	}
	public void
	remove()
		throws RemoveException, RemoteException {
		super.remove(((N38APIInterpreteParser_nrji9g_HomeImpl)getEJBHome()).md_eo_remove);
	}

}
