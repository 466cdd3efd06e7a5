/*
 * Keeps a queue of round-robin items for one tag, built from the host:port:quantum strings stored
 * under that tag in N38Constantes.n38HashServidores, and opens sockets to the host at the head of
 * that queue. n38ObtenerConexion asks obtenerServicioValido for the current service. That method
 * moves the head to the tail once it has been active longer than its quantum, and stamps the new
 * head with the current time. If opening the socket fails, tratarSocketException waits one second,
 * rotates once and calls n38ObtenerConexion again. Meanwhile horaLLamada limits the whole chain of
 * retries to n38TimeOutGestorConexiones milliseconds.
 */
package n38i.exe;

import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

/**
 * Clase para poder utilizar n Hosts en un cluster y que se trate con un 
 * algoritmo round robin
 * 
 *  Esta clase sirve para poder tener un Server Farm, montado con las
 *  mínimas garantías de que si se pierde una conexión (Un host que se ha quedado aislado por alguna razón),
 *  el servicio se siga dando con normalidad
 *  El Round-Robin sigue estos pasos para enviar y recibir los mensajes de cada servidor:
 *  1- Ponemos en la cola al primer servidor. El campo hora activación de cola será la hora en ese momento y el quantum será el indicado en el prop de ese servidor.
 *  2- Obtenemos el primero de la cola.
 *  3- Obtenemos la hora de activación de este servidor
 *  4- Calculamos el tiempo que ha pasado desde que se activo este servicio
 *  5- Obtenemos el valor del quantum de nuestro servicio
 *  6- Si hemos sobrepasado el tiempo y tenemos alguno más entonces es cuando cambiamos de servidor. 
 *  en cambio si no tenemos más servidores seguimos con el que estamos preguntando (Tratarlo como servidor único).
 *  Al segundo de la cola le ponemos la hora activación a la actual con System.currentTimeMillis (),
 *  sacamos el primero de la cola y lo volvemos a meter al final
 *  7- Una vez obtenido el servicio definitivo (en el caso anterior hemos cambiado y en otro hemos seguido con él),
 *  obtenemos el puerto y el host asociado (Para nombre de host se puede usar DNS) y creamos el Socket.
 *  
 */
public class N38GestorConexiones {
	
	
	private String[] nombreServidores;
	
	//Cola de N38ItemRoundRobin con los servicios de los Servidores de Seguridad
	public N38ColaElementos colaServicios;
	
	/**
	 * Start time, in milliseconds, of the current chain of connection attempts, where 0 means no
	 * chain is running. It is set on the first attempt and left alone by the retries made through
	 * tratarSocketException, so the timeout covers all of them. It goes back to 0 on success or on
	 * timeout.
	 */
	private long horaLLamada = 0;
	private N38GestorConexiones instancia;
	
	/** Log */
    private Log  miLog;
	
	/**
	 * Set to true when a failed connection finds only one server in the queue. newInstance sets it
	 * to false on the instance it is called on.
	 */
	private boolean servidorUnico = false;

	
	/** 
	 * Constructor -> cuando lo instanciamos, ya tiene cargados por constantes
	 * los servidores de seguridad a los que hay que conectarse junto con su host/puerto y quantum
	 */
	public N38GestorConexiones (String tag)throws N38Excepcion,Exception {
		
		String[] colaServidoresSeguridad;
		// The value under the tag is cast to a String array of host:port:quantum entries, one per
		// server. A tag with no entry throws I000, so no instance ever exists without a queue.
		colaServidoresSeguridad = (String[])N38Constantes.n38HashServidores.get (tag);
		if (colaServidoresSeguridad != null) {
			colaServicios = crearColaElementos (colaServidoresSeguridad);   //Lo almacenamos en la cola de servicios
		}else{
	    	N38Excepcion npge =	new N38Excepcion ("I000");
	    	npge.setInfo ("No se ha podido conectar con el Servidor de Seguridad pedido");
	    	throw npge;
    	}
	}
		
	/** 
	 * Devuelve la instancia de GestorConexiones para el servidor de seguridad pedido
	 * @param tag
	 * @throws N38Excepcion
	 * @throws Exception
	 */
	public N38GestorConexiones newInstance (String tag)throws N38Excepcion,Exception{
		//Inicializamos nuestro log
		if (N38Constantes.n38Log.equals ("true")) {
	    	// The log and the flag are set on the instance newInstance is called on, while the
	    	// manager returned is a new one built from the same tag.
	    	miLog =new Log ("N38GestorConexiones",N38Constantes.n38FicheroLog);
	    }
		servidorUnico = false;
		return new N38GestorConexiones (tag);
	}
	
		
	/**
	 * Nos informa de si el tiempo actualHora es mayor que addHora
	 * @param addHora tiempo inicial
	 * @param actualHora tiempo final
	 * @return
	 */	
	private static boolean tiempoEsMayor (long addHora, long actualHora) {
		return actualHora > addHora;
	}
	
