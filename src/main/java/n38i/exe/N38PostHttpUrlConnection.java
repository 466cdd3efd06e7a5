/*
 * Wraps one HttpURLConnection set up for POST to a stored URL and caches the streams opened on it,
 * so repeated sends or reads on the same object reuse one output and one input stream. The URL
 * constructors create the connection, optionally with a session cookie. enviarObjeto and
 * enviarArrayBytes write the body and then read the response code, which completes the request;
 * recibirObjeto or recibirTexto then read the reply. The public setters let a caller inject its
 * own stream before reading, as N38NodoEstrellaServlet does with a filtered ObjectInputStream.
 * cerrarConexionHttp closes whatever was opened and sets the flag returned by getConexionCerrada.
 */
package n38i.exe;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
*<p> <b> n38i.exe.N38PostHttpUrlConnection </b>
* <br> Utilizada para realizar y gestionar conexiones "http" con otras aplicaciones o
* servicios. Dispone de métodos para enviar y recibir objetos de forma transparente.
* <br>
*/
public final class N38PostHttpUrlConnection
{
    /**
    * Utilizadas para el manejo subyacente
    */
    private String url=null;
    /**
     * Built by crearConexionHttp. The no-argument constructor leaves it null, so setConexion must
     * be called before any send or receive method.
     */
    private HttpURLConnection conexion=null;
    private OutputStream output=null;
    /**
     * Created on the first enviarObjeto call. ObjectOutputStream writes its stream header when
     * constructed, so reusing it keeps one header for every object sent.
     */
    private ObjectOutputStream objectOutputStream=null;
    private InputStream input=null;
    private ObjectInputStream objectInputStream=null;
    /**
     * Becomes true only after cerrarConexionHttp has closed everything without an exception.
     */
    private boolean conexionCerrada=false;

    /**
    * Constructor vacio
    */
    public N38PostHttpUrlConnection()
    {}
    /**
    * Constructor que carga la conexion con la aplicación a partir de la (url) que apunta a ella
    */
    public N38PostHttpUrlConnection(String url) throws Exception
    {
        setUrl(url);
        crearConexionHttp();
    }
    /**
     * Same as the one-argument constructor, but the given id also travels as a WebLogicSession
     * cookie.
     */
    public N38PostHttpUrlConnection(String url,String idSessionProcedencia) throws Exception
    {
        setUrl(url);
         crearConexionHttp(idSessionProcedencia);
    }
    /**
    * Setters'
    */
  public void setUrl(String url)
    {
        this.url=url;
    }
      public void setConexion(HttpURLConnection conexion)
    {
        this.conexion=conexion;
    }
  public void setOutputStream(OutputStream output)
    {
        this.output=output;
    }
  public void setObjectOutputStream(ObjectOutputStream objectOutputStream)
    {
        this.objectOutputStream=objectOutputStream;
    }
  public void setInputStream(InputStream input)
    {
        this.input=input;
    }
  public void setObjectInputStream(ObjectInputStream objectInputStream)
    {
        this.objectInputStream=objectInputStream;
    }
  private void setConexionCerrada(boolean blnState)
    {
        conexionCerrada=blnState;
    }
    /**
    * Getters
    */
    public String getUrl()
    {
        return(url);
    }
  public HttpURLConnection getConexion()
    {
        return(conexion);
    }
  public OutputStream getOutputStream()
    {
        return(output);
    }
  public ObjectOutputStream getObjectOutputStream()
    {
        return(objectOutputStream);
    }
  public InputStream getInputStream()
    {
        return(input);
    }
  public ObjectInputStream getObjectInputStream()
    {
        return(objectInputStream);
    }
  public boolean getConexionCerrada()
    {
        return(conexionCerrada);
    }
  /**
   * openConnection only prepares the request and nothing is sent until a stream or the response
   * code is requested, so these settings must come first. Because redirects are not followed, a
   * 3xx reply shows up as its own response code rather than being chased.
   */
  private void crearConexionHttp() throws Exception
    {
        URL                 urlAux=null;
        HttpURLConnection   conexionAux=null;

        urlAux=new URL(getUrl());
        conexionAux=(HttpURLConnection) urlAux.openConnection();
        conexionAux.setRequestMethod("POST");
        conexionAux.setDoOutput(true);
        conexionAux.setDoInput(true);
        conexionAux.setUseCaches(false);
        conexionAux.setAllowUserInteraction(true);
        conexionAux.setInstanceFollowRedirects(false);
        setConexion(conexionAux);

        urlAux=null;
        conexionAux=null;
    }
      private void crearConexionHttp(String idSessionProcedencia) throws Exception
    {
        URL                 urlAux=null;
        HttpURLConnection   conexionAux=null;

        urlAux=new URL(getUrl());
        conexionAux=(HttpURLConnection) urlAux.openConnection();
        conexionAux.setRequestMethod("POST");
        conexionAux.setDoOutput(true);
        conexionAux.setDoInput(true);
        conexionAux.setUseCaches(false);
        conexionAux.setAllowUserInteraction(true);
        conexionAux.setInstanceFollowRedirects(false);
        // For example, the id "abc" produces the request header "Cookie: WebLogicSession=abc".
        conexionAux.setRequestProperty("Cookie","WebLogicSession=" + idSessionProcedencia);
        setConexion(conexionAux);

        urlAux=null;
        conexionAux=null;
    }
      /**
      * Métodos utilizados para enviar la informacion al servicio al que apunta "url"
      */
  public boolean enviarObjeto(Object objeto) throws Exception
    {
        boolean blnRetorno=false;

        try
        {
            // The streams are opened lazily and kept, so a second call writes onto the same body
            // instead of opening a new one.
            if(getOutputStream()==null)
                setOutputStream(getConexion().getOutputStream());

            if(getObjectOutputStream()==null)
                setObjectOutputStream(new ObjectOutputStream(getOutputStream()));

            getObjectOutputStream().writeObject(objeto);
            getObjectOutputStream().flush();

            // Asking for the response code finishes the POST. Only 200 returns true, any other
            // code returns false, and I/O errors propagate to the caller.
            if(getConexion().getResponseCode()==HttpURLConnection.HTTP_OK)
                blnRetorno=true;
         }catch(Exception ex)
         {
            throw ex;
         }
         return(blnRetorno);
    }
  private boolean enviarArrayBytes(byte[] arrBytes) throws Exception
    {
        boolean blnRetorno=false;

        try
        {
            // These headers are set before the output stream is opened, because HttpURLConnection
            // refuses new request properties once it is connected.
            getConexion().setRequestProperty("Content-type","application/x-www-form-urlencoded");
            // The length counts bytes, not characters. For example, "tipoNodo=servlet" is 16
            // bytes, so the header is "16".
            getConexion().setRequestProperty("Content-length",Integer.toString(arrBytes.length));

            if(getOutputStream()==null)
                setOutputStream(getConexion().getOutputStream());

            getOutputStream().write(arrBytes);
            arrBytes=null;

            if(getConexion().getResponseCode()==HttpURLConnection.HTTP_OK)
                blnRetorno=true;

        }catch(Exception ex)
        {
            throw ex;
        }
        return(blnRetorno);
    }
  public boolean enviarHashMapParametros(HashMap hshParametros) throws Exception
    {
        N38CodificadorHashParametros n38CodificadorHashParametros=null;

        boolean blnRetorno=false;

        try
        {
            // The map is encoded first. The caller's map is then emptied, so it cannot be reused
            // after this call.
            n38CodificadorHashParametros=new N38CodificadorHashParametros(hshParametros);
            hshParametros.clear();
            hshParametros=null;

            blnRetorno=enviarArrayBytes(n38CodificadorHashParametros.obtenerParametrosCodificados());


        }catch(Exception ex)
        {
            throw ex;
        }
        return(blnRetorno);
    }
  public boolean enviarString(String strInformacion) throws Exception
    {
        boolean blnRetorno=false;

        try
        {
            // getBytes uses the platform default charset, so a non-ASCII character may take
            // several bytes, and the Content-length follows that byte count.
            blnRetorno=enviarArrayBytes(strInformacion.getBytes());

        }catch(Exception ex)
        {
            throw ex;
        }
        return(blnRetorno);
    }

