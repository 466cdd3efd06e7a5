package n38i.exe;

import java.util.Vector;

/**
*<p> <b> n38i.exe.N38ParametroXML </b>
* <br> Parametro de un elemento de un documento XML: su id y sus valores.
* <br>
*/
public class N38ParametroXML {

    private String parametro = "";
    private Vector valores = new Vector();

    public void n38setParametro(String parametro) {
        this.parametro = parametro;
    }

    public void n38addValor(String valor) {
        this.valores.addElement(valor);
    }

    public String n38getParametro() {
        return this.parametro;
    }

    public Vector n38getValores() {
        return this.valores;
    }
}
