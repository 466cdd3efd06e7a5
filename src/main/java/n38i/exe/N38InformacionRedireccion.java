package n38i.exe;

import java.io.Serializable;

/**
*<p> <b> n38i.exe.N38InformacionRedireccion </b>
* <br> Informacion de una redireccion de la estrella, que el Dispatcher envia al nodo:
* las cookies que el nodo genera para su dominio y la url a la que vuelve.
* <br> Mientras no se le da otra, la url de retorno es el nucleo de la estrella;
* la ultima redireccion vuelve a la url final.
* <br>
*/
public class N38InformacionRedireccion implements Serializable {

    private String urlRedireccion;
    private String urlNucleoEstrella;
    private String dominioCookies;
    private String dominioUid;
    private String uidSesion;
    private String valorHash;
    private String urlRetorno;
    private boolean esUrlFinal = false;

    public N38InformacionRedireccion(String urlRedireccion, String urlNucleoEstrella, String dominioCookies,
                                     String dominioUid, String uidSesion, String valorHash) {
        this.urlRedireccion = urlRedireccion;
        this.urlNucleoEstrella = urlNucleoEstrella;
        this.dominioCookies = dominioCookies;
        this.dominioUid = dominioUid;
        this.uidSesion = uidSesion;
        this.valorHash = valorHash;
    }

    public void setEsUrlFinal(boolean esUrlFinal) {
        this.esUrlFinal = esUrlFinal;
    }

    public void setUrlRetorno(String urlRetorno) {
        this.urlRetorno = urlRetorno;
    }

    public String getUrlRetorno() {
        return (urlRetorno == null) ? urlNucleoEstrella : urlRetorno;
    }

    public String getCookieSesionUid() {
        return uidSesion;
    }

    public String getCookieDominioUid() {
        return dominioUid;
    }

    /** Valor de la firma de peticion; nulo si el comportamiento de la firma no esta activo */
    public String getCookieFirma() {
        return valorHash;
    }

    public String getDominioCookies() {
        return dominioCookies;
    }
}