      /**
      * Método utilizado para la recepción del objeto procedente de la invocación anterior
      */
  public Object recibirObjeto() throws Exception{

        Object objRetorno=null;

        try
        {
            if(getInputStream()==null)
                setInputStream(getConexion().getInputStream());

            if(getObjectInputStream()==null)
                setObjectInputStream(new ObjectInputStream(getInputStream()));

            // Each call returns the next object in the stream. Successive calls on one object
            // share the same cached ObjectInputStream.
            objRetorno=getObjectInputStream().readObject();

        }catch(Exception ex)
        {
            throw ex;
        }
        return(objRetorno);

    }
  public String recibirTexto() throws Exception{

        String          strRetorno=null;
        BufferedReader  reader=null;
        StringBuffer    buffer=null;

        try
        {
                

            if(getInputStream()==null)
                setInputStream(getConexion().getInputStream());

            // Lines are appended without their separators, so a body "a\nb" returns "ab", and an
            // empty body returns "".
            reader=new BufferedReader(new InputStreamReader(getInputStream()));
            buffer=new StringBuffer();
            while((strRetorno=reader.readLine())!=null)
            {
                buffer.append(strRetorno);
            }
            if(buffer!=null)
                System.out.println("Contenido de lo devuelto -> " + buffer.toString());
                    strRetorno=buffer.toString();

        }catch(Exception ex)
        {
            throw ex;
        }
        return(strRetorno);
    }
  /**
  * El método fundamental. Utilizado para cerrar la conexion con la aplicación por lo que al final de
  * su ejecución este objeto dejará de ser útil. Insistimos que es el método fundamental
  */
  public void cerrarConexionHttp() throws Exception{

        // Object streams are closed before the raw streams they wrap, then the connection is
        // disconnected. If any step throws, the exception propagates and the closed flag stays
        // false, so the caller may try again.
        try
        {
            if(getObjectOutputStream()!=null)
                getObjectOutputStream().close();

            if(getOutputStream()!=null)
                getOutputStream().close();

            if(getObjectInputStream()!=null)
                getObjectInputStream().close();

            if(getInputStream()!=null)
                getInputStream().close();

            if(getConexion()!=null)
                getConexion().disconnect();

            setConexionCerrada(true);

        }catch(Exception ex)
        {
            throw ex;
        }
    }
}
