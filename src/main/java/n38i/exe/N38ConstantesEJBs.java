package n38i.exe;

/**
*<p> <b> n38i.exe.N38ConstantesEJBs </b>
* <br> Constantes de los EJBs: las mismas de N38Constantes, cargadas del mismo modo.
* <br>
*/
public class N38ConstantesEJBs extends N38Constantes {

    public N38ConstantesEJBs(String fichero) throws Exception {
        super(fichero);
    }
}
