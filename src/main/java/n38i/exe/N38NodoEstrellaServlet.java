/*
 * Handles a redirect hop for one browser request: it requires the "n38id" session parameter and a
 * "n38UrlDispatcher" that appears in the servlet's comma-separated "n38UrlsDispatcher" init
 * parameter, then POSTs "tipoNodo=servlet" to that dispatcher through N38PostHttpUrlConnection,
 * with the session id sent as a cookie. The reply is read as one N38InformacionRedireccion, from
 * which generarCookies writes the cookies before the browser is sent to its return URL. Every
 * failure goes through dispathcError, which redirects with a code "11-<n>" and the node URL held
 * in n38UrlNodo. That field is filled lazily by the first request and shared by all later ones.
 */
package n38i.exe;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.Arrays;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
* Esta clase realiza la siguiente funcionalidad:
* <br>
* Al ser invocada con el parámetro "n38id" obtiene un objeto
* "N38InformacionRedireccion" mediante el objeto
* "N38PostHttpUrlConnection", apuntando al Dispatcher indicado en "n38UrlDispatcher",
* que ha de ser uno de los del parámetro "n38UrlsDispatcher" del servlet (separados por comas).
* <br>
* A partir de la información obtenida del "Dispatcher", componemos las "Cookies",
* redireccionándo la navegación a la página adecuada.
* <br>
*/
public class N38NodoEstrellaServlet extends HttpServlet {
    /**
     * Request URL of the first request served, sent as the "nodo" value in error redirects; it
     * stays null until that request arrives.
     */
    String n38UrlNodo=null;

    /**
     * Overload that also takes a request so the node URL can be read from a live request; service
     * calls it while n38UrlNodo is still null.
     */
    public void init(ServletConfig config, HttpServletRequest request) throws ServletException  {
         super.init(config);
         n38UrlNodo=request.getRequestURL().toString();
    }

  public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException

  {

      N38InformacionRedireccion n38InformacionRedireccion=null;

      N38PostHttpUrlConnection n38PostHttpUrlConnection=null;

      try

      {
          if(n38UrlNodo==null)init(getServletConfig(),request);

          // A request carrying any "ping" parameter returns with nothing written, which is the
          // probe N38PingURL.isAlive sends.
          if(request.getParameter("ping")!=null)return;

          String idSessionRequest=request.getParameter("n38id");

          // Without a session id there is nothing to forward, so the browser gets error "10", i.e.
          // n38idError=11-10.
          if(idSessionRequest== null )
          { dispathcError(request,response,"10");
              return;
          }

          String urlDispatcher=request.getParameter("n38UrlDispatcher");

          String urlsDispatcher=getInitParameter("n38UrlsDispatcher");

          if(urlsDispatcher==null||!Arrays.asList(urlsDispatcher.trim().split("\\s*,\\s*")).contains(urlDispatcher))
          { dispathcError(request,response,"11");
              return;
          }

      //Obtenemos un "N38PostHttpUrlConnection" con el "dispatcher"

      n38PostHttpUrlConnection=new N38PostHttpUrlConnection(urlDispatcher,idSessionRequest);

      if(n38PostHttpUrlConnection==null)
      {
          System.out.println("EN N38NodoEstrellaServlet.doGet () NO HA PODIDO OBTENER UNA N38PostHttpUrlConnection CON EL DISPATCHER");
          dispathcError(request,response,"11");
          return;
      }
      n38PostHttpUrlConnection.enviarString("tipoNodo=servlet");

      //Devuelto desde el "Dispatcher": un objeto "N38InformacionRedireccion", la única clase que se admite

      ObjectInputStream objectInputStream=new ObjectInputStream(n38PostHttpUrlConnection.getConexion().getInputStream());
      // The filter accepts N38InformacionRedireccion and rejects ("!*") every other class in the
      // stream, so it must be installed before anything is read.
      objectInputStream.setObjectInputFilter(ObjectInputFilter.Config.createFilter(N38InformacionRedireccion.class.getName()+";!*"));
      n38PostHttpUrlConnection.setObjectInputStream(objectInputStream);
      // recibirObjeto reads from the filtered stream set just above, because it only builds its
      // own ObjectInputStream when none has been set.
      n38InformacionRedireccion=(N38InformacionRedireccion) n38PostHttpUrlConnection.recibirObjeto();

      if(n38InformacionRedireccion==null)
      {
          // The connection is closed only if it is not already marked closed, and this happens
          // before the error redirect.
          if(!n38PostHttpUrlConnection.getConexionCerrada())n38PostHttpUrlConnection.cerrarConexionHttp();

          System.out.println("EN N38NodoEstrellaServlet.doGet () No ha podido obtener 'N38InformacionRedireccion' desde el dispatcher");

          dispathcError(request,response,"12");

          return;

      }

      if(!n38PostHttpUrlConnection.getConexionCerrada())n38PostHttpUrlConnection.cerrarConexionHttp();

      //Generamos las "cookies"

      generarCookies(n38InformacionRedireccion,response);

      //Redireccionamos a la página recibida

      response.sendRedirect(n38InformacionRedireccion.getUrlRetorno());

      }catch(Exception ex)
      {
          System.out.println("EXCEPCION EN - service - N38NodoEstrellaServlet - > " + ex.getMessage());

          ex.printStackTrace();

          //Cerramos la conexión con el "dispatcher" que haya quedado abierta

          try{if(n38PostHttpUrlConnection!=null&&!n38PostHttpUrlConnection.getConexionCerrada())n38PostHttpUrlConnection.cerrarConexionHttp();}catch(Exception exCierre){}

          // Any exception, including a class rejected by the filter or a failed cast, ends here
          // after the still-open connection is closed with close errors ignored, and the browser
          // gets error "12".
          dispathcError(request,response,"12");
      }
  }

