/*
 * Servlet that turns session data sent as request parameters into session cookies and then hands
 * off to N38Redireccion for the redirect. service first consumes a one-shot comienzoRedireccion
 * flag from an existing session. It then collects the n38 parameters, the URL list and the cookie
 * domain list, and calls the two- or three-cookie overload of n38GenerarCookies depending on
 * whether a signature was sent. The cookie array, URLs, domains and n38InicioLogin then go to
 * n38Redireccionar. Any exception replaces the page with a fixed HTML error message.
 */
package n38i.exe;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *
 * Clase que recibe la llamada del cliente, 
 * genera las cookies, debe enviar la informacion de la sesion
 * y realiza la redireccion.
 *
 */

public class N38GeneradorRedireccionServlet extends HttpServlet {
    
    /**
     * Delegating to HttpServlet.init stores the config so getServletConfig keeps working.
     */
    public void init(ServletConfig config) throws ServletException{
        super.init(config);
    }
    

    /**
     * 
     * Procesa la petición: genera las cookies de sesión y realiza la redirección.
     */
    
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
            
            // Each string defaults to "" so later equals, startsWith and concatenation calls never
            // meet null when a parameter is absent.
            String cookiesRecibidas="";
        	String arrayURLsAux="";
        	String arrayDominiosCookies="";
        	String n38UidSesion="";
            String n38Firma = "";
            String n38DominioUid="";
            String n38InicioLogin = "";
            String n38DominioCookies= "";
            
            Cookie[] cookies=null;
            
            String[] arrayURLs = null;
            String[] dominiosCookies=null;
            
            HttpSession session=null;
            PrintWriter out=null;
            N38Redireccion n38Redireccion=new N38Redireccion();

