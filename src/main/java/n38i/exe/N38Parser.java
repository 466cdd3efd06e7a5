package n38i.exe;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
*<p> <b> n38i.exe.N38Parser </b>
* <br> Parsea a un Document DOM el flujo de unos N38ParserParametros.
* <br>
*/
public class N38Parser {

    private N38ParserParametros parametros;

    public N38Parser(N38ParserParametros parametros) {
        this.parametros = parametros;
    }

    public Document getDocument() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(parametros.getValidar());
        return dbf.newDocumentBuilder().parse(parametros.getEntrada());
    }
}
