/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.rmi.utils;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.Arrays;
import java.util.TreeMap;

public final class Utilities {

    /** Los metodos de las interfaces remotas, sin repetir y ordenados por nombre */
    public static Method[] getRemoteRMIMethods(Class[] interfaces) {
        TreeMap metodos = new TreeMap();
        for (int i = 0; i < interfaces.length; i++) {
            if (Remote.class.isAssignableFrom(interfaces[i])) {
                Method[] declarados = interfaces[i].getMethods();
                for (int j = 0; j < declarados.length; j++) {
                    metodos.put(declarados[j].getName() + Arrays.asList(declarados[j].getParameterTypes()), declarados[j]);
                }
            }
        }
        return (Method[]) metodos.values().toArray(new Method[0]);
    }
}
