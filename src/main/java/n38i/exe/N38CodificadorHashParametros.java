package n38i.exe;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
*<p> <b> n38i.exe.N38CodificadorHashParametros </b>
* <br> Codifica los pares nombre=valor de un HashMap como un cuerpo
* application/x-www-form-urlencoded. Los pares se codifican al construirlo.
* <br>
*/
public class N38CodificadorHashParametros {

    private String parametrosCodificados;

    public N38CodificadorHashParametros(HashMap hshParametros) throws Exception {
        StringBuffer buffer = new StringBuffer();
        for (Iterator it = hshParametros.entrySet().iterator(); it.hasNext();) {
            Map.Entry parametro = (Map.Entry) it.next();
            if (buffer.length() > 0) {
                buffer.append('&');
            }
            buffer.append(URLEncoder.encode(String.valueOf(parametro.getKey()), "UTF8"));
            buffer.append('=');
            buffer.append(URLEncoder.encode(String.valueOf(parametro.getValue()), "UTF8"));
        }
        parametrosCodificados = buffer.toString();
    }

    public byte[] obtenerParametrosCodificados() throws Exception {
        return parametrosCodificados.getBytes("ISO-8859-1");
    }
}
