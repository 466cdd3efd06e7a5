package n38i.exe.n38APIInterpreteParserEJB;

import java.io.InputStream;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import n38i.exe.Log;
import n38i.exe.N38Constantes;
import n38i.exe.N38ConstantesEJBs;
import n38i.exe.N38ConversionAInputStream;
import n38i.exe.N38Excepcion;
import n38i.exe.N38GeneradorXMLError;
import n38i.exe.N38InterpreteToolkit;
import n38i.exe.N38ParametrosInterprete;
import n38i.exe.N38Parser;
import n38i.exe.N38ParserParametros;
import n38i.exe.n38APIProtocoloEJB.N38APIProtocolo;
import n38i.exe.n38APIProtocoloEJB.N38APIProtocoloHome;

import org.w3c.dom.Document;

/**
 * Session bean that sends the request to the protocol EJB and parses the XML reply into a DOM. An
 * N38Excepcion or any other Exception is returned as an error Document, not thrown.
 */
public class N38APIInterpreteParserBean implements SessionBean {

	private SessionContext n38APIInterpreteParserSessionCtx;
	private Context n38APIInterpreteParserCtx;

	/** 
	* Inicializa el Bean
	*/
	public void ejbCreate() throws CreateException {
	}

	/**  
	* Hace la peticion al protocolo y devuelve el Document resultado del parser
	* de la respuesta, o un Document de error si falla el procesamiento.
	* @return org.w3c.dom.Document el document resultado del parser
	* @param Datos parametros de entrada al EJB; el primero es el tipo de servicio
	*/
	public Document n38Peticion (N38ParametrosInterprete Datos) throws EJBException{

		InputStream is = null;
		N38ParserParametros ParamParser = null;
		N38Parser parser = null;
		Log log = null;
		N38InterpreteToolkit Interprete = new N38InterpreteToolkit();
		Document doc = null;

		try{

			// The constants are static and shared. The properties file is loaded only while
			// n38Estado is null or not "cargado", so later calls reuse the loaded values.
			if((N38Constantes.n38Estado == null) || (!N38Constantes.n38Estado.equalsIgnoreCase("cargado"))){				
				new N38ConstantesEJBs("/config/n38a/n38a.properties");
			}

			if(N38ConstantesEJBs.n38Log.equalsIgnoreCase("true"))
				log = new Log(this.getClass().getName(),N38Constantes.n38FicheroLog);
			else
				log = null;

			// This lookup goes through getSesionContext, which builds its context from the
			// constants loaded above, so the loading step must come first.
			N38APIProtocoloHome aPIProtocoloHome = (N38APIProtocoloHome) getSesionContext().lookup("N38APIProtocoloHome");
			N38APIProtocolo aPIProtocolo = aPIProtocoloHome.create();

			// hacemos una peticion remota para recibir la AUTORIZACION
			String xml;
			String xmlAutorizacion;

			// el primer parametro es el tipo de servicio
			String tipo = (String)Datos.remove();

			// Runs after remove() has taken the service type off Datos, so the message is built
			// only from the remaining parameters.
			xml = Interprete.getMensaje(Datos);

			if (N38Constantes.n38Log.equals("true")){
				for(int i = 0;i<Datos.getParametros().size();i++){
					if(N38ConstantesEJBs.n38Log.equalsIgnoreCase("true")){
							log.getCat(
								0,
								"EL PAAAAAARRRRAAAMEEETROO "+i+" es: "+Datos.getParametros().elementAt(i));
						if(Datos.getParametros().elementAt(i) == null)
							log.getCat(
								0,
								"ES NULL");
					}
				}
			}			

			String datosAutorizacion = "";

			if (N38Constantes.n38Log.equals("true")){
				log.getCat(0,
					"Hacemos un peticion de Protocolo a N38InterpreteParserBean ,tipo de servicio=" + tipo);
			}			

			xmlAutorizacion = aPIProtocolo.peticionProtocolo(xml,tipo);

			if (N38Constantes.n38Log.equals("true")){
				log.getCat(0,"XML recibido del Socket -> "+xmlAutorizacion);
			}
			// The protocol bean is only released here, after a successful reply. If
			// peticionProtocolo throws, control jumps to the catch blocks without this call.
			aPIProtocolo.remove();

			// convertimos el xml recibido en la autorizacion en un inputStream
			is = (new N38ConversionAInputStream(xmlAutorizacion)).getInputStream();

			// The reply is parsed under the item name "n38ItemObtenerAutorizacion"; changing it
			// changes which parser parameters apply.
			ParamParser = new N38ParserParametros("n38ItemObtenerAutorizacion", is);
			parser = new N38Parser(ParamParser);
			doc = parser.getDocument();
		}
		catch (N38Excepcion e){
			// The exception's own code selects the error message, so the caller receives a
			// Document instead of an exception.
			N38GeneradorXMLError GeneradorXMLError = new N38GeneradorXMLError("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			doc = GeneradorXMLError.n38getXMLError(e.getCodigo());
		}
		catch (Exception e){
			// Any other Exception is reported under the fixed code "E115", with the exception
			// passed along. Errors that are not Exceptions are not caught here.
			N38GeneradorXMLError GeneradorXMLError = new N38GeneradorXMLError("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			doc = GeneradorXMLError.n38getXMLError("E115",e);
		}
		return doc;
  }		

	/**
	 * Built once per bean instance from the factory and provider URL constants, then cached. It is
	 * separate from the container SessionContext stored by setSessionContext.
	 */
	public Context getSesionContext() throws NamingException {
		if (n38APIInterpreteParserCtx == null) {
			Properties prop = new Properties();
			prop.put(Context.INITIAL_CONTEXT_FACTORY,N38Constantes.n38InitialContextFactory);
			prop.put(Context.PROVIDER_URL, N38Constantes.n38ProveedorURL);
			n38APIInterpreteParserCtx = new InitialContext(prop);
		}
		return n38APIInterpreteParserCtx;
	}

	/** 
	* Fija el contexto para esta instancia del Bean
	* @param aContext El contexto de la sesion para este bean
	*/
	public void setSessionContext(SessionContext aContext) throws EJBException {
		n38APIInterpreteParserSessionCtx = aContext;
	}

	/** 
	* Activa el Bean
	*/
	public void ejbActivate() throws EJBException {
	}

	/** 
	* Pasiva el Bean
	*/
	public void ejbPassivate() throws EJBException {
	}

	/** 
	* Acaba con el Bean
	*/
	public void ejbRemove() throws EJBException {
	}

}
