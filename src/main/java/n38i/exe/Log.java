package n38i.exe;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
*<p> <b> n38i.exe.Log </b>
* <br> Registro de la N38i: cada mensaje se añade como una linea al fichero indicado.
* <br>
*/
public class Log {

    private String nombre;
    private String fichero;

    public Log(String nombre, String fichero) {
        this.nombre = nombre;
        this.fichero = fichero;
    }

    /**
    * Añade al fichero una linea con la hora, el nivel, el nombre y el mensaje
    */
    public void getCat(int nivel, String mensaje) {
        synchronized (Log.class) {
            try {
                PrintWriter out = new PrintWriter(new FileWriter(fichero, true));
                out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " [" + nivel + "] " + nombre + " - " + mensaje);
                out.close();
            } catch (IOException e) {
                System.out.println("No se puede escribir en el log " + fichero + " -> " + e.getMessage());
            }
        }
    }
}
