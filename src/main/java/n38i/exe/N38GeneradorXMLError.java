/*
 * Builds error DOM documents from one XML file per error code, found under
 * N38Constantes.n38PathXmlError. n38getXMLError loads the file, can append the exception text to
 * the motivo element, and replaces the componente text with N38Constantes.n38Componente. When
 * loading or editing fails, it parses a built-in E116 document instead; it returns null only if
 * that parse also fails.
 */
package n38i.exe;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class N38GeneradorXMLError {
	
    /**
     * The prefix is joined directly to the code, so it needs its trailing separator: a prefix of
     * "/errores/" and code "E115" give "/errores/E115ERROR.xml".
     */
    String pathDocumentosError;

    /**
     * All three arguments are ignored; only the path constant is read.
     */
    public N38GeneradorXMLError(String tipoErrores,String componente,int nivelMinimoRegistro) {
        pathDocumentosError=N38Constantes.n38PathXmlError;
    }
    /**
     * A missing file yields the parsed built-in E116 document instead of an exception. Any other
     * failure is printed and rethrown to the public callers, which then build the same fallback.
     */
    private Document obtenerDocumentoXML(String codigoError)throws Exception {
        
        String path;
        DocumentBuilderFactory dbf;
        DocumentBuilder builder;
        Document doc;
        doc=null;
        
        
        try{
            doc=null;
            dbf=DocumentBuilderFactory.newInstance();
            builder=dbf.newDocumentBuilder();
            path=pathDocumentosError+codigoError+"ERROR"+".xml";
            doc=builder.parse(new FileInputStream(path));
            
            return doc;
            
        }catch (FileNotFoundException fileNE){
        	
            try 
            {
                String time="<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><n38><error codigo=\"E116\"><descripcionCA>error numero 116</descripcionCA><descripcionEU>116 zenbaki akatxa</descripcionEU><componente>n38i</componente><motivo>Excepcion debida a fallo en Informacion de </motivo></error></n38>";
                doc=null;
                dbf=DocumentBuilderFactory.newInstance();
                builder = dbf.newDocumentBuilder();
                doc = builder.parse(new N38ConversionAInputStream(time).getInputStream());

            } catch (Exception e) {
                    throw e;
            }
        }catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return doc;
    }
    /**
     * Replaces only the first child of the first componente element with the component constant,
     * or appends the constant when the element is empty. getElementsByTagName returns a list even
     * when nothing matches; item(0) is then null, hasChildNodes throws NullPointerException, and
     * the public callers fall back to E116.
     */
    private Document añadeComponente(Document doc){
        Node componenteNode;
        Text dato;
        NodeList nodos;
        nodos=doc.getElementsByTagName("componente");
        if(nodos!=null){
            componenteNode=nodos.item(0);
            dato = doc.createTextNode(N38Constantes.n38Componente);
            if(componenteNode.hasChildNodes()){
                componenteNode.removeChild(componenteNode.getFirstChild());
                componenteNode.appendChild(dato);
            }
            else componenteNode.appendChild(dato);
        }
        nodos=null;
        componenteNode=null;
        dato=null;
        return doc;    
    }
    /**
     * Returns the document for the code with its component replaced. On any failure it returns the
     * built-in E116 document, which keeps its own componente text because añadeComponente is not
     * applied to it.
     */
    public Document n38getXMLError(String codigoError){
        Document doc;
        doc=null;
        try{
            return añadeComponente(obtenerDocumentoXML(codigoError));
        }catch (Exception e) {
            try 
            {
                String time="<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><n38><error codigo=\"E116\"><descripcionCA>error numero 116</descripcionCA><descripcionEU>116 zenbaki akatxa</descripcionEU><componente>n38i</componente><motivo>Excepcion debida a fallo en Informacion de </motivo></error></n38>";
                DocumentBuilderFactory dbf;
                DocumentBuilder builder;
                
                dbf=DocumentBuilderFactory.newInstance();
                builder = dbf.newDocumentBuilder();
                doc = builder.parse(new N38ConversionAInputStream(time).getInputStream());
                builder=null;
                dbf=null;
                return doc;
            } catch (Exception ex) {
                    return null;
            }

        }

    }

    /**
     * Like the one-argument version, but first appends e.toString() as text to the first motivo
     * element. If e is null or the file has no motivo element, the resulting exception yields the
     * E116 fallback, which carries no exception text.
     */
    public Document n38getXMLError(String codigoError,Exception e){
        Document doc;
        doc=null;
        try{
            doc=obtenerDocumentoXML(codigoError);
            doc.getElementsByTagName("motivo").item(0).appendChild(doc.createTextNode(e.toString()));
            return añadeComponente(doc);
        }catch (Exception ex) {
            try 
            {
                String time="<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><n38><error codigo=\"E116\"><descripcionCA>error numero 116</descripcionCA><descripcionEU>116 zenbaki akatxa</descripcionEU><componente>n38i</componente><motivo>Excepcion debida a fallo en Informacion de </motivo></error></n38>";
                DocumentBuilderFactory dbf;
                DocumentBuilder builder;
                
                dbf=DocumentBuilderFactory.newInstance();
                builder = dbf.newDocumentBuilder();
                doc = builder.parse(new N38ConversionAInputStream(time).getInputStream());
                builder=null;
                dbf=null;
                return doc;

            } catch (Exception e2) {
                    return null;
            }
        }
    }

}
