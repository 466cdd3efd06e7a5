package n38i.exe;

import java.util.Vector;

/**
*<p> <b> n38i.exe.N38InterpreteToolkit </b>
* <br> Compone la peticion que se envia al servidor de seguridad: un documento XML
* de una sola linea con el nombre de la funcion y el texto de cada parametro.
* <br> &lt;n38&gt;&lt;funcion nombre="..."&gt;&lt;parametro&gt;...&lt;/parametro&gt;...&lt;/funcion&gt;&lt;/n38&gt;
* <br>
*/
public class N38InterpreteToolkit {

    public String getMensaje(N38ParametrosInterprete datos) {
        StringBuffer mensaje = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><n38><funcion nombre=\"");
        mensaje.append(escapar(datos.getNombreFuncion())).append("\">");
        Vector parametros = datos.getParametros();
        for (int i = 0; i < parametros.size(); i++) {
            mensaje.append("<parametro>").append(escapar(parametros.elementAt(i))).append("</parametro>");
        }
        return mensaje.append("</funcion></n38>").toString();
    }

    /**
    * Texto del objeto con los caracteres especiales de XML y los saltos de linea como referencias,
    * para que la peticion quede en una linea
    */
    private String escapar(Object objeto) {
        String texto = String.valueOf(objeto);
        StringBuffer escapado = new StringBuffer();
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            switch (c) {
                case '&': escapado.append("&amp;"); break;
                case '<': escapado.append("&lt;"); break;
                case '>': escapado.append("&gt;"); break;
                case '"': escapado.append("&quot;"); break;
                case '\n': escapado.append("&#10;"); break;
                case '\r': escapado.append("&#13;"); break;
                default: escapado.append(c);
            }
        }
        return escapado.toString();
    }
}
