/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.utils;

public interface PlatformConstants {

    String EOL = System.getProperty("line.separator");
}
