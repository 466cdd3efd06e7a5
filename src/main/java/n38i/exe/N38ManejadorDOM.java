package n38i.exe;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
*<p> <b> n38i.exe.N38ManejadorDOM </b>
* <br> Clase con métodos para la obtención de información
* del tipo "elemento" o el tipo "error" contenidos en documentos XML
* <br>
*/
public class N38ManejadorDOM
{
   /**
   * Obtiene una lista de nodos de un documento a partir de un tag
   * @param doc Document
   * @param tag String
   * @return NodeList
   */
  private NodeList obtenerNodos(Document doc, String tag)
  {
      return doc.getElementsByTagName(tag);
  }

       /**
       * Recorre un vector de parametros de la clase N38ParametroXML
       */
	public void n38imprimeVector(Vector vec)
	{
            for (int i=0;i+1<=vec.size();i++)
            {
                N38ParametroXML temp = (N38ParametroXML

                    ) vec.elementAt(i);
            }
	}
        /**
       * Obtiene un vector de parametros de la clase N38ParametroXML a
       * partir de un nodo del documento.
       */
	private Vector obtenerParametros(Node nodo)
	{
            Vector vec = new Vector();
		int i;
		NodeList nl = null;
		Node nodo1 = null;
		String temp = null;
		for (nl=nodo.getChildNodes(),i=0;i+1<=nl.getLength();i++)
		{
			N38ParametroXML tempParametro = new N38ParametroXML();
			nodo1 = nl.item(i);
			temp = nodo1.getAttributes().item(0).getNodeValue();
			tempParametro.n38setParametro(temp);
			NodeList nl2 = nodo1.getChildNodes();
			for (int j=0;j+1<=nl2.getLength();j++)
			{
				Node nodo2 = nl2.item(j);
				if (nodo2.hasChildNodes())
					tempParametro.n38addValor(nodo2.getChildNodes().item(0).
						getNodeValue());
				else
					tempParametro.n38addValor("");
			}
			vec.addElement(tempParametro);
		}
		return vec;
	}
       /**
       * Obtiene una entrada a partir del contenido de un nodo del documento
       */
	private N38Entrada getEntrada(Node nodo)
	{
    String temp = nodo.getAttributes().item(0).getNodeValue();
    N38Entrada aux = new N38Entrada();
    aux.n38setName(temp);
    aux.n38setParametros(this.obtenerParametros(nodo));
    return aux;
	}
      /**
      * Devuelve un vector con todas las entradas del documento,
      * o null si no hay ninguna
      */
	public Vector n38getEntradas(Document doc)
	{
		NodeList nl; //Lista de entradas
		N38Entrada tempEntrada = new N38Entrada();
		nl = obtenerNodos(doc, "elemento");
		Vector vec = new Vector();
		for (int i=0;i+1<=nl.getLength();i++)
		{
			vec.addElement(getEntrada(nl.item(i)));
		}
		if (vec.size()==0) vec = null;
		return vec;
	}
      /**
      * Obtiene un error a partir del contenido de un nodo del documento
      */
	private N38Error getError(Node nodo,String tipo)
	{
              String message="";
              String comodin="";
		String codErr = nodo.getAttributes().item(0).getNodeValue();
		NodeList nl = nodo.getChildNodes();
		String etiqueta = nl.item(0).getChildNodes().item(0).getNodeValue();
		String description = nl.item(1).getChildNodes().item(0).getNodeValue();
             
		if (nl.getLength()>2)
                {
			message = nl.item(2).getChildNodes().item(0).getNodeValue();}
			if (nl.getLength()>3)
				comodin = nl.item(3).getChildNodes().item(0).getNodeValue();
			N38Error tempError;

                        if(message.equals("")||comodin.equals(""))
                        {
			tempError = new N38Error(tipo,codErr,etiqueta,
				description);}
                        else
                        {
                        tempError = new N38Error(tipo,codErr,etiqueta, description,message,comodin);
                        }
			return tempError;
	}
      /**
      * Obtiene un vector con todos los errores del documento. Si el documento
      * contiene elementos "error" los devuelve. Sino, y si contiene elementos
      * "warning", los devuelve y sino, y si contiene elementos "informacion",
      * los devuelve.
      */
	public Vector n38getError(Document doc)
	{
		String tipo = "";
		N38Error tempError = new N38Error();
		tipo = "error";
		NodeList nl = obtenerNodos(doc,"error");
		if (nl.getLength()==0)
		{
			tipo = "warning";
			nl = obtenerNodos(doc,"warning");
		}
		if (nl.getLength()==0)
		{
			tipo = "informacion";
			nl = obtenerNodos(doc,"informacion");
		}
		Vector vec = new Vector();
		for (int i=0;i+1<=nl.getLength();i++)
		{
			vec.addElement(getError(nl.item(i),tipo));
		}

		if (vec.size()==0) vec=null;
		return vec;
	}
      
      public String n38obtenerTipoElementos(Document doc)
      {
        N38Entrada tempEntrada = null;
       
        NodeList nl = doc.getElementsByTagName("elementos");
        if (nl.getLength()>0)
        {
            return nl.item(0).getAttributes().item(0).getNodeValue();
        }
        return ("");
      }
}