	/**
	 * Obtenemos la diferencia entre <param name="hora_actual"/> y <param name="hora_activacion"/>
	 * @param hora_actual
	 * @param hora_activacion
	 * @return
	 */
	private long getDiferenciaTiempo (long hora_actual,long hora_activacion) {
		return hora_actual-hora_activacion;
	}
	
	/**
	 * Devuelve una instancia de N38Servicio. En este servicio se encuentra la 
	 * información pedida del servidor de seguridad (host,port) de un registro.
	 * <host>:<port>:<quantum>
	 * @param host_port_quantum
	 */
	private N38Servicio getInstanceN38Servicio (String host_port_quantum) {
		// Splits on ':' and skips empty tokens, so "srv1:8080:500" fills elementos with srv1, 8080
		// and 500. Only host and port go into the N38Servicio. An entry with more than three parts
		// throws ArrayIndexOutOfBoundsException on the fourth token.
		String elementos[]=new String [3];
		StringTokenizer tk = new StringTokenizer (host_port_quantum,":",false) ;
		int i = 0;
		while (tk.hasMoreTokens () ) {
			elementos [i] =tk.nextToken ();
			i++;
		}
		return new N38Servicio (elementos [0], elementos [1]);
	}
	
	/**
	 * Actualiza la hora del momento en el que se ha activado un servicio
	 * <host>:<port>:<quantum>
	 * @param hora_activacion
	 * @return
	 */
	private void setHoraActivacionElemento (long hora_activacion,N38ColaElementos colaServicios,int index) {
		// The item at index is fetched, stamped and stored back at the same index. Callers use
		// index 0 for the head and index 1 for the item about to become head.
		N38ItemRoundRobin itemRR = (N38ItemRoundRobin)colaServicios.elementAt (index);
		itemRR.setHoraActivacion (hora_activacion);
		colaServicios.updateElementAt (index,itemRR);
	}
	
	/**
	 * Obtiene el quantum asignado a un registro para obtener
	 * el episodo que maneja el host/puerto
	 * <host>:<port>:<quantum>
	 * @param host_port_quantum
	 * @return
	 */
	public  int getQuantumServidor (String host_port_quantum) {
		String elementos[]=new String [3];
		StringTokenizer tk = new StringTokenizer (host_port_quantum,":",false) ;
		int i = 0;
		while (tk.hasMoreTokens () ) {
			elementos [i] =tk.nextToken ();
			i++;
		}
		// The third token is parsed as the quantum in milliseconds, for example 500 for
		// "srv1:8080:500", and obtenerServicioValido compares it with elapsed currentTimeMillis. A
		// missing third token leaves null, and parseInt throws NumberFormatException.
		return Integer.parseInt (elementos [2]);
	}
	
	/**
	 * Crea la colaServicios de elementos informando de los servidores
	 * de seguridad con los que se va a poder contar
	 * @param tagServidores
	 * @return
	 */
	private N38ColaElementos crearColaElementos  (String[] tagServidores) {
		
		int totalServicios = tagServidores.length;
		// Items are enqueued in array order, so the first configured entry is the first head.
		// Every item starts with the current time as its activation time. Only the head's stamp is
		// read, and a rotation always restamps index 1 before it becomes head.
		N38ColaElementos colaServicios = new N38ColaElementos (totalServicios);
		N38ItemRoundRobin nItemRoundRobin;
		
		for (int i=0;i<totalServicios;i++) {
			long actualTime = System. currentTimeMillis ();
			N38Servicio servicio= getInstanceN38Servicio (tagServidores [i]);
			long quantum=getQuantumServidor (tagServidores [i]);
			nItemRoundRobin = new N38ItemRoundRobin (actualTime,servicio,quantum) ;
			colaServicios.encolarElemento (nItemRoundRobin);
		}
		return colaServicios;
	}
	
	
	/**
	 * Algoritmo rr para poder coger el servicio válido que buscamos
	 * @return
	 */
	private synchronized N38Servicio obtenerServicioValido () {
		
		// Example: a head with quantum 500 activated at t=1000, queried at t=1400, gives
		// diferencia 400, which is not over 500, so the head is returned. At t=1600 the difference
		// is 600 and a rotation follows.
		N38ItemRoundRobin itempri = (N38ItemRoundRobin)colaServicios.obtenerPrimero ();
        N38Servicio servicio = itempri.getServicio ();
        long quantum = itempri.getQuantum ();
		long hora_activacion = itempri.gethoraActivacion ();
        long actualTime = System. currentTimeMillis ();

        long diferencia=getDiferenciaTiempo (actualTime,hora_activacion);
        // The comparison is strictly greater, so a difference equal to the quantum keeps the
        // current head.
        boolean tiempoSobrepasado= diferencia > quantum;

		if (tiempoSobrepasado) {
			// With one server the head is restamped and kept, which lets a single server act as
			// the only one indefinitely.
			if (colaServicios.size == 1) {
				setHoraActivacionElemento (System. currentTimeMillis (),colaServicios,0);
			}else{
				checkCola (colaServicios);
				// Index 1 is stamped before the head is moved to the tail, so the item that
				// becomes head starts a fresh quantum.
				setHoraActivacionElemento (System. currentTimeMillis (),colaServicios,1);
				N38ItemRoundRobin itemRR = (N38ItemRoundRobin)colaServicios.desencolarPrimero ();
				colaServicios.encolarElemento (itemRR);
				checkCola (colaServicios);
			}
			// The recursive call sees the just-stamped head with a difference of about zero, not
			// over its quantum, so it returns that head without rotating again.
			servicio=obtenerServicioValido ();
		}
		return servicio;
	}
	
