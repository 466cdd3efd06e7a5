/*
 * Static entry points that render a DOM document or node through a new N38Printer. The output goes
 * to a returned string, to an output object, or through an XSL stylesheet or compiled Templates.
 * Each call registers its inputs and the printer with the singleton N38GestorReferenciasDebiles
 * via creaReferencia, then delegates the rendering. After that it nulls its locals and hands the
 * weak references to limpiarReferencia with a label. The string and output-object variants replace
 * a failure with an E115 error document from N38GeneradorXMLError; the XSL-by-name variants log
 * and rethrow instead.
 */
package n38i.exe;

import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.xml.transform.Templates;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class N38DocumentPrinter {
	
	/**
	 * Returns the rendered text of the node, with the header when incluirCabecera is true. On any
	 * exception it logs, then returns the rendered E115 error document instead of throwing, so
	 * callers get a string in both cases.
	 */
	public static String print(Node documento, boolean incluirCabecera){
        String res = null;
        Document doc;
        N38Printer printer;
        WeakReference refDoc=null;
        WeakReference refPrinter=null;
        WeakReference refRes=null;
        
        N38GestorReferenciasDebiles gestorRefDebiles=N38GestorReferenciasDebiles.getInstancia();
        
        try
        {
        	refDoc=gestorRefDebiles.creaReferencia(documento);
        	
            printer=new N38Printer();
            
            refPrinter=gestorRefDebiles.creaReferencia(printer);
            
            res=printer.print(documento,incluirCabecera);
            
            refRes=gestorRefDebiles.creaReferencia(res);
            doc=null;
            printer=null;
            
            // These calls run only on the success path; when printing throws, control jumps to the
            // catch and no reference reaches limpiarReferencia.
            gestorRefDebiles.limpiarReferencia(refDoc, "Documento");
            gestorRefDebiles.limpiarReferencia(refPrinter, "Printer");
            
            return res;
        }catch(Exception e){
            System.out.println("Error en N38DocumentPrinter. String print (Node documento, boolean cabecera)");
            e.printStackTrace();
            return stringErrorGenerico(e);
        }
    }
	/**
	 * Prints the root element with the header included. getDocumentElement is called before the
	 * try of the overload, so a null doc throws NullPointerException to the caller instead of
	 * producing the E115 text.
	 */
	public static String print(Document doc){
        return print(doc.getDocumentElement(),true);
    }
	/**
	 * OutputStream is typed Object and is passed unchanged to N38Printer. On an exception, the
	 * E115 error document is written to the same target through imprimirErrorGenerico. The try
	 * returns on success, so the nulling after the catch runs only after an error.
	 */
	public static void print(Document doc,Object OutputStream,boolean incluirCabecera){
        N38Printer printer;
        WeakReference refDoc=null;
        WeakReference refPrinter=null;
        
        N38GestorReferenciasDebiles gestorRefDebiles=N38GestorReferenciasDebiles.getInstancia();
        
        try{
        	refDoc=gestorRefDebiles.creaReferencia(doc);
        	
            printer=new N38Printer();
            refPrinter= gestorRefDebiles.creaReferencia(printer);
            printer.print(doc, OutputStream, incluirCabecera);
            
            printer=null;
            doc=null;
            
            gestorRefDebiles.limpiarReferencia(refDoc, "Documento");
            gestorRefDebiles.limpiarReferencia(refDoc, "Printer");
            
            return;
        }catch(Exception e){
            System.out.println("Error en N38DocumentPrinter. void print (Node documento, Object out, boolean cabecera)");
            e.printStackTrace();
            imprimirErrorGenerico(e,OutputStream);
        }
        printer=null;
        doc=null;
    }
	/**
	 * Same as the three-argument version with the header always included.
	 */
	public static void print(Document doc,Object OutputStream){
        print(doc,OutputStream,true);
    }
	 /**
	  * Renders with precompiled Templates. Errors are not thrown; they become an E115 document
	  * written to the same output object.
	  */
	 public static void print(Document doc,Object OutputStream, Templates templates) {
	    	WeakReference refDoc=null;
	    	WeakReference refTemplates=null;
	    	WeakReference refPrinter=null;
	    	
	    	N38GestorReferenciasDebiles gestorRefDebiles=N38GestorReferenciasDebiles.getInstancia();
	    	
	    	 try{
	    		 refDoc=gestorRefDebiles.creaReferencia(doc);
	    		 refTemplates=gestorRefDebiles.creaReferencia(templates);
	    		 
		    	 N38Printer printer=new N38Printer();
		    	 refPrinter=gestorRefDebiles.creaReferencia(printer); 
		    	 
		    	 printer.print(doc, OutputStream, templates);
		    	 
		    	 printer=null;
		    	 doc=null;
		    	 templates=null;
		    	 
		    	 gestorRefDebiles.limpiarReferencia(refDoc, "Documento");
		    	 gestorRefDebiles.limpiarReferencia(refTemplates, "Templates");
		    	
		    	 gestorRefDebiles.limpiarReferencia(refDoc, "Printer");
	    	 
	    	}catch (Exception ex) {
				System.out.println("Error en N38DocumentPrinter. void print (Document documento, Object out, Templates templates)");
				ex.printStackTrace();
				imprimirErrorGenerico(ex,OutputStream);
			}
	    } 
	 /**
	  * Applies the stylesheet named nombreXSL while writing to OutputWriter. Unlike the
	  * Object-output variants, any exception is logged and rethrown unchanged, so the caller must
	  * handle it.
	  */
	 public static void print(Document doc,PrintWriter OutputWriter,String nombreXSL, boolean incluirCabecera) throws Exception{
	     
	    	WeakReference refDoc=null;
	    	WeakReference refXSl=null;
	    	WeakReference refPrinter=null;
	    	
	    	N38Printer printer;
	    	N38GestorReferenciasDebiles gestorRefDebiles=N38GestorReferenciasDebiles.getInstancia();
	    	
	    	try
	    	{
	    		refDoc=gestorRefDebiles.creaReferencia(doc);
	    		refXSl=gestorRefDebiles.creaReferencia(nombreXSL);
	    		
	    		 printer=new N38Printer();
	    		refPrinter=gestorRefDebiles.creaReferencia(printer);
	    		 
	    		printer.print(doc,OutputWriter,nombreXSL, incluirCabecera);
	    		
	    		doc=null;
	    		printer=null;
	    		nombreXSL=null;
	    		
	    		gestorRefDebiles.limpiarReferencia(refXSl, "Xsl");
	    		gestorRefDebiles.limpiarReferencia(refDoc, "Documento");
	    		gestorRefDebiles.limpiarReferencia(refDoc, "Printer");
	    		 
	    	}catch(Exception e)
	    	{
	    		System.out.println("Error al Imprimir el Documento como String e intentar enviarlo a una salida predeterminada");
	    		e.printStackTrace();
	    		throw e;
	    	}
	    }
	
	 /**
	  * Same as the previous overload, plus the parametrosXSL map, which goes to N38Printer
	  * unchanged. Errors are likewise logged and rethrown.
	  */
	 public static void print(Document doc,PrintWriter OutputWriter,String nombreXSL,HashMap parametrosXSL, boolean incluirCabecera) throws Exception{
	    	
		 	WeakReference refDoc=null;
	    	WeakReference refXSl=null;
	    	WeakReference refParametros=null;
	    	WeakReference refPrinter=null;
	    	
	    	N38Printer printer;
	    	
	    	N38GestorReferenciasDebiles gestorRefDebiles=N38GestorReferenciasDebiles.getInstancia();
	    	
	    	try{
	    		refDoc=gestorRefDebiles.creaReferencia(doc);
	    		refXSl=gestorRefDebiles.creaReferencia(nombreXSL);
	    		refParametros=gestorRefDebiles.creaReferencia(parametrosXSL);
	    		printer=new N38Printer();
	    		refPrinter=gestorRefDebiles.creaReferencia(printer);
	    		printer.print(doc,OutputWriter,nombreXSL,parametrosXSL, incluirCabecera);
	    		
	    		doc=null;
	    		printer=null;
	    		nombreXSL=null;
	    		parametrosXSL=null;
	    		
	    		gestorRefDebiles.limpiarReferencia(refXSl, "Xsl");
	    		gestorRefDebiles.limpiarReferencia(refParametros, "parametrosXSL");
	    		gestorRefDebiles.limpiarReferencia(refDoc, "Documento");
	    		gestorRefDebiles.limpiarReferencia(refDoc, "Printer");
	    		 
	    	}catch(Exception e){
	    		System.out.println("Error al Imprimir el Documento como String e intentar enviarlo a una salida predeterminada");
	    		e.printStackTrace();
	    		throw e;
	    	}
	    }

	/**
	 * Builds the E115 document describing e and renders it with the header through print(Node,
	 * boolean). The stack trace is printed here as well as in the caller.
	 */
	private static String stringErrorGenerico(Exception e){
        N38GeneradorXMLError generador=new N38GeneradorXMLError("","",0);
        Document doc=generador.n38getXMLError("E115",e);
        e.printStackTrace();
        String s=print(doc,true);
        doc=null;
        generador=null;
        return s;
    }
    /**
     * Writes the E115 document for e to the given output through the three-argument Object
     * overload, with the header.
     */
    private static void imprimirErrorGenerico(Exception e,Object OutputStream){
        N38GeneradorXMLError generador=new N38GeneradorXMLError("","",0);
        Document doc=generador.n38getXMLError("E115",e);
        e.printStackTrace();
        print(doc,OutputStream,true);
        doc=null;
        generador=null;
    }
}
