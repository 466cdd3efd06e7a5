/*
 * Holds one shared ReferenceQueue and wraps objects in WeakReference instances registered on it,
 * so the garbage collector can reclaim the wrapped object while the caller keeps the wrapper.
 * creaReferencia first empties the queue of the references already on it. limpiarReferencia clears
 * a reference and enqueues it if it is not already on the queue. getInstancia creates the single
 * instance on first use.
 */
package n38i.exe;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Clase que gestiona las referencias débiles de la aplicación
 *
 */
public class N38GestorReferenciasDebiles {

/** Clase que gestiona las referencias débiles de la aplicación */
private static N38GestorReferenciasDebiles gestorReferenciasDebiles;

/** Cola de referencias débiles */
private ReferenceQueue referenceQueue;

/**
 * getInstance devuelve el objeto de esta clase
 * Operación Singleton
 * @return N38GestorReferenciasDebiles
 */
public static N38GestorReferenciasDebiles getInstancia () {
    // If construction throws, the error is printed and the current value, null on a first call, is
    // returned.
    try {    
        if (gestorReferenciasDebiles == null) {
            gestorReferenciasDebiles = new N38GestorReferenciasDebiles ();
        } // End if (gestorReferenciasDebiles == null)
    } catch (Exception e) {
		e.printStackTrace ();
        System.out.println ( "En N38GestorReferenciasDebiles.getInstancia () -> Exception -> " 
		                     + e.getMessage () );
    } // End try
    return gestorReferenciasDebiles;
} // End getInstancia ()

/**
 * Constructor por defecto (Es privado -> Operación Singleton)
 */
private N38GestorReferenciasDebiles () {
    referenceQueue = new ReferenceQueue ();
} // End N38GestorReferenciasDebiles ()

/**
 * Crear referencia débil a un objeto para que pueda ser limpiado por el Recolector de basura
 * y no saturar el programa con objetos que sólo se utilizan una vez.
 * La referencia creada se registra en la cola de referencias, que antes se vacía.
 * 
 * @param objeto  El objeto del que se hace una referencia débil
 * @return WeakReference
 */
public WeakReference creaReferencia (Object objeto) {
    WeakReference referencia = null;
    try {
        // Nothing else reads the queue: the references on it are dropped here so it does not grow.
        while (referenceQueue.poll () != null);
        // The collector puts the reference on referenceQueue once it clears it. It is not enqueued
        // here: enqueue would also clear it and the caller would lose the object.
        referencia = new WeakReference (objeto, 
		                                               referenceQueue);
    } catch (Exception e) {
        e.printStackTrace ();
        System.out.println ( "En N38GestorReferenciasDebiles.creaReferencia () -> Exception -> " 
		                     + e.getMessage () );
    } // End try
    return referencia;
} // End creaReferencia (Object objeto)

/**
 * Liberar referencia débil. La borra y, si no estaba encolada, la encola.
 *
 * @param referencia Referencia que se borra
 * @param nombre Nombre usado en los mensajes
 */
public void limpiarReferencia (WeakReference referencia, String nombre) {
    try {
        // The branch runs for references not yet enqueued or already taken off it. Failures, such
        // as a null reference, are printed and not rethrown.
        referencia.clear ();
        if (! referencia.isEnqueued () ) {
            referencia.enqueue ();
            referencia.clear ();
            System.out.println (nombre + " NO esta encolado -> lo encolamos");
        } // End if (! referencia.isEnqueued () )
    } catch (Exception e) {
        e.printStackTrace ();
        System.out.println ( "En N38GestorReferenciasDebiles.limpiarReferencia () para -> " 
		                     + nombre 
							 + " " + e.getMessage () );
    } // End try
} // End limpiarReferencia (WeakReference referencia)


} // End N38GestorReferenciasDebiles
