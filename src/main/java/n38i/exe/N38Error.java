/*
 * Value holder for one error entry: type, code, two description texts suffixed CA and EU,
 * component and reason. There are no setters, so fields keep their constructor values.
 * Constructors that omit fields set them to empty strings, so those getters return "" rather than
 * null.
 */
package n38i.exe;

public class N38Error{
	
	private String tipo;
	private String codigo;
	private String descripcionCA;
	private String descripcionEU;
	private String componente;
	private String motivo;
	
	public N38Error(){
		this.tipo="";
		this.codigo="";
		this.descripcionCA="";
		this.descripcionEU="";
		this.componente="";
		this.motivo="";
	}
	public N38Error(String tipo,String codigo,String descripcionCA,String descripcionEU){
		this.tipo=tipo;
		this.codigo=codigo;
		this.descripcionCA=descripcionCA;
		this.descripcionEU=descripcionEU;
		this.componente="";
		this.motivo="";
	}
	public N38Error(String tipo,String codigo,String descripcionCA,String descripcionEU,String componente,String motivo){
		this.tipo=tipo;
		this.codigo=codigo;
		this.descripcionCA=descripcionCA;
		this.descripcionEU=descripcionEU;
		this.componente=componente;
		this.motivo=motivo;
	}
	
	public String n38getTipo(){
		return this.tipo;
	}
	
	public String n38getCodigo(){
		return this.codigo;
	}
	
	public String n38getDescripcionEU(){
		return this.descripcionEU;
	}
	
	public String n38getDescripcionCA(){
		return this.descripcionCA;
	}
	
	public String n38getComponente(){
		return this.componente;
	}
	
	public String n38getMotivo(){
		return this.motivo;
	}
}
