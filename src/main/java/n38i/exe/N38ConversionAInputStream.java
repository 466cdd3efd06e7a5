package n38i.exe;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
*<p> <b> n38i.exe.N38ConversionAInputStream </b>
* <br> Convierte un texto en un InputStream con sus bytes en ISO-8859-1,
* la codificacion que declaran los documentos XML de la N38i.
* <br>
*/
public class N38ConversionAInputStream {

    private String texto;

    public N38ConversionAInputStream(String texto) {
        this.texto = texto;
    }

    public InputStream getInputStream() throws UnsupportedEncodingException {
        return new ByteArrayInputStream(texto.getBytes("ISO-8859-1"));
    }
}
