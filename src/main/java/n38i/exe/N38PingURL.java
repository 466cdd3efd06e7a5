/*
 * Checks whether a web application answers by requesting its URL with "?ping=ping" appended and
 * treating only an HTTP 200 reply as alive.
 */
package n38i.exe;

import java.net.HttpURLConnection;
import java.net.URL;

/**
*<p> <b> n38i.exe.N38PingURL </b>
* <br> Clase utilizada para comprobar la disponibilidad de conexión con aplicaciones web.
* <br>
*/
public final class N38PingURL
{
    public static boolean isAlive(String strUrl)
    {
        URL url=null;

        HttpURLConnection con=null;

        boolean blnRetorno=false;

        try
         {
            System.out.println("Va a comprobar si está activo -> " + strUrl);
            url=new URL(strUrl + "?ping=ping");
            con=(HttpURLConnection) url.openConnection();

            System.out.println("Va a recoger el codigo de respuesta");
            // getResponseCode performs the request. Any failure to connect or read lands in the
            // catch and yields false.
            int i=con.getResponseCode();

            System.out.println("HTTP response code -> " +String.valueOf(i));
            // Any code other than 200, redirects included, counts as not alive.
            if(i!=HttpURLConnection.HTTP_OK)
            {
                System.out.println("No esta activo ");
                 blnRetorno=false;
            }
            else
                blnRetorno=true;
            }catch(Exception ex)
            {
                System.out.println("No ha podido conectar con '" + strUrl + "' debido a -> " + ex.getMessage());
                blnRetorno=false;
            }finally
            {
            // The connection is released on every path, exceptions included.
            if(con!=null)
                con.disconnect();
            url=null;
            con=null;
            }
    return(blnRetorno);
    }
}
