package n38i.exe;

import java.util.Vector;

/**
*<p> <b> n38i.exe.N38Entrada </b>
* <br> Elemento de un documento XML: su nombre y su vector de N38ParametroXML.
* <br>
*/
public class N38Entrada {

    private String name = "";
    private Vector parametros = new Vector();

    public void n38setName(String name) {
        this.name = name;
    }

    public void n38setParametros(Vector parametros) {
        this.parametros = parametros;
    }

    public String n38getName() {
        return this.name;
    }

    public Vector n38getParametros() {
        return this.parametros;
    }
}
