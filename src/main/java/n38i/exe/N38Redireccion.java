package n38i.exe;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
*<p> <b> n38i.exe.N38Redireccion </b>
* <br> Continua la cadena de redirecciones de N38GeneradorRedireccionServlet. El servlet ya ha
* generado las cookies de su dominio (dominiosCookies[0]); arrayURLs son las urls que quedan.
* Con una sola url se redirige a ella. Con mas, se redirige a la primera llevando las cookies,
* n38InicioLogin, el resto de urls y el resto de dominios, para que el siguiente
* N38GeneradorRedireccionServlet haga lo mismo en su dominio. Sin urls no hace nada.
* <br>
*/
public class N38Redireccion {

    public void n38Redireccionar(HttpServletResponse response, HttpServletRequest request, Cookie[] cookies,
                                 String[] arrayURLs, String[] dominiosCookies, String n38InicioLogin) throws IOException {
        if (arrayURLs == null || arrayURLs.length == 0) {
            return;
        }
        if (arrayURLs.length == 1) {
            response.sendRedirect(arrayURLs[0]);
            return;
        }
        StringBuffer url = new StringBuffer(arrayURLs[0]);
        char separador = (arrayURLs[0].indexOf('?') < 0) ? '?' : '&';
        // Las cookies van tal como estan: el valor de n38Firma ya viene codificado
        for (int i = 0; cookies != null && i < cookies.length; i++) {
            url.append(separador).append(cookies[i].getName()).append('=').append(cookies[i].getValue());
            separador = '&';
        }
        url.append(separador).append("n38InicioLogin=").append(URLEncoder.encode(n38InicioLogin, "UTF8"));
        for (int i = 1; i < arrayURLs.length; i++) {
            url.append("&URL=").append(URLEncoder.encode(arrayURLs[i], "UTF8"));
        }
        for (int i = 1; dominiosCookies != null && i < dominiosCookies.length; i++) {
            url.append("&n38DominioCookies=").append(URLEncoder.encode(dominiosCookies[i], "UTF8"));
        }
        response.sendRedirect(url.toString());
    }
}
