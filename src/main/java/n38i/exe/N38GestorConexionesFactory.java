/*
 * Creates a single factory on first use and keeps a table from server tag to N38GestorConexiones.
 * Every caller asking for the same tag therefore gets the same manager and shares its round-robin
 * queue. getInstanceGestorConexiones first fills the table through setEntradaHash when the tag is
 * new, then reads the entry back.
 */
package n38i.exe;

import java.util.Hashtable;

/**
 * Clase que obtiene las instancias de los gestores de conexiones disponibles
 *
 */
public class N38GestorConexionesFactory {
	
	private static N38GestorConexionesFactory instancia;
	private static Hashtable listaGestores;
	
	/**
	 * The table is static but created in the private constructor, so it exists only after
	 * newInstance has built the singleton.
	 */
	private N38GestorConexionesFactory () {
		//La tabla de gestores es compartida por todos
		listaGestores = new Hashtable ();
	}
	
	/**
	 * Devuelve la instancia activa del singleton -> Si no la hay la crea y la devuelve
	 * @return
	 */
	public static N38GestorConexionesFactory newInstance () {
		if (instancia == null) {
			instancia = new N38GestorConexionesFactory ();
			return instancia;
		}else
			return instancia;
	}
	
	/**
	 * Introduce una entrada en la tabla de la GestorConexiones de dicho servidor de seguridad
	 * teniendo como clave el origen del servidor (servidor)
	 * @param servidor
	 * @throws N38Excepcion
	 * @throws Exception
	 */
	private void setEntradaHash (String servidor) throws N38Excepcion,Exception {
		try {
			if (!listaGestores.containsKey (servidor)) {
				//inicializamos la tabla
				N38GestorConexiones gestor_tem = new N38GestorConexiones (servidor);
				// The temporary manager is used only to call newInstance, and the manager stored
				// is the one newInstance returns. A tag missing from the constants throws before
				// anything is stored, so a later request tries again.
				listaGestores.put (servidor,gestor_tem.newInstance (servidor));
			}
		}catch (N38Excepcion exg) {
			throw exg;
		}catch (Exception elex) {
			elex.printStackTrace ();
			throw elex;
		}
	}
	
	/**
	 * Obtiene una Instancia del servidorSeguridad pedido -> Si no está inicializado primero lo 
	 * inicializa lo guarda en la tabla y lo devuelve
	 * @param servidor
	 * @return
	 * @throws N38Excepcion
	 * @throws Exception
	 */
	public N38GestorConexiones getInstanceGestorConexiones (String servidor) throws N38Excepcion,Exception {
		
		//Rellenamos la tabla de las entradas correspondientes si fuera el caso
		setEntradaHash (servidor);
		
		//Obtenemos la referencia para operar con ella
		N38GestorConexiones gen = (N38GestorConexiones)listaGestores.get (servidor);
		gen.imprimirCola ();
		return gen;
	}
	
}
