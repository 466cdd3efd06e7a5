/*
 * Reads one framed message from a character stream: a 14-character header made of a 4-character
 * signature and the body length, followed by that many body characters. Both readLine and read
 * read the body character by character; readLine leaves out its line terminators. Both start a
 * Timer whose task sets timeOutAlcanzado and closes the BufferedReader once n38TimeOutInputStream
 * milliseconds pass. Any failure is turned into an error XML document by N38GeneradorXMLError and
 * returned as a printed String in place of the body, so callers get a String either way.
 */
package n38i.exe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;

/**
 * Lector de datos de entrada. Esta clase será la encargada de leer los datos pedidos
 * del InputStream.
 */
/**
 * El protocolo con el que nos comunicamos lleva al principio una cabecera con la firma
 * y la longitud del documento XML; la lectura se controla por esa longitud.
 */
public class N38InputStreamReader {
	
	/** Indica si hemos llegado al timeout de entrada */
	private boolean     timeOutAlcanzado = false;
	/**
	 * The first LONGITUD_FIRMA characters of the header are the signature, and the remaining 10
	 * must parse as a long, for example 0000000512 giving 512.
	 */
	private final static int LONGITUD_CABECERA = 14;
	private final static int LONGITUD_FIRMA = 4;
	
	/** Tiempo de respuesta del inputStream, que por constantes es configurable */
	private static String n38TimeOut = null;
	/** Firma del servidor, que por constantes es configurable */
	private static String n38FIRMA   = null;
	/** Tiempo de respuesta -> long (Formateado a long para poder utilizarlo en el timer */
	private long        timeOut      = 0;
	/** Flujo de entrada */
	private InputStreamReader in           = null;
    /** Objeto para el log */
    private Log         miLog             = null;
    /** Este lector será desde el cual se irán leyendo las vueltas */
    private BufferedReader bufferedReader = null;
    
	
	/** 
	 * Constructor
	 * @param in flujo de entrada por el que esperamos recibir los datos
	 */
	public N38InputStreamReader (InputStreamReader in)throws N38Excepcion{
		this.in = in;
		//Creamos el objeto por el que leeremos línea a línea
		this.bufferedReader = new BufferedReader (this.in);
		if (this.in == null) {
			System.out.println ("Flujo de entrada nulo");
		}
		if (N38Constantes.n38Log.equals ("true")) {
	    	miLog =new Log (getClass ().getName (),N38Constantes.n38FicheroLog);
	    }
	}
	
	/** 
	 * Constructor
	 * @param in flujo de entrada por el que esperamos recibir los datos
	 * @param bufferSize tamano de buffer del flujo
	 */
	public N38InputStreamReader (InputStreamReader in,int bufferSize)throws N38Excepcion{
		this.in = in;
		//Creamos el objeto por el que leeremos línea a línea
		this.bufferedReader = new BufferedReader (this.in,bufferSize);
		if (this.in == null) {
			System.out.println ("Flujo de entrada nulo");
		}
		if (N38Constantes.n38Log.equals ("true")) {
	    	miLog =new Log (getClass ().getName (),N38Constantes.n38FicheroLog);
	    }
	}
		
