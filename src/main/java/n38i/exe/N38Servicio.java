package n38i.exe;

/**
*<p> <b> n38i.exe.N38Servicio </b>
* <br> Host y puerto de un servidor de seguridad.
* <br>
*/
public class N38Servicio {

    private String host;
    private String port;

    public N38Servicio(String host, String port) {
        this.host = host;
        this.port = port;
    }

    public String getHostName() {
        return host;
    }

    public String getPort() {
        return port;
    }
}