  /**
   * Adds the n38UidSesion and n38DominioUid cookies, and n38Firma only when a signature is
   * present. Each has max age -1, so the browser drops it when it closes, and path "/". A domain
   * is set only when the dominio value starts with a dot, such as ".dominio.es"; otherwise each
   * cookie stays bound to this host.
   */
  private void generarCookies(N38InformacionRedireccion n38InformacionRedireccion, HttpServletResponse response) throws ServletException,IOException
  {
      Cookie cookie=null;

      try

      {

      cookie=new Cookie("n38UidSesion", n38InformacionRedireccion.getCookieSesionUid());

      cookie.setMaxAge(-1);

      cookie.setPath("/");

      if(n38InformacionRedireccion.getDominioCookies().startsWith("."))

      {

          cookie.setDomain(n38InformacionRedireccion.getDominioCookies());

      }

      response.addCookie(cookie);

      cookie=new Cookie("n38DominioUid",n38InformacionRedireccion.getCookieDominioUid());

      cookie.setMaxAge(-1);

      cookie.setPath("/");

      if(n38InformacionRedireccion.getDominioCookies().startsWith("."))

      {

          cookie.setDomain(n38InformacionRedireccion.getDominioCookies());

      }
      response.addCookie(cookie);

      if(n38InformacionRedireccion.getCookieFirma()!=null)
      {
          cookie=new Cookie("n38Firma",n38InformacionRedireccion.getCookieFirma());

      cookie.setMaxAge(-1);

      cookie.setPath("/");

      if(n38InformacionRedireccion.getDominioCookies().startsWith("."))

      {

          cookie.setDomain(n38InformacionRedireccion.getDominioCookies());

      }

      response.addCookie(cookie);
      }
      cookie=null;

      }catch(Exception ex)

      {
          // Errors are logged and swallowed, so cookies added before the failure are kept and
          // service still redirects.
          System.out.println("EXCEPCION EN - N38NodoEstrellaServlet.generarCookies () - > " + ex.getMessage());

          ex.printStackTrace();
      }
  }

  /**
   * Sends the browser back to the page that called it, or to N38ErrorRedirecciones.jsp if there is
   * no referer, adding the error code and this node's URL.
   */
  private void dispathcError(HttpServletRequest request,HttpServletResponse response,String errNum) throws ServletException,IOException
  {
      String ref=null;
      ref=request.getHeader("referer");

      if(ref==null)
      {
         System.out.println("N38NodoEstrellaServlet.dispathcError () No puede encontrar el Dispatcher que lo ha invocado");
         response.sendRedirect("N38ErrorRedirecciones.jsp?n38idError=11-"+errNum + "&" + "nodo=" + n38UrlNodo);

      }else
      {
          System.out.println("N38NodoEstrellaServlet.dispathcError () - referer -> " + ref);
          response.sendRedirect(ref + (ref.indexOf('?')<0 ? "?" : "&") + "n38idError=11-"+errNum + "&" + "nodo=" + n38UrlNodo);
      }
  }

}
