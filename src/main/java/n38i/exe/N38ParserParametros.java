package n38i.exe;

import java.io.InputStream;

/**
*<p> <b> n38i.exe.N38ParserParametros </b>
* <br> Parametros de un parseo: el flujo a parsear y, segun el nombre del item,
* los parametros del parser cargados en N38Constantes (item.validar=true para un parseo que valida).
* Sin ellos el parseo no valida.
* <br>
*/
public class N38ParserParametros {

    private InputStream entrada;
    private boolean validar;

    public N38ParserParametros(String item, InputStream entrada) {
        this.entrada = entrada;
        this.validar = "true".equalsIgnoreCase(N38Constantes.n38Propiedades.getProperty(item + ".validar"));
    }

    public InputStream getEntrada() {
        return entrada;
    }

    public boolean getValidar() {
        return validar;
    }
}
