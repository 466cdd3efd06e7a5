package n38i.exe;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
*<p> <b> n38i.exe.N38Constantes </b>
* <br> Constantes compartidas de la N38i, cargadas del fichero de propiedades que se indica
* (un recurso del classpath). Cada campo toma el valor de la propiedad de su mismo nombre.
* <br> Cada servidor de seguridad se declara como n38Servidor.&lt;tag&gt;=host:puerto:quantum[,host:puerto:quantum...]
* <br>
*/
public class N38Constantes {

    /** Prefijo de las propiedades que declaran los servidores de seguridad de un tag */
    private final static String PREFIJO_SERVIDOR = "n38Servidor.";

    public static String n38Estado = null;
    public static String n38Log = null;
    public static String n38FicheroLog = null;
    public static String n38PathXmlError = null;
    public static String n38Componente = null;
    public static String n38TimeOutGestorConexiones = null;
    public static String n38TimeOutInputStream = null;
    public static String n38ProtocoloCabecera = null;
    public static String n38NombreFicheroPropiedades = null;
    public static String n38ErrorLecturaCabecera = null;
    public static String n38InitialContextFactory = null;
    public static String n38ProveedorURL = null;
    public static String n38FileEncoding = null;

    /** Tag del servidor de seguridad -> String[] de "host:puerto:quantum" */
    public static Hashtable n38HashServidores = new Hashtable();

    /** Todas las propiedades cargadas (los parametros de cada item del parser, por ejemplo) */
    public static Properties n38Propiedades = new Properties();

    public N38Constantes(String fichero) throws Exception {
        Properties propiedades = new Properties();
        InputStream is = N38Constantes.class.getResourceAsStream(fichero);
        if (is == null) {
            throw new Exception("No se encuentra el fichero de propiedades " + fichero);
        }
        try {
            propiedades.load(is);
        } finally {
            is.close();
        }
        Field[] campos = N38Constantes.class.getFields();
        for (int i = 0; i < campos.length; i++) {
            if (campos[i].getType() == String.class) {
                campos[i].set(null, propiedades.getProperty(campos[i].getName()));
            }
        }
        Hashtable servidores = new Hashtable();
        for (Enumeration e = propiedades.propertyNames(); e.hasMoreElements();) {
            String nombre = (String) e.nextElement();
            if (nombre.startsWith(PREFIJO_SERVIDOR)) {
                servidores.put(nombre.substring(PREFIJO_SERVIDOR.length()), propiedades.getProperty(nombre).trim().split("\\s*,\\s*"));
            }
        }
        n38HashServidores = servidores;
        n38Propiedades = propiedades;
        n38NombreFicheroPropiedades = fichero;
        n38Estado = "cargado";
    }
}
