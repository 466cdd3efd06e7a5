package n38i.exe;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;
import java.util.HashMap;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
*<p> <b> n38i.exe.N38Printer </b>
* <br> Imprime documentos DOM con un Transformer de JAXP, tal cual o a traves de una hoja XSL.
* incluirCabecera indica si se escribe la declaracion XML.
* <br>
*/
public class N38Printer {

    /** Codificacion que declaran los documentos XML de la N38i (ISO-8859-1), con el nombre de Java:
    * el serializador de Xalan no reconoce "ISO-8859-1" desde Java 9 y escribiria cada caracter como referencia */
    private final static String CODIFICACION = "ISO8859_1";

    public String print(Node documento, boolean incluirCabecera) throws Exception {
        StringWriter salida = new StringWriter();
        crearTransformer(null, incluirCabecera).transform(new DOMSource(documento), new StreamResult(salida));
        return salida.toString();
    }

    /**
    * out es un OutputStream o un Writer
    */
    public void print(Document doc, Object out, boolean incluirCabecera) throws Exception {
        crearTransformer(null, incluirCabecera).transform(new DOMSource(doc), crearResult(out));
    }

    public void print(Document doc, Object out, Templates templates) throws Exception {
        templates.newTransformer().transform(new DOMSource(doc), crearResult(out));
    }

    public void print(Document doc, PrintWriter out, String nombreXSL, boolean incluirCabecera) throws Exception {
        print(doc, out, nombreXSL, null, incluirCabecera);
    }

    public void print(Document doc, PrintWriter out, String nombreXSL, HashMap parametrosXSL, boolean incluirCabecera) throws Exception {
        Transformer transformer = crearTransformer(nombreXSL, incluirCabecera);
        if (parametrosXSL != null) {
            for (Iterator it = parametrosXSL.entrySet().iterator(); it.hasNext();) {
                Map.Entry parametro = (Map.Entry) it.next();
                transformer.setParameter((String) parametro.getKey(), parametro.getValue());
            }
        }
        transformer.transform(new DOMSource(doc), new StreamResult(out));
    }

    /**
    * Transformer de identidad, o el de la hoja XSL del fichero nombreXSL si no es nulo
    */
    private Transformer crearTransformer(String nombreXSL, boolean incluirCabecera) throws Exception {
        TransformerFactory factoria = TransformerFactory.newInstance();
        Transformer transformer = (nombreXSL == null) ? factoria.newTransformer()
                : factoria.newTransformer(new StreamSource(new File(nombreXSL)));
        transformer.setOutputProperty(OutputKeys.ENCODING, CODIFICACION);
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, incluirCabecera ? "no" : "yes");
        return transformer;
    }

    private Result crearResult(Object out) {
        if (out instanceof Writer) {
            return new StreamResult((Writer) out);
        }
        return new StreamResult((OutputStream) out);
    }
}
