package n38i.exe;

import java.util.Vector;

/**
*<p> <b> n38i.exe.N38ColaElementos </b>
* <br> Cola FIFO de elementos; size es siempre el numero de elementos que contiene.
* <br>
*/
public class N38ColaElementos {

    public int size = 0;

    private Vector elementos;

    public N38ColaElementos(int capacidad) {
        elementos = new Vector(capacidad);
    }

    /** Añade el elemento al final de la cola */
    public void encolarElemento(Object elemento) {
        elementos.addElement(elemento);
        size = elementos.size();
    }

    /** Saca el primero de la cola y lo devuelve */
    public Object desencolarPrimero() {
        Object primero = elementos.remove(0);
        size = elementos.size();
        return primero;
    }

    public Object obtenerPrimero() {
        return elementos.firstElement();
    }

    public Object elementAt(int indice) {
        return elementos.elementAt(indice);
    }

    public void updateElementAt(int indice, Object elemento) {
        elementos.setElementAt(elemento, indice);
    }
}
