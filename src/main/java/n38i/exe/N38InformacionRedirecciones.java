/*
 * Reads an XML Document with XPath and builds an N38InformacionRedireccion for each redirection
 * URL it lists, keyed by the cookie domain at the same position. It also keeps those domains in
 * document order. The core URL is the base of the first login value plus
 * N38DispatcherEstrellaServlet. The last redirection is marked final and given the final URL as
 * its return URL. Callers then walk the chain with obtenerPrimeraRedireccion and
 * obtenerSiguienteRedireccion.
 */
package n38i.exe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.xpath.CachedXPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clase que contiene toda la información de las redirecciones on-line.
 *
 *
 */

final public class N38InformacionRedirecciones implements Serializable {

	/** Objeto que nos permitirá utilizar un caché XPath */
	private CachedXPathAPI xpathApiCacheado = new CachedXPathAPI ();

	/** HashMap con la información de cada redirección de la N38i. 
	    Es clave el dominio DNS. Al servlet retransmisión se le pasará el 
		dominio DNS y el servlet obtendrá por este hashMap la información necesaria para 
		poder realizar la redirección */
	private HashMap hashInfoRedirecciones = new LinkedHashMap ();

	/** urlFinal -> URL a donde hay que redirigir después de obtener la firma */
	private String  urlFinal = null;

	/** Url del núcleo de la estrella (N38DispatcherEstrellaServlet) */
	private String  urlNucleoEstrella = null;
	
	/** Almacena la lista de dominios DNS en orden de aparición */
	private ArrayList listaDominiosDNS = new ArrayList ();

	/** Constructor */
	public N38InformacionRedirecciones () {
	} // End N38InformacionRedirecciones
	
	/** Constructor */
	public N38InformacionRedirecciones (Document   documentoXML,
	                                    String     url) {
	    // A non-null url given here is kept. Only a null one makes parsing take the final URL from
	    // the n38urlfinal parameter.
	    setUrlFinal (url);
	    obtenerInfRedirecciones (documentoXML);
		documentoXML = null;
	} // End N38InformacionRedirecciones

	/** Dar valor a la urlFinal */
	private void setUrlFinal (String url) {
	    urlFinal = url;
	} // End setUrlFinal

	/** Construye la url del servlet N38DispatcherEstrellaServlet a partir de la base de la url */
	private void setUrlNucleoEstrella (String url) throws Exception {
	    urlNucleoEstrella = obtenerBaseUrlOrigen (url) + "N38DispatcherEstrellaServlet";
	} // End setUrlNucleoEstrella

	/** Obtener la urlFinal */
	public String getUrlFinal () {
	    return urlFinal;
	} // End getUrlFinal

	/** Obtener la urlNucleoEstrella */
	public String getUrlNucleoEstrella () {
	    return  urlNucleoEstrella;
	} // End getUrlNucleoEstrella

	/** Nos devuelve un HashMap con la información de las distintas redirecciones */
	public HashMap getInformacionRedirecciones () {
	    return hashInfoRedirecciones;
	} // End getInformacionRedirecciones

