package n38i.exe;

/**
*<p> <b> n38i.exe.N38ItemRoundRobin </b>
* <br> Elemento de la cola round robin: un servicio, su quantum (milisegundos)
* y la hora en la que se activo.
* <br>
*/
public class N38ItemRoundRobin {

    private long horaActivacion;
    private N38Servicio servicio;
    private long quantum;

    public N38ItemRoundRobin(long horaActivacion, N38Servicio servicio, long quantum) {
        this.horaActivacion = horaActivacion;
        this.servicio = servicio;
        this.quantum = quantum;
    }

    public N38Servicio getServicio() {
        return servicio;
    }

    public long getQuantum() {
        return quantum;
    }

    public long gethoraActivacion() {
        return horaActivacion;
    }

    public void setHoraActivacion(long horaActivacion) {
        this.horaActivacion = horaActivacion;
    }
}
