/*
 * Checked exception carrying an error code and a description. toString returns only the
 * description, which stays null until setInfo is called.
 */
package n38i.exe;

public class N38Excepcion extends Exception {

	private String codigoError;
	private String descripcion;
	
	public N38Excepcion(){
	}
	
	public N38Excepcion(String code){
		this.codigoError=code;
	}
	public String getCodigo(){
		return this.codigoError;
	}
	public void setInfo(String info){
		this.descripcion=info;
	}
	public String toString(){
		return this.descripcion;
	}
}
