package n38i.exe;

import java.io.Serializable;
import java.util.Vector;

/**
*<p> <b> n38i.exe.N38ParametrosInterprete </b>
* <br>Es utilizada por los n38i.intrprete's para componer la información que necesitará para
*ejecutar una función especial del intérprete solicitado. Esta compuesta por el nombre de la
*función y por un vector (VecParametrosFuncion) que irán añadiendo la serie de parametros necesarios para su ejecución.
* <br>
*/
public class N38ParametrosInterprete implements Serializable{

    private String strNombreFuncion=null;

    private Vector vecParametrosFuncion=null;

    public N38ParametrosInterprete(String strNombreFuncion)
    {
        this.strNombreFuncion=strNombreFuncion;

        vecParametrosFuncion=new Vector();

    }

    public void addParametro(Object context)

    {
        vecParametrosFuncion.addElement(context);

    }

    public String getNombreFuncion()

    {
        return(strNombreFuncion);
    }

    public Object remove()

    {
        Object retorno=null;

        int longitud=vecParametrosFuncion.size();

        if(longitud>0)

        {
            retorno=vecParametrosFuncion.elementAt(longitud -1);

            vecParametrosFuncion.removeElementAt(longitud -1);

        }

        return(retorno);

    }

    public Vector getParametros()

    {
        return(vecParametrosFuncion);
    }

}
