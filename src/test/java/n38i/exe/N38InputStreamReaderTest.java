/*
 * Feeds framed messages to N38InputStreamReader and checks what read and readLine return or, on
 * failure, which error code they put in a returned XML error document. A frame is the
 * four-character signature, a ten-digit body length and then the body. read returns the body as
 * is, while readLine drops line breaks that the length still counts.
 */
package n38i.exe;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** Lectura de los mensajes con cabecera (firma y longitud) */
public class N38InputStreamReaderTest {

    @BeforeClass
    public static void cargarConstantes() throws Exception {
        new N38Constantes("/config/n38a/n38a.properties");
    }

    private String leer(String mensaje, boolean porLineas) throws Exception {
        N38InputStreamReader lector = new N38InputStreamReader(new InputStreamReader(new ByteArrayInputStream(mensaje.getBytes("ISO-8859-1")), "ISO-8859-1"));
        return porLineas ? lector.readLine() : lector.read();
    }

    /**
     * Errors come back as a document string, not an exception: this drops everything up to the end
     * of the XML declaration and takes the first attribute of the first error element as the code.
     */
    static String codigoError(String documento) throws Exception {
        return N38DocumentoTest.parsear(documento.substring(documento.indexOf("?>") + 2)).getElementsByTagName("error").item(0).getAttributes().item(0).getNodeValue();
    }

    @Test
    public void leeElCuerpoDeLaLongitudIndicada() throws Exception {
        // Worked example: the opening and closing n38 tags take 5 and 6 characters and hola takes
        // 4, so the length is 15.
        assertEquals("<n38>hola</n38>", leer("N38A0000000015<n38>hola</n38>", true));
        assertEquals("ab\ncd", leer("N38A0000000005ab\ncd", false));
        assertEquals("abcd", leer("N38A0000000005ab\ncd", true));
        // The 7 covers a, b, carriage return, newline, c, d and the final newline; readLine
        // removes all three break characters.
        assertEquals("abcd", leer("N38A0000000007ab\r\ncd\n", true));
        // El cuerpo llega en dos partes: al acabar la primera no hay nada disponible todavia
        N38InputStreamReader lector = new N38InputStreamReader(new InputStreamReader(new SequenceInputStream(
                new ByteArrayInputStream("N38A0000000005ab\n".getBytes("ISO-8859-1")), new ByteArrayInputStream("cd".getBytes("ISO-8859-1"))), "ISO-8859-1"));
        assertEquals("abcd", lector.readLine());
    }

    @Test
    public void firmaIncorrectaOCuerpoCortoDanE000() throws Exception {
        assertEquals("E000", codigoError(leer("XXXX0000000004hola", true)));
        // The header declares 10 characters, but only the 4 of hola follow.
        assertEquals("E000", codigoError(leer("N38A0000000010hola", true)));
        assertEquals("E000", codigoError(leer("N38A0000000010hola", false)));
    }

    @Test
    public void cabeceraCortaDaElErrorDeLecturaDeCabecera() throws Exception {
        // Six characters cannot hold the fourteen-character header.
        assertEquals(N38Constantes.n38ErrorLecturaCabecera, codigoError(leer("N38A00", true)));
    }

    @Test
    public void timeOutNoNumericoDaE004() throws Exception {
        String timeOut = N38Constantes.n38TimeOutInputStream;
        // A timeout that does not parse as a number gives E004 in both read modes; the finally
        // puts the shared constant back.
        N38Constantes.n38TimeOutInputStream = "cinco";
        try {
            assertEquals("E004", codigoError(leer("N38A0000000004hola", true)));
            assertEquals("E004", codigoError(leer("N38A0000000004hola", false)));
        } finally {
            N38Constantes.n38TimeOutInputStream = timeOut;
        }
    }
}