	/** Obtenemos la información de las redirecciones on-line */
	private void obtenerInfRedirecciones (Document documentoXML) {
	    NodeList listaNodos                       = null;
		Node firstChild                           = null;
	    N38InformacionRedireccion infRedireccion  = null;
	    String[] urlsRedireccion                  = null;
	    String   urlNucleoEstrella                = null;
	    String[] dominioCookie               = null;
	    String   dominioUid                       = null;
	    String   uidSesion                        = null;
	    String   valorHash                        = null;
	    String   comportamientoN38                = null;
	    
		try {

	        // Obtenemos las urls de redirección on-line
		    urlsRedireccion = obtenerParametrosDocument (documentoXML, 
	                                                                              "n38urlsredireccion", 
	                                                                              xpathApiCacheado);
			                                                                          
            // Obtenemos el login asociado a la redirección para construir la
			// urlNucleoEstrella de cada redirección.
		    
		    String[] login = obtenerParametrosDocument (documentoXML, "n38loginasociado", xpathApiCacheado);
		    // Only the first login value is used. If the parameter is absent the array is empty,
		    // and indexing [0] throws into the catch below before the map is filled, so the map
		    // stays empty and the navigation methods return null.
		    setUrlNucleoEstrella (login [0]);
		    // Obtenemos la urlNucleoEstrella ya construida
		    urlNucleoEstrella = getUrlNucleoEstrella ();
		    
		    // Obtenemos el dominio al que va la cookie de sesión de la redirección
		    dominioCookie = obtenerParametrosDocument (documentoXML, "n38dominioscookies", xpathApiCacheado);

		    // Obtenemos el dominio al que va pegada la cookie uid
		    dominioUid = obtenerParametrosDocument (documentoXML, "n38dominiouid", xpathApiCacheado) [0];

			// Obtenemos el uid de sesión
            uidSesion = obtenerParametrosDocument (documentoXML, "n38uidsesion", xpathApiCacheado) [0];

		    // Obtenemos el comportamiento de la firma de petición
		    comportamientoN38 = obtenerParametrosDocument (documentoXML, 
		                                                                "n38comportamientofirma", 
		                                                                xpathApiCacheado) [0];
		    
		    // The hash is read only when the behaviour value is true in any letter case; otherwise
		    // valorHash stays null for every redirection.
		    if (comportamientoN38 != null) {
		        if ("true".equalsIgnoreCase (comportamientoN38) ) {
		           // Obtenemos el valor Hash para la firma de petición 
	                valorHash = obtenerParametrosDocument (documentoXML, 
		                                                                  "n38valorhash", 
		                                                                  xpathApiCacheado) [0];
	            } // End if ("true".equalsIgnoreCase (comportamientoN38) )
		    } // End if (comportamientoN38 != null)
		    
			// Si la urlFinal es nula la obtenemos del documento
			if (getUrlFinal () == null) {
			    setUrlFinal ( (obtenerParametrosDocument (documentoXML, 
	                                                                    "n38urlfinal", 
	                                                                    xpathApiCacheado) ) [0]);
	        } // End if (getUrlFinal () == null)

	        // URLs and cookie domains are paired by position, so there must be at least as many
	        // domain values as URLs. A shorter domain list throws inside the loop and leaves the
	        // map and list holding only the pairs built so far.
	        hashInfoRedirecciones = new LinkedHashMap (urlsRedireccion.length);
	        listaDominiosDNS      = new ArrayList (urlsRedireccion.length);
	        if (urlsRedireccion.length > 0) {
	            // Recorremos las distintas redirecciones
	            for (int i = 0; i < urlsRedireccion.length; i++) {
	                infRedireccion  = new N38InformacionRedireccion 
		                                                            (urlsRedireccion [i], 
		                                                             urlNucleoEstrella, 
		                                                             dominioCookie [i], 
		                                                             dominioUid, 
		                                                             uidSesion, 
		                                                             valorHash);
		            // Comprobamos si estamos sobre la última redirección -> para indicar
		            // Las variables urlFinal y esUrlFinal son los que controlarán el fin
		            // de las redirecciones
	                if (i == urlsRedireccion.length - 1) {
	                    infRedireccion.setEsUrlFinal (true);
		                infRedireccion.setUrlRetorno (getUrlFinal () );
	                } // End if (i == urlsRedireccion.length - 1)
	                listaDominiosDNS.add (dominioCookie [i]);
	                // Domains are the map keys, so a repeated domain keeps only its later
	                // redirection in the map while the list holds the domain twice.
	                hashInfoRedirecciones.put (dominioCookie [i], infRedireccion);
	                infRedireccion = null;
	            } // End for (int i = 0; i < urlsRedireccion.length; i++)
	        } else {
	            // No hay redirecciones que manejar
	            System.out.println ("########## No hay redirecciones ##########");
	        } // End if (urlsRedireccion.length > 0)
	    } catch (Exception excep) {
	        System.out.println ("\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7 EXCEPCION EN N38InformacionRedirecciones.obtenerInfRedirecciones () \u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
	        excep.printStackTrace ();
	    } // End try
	    // Liberamos espacio
	    listaNodos                        = null;
		firstChild                        = null;
	    infRedireccion                    = null;
	    urlsRedireccion                   = null;
	    urlNucleoEstrella                 = null;
	    dominioCookie                     = null;
	    dominioUid                        = null;
	    uidSesion                         = null;
		valorHash                         = null;
	} // End obtenerInfRedirecciones

	/** Obtiene los valores de un parámetro de un elemento pasado a través de un Document */
	private String[] obtenerParametrosDocument (Document document,
	                                            String   idParametro,
	                                            CachedXPathAPI xpathApiCacheado) throws Exception {
		NodeList    nodeListValor = null;
		String[]    sValores      = null;
		Node        nodeValor     = null;
		// Example: idParametro n38urlfinal gives
		// /n38/elementos/elemento/parametro[@id="n38urlfinal"]/valor, and each match, in document
		// order, fills one array slot. No match gives an empty array.
		String      sexpresion    = "/n38/elementos/elemento/parametro[@id=\"" 
		                            + idParametro 
									+ "\"]/valor";
		try {                            
		    nodeListValor = xpathApiCacheado.selectNodeList (document, sexpresion);
			int x = 0;
			sValores = new String [nodeListValor.getLength () ];
			while (x < nodeListValor.getLength () ) {
			    // A valor with no children yields null in its slot. Otherwise the first child's
			    // node value is taken, which for a text node is its text.
			    if ( (nodeListValor.item (x) ).hasChildNodes () ) { 
				    nodeValor = (nodeListValor.item (x) ).getFirstChild ();
				    sValores [x++] = nodeValor.getNodeValue ();
					nodeValor = null;
				} else {
				    sValores [x++] = null;
				} // End if ( (nodeListValor.item (x) ).hasChildNodes () )
			} // End while (x < nodeListValor.getLength () )
		} catch (Exception ex) {
		    System.out.println ("\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7 EXCEPCION EN N38InformacionRedirecciones.obtenerParametrosDocument () \u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
		    ex.printStackTrace ();
			// The exception thrown keeps only the message and the parameter id, not the original
			// cause.
			throw new Exception (ex.getMessage () + " -> al tratar parámetro -> " 
			                          + idParametro);
		} // End try
		nodeListValor = null;
		nodeValor     = null;
		return sValores;
	} // End obtenerParametrosDocument

	
	/** Obtenemos la base de la url del servidor origen.
	@param url - URL a obtener su base
	@return String
	*/
	public String obtenerBaseUrlOrigen (String url) throws Exception {
	// La base es la url hasta la última '/' incluida
		return url.substring (0, url.lastIndexOf ("/") + 1);
	} // End obtenerBaseUrlOrigen

	/** Obtenemos el objeto N38InformacionRedireccion que nos dice que dominio DNS
	    hay que tratar primero */
	public N38InformacionRedireccion obtenerPrimeraRedireccion () {
	    N38InformacionRedireccion infRedireccion = null;
		HashMap hashInfRedirecciones             = getInformacionRedirecciones ();
		String dominio                           = null;
		Set    claves                            = null;
		
		// The map keeps its domains in document order, so the entry returned is the first non-null
		// one in the document, as obtenerSiguienteRedireccion with null returns.
		claves = hashInfRedirecciones.keySet ();
		Iterator it = claves.iterator ();
		// Mientras que haya algún elemento e infRedireccion sea nulo
		while (it.hasNext () ) {
		    dominio = (String)it.next ();
		    infRedireccion = (N38InformacionRedireccion)hashInfRedirecciones.get (dominio);
		    if (infRedireccion != null) {
		        break;
		    } else {
		        System.out.println ("NO Ha obtenido n38InformacionRedireccion");
			} // End if (infRedireccion != null)
		} // End while (it.hasNext () )
		
		if (infRedireccion == null) {
		    System.out.println ("NO Ha obtenido n38InformacionRedireccion");
		} // End if (infRedireccion == null)
		return infRedireccion;
	} // End obtenerPrimeraRedireccion

	/** Obtiene el objeto N38InformacionRedireccion que nos dice que dominio DNS hay que tratar 
	    a continuación */
	public N38InformacionRedireccion obtenerSiguienteRedireccion (String anteriorDominioDNS) {
	    N38InformacionRedireccion infRedireccion = null;
	    HashMap hashInfRedirecciones             = getInformacionRedirecciones ();
		try {
	        // Null starts at the first domain in document order. Otherwise the domain after the
	        // given one in listaDominiosDNS is used. For the last domain, index+1 is past the end,
	        // the IndexOutOfBoundsException is caught and null marks the end of the chain. An
	        // unknown domain gives indexOf -1, so index 0 and the first redirection are returned.
	        if (anteriorDominioDNS == null) {
		        return (N38InformacionRedireccion)hashInfRedirecciones.get ( 
														(String)listaDominiosDNS.get (0) );
		    } else {
		        System.out.println ("anteriorDominioDNS -> " + anteriorDominioDNS);
			    infRedireccion = (N38InformacionRedireccion)hashInfRedirecciones.get ( 
						 (String)listaDominiosDNS.get (listaDominiosDNS.indexOf (anteriorDominioDNS)+1) );
		    } // End if (anteriorDominioDNS == null)
		} catch (IndexOutOfBoundsException e) {
		} // End try 
		return infRedireccion;
	} // End obtenerSiguienteRedireccion
	
} // End N38InformacionRedirecciones