            try{
                if (request.getProtocol().equals("HTTP/1.0")) {response.setHeader("Pragma","no-cache");
                 }
                else if (request.getProtocol().equals("HTTP/1.1")) {response.setHeader("Cache-Control","no-cache");}
                response.setDateHeader ("Expires", -1) ; 
                System.out.println(" ");
                System.out.println("--------------N38GeneradorRedireccionServlet-----------------------");
                System.out.println(" ");
           		boolean inicioGeneradorRedireccion=false;
                // getSession(false) never creates a session. The flag counts as set only if a
                // session exists and its attribute equals TRUE ignoring case.
                session = request.getSession(false);
                if (session!=null){
                    if (session.getAttribute("comienzoRedireccion")!=null){
                    	inicioGeneradorRedireccion= ((String) session.getAttribute("comienzoRedireccion")).equalsIgnoreCase("TRUE");
                    }
                }
                if (inicioGeneradorRedireccion){
                    // Storing FALSE consumes the flag, so a later request on the same session
                    // reads it as unset.
                    session.setAttribute("comienzoRedireccion","FALSE");
                }
                out= new PrintWriter(response.getOutputStream());
                response.setContentType("text/html");
                Enumeration parametros=request.getParameterNames();
                String name="";
                
                // Each parameter name is visited once. For the four session parameters only the
                // first value is taken, through getParameter.
                while(parametros.hasMoreElements()){
                    
                	name=(String)parametros.nextElement();
                    
                    if(name.equals("n38UidSesion") || name.equals("n38DominioUid")|| name.equals("n38Firma") || name.equals("n38InicioLogin")){
                        if(name.equals("n38UidSesion")){
                        	n38UidSesion=request.getParameter(name);
                        }
                        if(name.equals("n38DominioUid")){
                        	n38DominioUid=request.getParameter(name);
                        }
						if(name.equals("n38Firma")){
                        	n38Firma=request.getParameter(name);
                        }
						if(name.equals("n38InicioLogin")){
							n38InicioLogin=request.getParameter(name);
                        }
                        // Builds a query string with "?" before the first pair and "&" before
                        // later ones. For example, n38UidSesion=a followed by n38Firma=b gives
                        // "?n38UidSesion=a&n38Firma=b".
                        cookiesRecibidas=cookiesRecibidas+((cookiesRecibidas.length()>=1)?"&":"?")+name+"="+request.getParameter(name);
                    }else{
                        if(name.equals("URL")){
                    		System.out.println("Hay URLS recibidas como parámetros en N38GeneradorRedireccionServlet y se van a asignar a arrayURLs");
                        	// Every URL value is kept for the redirect. arrayURLsAux only feeds
                        	// the logs: values x and y give "&URL=x&URL=y".
                        	arrayURLs=request.getParameterValues(name);
                        	for(int g=0;g<arrayURLs.length;g++){
                        		arrayURLsAux=arrayURLsAux+"&"+name+"="+arrayURLs[g];
                        	}
                        }
                        else{
                             if(name.equals("n38DominioCookies"))
                            {
                                 // Only the first n38DominioCookies value becomes the cookie
                                 // domain, though all values are still forwarded to
                                 // n38Redireccionar. Parameters with any other name are ignored.
                                 dominiosCookies=request.getParameterValues("n38DominioCookies");
                                 n38DominioCookies = dominiosCookies[0];
                                 for(int g=0;g<dominiosCookies.length;g++){
                             		arrayDominiosCookies=arrayDominiosCookies+"&"+name+"="+dominiosCookies[g];
                             	}
                             }
                        }
                            
                    }   
                }
                     System.out.println(" ");
                     System.out.println("En N38GeneradorRedireccionServlet, String de Cookies e InicioLogin : cookiesPrueba : ");
                     System.out.println("[oculto]");
                     System.out.println("En N38GeneradorRedireccionServlet, String de URLs Recibidas : ");
                     System.out.println(arrayURLsAux);
                     System.out.println(" ");
                     System.out.println("En N38GeneradorRedireccionServlet, String de Dominios Cookies Recibidos : ");
                     System.out.println(arrayDominiosCookies);
                     System.out.println(" ");
                     System.out.println("En N38GeneradorRedireccionServlet, Dominio Cookies que se pasa Generador Cookies: ");
                     
                     if (dominiosCookies!=null){
                         if(dominiosCookies.length>=0){
                        	 System.out.println(dominiosCookies[0]);
                         }
                     }
                     
                     System.out.println(" ");
                    // A non-empty n38Firma is URL-encoded as UTF-8 and sent as a third cookie, for
                    // example "a b/c" becomes "a+b%2Fc". Without it only the session id and domain
                    // cookies are set.
                    if(!n38Firma.equals(""))
            		{
                    	cookies=this.n38GenerarCookies(n38UidSesion, n38DominioUid, URLEncoder.encode(n38Firma,"UTF8"),n38DominioCookies,response);
            		}
                    else
                    {
                    	cookies=this.n38GenerarCookies(n38UidSesion,n38DominioUid,n38DominioCookies,response);
                    }
                      
                      if(arrayURLs==null){
                    	  System.out.println("Se va a llamar a llamar a Redireccionar y el Array de URLS es NULO");
                      }
                      else
                      {
                    	  System.out.println("Se va a llamar a llamar a Redireccionar y el Array de URLS NO es NULO");
                      }
                      
                      // n38GenerarCookies has already added the cookies to the response before
                      // this call; the same array is passed along with the full URL and domain
                      // arrays, either of which may be null when not sent.
                      n38Redireccion.n38Redireccionar(response, request,cookies,arrayURLs,dominiosCookies,n38InicioLogin);
                      System.out.println("Cookies Recibidas => [oculto]");
                      System.out.println("URL´s Restantes => "+arrayURLsAux);
            
            }catch(Exception e){
                      // Any exception from parameter handling, cookie creation or the redirect
                      // ends here, and the response becomes the generic HTML error page.
                      System.out.println(" DENTRO DEL CATCH (Método GET) en N38GeneradorRedireccionServlet -> se ha producido una excepción");
                      System.out.println(" Antes de ejecutar -> this.mostrarErrorGenerico");
                      mostrarErrorGenerico(response);
        }
    }

    /**
     * 
     * Devuelve una cadena con
     * la información del servlet.
     * @return La cadena que contiene la información del servlet
     *
     */
    public String getServletInfo() {
        return "N38GeneradorRedireccionServlet Information";
    }
    
    /**
     * Writes a fixed HTML page straight to the response output stream and closes the writer, which
     * ends the body. Nothing from the exception is included.
     */
    private void mostrarErrorGenerico(HttpServletResponse response) throws IOException {
        response.setContentType("text/html");
        PrintWriter out = new PrintWriter(response.getOutputStream());
        out.println("<html>");
        out.println("<head><title></title></head>");
        out.println("<body>");
        out.println("<center><h4>   </h4></center>");
        out.println("<center><h4>   </h4></center>");
        out.println("<center><h4>   </h4></center>");
        out.println("<center><h2>SE HA PRODUCIDO UN ERROR EN EL PROCESO DE VALIDACION</h2></center>");
        out.println("<center><h4>   </h4></center>");
        out.println("<center><h4>   </h4></center>");

        out.println("<h4>       - Comprueba si tienes acceso al recurso que era tu objetivo</h4>");
        out.println("<h4>       - Si eres nuevamente redireccionado a la ventana de Login :   </h4>");
        out.println("<h4>            -  Espera unos minutos y luego presiona los links de validación</h4>");
        out.println("<h4>               situados en la ventana \"Información de Sesión.\"</h4>");
        out.println("<center><h4>   </h4></center>");
        out.println("<h4>            -  Si el error persiste, ponte en contacto con el Administrador del Sistema de Seguridad</h4>");
        out.println("</body></html>");
        out.close();
    }
    
    /**
     * Creates two cookies, n38UidSesion and n38DominioUid, and adds them to the response. Each
     * lasts only for the browser session (max age -1) and uses path "/". A domain is set only when
     * arrayDominiosCookies starts with a dot: ".example.org" is applied, while "example.org" or ""
     * leaves it unset. arrayDominiosCookies must not be null, since startsWith would throw.
     */
    public Cookie[] n38GenerarCookies(String n38UidSesion,String n38DominioUid,String arrayDominiosCookies,HttpServletResponse response){
        
        System.out.println(" ");
        System.out.println("                   En Generar Cookies Antes de Generarlas ");
        System.out.println(" ");
        System.out.println("(EL DE LA SESION) en el FOR -> [oculto]");
        System.out.println(" ");
        System.out.println(" ");
        System.out.println("(EL DE dominioUid) en el FOR  -> "+n38DominioUid);
        System.out.println(" ");
        
        Cookie cookiesSesion[] = new Cookie [2];
        cookiesSesion[0]=new Cookie ("n38UidSesion", n38UidSesion);
        cookiesSesion[1]=new Cookie ("n38DominioUid", n38DominioUid);
        
        for (int i=0;i<cookiesSesion.length;i++){
            cookiesSesion[i].setMaxAge(-1);
            cookiesSesion[i].setPath("/");                // Cualquier path
            if(arrayDominiosCookies.startsWith("."))
            {
	             cookiesSesion[i].setDomain(arrayDominiosCookies);
            }
            System.out.println(" ");
            System.out.println("DOMINIO DNS QUE SE ESTABLECE      -> "+arrayDominiosCookies);
            response.addCookie(cookiesSesion[i]);
            System.out.println("DOMINIO DNS RECOGIDO DE LA COOKIE -> "+cookiesSesion[i].getDomain());
            System.out.println(" ");
        }
        
        System.out.println(" ");
        System.out.println("                    En Generar Cookies Despues de Aplicarle Atributos");
        System.out.println(" ");
        System.out.println("cookiesSesion[0] (EL DE LA SESION) en el FOR -> [oculto]");
        System.out.println(" ");
        System.out.println(" ");
        System.out.println("cookiesSesion[1] (EL DE dominioUid) en el FOR -> "+cookiesSesion[1].getValue());
        System.out.println(" ");
        System.out.println("Antes de Return al salir de GenerarCookies, DominioCookies -> "+arrayDominiosCookies);
        
        return cookiesSesion;
    }
    
    /**
     * Same as the two-cookie overload, plus an n38Firma cookie with the same age, path and domain
     * rules. service passes the signature already URL-encoded, so it is stored as given.
     */
    public Cookie[] n38GenerarCookies(String n38UidSesion,String n38DominioUid,String n38Firma,String arrayDominiosCookies,HttpServletResponse response){
        
        Cookie cookiesSesion[] = new Cookie [3];
        
        System.out.println(" ");
        System.out.println("                   En Generar Cookies Antes de Generarlas ");
        System.out.println(" ");
        System.out.println("(EL DE LA SESION) en el FOR -> [oculto]");
        System.out.println(" ");
        System.out.println(" ");
        System.out.println("(EL DE dominioUid) en el FOR  -> "+n38DominioUid);
        System.out.println(" ");
        System.out.println(" ");
        System.out.println("(EL DE LA FIRMA) en el FOR -> [oculto]");
        System.out.println(" ");
        System.out.println(" ");
        
        cookiesSesion[0]=new Cookie ("n38UidSesion", n38UidSesion);
        cookiesSesion[1]=new Cookie ("n38DominioUid", n38DominioUid);
        cookiesSesion[2]=new Cookie ("n38Firma", n38Firma);
        
        for (int i=0;i<cookiesSesion.length;i++){
            cookiesSesion[i].setMaxAge(-1);
            cookiesSesion[i].setPath("/");                // Cualquier path
            if(arrayDominiosCookies.startsWith("."))
            {
	             cookiesSesion[i].setDomain(arrayDominiosCookies);
            }
            	System.out.println(" ");
            	System.out.println("DOMINIO DNS QUE SE ESTABLECE      -> "+arrayDominiosCookies);
            	response.addCookie(cookiesSesion[i]);
            	System.out.println("DOMINIO DNS RECOGIDO DE LA COOKIE -> "+cookiesSesion[i].getDomain());
            	System.out.println(" ");
        }
        
        System.out.println(" ");
             System.out.println("                    En Generar Cookies Despues de Aplicarle Atributos");
             System.out.println(" ");
             System.out.println("cookiesSesion[0] (EL DE LA SESION) en el FOR -> [oculto]");
             System.out.println(" ");
             System.out.println(" ");
             System.out.println("cookiesSesion[1] (EL DE dominioUid) en el FOR -> "+cookiesSesion[1].getValue());
             System.out.println(" ");
             System.out.println(" ");
             System.out.println("cookiesSesion[2] (EL DE LA FIRMA) en el FOR -> [oculto]");
             System.out.println(" ");
             System.out.println(" ");
        return cookiesSesion;
    }
    
    
}
