/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils {

    public static String throwable2StackTrace(Throwable t) {
        StringWriter traza = new StringWriter();
        t.printStackTrace(new PrintWriter(traza));
        return traza.toString();
    }
}
