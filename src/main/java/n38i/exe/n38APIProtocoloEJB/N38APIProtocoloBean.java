package n38i.exe.n38APIProtocoloEJB;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import n38i.exe.Log;
import n38i.exe.N38Constantes;
import n38i.exe.N38ConstantesEJBs;
import n38i.exe.N38DocumentPrinter;
import n38i.exe.N38Excepcion;
import n38i.exe.N38GeneradorXMLError;
import n38i.exe.N38GestorConexiones;
import n38i.exe.N38GestorConexionesFactory;
import n38i.exe.N38InputStreamReader;

/**
 * <p>
 * 
    Enterprise JavaBean Stateless del Framework N38. Obtiene un servidor valido del gestor
    de conexiones, le envia la peticion y devuelve la linea de respuesta recibida.
    Si hay error o excepcion se devuelve un XML con el error correspondiente.
 * 
 * </p><p>
 *  
        @see  		N38Constantes
        @see        N38GeneradorXMLError
     *  
 * </p>
 */

public class N38APIProtocoloBean implements SessionBean
{
    /**
     * Set again from the factory on every call, so no connection manager carries over from one
     * request to the next.
     */
    private N38GestorConexionesFactory gcf;
    SessionContext miContexto;
    
    /**
        Objeto constructor.
    */

    public void ejbCreate() throws CreateException {}

	// Funcion principal: Se pasa como parametro la peticion y la clave del gestor de conexiones.
    // Si hay error o excepcion se genera un XML con el error correspondiente.