	/**
	 * Lector de líneas.
	 * Lee el documento hasta la longitud indicada en la cabecera y devuelve sus líneas sin los fines de línea
	 * @return String
	 */
	public String readLine ()throws N38Excepcion{
		int caracter;
		StringBuffer caracteres = null;
		N38InputSreamTimeOutTask timer_task = null;
		Timer timer                         = null;
		Document doc                        = null;
		try{
			if (N38Constantes.n38Log.equals ("true")) {
		    	miLog.getCat (0,"Leemos del InpuStream    ");
		    }
			//Obtenemos el timeout de lectura
			n38TimeOut = N38Constantes.n38TimeOutInputStream;
			n38FIRMA = N38Constantes.n38ProtocoloCabecera;
			// Timeout and signature are read from N38Constantes on each call, so a change to those
			// constants applies to the next read.
			timeOut = new Long (n38TimeOut).longValue ();
			
			//Creamos y activamos el hilo que controla el tiempo en el que se debe producir la contestación
			timer_task      = new N38InputSreamTimeOutTask (this);
			timer           = new Timer ();
			// The task runs once, after timeOut ms, on the Timer's own thread. The loops below
			// stop on the flag it sets, and a read on the reader it closes throws IOException,
			// which is reported as E004.
			timer.schedule (timer_task, timeOut);
			String firmaServidorSeguridad = null;
			String longDocumento = null;
			String cabecera = leerCabecera (); // Puede habernos saltado el timer por eso pregunto por el boolean
			firmaServidorSeguridad=cabecera.substring (0,LONGITUD_FIRMA);
			longDocumento=cabecera.substring (LONGITUD_FIRMA);
			if (firmaServidorSeguridad.equals(n38FIRMA)) {
				// fin is the exact number of body characters the loop must count.
				long fin = new Long (longDocumento).longValue ();
				caracteres = new StringBuffer ();
				long cont = 0;
				//Resetearemos para que, cuando se ejecute el siguiente read se empiece desde donde se dejó
				//El bufferedReader recuerda que ha leído
				this.bufferedReader.reset ();
				// Spins until the reader reports buffered data or the timer sets the flag.
				while (!timeOutAlcanzado  && !bufferedReader.ready ()) {
					System.out.println ("NO PREPARADO");
				}
				// Every character, line terminators ("\n", "\r\n" or "\r") included, adds one to cont,
				// and the loop waits for a body that arrives in several parts. The returned text
				// joins the lines without their terminators.
				while (!timeOutAlcanzado  && cont < fin && (caracter=this.bufferedReader.read ())!=-1) {
					cont++; //Sumo uno de espacio por cada caracter tratado
					if (caracter != '\r' && caracter != '\n') {
						caracteres.append ((char) caracter);
					}
				}
				// Any shortfall or excess, including a timeout or a stream ending before fin,
				// becomes E000.
				if (cont != fin) {
					System.out.println ("Error de longitud");
					throw new N38Excepcion ("E000");
				}
			}else{
				throw new N38Excepcion ("E000");
			}
		}catch (N38Excepcion exg) {
			// Errors are turned into an error document instead of being rethrown. A short header
			// carries n38ErrorLecturaCabecera, and a wrong signature or length carries E000.
			N38GeneradorXMLError gx = new N38GeneradorXMLError ("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			System.out.println ("Recoge N38Excepcion -> "+exg.getCodigo ());
			doc = gx.n38getXMLError (exg.getCodigo () );
		}catch (IOException ioe) {
			N38GeneradorXMLError gx = new N38GeneradorXMLError ("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			System.out.println ("Recoge IOException");
			//Por si se produce una excepción dentro del read -> Esto es muy posible cuando peta el timer
			//debido al cierre del inputStream (E004) y si no es una excepción general del listener (E115)
			if (timeOutAlcanzado) {
				doc = gx.n38getXMLError ("E004",new Exception ("TIMEOUT"));
			}else{
				doc = gx.n38getXMLError ("E115",ioe);
			}
		}catch (Exception elex) {
			N38GeneradorXMLError gx = new N38GeneradorXMLError ("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			System.out.println ("Recoge Exception");
			doc = gx.n38getXMLError ("E004",elex);
		}finally{
			// The timer, if it was created, is cancelled on every path that reaches here. A non-null
			// doc makes this block return the printed error, overriding the normal return.
			if (timer_task != null) timer_task.cancel ();
			if (timer != null) timer.cancel ();
			if (doc != null) {
				return N38DocumentPrinter.print (doc);
			}
		}
		//Devolvemos la cadena leída carácteres -> String
		return caracteres.toString ();
	}

	/**
	 * Lector de caracteres.
	 * Lee el documento carácter a carácter hasta la longitud indicada en la cabecera
	 * @return String
	 */
	public String read ()throws N38Excepcion{
		StringBuffer caracteres = null;
		int caracter;
		N38InputSreamTimeOutTask timer_task = null;
		Timer timer                         = null;
		Document doc                        = null;
		try{
			if (N38Constantes.n38Log.equals ("true")) {
		    	miLog.getCat (0,"Leemos del InpuStream    ");
		    }
			//Obtenemos el timeout de lectura
			n38TimeOut = N38Constantes.n38TimeOutInputStream;
			n38FIRMA = N38Constantes.n38ProtocoloCabecera;
			timeOut = new Long (n38TimeOut).longValue ();
			
			//Creamos y activamos el hilo que controla el tiempo en el que se debe producir la contestación
			timer_task      = new N38InputSreamTimeOutTask (this);
			timer           = new Timer ();
			timer.schedule (timer_task, timeOut);
			String firmaServidorSeguridad = null;
			String longDocumento = null;
			String cabecera = leerCabecera (); // Puede habernos saltado el timer por eso pregunto por el boolean
			firmaServidorSeguridad=cabecera.substring (0,LONGITUD_FIRMA);
			longDocumento=cabecera.substring (LONGITUD_FIRMA);
			if (firmaServidorSeguridad.equals(n38FIRMA)) {
				long fin = new Long (longDocumento).longValue ();
				caracteres = new StringBuffer ();
				int i = 0;
				long cont = 0;
				//Resetearemos para que, cuando se ejecute el siguiente read se empiece desde donde se dejó
				//El bufferedReader recuerda que ha leído
				this.bufferedReader.reset ();
				while (!timeOutAlcanzado  && !bufferedReader.ready ()) {
					System.out.println ("NO PREPARADO");
				}
				// Every character, line terminators included, adds one to cont, so cont equals fin
				// exactly when the whole body has been read. A stream that ends early leaves cont
				// short.
				while (!timeOutAlcanzado  && cont < fin && (caracter=this.bufferedReader.read ())!=-1) {
					cont++; //Sumo uno de espacio por cada caracter tratado
					caracteres.append ((char) caracter);
				}
				if (cont != fin) {
					System.out.println ("Error de longitud");
					throw new N38Excepcion ("E000");
				}
			}else{
				throw new N38Excepcion ("E000");
			}
		}catch (N38Excepcion exg) {
			N38GeneradorXMLError gx = new N38GeneradorXMLError ("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			System.out.println ("Recoge N38Excepcion -> "+exg.getCodigo ());
			doc = gx.n38getXMLError (exg.getCodigo () );
		}catch (IOException ioe) {
			N38GeneradorXMLError gx = new N38GeneradorXMLError ("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			System.out.println ("Recoge IOException");
			//Por si se produce una excepción dentro del read -> Esto es muy posible cuando peta el timer
			//debido al cierre del inputStream (E004) y si no es una excepción general del listener (E115)
			if (timeOutAlcanzado) {
				doc = gx.n38getXMLError ("E004",new Exception ("TIMEOUT"));
			}else{
				doc = gx.n38getXMLError ("E115",ioe);
			}
		}catch (Exception elex) {
			N38GeneradorXMLError gx = new N38GeneradorXMLError ("n38i.exe.N38Constantes",N38Constantes.n38NombreFicheroPropiedades,0);
			System.out.println ("Recoge Exception");
			doc = gx.n38getXMLError ("E004",elex);
		}finally{
			if (timer_task != null) timer_task.cancel ();
			if (timer != null) timer.cancel ();
			if (doc != null) {
				return N38DocumentPrinter.print (doc);
			}
		}
		//Devolvemos la cadena leída carácteres -> String
		return caracteres.toString ();
	}
	
	
	/**
	 * Lee la cabecera del documento que viene delante
	 * Allí viene la firma y la longitud de documento
	 * @return
	 */
	private String leerCabecera ()throws IOException,N38Excepcion {
		int caracter;
		StringBuffer cabecera= new StringBuffer ();
		int cont = 0;
		// Reads at most 14 characters. A stream that ends first leaves fewer, and the mismatch
		// throws with code n38ErrorLecturaCabecera.
		while (cont < LONGITUD_CABECERA && (caracter=this.bufferedReader.read ())!=-1) {
			//Vamos cogiendo cada caracter que nos mandan
			cont++; //Sumo uno de espacio por cada caracter tratado
			cabecera.append ((char) caracter);
		}
		if (cont != LONGITUD_CABECERA) {
			throw new N38Excepcion (N38Constantes.n38ErrorLecturaCabecera);
		}
		//Marcamos el Buffer indicándole de donde debe empezar
		//la próxima lectura.
		this.bufferedReader.mark (cont);
		return cabecera.toString ();
		
	}
	
	/**
	 * Cerrar el inputStream
	 * @throws IOException
	 */
	 public void n38Close ()throws IOException{
        // Closes the wrapped InputStreamReader. The BufferedReader itself is closed only by the
        // timeout task.
        if (in != null) {
            in.close ();
        }
	}
	
	/**
	 * Poder manejar un TimeOut sobre el inputStream para que si se sobrepasa se acabe la conexión
	 * 
	 *
	 */
	public static class N38InputSreamTimeOutTask extends TimerTask {
		
		/**
		 * The reader whose flag and BufferedReader this task changes from the Timer thread.
		 */
		private final N38InputStreamReader lector;
		
		protected N38InputSreamTimeOutTask (N38InputStreamReader lector) {
			this.lector=lector;
		}

		@Override
		public void run () {
			System.out.println ("N38InputSreamTimeOutTask.run () - ERROR DE TIMEOUT");
			// The flag is set before the close, so an IOException raised by the close in the
			// reading thread is reported as a timeout (E004) rather than as E115.
			this.lector.timeOutAlcanzado = true;
			try{
				//Cerramos el bufferedReader para cortar la lectura en curso
				this.lector.bufferedReader.close ();
			}catch (IOException ioe) {
				System.out.println ("HA CERRADO EL INPUT -> "+ioe.getMessage ());
			}
		}
		
	}

}
