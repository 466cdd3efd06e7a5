/*
 * Covers three things: printing documents through N38DocumentPrinter, building error documents
 * with N38GeneradorXMLError, and reading entries and errors with N38ManejadorDOM. Every test
 * shares the static N38Constantes loaded once before the class. The one test that changes a static
 * field puts it back in a finally block.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/** Impresion, errores y lectura de los documentos XML de la N38i */
public class N38DocumentoTest {

    /**
     * Runs before any test because N38ParserParametros and the error test read static
     * N38Constantes fields, and only this constructor sets n38NombreFicheroPropiedades.
     */
    @BeforeClass
    public static void cargarConstantes() throws Exception {
        new N38Constantes("/config/n38a/n38a.properties");
    }

    /**
     * Prepends the ISO-8859-1 declaration and encodes with N38ConversionAInputStream, so the bytes
     * match the declared encoding. The default factory builds a non-validating parser.
     */
    static Document parsear(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new N38ConversionAInputStream("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>" + xml).getInputStream());
    }

    @Test
    public void imprimeAStringYAStream() throws Exception {
        Document doc = parsear("<n38><a x=\"1\">n</a></n38>");
        String texto = N38DocumentPrinter.print(doc);
        // Printing the whole document includes the declaration. The body stays compact because the
        // parsed text has no whitespace between tags.
        assertTrue(texto, texto.startsWith("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>"));
        assertTrue(texto, texto.endsWith("<n38><a x=\"1\">n</a></n38>"));
        // Printing the root element with false leaves out the declaration, so the whole output can
        // be compared exactly.
        assertEquals("<n38><a x=\"1\">n</a></n38>", N38DocumentPrinter.print(doc.getDocumentElement(), false));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        N38DocumentPrinter.print(doc, bytes, false);
        // The stream variant writes bytes, which are decoded here with the same encoding the
        // printer declares.
        assertEquals("<n38><a x=\"1\">n</a></n38>", bytes.toString("ISO-8859-1"));
        // The weak reference still returns the same document because doc is strongly held at this
        // point.
        assertEquals(doc, N38GestorReferenciasDebiles.getInstancia().creaReferencia(doc).get());
    }

    @Test
    public void imprimeConHojaXSLYParametro() throws Exception {
        File xsl = File.createTempFile("n38", ".xsl");
        xsl.deleteOnExit();
        FileWriter escritor = new FileWriter(xsl);
        // Text output: the saludo parameter, a colon, then each elemento's nombre followed by a
        // comma. With saludo=hola and e1, e2 this gives "hola:e1,e2,".
        escritor.write("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:output method=\"text\"/><xsl:param name=\"saludo\"/><xsl:template match=\"/\"><xsl:value-of select=\"$saludo\"/>:"
                + "<xsl:for-each select=\"//elemento\"><xsl:value-of select=\"@nombre\"/>,</xsl:for-each></xsl:template></xsl:stylesheet>");
        escritor.close();
        HashMap parametros = new HashMap();
        parametros.put("saludo", "hola");
        StringWriter salida = new StringWriter();
        N38DocumentPrinter.print(parsear("<n38><elementos><elemento nombre=\"e1\"/><elemento nombre=\"e2\"/></elementos></n38>"),
                new PrintWriter(salida), xsl.getPath(), parametros, false);
        assertEquals("hola:e1,e2,", salida.toString());
    }

    @Test
    public void generaElDocumentoDeErrorDelCodigo() throws Exception {
        // n38Componente is static and shared, so the old value is saved here and restored in
        // finally.
        String componente = N38Constantes.n38Componente;
        N38Constantes.n38Componente = "pruebas";
        try {
            N38GeneradorXMLError generador = new N38GeneradorXMLError("n38i.exe.N38Constantes", N38Constantes.n38NombreFicheroPropiedades, 0);
            Document doc = generador.n38getXMLError("E004", new Exception("TIMEOUT"));
            // The code becomes the first attribute of the root's first child, componente carries
            // the overridden value, and motivo ends with the exception's toString.
            assertEquals("E004", doc.getDocumentElement().getFirstChild().getAttributes().item(0).getNodeValue());
            assertEquals("pruebas", doc.getElementsByTagName("componente").item(0).getTextContent());
            assertTrue(doc.getElementsByTagName("motivo").item(0).getTextContent().endsWith("java.lang.Exception: TIMEOUT"));

            // Asking for the unknown code E999 gives a document whose first error carries E116
            // instead.
            N38Error error = (N38Error) new N38ManejadorDOM().n38getError(generador.n38getXMLError("E999")).elementAt(0);
            assertEquals("E116", error.n38getCodigo());
        } finally {
            N38Constantes.n38Componente = componente;
        }
    }

    @Test
    public void leeEntradasParametrosYValores() throws Exception {
        // The second valor of p1 is empty and is read as an empty string, which is why the Vector
        // prints as "[v1, ]".
        Document doc = parsear("<n38><elementos tipo=\"respuesta\"><elemento nombre=\"e1\"><parametro id=\"p1\"><valor>v1</valor><valor/></parametro>"
                + "</elemento><elemento nombre=\"e2\"><parametro id=\"p2\"><valor>v2</valor></parametro></elemento></elementos></n38>");
        N38ManejadorDOM manejador = new N38ManejadorDOM();
        assertEquals("respuesta", manejador.n38obtenerTipoElementos(doc));
        Vector entradas = manejador.n38getEntradas(doc);
        assertEquals(2, entradas.size());
        N38Entrada entrada = (N38Entrada) entradas.elementAt(0);
        assertEquals("e1", entrada.n38getName());
        N38ParametroXML parametro = (N38ParametroXML) entrada.n38getParametros().elementAt(0);
        assertEquals("p1", parametro.n38getParametro());
        assertEquals("[v1, ]", parametro.n38getValores().toString());
        assertEquals("e2", ((N38Entrada) entradas.elementAt(1)).n38getName());
        // Without error, warning or informacion elements, n38getError returns null.
        assertNull(manejador.n38getError(doc));
    }

    @Test
    public void erroresAntesQueWarningsAntesQueInformacion() throws Exception {
        N38ManejadorDOM manejador = new N38ManejadorDOM();
        String warning = "<warning codigo=\"W1\"><a>ca</a><b>eu</b></warning>";
        String informacion = "<informacion codigo=\"N1\"><a>ca</a><b>eu</b></informacion>";
        String error = "<error codigo=\"E1\"><a>ca</a><b>eu</b><c>comp</c><d>motivo</d></error>";

        // The error wins even though it comes last. Its motivo is "motivo", text found only in the
        // d child.
        N38Error leido = (N38Error) manejador.n38getError(parsear("<n38>" + warning + informacion + error + "</n38>")).elementAt(0);
        assertEquals("error", leido.n38getTipo());
        assertEquals("motivo", leido.n38getMotivo());
        // With no error present, the warning is chosen over informacion even when informacion
        // comes first.
        leido = (N38Error) manejador.n38getError(parsear("<n38>" + informacion + warning + "</n38>")).elementAt(0);
        assertEquals("warning W1", leido.n38getTipo() + " " + leido.n38getCodigo());
        leido = (N38Error) manejador.n38getError(parsear("<n38>" + informacion + "</n38>")).elementAt(0);
        assertEquals("informacion", leido.n38getTipo());
    }
}