    public String peticionProtocolo (String peticion , String clave)
		throws EJBException , IOException {
		
		// Declared outside the try so the finally block can close whatever was opened, whichever
		// step failed.
		Socket conexionServidorSeguridad = null;

		OutputStream flujoSalida = null;
		InputStream flujoEntrada = null;
        PrintWriter flujoSalidaPetChian = null;
        N38InputStreamReader flujoEntradaChian = null;         
        String resultadoFuncionChian = null;                 

		N38GeneradorXMLError errorXML;

        // Stays null unless N38ConstantesEJBs.n38Log is exactly "true".
        Log fichLog=null;

        try {
///////////////////////////////////////SI NO ESTA CARGADO N38Constantes, SE CARGA/////////
			if (N38Constantes.n38Estado == null ||!N38Constantes.n38Estado.equalsIgnoreCase("cargado"))
       		{
          	// Loads the shared constants from this properties file only when no one has marked
          	// them "cargado". Every later read of N38Constantes in this method depends on it.
          	new N38Constantes("/config/n38a/n38a.properties");
		  		System.out.println("Se crea N38Constantes en N38APIProtocoloBean, porque no existia previamente");
         	}

			// equals("true") is case-sensitive, unlike the estado check above, which ignores case.
			if (N38ConstantesEJBs.n38Log.equals("true"))
				{fichLog = new Log(this.getClass().getName(),N38Constantes.n38FicheroLog);}

            if (N38Constantes.n38Log.equals("true"))
  			{
				fichLog.getCat(0, "Llamamos al Gestor de Conexiones que nos devuelve un servidor valido");
				fichLog.getCat(0, "********************N38GestorConexionesFactory************************");
				fichLog.getCat(0,"*************************************************************************");
				fichLog.getCat(0,"====>Vamos a obtener un Gestor Conexion");
				fichLog.getCat(0,"==>Key "+clave);
   			}

			gcf = N38GestorConexionesFactory.newInstance();
			// The clave decides which connection manager the factory returns.
			N38GestorConexiones gdc = gcf.getInstanceGestorConexiones(clave);
	
            if (N38Constantes.n38Log.equals("true"))
                {fichLog.getCat(0,"\n\n********************** GESTOR DE CONEXIONES***********************************");}

			// The manager may hand back no socket on an exception or time-out, as the log messages
			// below record.
			conexionServidorSeguridad = gdc.n38ObtenerConexion();
            
            if (N38Constantes.n38Log.equals("true"))
			{
				fichLog.getCat(0,"Me voy a "+conexionServidorSeguridad.getInetAddress().getHostAddress());
				fichLog.getCat(0,conexionServidorSeguridad.getInetAddress().getHostAddress());
				fichLog.getCat(0,(new Integer(conexionServidorSeguridad.getPort())).toString());
			}

			if ((conexionServidorSeguridad == null))
			{
                if (N38Constantes.n38Log.equals("true"))
                {
                    fichLog.getCat(0,"\nExcepcion o Time-out en el Gestor de Conexiones"); 
				    fichLog.getCat(2, "Excepcion o Time-out en el Gestor de Conexiones"); 
                }
            }
				
			else
			{
                if (N38Constantes.n38Log.equals("true"))
                {
				    fichLog.getCat(0, "\nEl gestor de conexiones nos devolvio un host valido"); 
				    fichLog.getCat(0, "El gestor de conexiones nos devolvio un host valido:"+conexionServidorSeguridad.getInetAddress()); 
                }
			}

            if (N38Constantes.n38Log.equals("true"))
			{
				fichLog.getCat(0, "\n\n********************** END GESTOR DE CONEXIONES*******************************\n\n");
			}

            // Keep-alive applies to this socket for the rest of this single request.
            conexionServidorSeguridad.setKeepAlive(true);
            // A read blocked on a silent server holds the reader's lock, so the N38InputStreamReader
            // timer cannot close it: the socket's own time-out ends that read after the timer has fired.
            conexionServidorSeguridad.setSoTimeout(2 * Integer.parseInt(N38Constantes.n38TimeOutInputStream));

			// Creamos el flujo de salida 
            flujoSalida = conexionServidorSeguridad.getOutputStream();
			// Creamos el flujo de entrada 
            flujoEntrada = conexionServidorSeguridad.getInputStream();

            if (N38Constantes.n38Log.equals("true"))
                {
				fichLog.getCat(0, "*******envio"+peticion );
				fichLog.getCat(0, " VA A ENVIAR");
			}

			// Both directions use n38FileEncoding, so the server must read and write the same
			// charset.
			OutputStreamWriter miWriter = new OutputStreamWriter(flujoSalida , N38Constantes.n38FileEncoding);			
			// The buffer is sized to the socket's send buffer.
			BufferedWriter miWriter2 = new BufferedWriter(miWriter,conexionServidorSeguridad.getSendBufferSize());
			flujoSalidaPetChian = new PrintWriter(miWriter2);

			// The request goes out as one line, ended by the platform line separator from println.
			// The flush is needed because this PrintWriter was built without auto-flush.
			flujoSalidaPetChian.println(peticion);
            flujoSalidaPetChian.flush ();

            if (N38Constantes.n38Log.equals("true"))
                fichLog.getCat(0, " VA A RECIBIR");

			// Creamos el objeto de entrada con la funcion de readline:
			InputStreamReader miEntrada = new InputStreamReader(flujoEntrada,N38Constantes.n38FileEncoding);
			// N38InputStreamReader supplies readLine, sized to the socket's receive buffer.
			flujoEntradaChian = new N38InputStreamReader(miEntrada,conexionServidorSeguridad.getReceiveBufferSize());

			System.out.println("Encooooooooooooooooooding " + miEntrada.getEncoding());
			
		    // Leemos la linea de salida, y se almacena en el String correspondiente.

		resultadoFuncionChian = null;
		// The whole body of the reply is read and returned, its lines joined without their
		// terminators.
		resultadoFuncionChian = flujoEntradaChian.readLine();
            
            if (N38Constantes.n38Log.equals("true"))
				fichLog.getCat(0, " HA RECIBIDO Y VA A CERRAR CONEXION");
            
		}catch (N38Excepcion ce)
			{
            	System.out.println("llega por aqui ejb N38Excepcion");
				System.out.println("Error Recogido del Gestor de Conexiones -> "+ce.getCodigo());
				// A connection-manager failure carries its own code. It is turned into an error
				// XML string and returned as the normal result instead of being thrown.
				errorXML = new N38GeneradorXMLError("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
                	System.out.println("----N38Excepcion----en ejbProtocolo");
				resultadoFuncionChian = N38DocumentPrinter.print(errorXML.n38getXMLError(ce.getCodigo()));
        	}

        catch (Exception ce)
            {
				// Any other failure is reported as code E115 with the exception. Callers therefore
				// tell success from failure by the returned text, not by an exception.
				errorXML = new N38GeneradorXMLError("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
                	System.out.println("----Exception----en ejbProtocolo");
				resultadoFuncionChian = N38DocumentPrinter.print(errorXML.n38getXMLError("E115", ce));
            }

		finally
		{
			// Diagnostic dump of the socket state before the streams are closed. A socket already
			// closed by the reader's time-out is skipped: its getters would throw and hide the result.
			if (conexionServidorSeguridad != null && !conexionServidorSeguridad.isClosed ())
			{
				System.out.println("conexionServidorSeguridad.isBound () -> " + conexionServidorSeguridad.isBound () );
				System.out.println("conexionServidorSeguridad.isClosed () -> " + conexionServidorSeguridad.isClosed () );
				System.out.println("conexionServidorSeguridad.isConnected () -> " + conexionServidorSeguridad.isConnected () );
				System.out.println("conexionServidorSeguridad.isInputShutdown () -> " + conexionServidorSeguridad.isInputShutdown () );
				System.out.println("conexionServidorSeguridad.isOutputShutdown () -> " + conexionServidorSeguridad.isOutputShutdown () );
				System.out.println("conexionServidorSeguridad.getTrafficClass () -> " + conexionServidorSeguridad.getTrafficClass () );
				System.out.println("conexionServidorSeguridad.getTcpNoDelay () -> " + conexionServidorSeguridad.getTcpNoDelay () );
				System.out.println("conexionServidorSeguridad.getSoTimeout () -> " + conexionServidorSeguridad.getSoTimeout () );
				System.out.println("conexionServidorSeguridad.getSoLinger () -> " + conexionServidorSeguridad.getSoLinger () );
				System.out.println("conexionServidorSeguridad.getReuseAddress () -> " + conexionServidorSeguridad.getReuseAddress () );
				System.out.println("conexionServidorSeguridad.getSendBufferSize () -> " + conexionServidorSeguridad.getSendBufferSize () );
				System.out.println("conexionServidorSeguridad.getReceiveBufferSize () -> " + conexionServidorSeguridad.getReceiveBufferSize () );
				System.out.println("conexionServidorSeguridad.getKeepAlive () -> " + conexionServidorSeguridad.getKeepAlive () );
			}
				
				System.out.println("va a comprobar (flujoSalida != null)" );
            // Streams are closed before the socket. An IOException from any close in this block
            // leaves the method and replaces the result computed above.
            if (flujoSalida != null)
				{
					System.out.println("va a ejecutar flujoSalida.close ();" );
					flujoSalida.close ();
					flujoSalida = null;
				}

				System.out.println("va a comprobar (flujoEntrada != null)" );
            if (flujoEntrada != null)
        		{
                   flujoEntrada.close();
                   flujoEntrada = null;
				}

				System.out.println("(conexionServidorSeguridad != null)" );
            // Closing the socket also closes its streams. The reference is cleared afterwards.
            if (conexionServidorSeguridad != null)
                {
				System.out.println("conexionServidorSeguridad.isBound () -> " + conexionServidorSeguridad.isBound () );
				System.out.println("conexionServidorSeguridad.isClosed () -> " + conexionServidorSeguridad.isClosed () );
				System.out.println("conexionServidorSeguridad.isConnected () -> " + conexionServidorSeguridad.isConnected () );
				System.out.println("conexionServidorSeguridad.isInputShutdown () -> " + conexionServidorSeguridad.isInputShutdown () );
				System.out.println("conexionServidorSeguridad.isOutputShutdown () -> " + conexionServidorSeguridad.isOutputShutdown () );
				
				System.out.println("va a ejecutar conexionServidorSeguridad.close();" );
					conexionServidorSeguridad.close();					
					System.out.println("va a ejecutar conexionServidorSeguridad.close();" );
					conexionServidorSeguridad = null;
			}

                }


                // Logs whatever is returned, either the server's line or an error XML.
                if (N38Constantes.n38Log.equals("true"))
                    fichLog.getCat(0, "\n\r********************+++Salida ejb protocolo:"+resultadoFuncionChian);

		// Devolvemos la salida de la función.

		return resultadoFuncionChian;

	}



	/**
        Funcion Enterprise JavaBean no utilizado
    */
    
    public void setSessionContext (SessionContext miContexto) throws EJBException
    {
        this.miContexto = miContexto;
	}
	
	/**
        Funcion Enterprise JavaBean no utilizado
    */

    public void ejbActivate () throws EJBException {}
    
	/**
        Funcion Enterprise JavaBean no utilizado
    */

    public void ejbPassivate () throws EJBException {}
    
	/**
        Funcion Enterprise JavaBean no utilizado
    */

    public void ejbRemove () throws EJBException {}
}