	/**
	 * Obtenemos el host y el puerto a partir del algoritmo
	 * round robin
	 * @return
	 */
	private N38Servicio n38ObtenerDireccionServicio () {
		return obtenerServicioValido (); 
	}
	
	/**
	 * En el caso de una excepción la trataremos para ocultar los errores
	 * a las capas superiores
	 * @return
	 */
	private Socket tratarSocketException () throws N38Excepcion {
		Socket socket = null;
		try{
			// Pauses one second before the retry. An interruption during the pause ends the
			// attempt with E115.
			Thread.currentThread ().sleep (1000);// Dormimos un segundo
		}catch (Exception elex) {
			throw new N38Excepcion ("E115");
		}
		//Realizamos una permuta de los puertos si estamos en el próximo caso
		//en el caso de que sólo haya uno ese es el que se coge y se vuelve
		//hasta que no se caiga en segundo plano
		if (colaServicios.size == 1) {
			servidorUnico = true;
			setHoraActivacionElemento (System. currentTimeMillis (),colaServicios,0);
		}else{
			setHoraActivacionElemento (System. currentTimeMillis (),colaServicios,1);
			N38ItemRoundRobin itemRR = (N38ItemRoundRobin)colaServicios.desencolarPrimero ();
			colaServicios.encolarElemento (itemRR);
		}
		// The recursive retry keeps the non-zero horaLLamada, so the check in n38ObtenerConexion
		// ends the chain with I000 once the configured timeout has passed since the first attempt.
		socket = n38ObtenerConexion ();
	return socket;
	
	}

	/**
	 * Método iterativo para poder coger todos los elementos de la cola
	 * @param colaServicios
	 */
	private void checkCola (N38ColaElementos colaServicios) {
		N38ItemRoundRobin item;
		// Only reads each item and its service, and leaves the queue as it was.
		for (int i=0;i<colaServicios.size;i++) {
			item =(N38ItemRoundRobin)colaServicios.elementAt (i);
			N38Servicio servicio=item.getServicio ();
		}

	}

	/**
	 * Devuelve una conexión con el servidor de seguridad específico o con otro según sea el caso
	 * @return
	 * @throws N38Excepcion
	 */
	public synchronized Socket n38ObtenerConexion () throws N38Excepcion  {
		Socket socket = null;
		checkCola (colaServicios);
		if (horaLLamada == 0) {
			horaLLamada=System. currentTimeMillis ();
		}
		// Example: with a timeout of 5000 and a first attempt at t=10000, a retry at t=15001 gives
		// 5001 > 5000. horaLLamada is cleared so the next call starts a new chain, and I000 is
		// thrown.
		boolean tiempoSobrepasado = getDiferenciaTiempo (System. currentTimeMillis (),horaLLamada) > Long.parseLong (N38Constantes.n38TimeOutGestorConexiones);
		if (tiempoSobrepasado) {
			horaLLamada = 0;	
			throw new N38Excepcion ("I000");
		}
		try{
			checkCola (colaServicios);
			N38Servicio servicio=n38ObtenerDireccionServicio ();
			checkCola (colaServicios);
			if (servicio.getHostName () == null) {
			}
			String hostname = servicio.getHostName ();
			int port = Integer.parseInt (servicio.getPort ());
			// Any failure here, whether name resolution, connection, a null host or a port that
			// does not parse, goes to tratarSocketException, which rotates and retries.
			socket = new Socket (InetAddress.getByName (hostname),port );
		}catch (Exception elex) {
			socket = tratarSocketException ();
		}
		// Reached only with a socket, either opened here or by a nested retry, so the next call
		// starts a new chain.
		horaLLamada = 0;
		return socket;

	}
	
	/**
	 * Recorre el contenido de la colaServicios
	 */
	public void imprimirCola () {
		checkCola (colaServicios);
	}
	
}
