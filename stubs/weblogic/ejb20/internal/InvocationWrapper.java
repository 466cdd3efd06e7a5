/*
 * Stand-in of WebLogic Server 8.1, the host program that no registry serves: a plain
 * replacement on the JDK's own RMI that lets the project's generated EJB classes run.
 */
package weblogic.ejb20.internal;

public class InvocationWrapper {

    private Object bean;

    InvocationWrapper(Object bean) {
        this.bean = bean;
    }

    public Object getBean() {
        return bean;
    }
}
